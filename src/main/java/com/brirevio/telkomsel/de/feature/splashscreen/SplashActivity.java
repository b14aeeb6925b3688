/*
 * Shows a full-screen splash with the app version and creates its presenter, which clears cached
 * preferences and reports success through successTask. On success, the main screen opens one
 * second later. DataStorage's splash flag is set while this screen starts and is cleared when that
 * delayed step runs. Clicks on the discovery or login button open the main or login screen
 * directly.
 */
package com.brirevio.telkomsel.de.feature.splashscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.feature.login.LoginActivity;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.helper.baseutils.VersionHelper;
import com.brirevio.telkomsel.de.model.DataStorage;

public class SplashActivity extends BaseActivity implements SplashView, View.OnClickListener{

    private SplashPresenter presenter;

    public static void start(Context activity) {
        Intent intent = new Intent(activity,SplashActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataStorage.setSplash(true);
        // Window features must be requested before setContentView adds content, and Android throws
        // if the order is reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splashscreen);

        presenter = new SplashPresenter(this);
        // This runs synchronously and already calls successTask, so the delayed launch is
        // scheduled during onCreate.
        presenter.onCreate(this);

        TextView tvVersionName = findViewById(R.id.tvVersionName);
        tvVersionName.setText("LOOPKita Mobile App " + VersionHelper.getVersionName(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void successTask(boolean isStartIntroduction) {
        // open the main screen after a short splash delay, unless the splash was left meanwhile
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared whether or not the launch below happens.
                DataStorage.setSplash(false);
                if (!isFinishing()) {
                    MainActivity.start(SplashActivity.this);
                }
            }
        }, 1000);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDiscovery:
                // Discovery enters the main screen with the login flag cleared, and finishes the
                // splash so that back does not return to it.
                DataStorage.setIs_login(false);
                MainActivity.start(this);
                finish();
                break;
            case R.id.btnLogin:
                // The splash is not finished here, so leaving the login screen returns to it.
                LoginActivity.start(this);
                break;
        }
    }
}
