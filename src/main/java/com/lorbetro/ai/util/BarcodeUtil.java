/*
 * Turns text into a barcode bitmap with ZXing, copying each cell of the bit matrix to one pixel.
 */
package com.lorbetro.ai.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws barcodes.
 */
public class BarcodeUtil {

    /**
     * A CODE_128 barcode of the text, black on white, width by height pixels.
     */
    public static Bitmap encodeBarcode(String text, int width, int height) throws WriterException {
        // Throws WriterException when the text can't be encoded as CODE_128. The bitmap takes the
        // matrix's own size below, not the requested one.
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, width, height);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Rows are laid end to end: in a 3 wide matrix, x 1 and y 2 land at index 7.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
