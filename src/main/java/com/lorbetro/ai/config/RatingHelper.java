/*
 * Maps a rating string to a level of 0 to 2, or -1. The level picks a label from LABELS or an icon
 * from ICONS, and -1 falls back to a fixed text and the default icon. Callers that know the
 * product kind pass isTest. Grade-only callers go through getLevel(grade), which tries the lab
 * grades first and then the numeric ones.
 */
package com.lorbetro.ai.config;

import com.lorbetro.ai.R;
import com.lorbetro.ai.model.entity.ShareContent;

/**
 * Maps a product's rating to its level, word and icon. Lab products (isTest 1) are graded
 * "A+", "A", "B", "C", "D", "D-"; other products "1", "0", "-1". Each grade falls in one of three
 * levels: 0 safe, 1 fair, 2 careful; anything else has no level (-1).
 */
public class RatingHelper {

    /**
     * Indexed by level, so the order must match the levels getLevel returns.
     */
    private static final String[] LABELS = {"放心", "一般", "谨慎"};
    /**
     * In the same level order as LABELS: good, normal and bad icons for levels 0, 1 and 2.
     */
    private static final int[] ICONS = {R.mipmap.icon_rating_good, R.mipmap.icon_rating_normal,
            R.mipmap.icon_rating_bad};

    private static int getLevel(String rating, int isTest) {
        // A null rating has no level; a switch on a null String would otherwise throw
        // NullPointerException.
        if (rating == null) {
            return -1;
        }
        // Only isTest 1 selects the lab grades; any other value, 0 included, uses the numeric
        // grades.
        if (isTest == 1) {
            switch (rating) {
                case "A+":
                case "A":
                    return 0;
                case "B":
                case "C":
                    return 1;
                case "D":
                case "D-":
                    return 2;
                default:
                    return -1;
            }
        }
        // Each kind ignores the other's grades: getLevel("A", 0) is -1, and so is getLevel("1",
        // 1).
        switch (rating) {
            case "1":
                return 0;
            case "0":
                return 1;
            case "-1":
                return 2;
            default:
                return -1;
        }
    }

    /**
     * The level of a grade of either kind; the two kinds share no grade.
     */
    private static int getLevel(String grade) {
        int level = getLevel(grade, 1);
        // "B" gives 1 from the lab grades. "-1" is no lab grade, so the second try gives 2.
        return level != -1 ? level : getLevel(grade, 0);
    }

    public static String getRatingLabel(String rating, int isTest) {
        int level = getLevel(rating, isTest);
        // A null or unknown rating gets the fixed fallback text.
        return level == -1 ? "暂无评级" : LABELS[level];
    }

    public static int getRatingIcon(String rating, int isTest) {
        int level = getLevel(rating, isTest);
        return level == -1 ? getDefaultRatingIcon() : ICONS[level];
    }

    public static int getRatingIconByGrade(String grade) {
        int level = getLevel(grade);
        return level == -1 ? getDefaultRatingIcon() : ICONS[level];
    }

    public static int getProductRatingIcon(String rating) {
        return getRatingIconByGrade(rating);
    }

    public static int getDefaultRatingIcon() {
        return R.mipmap.icon_rating_default;
    }

    /**
     * True when both grades fall in the same level for this kind of product.
     */
    public static boolean matchesRating(String oldRating, String newRating, int isTest) {
        // Two unknown grades both give -1 and so count as a match, as does null against null.
        return getLevel(oldRating, isTest) == getLevel(newRating, isTest);
    }

    /**
     * True for a lab grade ("A+" … "D-").
     */
    public static boolean isLibProduct(String grade) {
        // Only lab grades count: "1" gives false even though it has a level.
        return getLevel(grade, 1) != -1;
    }

    public static boolean isPositiveRating(String grade) {
        // Level 0 is reached only by "A+", "A" or "1".
        return getLevel(grade) == 0;
    }

    /**
     * The shared card shows the rating's icon.
     */
    public static void applyShareImages(ShareContent shareContent, String rating, int isTest) {
        // The icon is picked for the given kind, so an unknown rating sets the default icon.
        shareContent.setImageRes(getRatingIcon(rating, isTest));
    }
}
