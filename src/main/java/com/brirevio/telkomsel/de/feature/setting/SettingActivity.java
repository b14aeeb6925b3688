/*
 * Shows the settings screen, and its view setup is driven by SettingPresenter. onCreate inflates
 * the layout, then the presenter loads the stored user and calls back initView and initListener.
 * The logout button hands off to the presenter's logout request, and the result comes back through
 * updateStatus. The notification button opens NotificationSettingActivity.
 */
package com.brirevio.telkomsel.de.feature.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.setting.notification.NotificationSettingActivity;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.Video;

import java.util.List;

public class SettingActivity extends BaseActivity implements SettingView, View.OnClickListener {
    private TextView toolbarTitle;
    private View btnLogout, btnNotification;
    private SettingPresenter presenter;

    public static void start(Context caller) {
        Intent intent = new Intent(caller, SettingActivity.class);
        caller.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before presenter.onCreate, because that call runs initView, and
        // its findViewById lookups need the layout.
        setContentView(R.layout.activity_setting);
        setDisplayHome(true);
        setUpdateStatusBar();
        presenter = new SettingPresenter(this);
        presenter.onCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // btnLogout was found in initView during onCreate, so it is set by now; it is made visible
        // when the presenter loaded a stored user.
        if (presenter.getUserData() != null) {
            btnLogout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void updateStatus() {
        // Runs after the presenter has cleared the stored user: the saved web view bundle is
        // dropped as well, then the main screen opens.
        DataStorage.setWebViewBundle(null);
        MainActivity.start(this);
    }

    @Override
    public void showData(Video video) {

    }

    @Override
    public void showDataOthers(List<Video> data) {

    }

    @Override
    public void initView() {
        btnLogout = findViewById(R.id.btnLogout);
        btnNotification = findViewById(R.id.btnNotification);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Pengaturan");
    }

    @Override
    public void initListener() {
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen does not change here; it changes later, when the presenter's logout
                // callback reaches updateStatus.
                presenter.logoutFromApi();
            }
        });

        btnNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationSettingActivity.start(SettingActivity.this);
            }
        });

    }


}
