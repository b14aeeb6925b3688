package com.brirevio.telkomsel.de;

import android.app.Activity;
import android.app.Application;

import com.brirevio.telkomsel.de.helper.baseutils.ApplicationHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The manifest's application class. It is the process-wide singleton behind get(), and it holds
 * the activity that BaseActivity marks as resumed.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    private Activity currentActivity = null;

    public static MainApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // ApiClient asks ApplicationHelper for the context before any screen has started.
        ApplicationHelper.init(this);
        // Views without an explicit fontPath get the app's regular font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Lato-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
