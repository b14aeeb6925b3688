package com.brirevio.telkomsel.de.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brirevio.telkomsel.de.helper.baseutils.LoggerHelper;

import java.io.InputStream;

/**
 * Reads the image that a picker activity returned.
 */
public class ImagePickerHelper {

    /**
     * The picked image, decoded from the result's content URI. Null when the result is not OK or
     * holds no readable image.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent imageReturnedIntent) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(imageReturnedIntent.getData());
            return BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            LoggerHelper.warning("Cannot read picked image: " + e);
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
