package com.brirevio.telkomsel.de.helper.baseutils;

import android.graphics.Bitmap;

public class BitmapHelper {

    /**
     * Shrinks the bitmap so its longer side is at most maxImageSize, keeping the aspect ratio. A
     * bitmap that already fits is returned as it is, and null gives null.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        if (realImage == null) {
            return null;
        }
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        if (ratio >= 1f) {
            return realImage;
        }
        int width = Math.max(1, Math.round(ratio * realImage.getWidth()));
        int height = Math.max(1, Math.round(ratio * realImage.getHeight()));
        return Bitmap.createScaledBitmap(realImage, width, height, filter);
    }
}
