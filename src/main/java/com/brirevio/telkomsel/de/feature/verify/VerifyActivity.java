/*
 * Screen that collects a six-character one-time code for the phone number passed in the "msisdn"
 * extra and logs the user in with it. onCreate builds VerifyPresenter, whose onCreate binds the
 * views and listeners here. It then starts a two-minute countdown and asks SmsRetriever to listen.
 * Six single-character fields move focus forward as text is typed and backward on backspace.
 * Whenever all six hold text, updateButtonVerify sends the joined code through the presenter; a
 * "MySMSBroadcastReceiver" broadcast fills the fields from the code held in DataStorage and
 * triggers the same path. The presenter answers through successTask, which routes to a pending
 * redirect or the main screen, or through showFailure.
 */
package com.brirevio.telkomsel.de.feature.verify;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.feature.game.GameActivity;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.helper.TextViewListener;
import com.brirevio.telkomsel.de.helper.keyboard.KeyboardVisibilityHelper;
import com.brirevio.telkomsel.de.helper.keyboard.KeyboardVisibilityListener;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.Notification;
import com.brirevio.telkomsel.de.util.MySMSBroadcastReceiver;

import java.util.concurrent.TimeUnit;

/**
 * Serves as the VerifyView for VerifyPresenter, as the click handler for btnLogin and as the
 * keyboard listener registered in onCreate.
 */
public class VerifyActivity extends BaseActivity implements VerifyView, View.OnClickListener,KeyboardVisibilityListener
{
    /**
     * Static, so one reference is held for the class rather than per screen. onFinish and
     * stopCountdown reset it to null, and onDestroy cancels it so ticks stop updating a destroyed
     * screen's views.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Ignores the broadcast intent and reads the code from DataStorage instead, putting its first
     * six characters one per field. Each setText fires that field's text listener, so focus moves
     * forward, and once all six are filled updateButtonVerify sends the code. The stored code
     * needs at least six characters, or substring throws.
     */
    private MySMSBroadcastReceiver mReceiver = new MySMSBroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            String otp = DataStorage.getOtp_code();
            etOtp1.setText(otp.substring(0,1));
            etOtp2.setText(otp.substring(1,2));
            etOtp3.setText(otp.substring(2,3));
            etOtp4.setText(otp.substring(3,4));
            etOtp5.setText(otp.substring(4,5));
            etOtp6.setText(otp.substring(5,6));
        }
    };

    /**
     * Launch helper; the number travels under the "msisdn" key that onCreate reads back.
     */
    public static void start(Context context, String phoneNumber) {
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.putExtra("msisdn", phoneNumber);
        context.startActivity(intent);
    }
    private TextView tvPhoneLabel,tvStatus,tvCountDown,btnRetry;
    private EditText etOtp1,etOtp2,etOtp3,etOtp4,etOtp5,etOtp6;

    private VerifyPresenter presenter;
    /**
     * Holds the number as passed in, with any leading zero kept. This form is what sendOtp and
     * getOtp receive; only the label drops the zero.
     */
    private String msidsn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /// hide title page
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before setContentView, because the framework rejects
        // window features requested after content is set.
        setContentView(R.layout.activity_verify);
        setDisplayHome(true);
        setTitle("");
        // Reports keyboard show and hide to onKeyboardShown and onKeyboardHidden below.
        new KeyboardVisibilityHelper(this,this);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_toolbar);
        msidsn = getIntent().getStringExtra("msisdn");

        presenter = new VerifyPresenter(this);
        // presenter.onCreate calls initView and initListener, so the view fields used on the
        // following lines are bound only after this call. Moving the label code above it would
        // reach null fields.
        presenter.onCreate(this);
        String phoneNumber = msidsn;
        // Drops one leading zero for display only, e.g. "08123456789" shows as "8123456789",
        // appended after the label's existing text.
        if(msidsn.substring(0,1).equals("0")){
            phoneNumber = msidsn.substring(1,msidsn.length());
        }
        tvPhoneLabel.setText(tvPhoneLabel.getText() +phoneNumber);
        // 120000 ms is two minutes; the retry button stays hidden until this runs out.
        startTimer(120000);
        listenOTP();
    }
    /**
     * Both task outcomes are ignored. The code reaches the fields only through the broadcast
     * registered in onResume.
     */
    private void listenOTP(){
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only broadcasts with the action "MySMSBroadcastReceiver" reach mReceiver. onPause
        // unregisters it, so each return to the screen registers it again.
        registerReceiver(mReceiver, new IntentFilter("MySMSBroadcastReceiver"));
    }

    @Override
    protected void onPause() {
        // unregisterReceiver throws if the receiver is not registered; the exception is dropped so
        // super.onPause still runs.
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        }catch (Exception e){}
        super.onPause();
    }
    /**
     * Starts a fresh countdown in 1000 ms steps and replaces the static reference. tvCountDown
     * shows the remaining time, and onFinish swaps the countdown for the retry button.
     */
    private void startTimer(int timer){
        countDownTimer = new CountDownTimer(timer, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Formats the remaining time as mm:ss using minutes within the hour and seconds
                // within the minute. For example, 119000 ms gives 1 minute and 119 − 60 = 59
                // seconds, shown as "01:59".
                String time = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                tvCountDown.setText(time);
            }

            @Override
            public void onFinish() {
                btnRetry.setVisibility(View.VISIBLE);
                findViewById(R.id.formCountDown).setVisibility(View.GONE);
                tvCountDown.setText("00:00");
                // Cleared so that stopCountdown later has nothing to cancel.
                countDownTimer= null;
            }

        };

        countDownTimer.start();
    }
    /**
     * Called from VerifyPresenter.onCreate. Every field used by the listeners and by onCreate must
     * be bound here first.
     */
    @Override
    public void initView() {
        tvStatus =(TextView)findViewById(R.id.tvStatus);
        etOtp1 = (EditText)findViewById(R.id.etOtp1);
        etOtp2 = (EditText)findViewById(R.id.etOtp2);
        etOtp3 = (EditText)findViewById(R.id.etOtp3);
        etOtp4 = (EditText)findViewById(R.id.etOtp4);
        etOtp5 = (EditText)findViewById(R.id.etOtp5);
        etOtp6 = (EditText)findViewById(R.id.etOtp6);
        tvPhoneLabel = (TextView)findViewById(R.id.tvPhoneLabel);
        tvCountDown = (TextView)findViewById(R.id.tvCountDown);
        btnRetry = (TextView)findViewById(R.id.btnRetry);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Also called from VerifyPresenter.onCreate, right after initView, since every listener here
     * touches the bound fields.
     */
    @Override
    public void initListener() {
        /// move back to the previous field on backspace
        etOtp6.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On backspace key-down, a filled field is cleared in place. An empty field
                // instead clears etOtp5 and moves focus there, so repeated backspaces walk left
                // one field at a time.
                if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){// code for backspace
                    if(!etOtp6.getText().toString().isEmpty()){
                        etOtp6.setText("");
                    }else{
                        etOtp5.setText("");
                        etOtp5.requestFocus();
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText's own key handling
                // still runs.
                return false;

            }
        });
        etOtp5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){// code for backspace
                    if(!etOtp5.getText().toString().isEmpty()){
                        etOtp5.setText("");
                    }else{
                        etOtp4.setText("");
                        etOtp4.requestFocus();
                    }
                }
                return false;

            }
        });
        etOtp4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){// code for backspace
                    if(!etOtp4.getText().toString().isEmpty()){
                        etOtp4.setText("");
                    }else{
                        etOtp3.setText("");
                        etOtp3.requestFocus();
                    }
                }
                return false;

            }
        });
        etOtp3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){// code for backspace
                    if(!etOtp3.getText().toString().isEmpty()){
                        etOtp3.setText("");
                    }else{
                        etOtp2.setText("");
                        etOtp2.requestFocus();
                    }
                }
                return false;
            }
        });
        etOtp2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){// code for backspace
                    if(!etOtp2.getText().toString().isEmpty()){
                        etOtp2.setText("");
                    }else{
                        etOtp1.setText("");
                        etOtp1.requestFocus();
                    }
                }
                return false;
            }
        });
        etOtp1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // etOtp1 has no field before it, so backspace on an empty first field does nothing
                // here.
                if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){// code for backspace
                    if(!etOtp1.getText().toString().isEmpty()){
                        etOtp1.setText("");
                    }
                }
                return false;
            }
        });

        // Each text listener reruns updateButtonVerify. On non-empty text it moves focus to the
        // next field and hides that field's label image; clearing the field shows the image again.
        // Fields two to five repeat this pattern.
        etOtp1.addTextChangedListener(new TextViewListener() {
            @Override
            protected void onTextChanged(String s, String start, String before, String count) {
                updateButtonVerify();
                if(!etOtp1.getText().toString().isEmpty()){
                    etOtp2.requestFocus();
                    findViewById(R.id.imgLabel1).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.imgLabel1).setVisibility(View.VISIBLE);
                }

            }
        });
        etOtp2.addTextChangedListener(new TextViewListener() {
            @Override
            protected void onTextChanged(String s, String start, String before, String count) {
                updateButtonVerify();
                if(!etOtp2.getText().toString().isEmpty()){
                    etOtp3.requestFocus();
                    findViewById(R.id.imgLabel2).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.imgLabel2).setVisibility(View.VISIBLE);
                }

            }
        });
        etOtp3.addTextChangedListener(new TextViewListener() {
            @Override
            protected void onTextChanged(String s, String start, String before, String count) {
                updateButtonVerify();
                if(!etOtp3.getText().toString().isEmpty()){
                    etOtp4.requestFocus();
                    findViewById(R.id.imgLabel3).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.imgLabel3).setVisibility(View.VISIBLE);
                }

            }
        });
        etOtp4.addTextChangedListener(new TextViewListener() {
            @Override
            protected void onTextChanged(String s, String start, String before, String count) {
                updateButtonVerify();
                if(!etOtp4.getText().toString().isEmpty()){
                    etOtp5.requestFocus();
                    findViewById(R.id.imgLabel4).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.imgLabel4).setVisibility(View.VISIBLE);
                }

            }
        });
        etOtp5.addTextChangedListener(new TextViewListener() {
            @Override
            protected void onTextChanged(String s, String start, String before, String count) {
                updateButtonVerify();
                if(!etOtp5.getText().toString().isEmpty()){
                    etOtp6.requestFocus();
                    findViewById(R.id.imgLabel5).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.imgLabel5).setVisibility(View.VISIBLE);
                }

            }
        });
        // The last field has no next field, so it only toggles imgLabel6.
        etOtp6.addTextChangedListener(new TextViewListener() {
            @Override
            protected void onTextChanged(String s, String start, String before, String count) {
                updateButtonVerify();
                if(!etOtp6.getText().toString().isEmpty()){
                    findViewById(R.id.imgLabel6).setVisibility(View.GONE);
                }else{
                    findViewById(R.id.imgLabel6).setVisibility(View.VISIBLE);
                }

            }
        });

        // Retry asks the presenter for a new code for the stored number, hides itself, shows the
        // countdown form and restarts the two-minute timer. onFinish reverses these view changes
        // when the timer ends.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etOtp1.requestFocus();
                presenter.getOtp(msidsn);
                btnRetry.setVisibility(View.GONE);
                findViewById(R.id.formCountDown).setVisibility(View.VISIBLE);
                startTimer(120000);
            }
        });
        // btnLogin clicks reach onClick below through this activity.
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }
    /**
     * Runs on every text change. With any field empty, btnLogin is disabled with the
     * round_corner_2 background. With all six filled it is enabled and the joined code is sent
     * right away, so filling the last field submits without a tap. For example, fields 1,2,3,4,5,6
     * send "123456" with msidsn, and any later edit that leaves all six filled sends again.
     */
    private void updateButtonVerify(){
        if(etOtp1.getText().toString().isEmpty()||etOtp2.getText().toString().isEmpty()
                ||etOtp3.getText().toString().isEmpty()||etOtp4.getText().toString().isEmpty()
                ||etOtp5.getText().toString().isEmpty()||etOtp6.getText().toString().isEmpty()
        ){
            findViewById(R.id.btnLogin).setBackground(getResources().getDrawable(R.drawable.round_corner_2_full_selected));
            findViewById(R.id.btnLogin).setEnabled(false);
        }else{
            findViewById(R.id.btnLogin).setBackground(getResources().getDrawable(R.drawable.round_corner_1_full_selected));
            findViewById(R.id.btnLogin).setEnabled(true);
            presenter.sendOtp(etOtp1.getText().toString()+ etOtp2.getText().toString()+
                    etOtp3.getText().toString()+ etOtp4.getText().toString()+
                    etOtp5.getText().toString()+ etOtp6.getText().toString(),msidsn);
            // Hides any earlier failure message while the new code is checked.
            tvStatus.setVisibility(View.GONE);
        }
    }
    /**
     * Called by the presenter after a successful check. It marks the session as logged in, opens
     * one next screen and closes this one.
     */
    @Override
    public void successTask(String token) {
        DataStorage.setIs_login(true);
        /// open the pending redirect url
        if(DataStorage.getUrl_redirect()!=null){
            Gson gson = new Gson();
            Notification notification = new Notification();
            notification.setUrl(DataStorage.getUrl_redirect());
            // A redirect containing "/belipaket" opens MainActivity with the URL wrapped in a
            // Notification, serialized by Gson under the "inbox" extra. Any other URL opens
            // GameActivity directly.
            if (DataStorage.getUrl_redirect().contains("/belipaket")) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("inbox", gson.toJson(notification));
                startActivity(intent);
            }else {
                GameActivity.start(this, DataStorage.getUrl_redirect());
            }
            // Cleared so that the redirect is followed only once.
            DataStorage.setUrl_redirect(null);
        }else {
            MainActivity.start(this);
        }
        // finish removes this screen, so back navigation does not return to code entry.
        finish();
    }
    /**
     * Manual submit; sends the same joined code that updateButtonVerify sends on its own.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnLogin)
        {
            presenter.sendOtp(etOtp1.getText().toString()+ etOtp2.getText().toString()+
                    etOtp3.getText().toString()+ etOtp4.getText().toString()+
                    etOtp5.getText().toString()+ etOtp6.getText().toString(),msidsn);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountdown();
    }

    /**
     * Shows the presenter's message in tvStatus; updateButtonVerify hides it again on the next
     * full code.
     */
    @Override
    public void showFailure(String message) {
        tvStatus.setText(message);
        tvStatus.setVisibility(View.VISIBLE);
    }

    /**
     * The null check covers both a timer that has already finished and a repeated call.
     */
    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Hides the logo while the keyboard is up; onKeyboardHidden shows it again.
     */
    @Override
    public void onKeyboardShown() {
        findViewById(R.id.imageLogo).setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHidden() {
        findViewById(R.id.imageLogo).setVisibility(View.VISIBLE);
    }
}
