/*
 * Connects the screen to LoginPresenter. The presenter's onCreate calls back initView and
 * initListener, so etPhone already exists when the detected number is written into it. Tapping
 * next sends the raw text to the presenter, which normalizes it and then reports either
 * successTask with the normalized number or showFailure with a message.
 */
package com.brirevio.telkomsel.de.feature.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.feature.verify.VerifyActivity;

/**
 * Phone number entry. The detected number is filled in unless the user chose to type another;
 * submitting asks the server for a login code and moves on to VerifyActivity.
 */
public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private EditText etPhone;
    private TextView tvStatus;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setDisplayHome(true);
        setHomeAsUpIndicator(R.drawable.ic_arrow_toolbar);
        setTitle("Masuk");

        presenter = new LoginPresenter(this);
        // Must run before the detected number is filled in, because this call triggers initView,
        // which finds etPhone.
        presenter.onCreate(this);

        String detected = presenter.getDetectedMsisdn();
        if (detected != null) {
            etPhone.setText(detected);
            // Puts the cursor after the last digit, e.g. at 12 for "081234567890".
            etPhone.setSelection(detected.length());
        }
    }

    @Override
    public void initView() {
        etPhone = (EditText) findViewById(R.id.etPhone);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btnNext).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNext) {
            // Hides the message of an earlier failure before the new request starts.
            tvStatus.setVisibility(View.GONE);
            presenter.getOtp(etPhone.getText().toString());
        }
    }

    @Override
    public void successTask(String msisdn) {
        VerifyActivity.start(this, msisdn);
        // Closing this screen means back from verification does not return to number entry.
        finish();
    }

    @Override
    public void showFailure(String message) {
        tvStatus.setText(message);
        tvStatus.setVisibility(View.VISIBLE);
    }
}
