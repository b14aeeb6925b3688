package com.brirevio.telkomsel.de.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.brirevio.telkomsel.de.helper.baseutils.LoggerHelper;

import java.io.InputStream;

/**
 * Reads the image that a picker or camera activity returned.
 */
public class ImagePickerHelper {

    /**
     * The picked image: decoded from the result's content URI, or the camera thumbnail in the
     * "data" extra. Null when the result is not OK or holds no readable image.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent imageReturnedIntent) {
        if (resultCode != Activity.RESULT_OK || imageReturnedIntent == null) {
            return null;
        }
        Uri uri = imageReturnedIntent.getData();
        if (uri != null) {
            InputStream stream = null;
            try {
                stream = context.getContentResolver().openInputStream(uri);
                if (stream != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
            } catch (Exception e) {
                LoggerHelper.warning("Cannot read picked image: " + e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        Bundle extras = imageReturnedIntent.getExtras();
        if (extras != null && extras.get("data") instanceof Bitmap) {
            return (Bitmap) extras.get("data");
        }
        return null;
    }
}
