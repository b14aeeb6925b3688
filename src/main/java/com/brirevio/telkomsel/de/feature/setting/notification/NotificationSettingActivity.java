/*
 * Shows three notification switches (promo, information and push), each backed by an integer
 * preference where 1 means off and any other stored value means on. onCreate creates the
 * PreferenceHelper before the presenter, because presenter.onCreate calls initView, which reads
 * those preferences. It then calls initListener, which writes the preferences back on every
 * toggle. The switches are set before their listeners are attached, so restoring the saved state
 * writes nothing back.
 */
package com.brirevio.telkomsel.de.feature.setting.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Video;

import java.util.List;

public class NotificationSettingActivity extends BaseActivity implements NotificationSettingView, View.OnClickListener {
    private PreferenceHelper preferenceHelper;
    private TextView toolbarTitle;
    private SwitchCompat switchPromo, switchInformation, switchPush;
    private NotificationSettingPresenter presenter;

    public static void start(Context caller) {
        Intent intent = new Intent(caller, NotificationSettingActivity.class);
        caller.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notification);
        setDisplayHome(true);
        setUpdateStatusBar();
        preferenceHelper = new PreferenceHelper(this);
        // The presenter's onCreate calls back initView and initListener on this activity, so all
        // widget fields are assigned by the end of this call.
        presenter = new NotificationSettingPresenter(this);
        presenter.onCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Called by NotificationSettingPresenter after it clears the stored user; it opens the
        // main screen.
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
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Notifikasi");

        switchPromo = findViewById(R.id.switchPromo);
        switchInformation = findViewById(R.id.switchInformation);
        switchPush = findViewById(R.id.switchPush);
        // Example: a stored 1 leaves switchPromo unchecked, and a stored 0 (or any value other
        // than 1) checks it.
        if (preferenceHelper.getInt(".SWITCH_PROMO") == 1) {
            switchPromo.setChecked(false);
        } else {
            switchPromo.setChecked(true);
        }
        // Same mapping as the promo switch, using the .SWITCH_INFORMATION key.
        if (preferenceHelper.getInt(".SWITCH_INFORMATION") == 1) {
            switchInformation.setChecked(false);
        } else {
            switchInformation.setChecked(true);
        }
        // Same mapping again, using the .SWITCH_PUSH key.
        if (preferenceHelper.getInt(".SWITCH_PUSH") == 1) {
            switchPush.setChecked(false);
        } else {
            switchPush.setChecked(true);
        }
    }

    @Override
    public void initListener() {
        switchPromo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This is the inverse of the read in initView: checked stores 0 and unchecked
                // stores 1, so the next initView restores the same switch state.
                if (isChecked) {
                    preferenceHelper.putInt(".SWITCH_PROMO", 0);
                } else {
                    preferenceHelper.putInt(".SWITCH_PROMO", 1);
                }
            }
        });

        switchInformation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same write rule as the promo switch, with 0 for on and 1 for off, under
                // .SWITCH_INFORMATION.
                if (isChecked) {
                    preferenceHelper.putInt(".SWITCH_INFORMATION", 0);
                } else {
                    preferenceHelper.putInt(".SWITCH_INFORMATION", 1);
                }
            }
        });


        switchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same write rule under .SWITCH_PUSH, the key initView reads for switchPush.
                if (isChecked) {
                    preferenceHelper.putInt(".SWITCH_PUSH", 0);
                } else {
                    preferenceHelper.putInt(".SWITCH_PUSH", 1);
                }
            }
        });

    }


}
