/*
 * Holds fixed values shared across the app: the preview decode size, the channel argument key, and
 * the product commit steps. Each step carries its index and a placeholder image.
 */
package com.lorbetro.ai.config;

import com.lorbetro.ai.R;

/**
 * App-wide constants.
 */
public class AppConfig {

    /**
     * Size in pixels that photo previews are decoded to.
     */
    public static final int CARD_WIDTH = 400;
    /**
     * Equal to CARD_WIDTH, so previews are decoded square.
     */
    public static final int CARD_HEIGHT = 400;

    /**
     * Argument key of the channel handed to a channel fragment.
     */
    public static final String CHANNEL_KEY = "channel";

    /**
     * The steps of committing a product: barcode photo, front photo, ingredient-list photos.
     */
    public enum Step {
        STEP_ONE(0, R.drawable.commit_step_one_placeholder),
        STEP_TWO(1, R.drawable.commit_step_two_placeholder),
        STEP_THREE(2, R.drawable.commit_step_three_placeholder);

        /**
         * Zero-based position of the step, matching the declaration order.
         */
        private final int numVal;
        /**
         * Drawable resource id of the step's placeholder image.
         */
        private final int imgPlaceHolder;

        Step(int numVal, int imgPlaceHolder) {
            this.numVal = numVal;
            this.imgPlaceHolder = imgPlaceHolder;
        }

        public int getNumVal() {
            return numVal;
        }

        public int getImgPlaceHolder() {
            return imgPlaceHolder;
        }
    }
}
