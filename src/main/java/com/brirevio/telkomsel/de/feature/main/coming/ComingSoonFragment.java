/*
 * Shows a screen with one button that opens a dialog for sending advice with a phone number, and
 * shows a bottom sheet when the send succeeds. The fragment builds its presenter in onAttach, and
 * the presenter's onCreateView calls back initView and initListener, so the button is found and
 * wired before the view is returned. Results come back through the view methods, which pass
 * loading, error and info display on to the host activity from getdActivity.
 */
package com.brirevio.telkomsel.de.feature.main.coming;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatButton;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.helper.baseutils.ApplicationHelper;
import com.brirevio.telkomsel.de.model.News;

import java.util.List;

public class ComingSoonFragment extends BaseFragment implements ComingSoonView, View.OnClickListener {

    public static WebView webView;
    private View view;
    private Context context;
    private ComingSoonPresenter presenter;
    private AppCompatButton btnNext;

    public static ComingSoonFragment newInstance() {
        Bundle args = new Bundle();
        ComingSoonFragment fragment = new ComingSoonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.presenter = new ComingSoonPresenter(this);
        presenter.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter.onViewCreated(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is stored before presenter.onCreateView runs, because initView reads this.view
        // and not its parameter.
        view = inflater.inflate(R.layout.fragment_coming_soon, container, false);
        presenter.onCreateView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        // Reads from the stored field rather than the parameter. When called from onCreateView,
        // both are the same inflated layout.
        btnNext = (AppCompatButton) this.view.findViewById(R.id.btnNext);
    }

    @Override
    public void initListener() {
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void startTask() {
        getdActivity().startTask();
    }

    @Override
    public void finishedTask() {
        getdActivity().finishedTask();
    }

    @Override
    public void failureTask(String message) {
        getdActivity().failureTask(message);
    }

    @Override
    public void info(String message) {
        // Any exception from the activity call is dropped, so a failed message display doesn't
        // propagate.
        try {
            getdActivity().info(message);
        } catch (Exception e) {

        }
    }

    @Override
    public void infoToast(String message) {
        try {
            getdActivity().infoToast(message);
        }catch (Exception e){

        }
    }

    @Override
    public void onNoInternetConnection() {
        getdActivity().onNoInternetConnection();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only btnNext is handled. There is no break, but it is the last case.
            case R.id.btnNext:
                showAdviceDialog();
        }
    }

    /**
     * Writes the line number from TelephonyManager.getLine1Number into editText and also returns
     * it. If that call throws SecurityException, the field is left unchanged. The return value is
     * then ANDROID_ID below Android O, getDeviceId from O on, or null if getDeviceId also throws.
     */
    public static String getDeviceID(EditText editText) {

        TelephonyManager tm = (TelephonyManager) ApplicationHelper.context()
                .getSystemService(Context.TELEPHONY_SERVICE);

        String device_id = null;

        try {
            device_id = tm.getLine1Number();
            editText.setText(device_id);
        }catch (SecurityException e){

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (tm != null)
                    device_id = Settings.Secure.getString(ApplicationHelper.context().getContentResolver(), Settings.Secure.ANDROID_ID);
            }else{
                try {
                    device_id = tm.getDeviceId();
                } catch (Exception ex){

                }
            }
        }

        return device_id;
    }

    private void showAdviceDialog(){

        // A plain Dialog with no title bar and a transparent window background, so only the
        // layout's own shape shows.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_advice);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        AppCompatButton btnSave = (AppCompatButton) dialog.findViewById(R.id.btnSave);
        final EditText etAdvice = (EditText) dialog.findViewById(R.id.etUserId1);
        final EditText etPhone = (EditText) dialog.findViewById(R.id.etPhone);
        // Pre-fills etPhone when the telephony call succeeds, so the user may not need to type the
        // number.
        getDeviceID(etPhone);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked before the advice, so when both are empty only the phone
                // message shows. The dialog stays open until both are filled.
                if (etPhone.getText().toString().isEmpty()){
                    info("Nomor HP tidak boleh kosong");
                }else if (etAdvice.getText().toString().isEmpty()){
                    info("Saran tidak boleh kosong");
                }else {
                    // etAdvice holds the advice text, as its empty-field message shows. It goes
                    // second, and the phone number goes first.
                    presenter.saveAdvice(etPhone.getText().toString(), etAdvice.getText().toString());
                    // The dialog closes as soon as the request starts. The result then shows as
                    // loading, followed by the success sheet or a toast.
                    dialog.dismiss();
                }
            }
        });

        dialog.show();

    }

    @Override
    public void showData(List<News> newsList) {

    }

    @Override
    public void showSuccessAdviceDialog() {
        // This sheet's btnNext is a local found in the sheet's own layout, separate from the
        // fragment's btnNext field.
        final BottomSheetDialog addDialog = new BottomSheetDialog(context);
        addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addDialog.setContentView(R.layout.dialog_success_advice);
        addDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        AppCompatButton btnNext = (AppCompatButton) addDialog.findViewById(R.id.btnNext);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });

        addDialog.show();
    }

}
