/*
 * Shared base for the app's screens. It wraps the context so Calligraphy fonts apply, sets up the
 * toolbar and system bar colours whenever a layout is set, and implements the BaseView progress
 * and message callbacks with one loading dialog per activity. onCreate builds that dialog, sends
 * the push token to the server unless DataStorage already records a successful update, and caches
 * the application object. onResume registers the activity as current with the application and
 * shows a connection dialog when offline, while onPause and onDestroy unregister it. Concrete
 * subclasses still owe initView and initListener from BaseView.
 */
package com.brirevio.telkomsel.de.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.droidbyme.dialoglib.DroidDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.brirevio.telkomsel.de.MainApplication;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.ApplicationHelper;
import com.brirevio.telkomsel.de.helper.baseutils.DeviceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.LoggerHelper;
import com.brirevio.telkomsel.de.helper.baseutils.NetworkUtils;
import com.brirevio.telkomsel.de.helper.baseutils.VersionHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;
import com.brirevio.telkomsel.de.widget.ConnectionDialog;
import com.brirevio.telkomsel.de.widget.LoopProgressDialog;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Application object, cast in onCreate. onResume and clearReferences use it to track the
     * foreground activity, so both rely on onCreate having run first.
     */
    protected MainApplication mMyApp;

    /**
     * Set by setupToolbar; stays null when the current layout has no R.id.toolbar view.
     */
    protected Toolbar toolbar;
    /**
     * Created in onCreate and reused by every startTask call, so only one loading dialog is
     * visible at a time.
     */
    private LoopProgressDialog progressDialog;
    /**
     * True for 2000 ms after a first back press in closeWhenBackPressedTwice.
     */
    private boolean backButtonHasBeenClickedOnce = false;

    /**
     * Each setContentView overload runs setupToolbar right after inflating, because findViewById
     * can only find the toolbar once the layout is attached.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        setupToolbar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The dialog must exist before a subclass calls startTask, which it may do from its own
        // onCreate after super.onCreate.
        progressDialog = new LoopProgressDialog(this);
        progressDialog.onCreate(savedInstanceState);
        updateToken();
        mMyApp = (MainApplication) this.getApplicationContext();
    }

    /**
     * Sends the push token and the device ID with request code 202, unless DataStorage already
     * marks the token as updated. The token is read from preferences under .FCM_ID and is fetched
     * from Firebase and stored only when absent. If Firebase has none yet (null), nothing is sent
     * and a later onCreate tries again. Only a success sets the flag, so after failures and
     * not-found replies the next activity retries.
     */
    private void updateToken() {
        if (DataStorage.isToken_update()) {
            return;
        }
        PreferenceHelper preference = new PreferenceHelper(this);
        String token = preference.getString(".FCM_ID");

        if (token == null) {
            token = FirebaseInstanceId.getInstance().getToken();
            preference.putString(".FCM_ID", token);
        }

        if (token == null) {
            return;
        }

        String deviceId = DeviceHelper.getDeviceID();

        // Token first, device ID second; the request receives them as a positional list.
        List<String> keyList = new ArrayList<>();
        keyList.add(token);
        keyList.add(deviceId);

        CallbackInterface cb = new CallbackInterface() {
            @Override
            public void onRequestSuccess(int requestCode, @Nullable String response) {
                DataStorage.setToken_update(true);
            }

            @Override
            public void onRequestFailure(int requestCode, RequestManager.RequestFailureType failureType,
                                         String message, String response) {
            }

            @Override
            public void onRequestNotFound(int requestCode) {

            }
        };
        RequestManager.updateToken(cb, 202, keyList);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here lets Calligraphy apply custom fonts to every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Lollipop-only styling: colours the status bar with colorPrimaryDark and gives the
     * recents-screen entry the app's name, icon and colorPrimary.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void init21() {
        int color = ContextCompat.getColor(this, R.color.colorPrimaryDark);
        setStatusBarColor(getWindow(), color);

        String title = ApplicationHelper.getName();
        Bitmap icon = ApplicationHelper.getIcon();
        int themeColor = ContextCompat.getColor(this, R.color.colorPrimary);
        setTaskDescription(new ActivityManager.TaskDescription(title, icon, themeColor));
    }

    /**
     * Makes the status and navigation bars transparent and uses the bg_gradient_1 drawable as the
     * window background, so the gradient shows behind both bars; does nothing below Lollipop.
     */
    protected void setUpdateStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.bg_gradient_1);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * The SDK check keeps this a no-op on older devices, even though the annotation lets it be
     * called there.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(@NonNull Window window, @ColorInt int color) {
        if (VersionHelper.sdk() >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Call from onBackPressed: the first press shows a toast and arms the flag, and a second press
     * within 2000 ms finishes the activity. For example, presses at 0 s and 1.5 s close it.
     * Presses at 0 s and 2.5 s just show the toast twice, because the Handler cleared the flag at
     * 2 s.
     */
    protected void closeWhenBackPressedTwice() {
        if (backButtonHasBeenClickedOnce)
            finish();
        else {
            backButtonHasBeenClickedOnce = true;
            Toast.makeText(this, getString(R.string.press_back_twice_to_exit), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backButtonHasBeenClickedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Sends the user to the home screen instead of finishing, so this task stays alive in the
     * background.
     */
    public void minimizeApp() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupToolbar();
    }

    /**
     * Takes R.id.toolbar as the support action bar if the layout has one, and blanks its built-in
     * title; titles are shown through setTitle in the separate toolbarTitle view. The Lollipop
     * styling runs whether or not a toolbar was found.
     */
    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            int textColor = ContextCompat.getColor(this, R.color.textColorPrimary);
            toolbar.setTitleTextColor(textColor);
            toolbar.setTitle("");
        }
        if (VersionHelper.sdk() >= Build.VERSION_CODES.LOLLIPOP) {
            init21();
        }
    }

    /**
     * Toolbar setup as above, plus the home/back arrow when displayHome is true.
     */
    protected void setupToolbar(boolean displayHome) {
        setupToolbar();
        setDisplayHome(displayHome);
    }

    /**
     * Window bars styled the app's way (see setUpdateStatusBar).
     */
    protected void setupWindow() {
        setUpdateStatusBar();
    }

    /**
     * This and the action bar helpers below log a warning and return when getSupportActionBar
     * gives null, for example when setupToolbar found no toolbar.
     */
    public void setDisplayHome(boolean show) {
        ActionBar bar = getSupportActionBar();
        if (bar == null) {
            LoggerHelper.warning("ActionBar was NULL");
            return;
        }
        bar.setHomeButtonEnabled(show);
        bar.setDisplayHomeAsUpEnabled(show);
    }

    public void setHomeAsUpIndicator(@DrawableRes int resId) {
        ActionBar bar = getSupportActionBar();
        if (bar == null) {
            LoggerHelper.warning("ActionBar was NULL");
            return;
        }
        bar.setHomeAsUpIndicator(resId);
    }

    public void setDisplayLogo(@DrawableRes int resId) {
        ActionBar bar = getSupportActionBar();
        if (bar == null) {
            LoggerHelper.warning("ActionBar was NULL");
            return;
        }
        bar.setLogo(resId);
    }

    /**
     * Hides the title, shows the given icon in its place and turns on the up button.
     */
    public void setIcon(@DrawableRes int resId) {
        ActionBar bar = getSupportActionBar();
        if (bar == null) {
            LoggerHelper.warning("ActionBar was NULL");
            return;
        }
        bar.setDisplayShowTitleEnabled(false);
        bar.setIcon(ContextCompat.getDrawable(this, resId));
        bar.setHomeButtonEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Writes into the layout's toolbarTitle TextView, not the action bar; layouts without that
     * view ignore the call.
     */
    public void setTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.toolbarTitle);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Shows the action bar title area only when the subtitle is non-empty, so passing null or ""
     * hides it.
     */
    public void setSubtitle(String subtitle) {
        ActionBar bar = getSupportActionBar();
        if (bar == null) {
            LoggerHelper.warning("ActionBar was NULL");
            return;
        }
        bar.setDisplayShowTitleEnabled(!TextUtils.isEmpty(subtitle));
        bar.setSubtitle(subtitle);
    }

    /**
     * Same view as getParentView: the android.R.id.content frame that holds the inflated layout.
     */
    public View getContentView() {
        return findViewById(android.R.id.content);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The home/up arrow acts like the back button, and the event still goes to super afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    protected View getParentView() {
        return findViewById(android.R.id.content);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Registers this activity as current with the application. When offline, no dialog appears
     * while DataStorage marks the splash phase. The ConnectionDialog is also skipped if one is
     * already flagged as showing, which keeps activities and fragments from stacking several.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMyApp.setCurrentActivity(this);

        if (!NetworkUtils.isNetworkConnected(this)) {
            if (DataStorage.isSplash()) {
                return;
            }
            if (!DataStorage.isShowing_dialog()) {
                new ConnectionDialog(this).show();
            }

        }
    }

    @Override
    protected void onPause() {
        clearReferences();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    /**
     * Clears the application's current activity only if it still points here. A newer activity
     * that already registered in its onResume must not be wiped when this one pauses or is
     * destroyed later.
     */
    private void clearReferences() {
        Activity currActivity = mMyApp.getCurrentActivity();
        if (this.equals(currActivity))
            mMyApp.setCurrentActivity(null);
    }

    @Override
    protected void onDestroy() {
        clearReferences();
        // The loading dialog's window belongs to this activity, so it closes with it. A late
        // finishedTask or failureTask then finds it already dismissed.
        progressDialog.dismiss();
        super.onDestroy();
        // Resets the shared flag so a later screen may show the connection dialog again.
        DataStorage.setShowing_dialog(false);
    }

    /**
     * Dismisses any dialog already up, then shows it again with the fixed default message; any
     * exception is ignored.
     */
    @Override
    public void startTask() {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.setMessage("Mohon tunggu...");
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Same as startTask() but with the caller's message.
     */
    @Override
    public void startTask(String msg) {
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.setMessage(msg);
            progressDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Works whether or not the dialog is showing; exceptions are ignored.
     */
    @Override
    public void finishedTask() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void failureTask(String msg) {
        progressDialog.dismiss();
    }

    @Override
    public void onNoInternetConnection() {

    }

    /**
     * Shows a modal info dialog that neither back nor outside touches close; only OK dismisses it.
     * Colours come from colorAccent, white and colorAccent.
     */
    @Override
    public void info(String msg)
    {
        DroidDialog.Builder builder = new DroidDialog.Builder(this)
                .title("Info")
                .content(msg)
                .cancelable(false, false)
                .positiveButton("OK", new DroidDialog.onPositiveListener() {
                    @Override
                    public void onPositive(Dialog droidialog) {
                        droidialog.dismiss();
                    }
                }).animation(7);

        builder.color(ContextCompat.getColor(this, R.color.colorAccent),
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.colorAccent));

        builder.show();
    }

    @Override
    public void infoToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * showError and showMessage both show a short toast, whereas infoToast uses the long duration.
     */
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true without navigating; up presses are handled through onOptionsItemSelected
     * instead.
     */
    @Override
    public boolean onSupportNavigateUp() {
        return true;
    }
}
