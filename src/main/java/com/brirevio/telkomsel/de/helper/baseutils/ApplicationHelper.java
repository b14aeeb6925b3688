package com.brirevio.telkomsel.de.helper.baseutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Static access to the application context and to facts about the app itself. MainApplication
 * calls init in onCreate, before any other code runs.
 */
public class ApplicationHelper {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context context() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static Resources getResources() {
        return context.getResources();
    }

    /**
     * The app label from the manifest.
     */
    public static String getName() {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    /**
     * The app icon drawn into a bitmap, or null if it cannot be loaded. Any drawable type works,
     * not only bitmaps.
     */
    public static Bitmap getIcon() {
        Drawable drawable;
        try {
            drawable = context.getPackageManager().getApplicationIcon(getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 48;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
