/*
 * Purchase tab that shows either a login form or a profile section, depending on the stored login
 * flag. A presenter created in onAttach receives the created views. initView finds the login
 * button, and initListener makes this fragment its click listener, which opens the login screen.
 * The flag is read in onResume, so the forms switch again whenever the fragment returns to the
 * foreground, such as after coming back from the login screen. Status and message callbacks go to
 * the host activity.
 */
package com.brirevio.telkomsel.de.feature.main.buy;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.feature.login.LoginActivity;
import com.brirevio.telkomsel.de.feature.main.more.aboutus.AboutUsActivity;
import com.brirevio.telkomsel.de.feature.main.more.bookmark.BookmarkActivity;
import com.brirevio.telkomsel.de.helper.baseutils.ApplicationHelper;
import com.brirevio.telkomsel.de.helper.baseutils.VersionHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.News;

import java.util.List;

public class BuyFragment extends BaseFragment implements BuyView, View.OnClickListener {

    private Context context;
    private View view;

    public static BuyFragment newInstance() {
        Bundle args = new Bundle();
        BuyFragment fragment = new BuyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private BuyPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The presenter must exist before onCreateView and onViewCreated pass their views to it.
        presenter = new BuyPresenter(this);
        presenter.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onViewCreated(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because onResume looks up the two forms in this view.
        view = inflater.inflate(R.layout.fragment_buy, container, false);
        getdActivity().setTitle("Beli Paket");
        presenter.onCreateView(view);
        return view;
    }

    private AppCompatButton btnLogin;

    @Override
    public void initView(View view) {
        btnLogin = (AppCompatButton) view.findViewById(R.id.btnLogin);

    }

    @Override
    public void initListener() {
        // btnLogin is assigned in initView, so this must run after it; btnLogin is the only view
        // given this listener here.
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exactly one form is visible: when logged in, formProfile shows and formLogin hides, and
        // otherwise the reverse.
        if (DataStorage.isIs_login()) {
            view.findViewById(R.id.formLogin).setVisibility(View.GONE);
            view.findViewById(R.id.formProfile).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.formLogin).setVisibility(View.VISIBLE);
            view.findViewById(R.id.formProfile).setVisibility(View.GONE);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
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
    public void failureTask(String msg) {
        getdActivity().failureTask(msg);
    }

    @Override
    public void info(String msg) {
        // Exceptions from the activity are caught and dropped, so a message that cannot be shown
        // does not reach the caller.
        try {
            getdActivity().info(msg);
        } catch (Exception ex) {

        }
    }

    @Override
    public void infoToast(String msg) {
        try {
            getdActivity().infoToast(msg);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onNoInternetConnection() {
        getdActivity().onNoInternetConnection();
    }

    @Override
    public void onClick(View view) {
        // Any id that no case names falls to default and does nothing, wherever default sits in
        // the switch.
        switch (view.getId()) {
            case R.id.btnAboutUs:
                AboutUsActivity.start(context);
                break;
            default:
                break;
            case R.id.btnBookmark:
                BookmarkActivity.start(context);
                break;
            case R.id.btnLogin:
                // Started with the host activity rather than the stored context.
                LoginActivity.start(getActivity());
                break;
            case R.id.btnRating:
                sendRating();
                break;
        }
    }

    @Override
    public void showData(List<News> data) {
    }

    private void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:cs@support.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback on Acme Mobile App");
        // Adds the last space-separated word of the version name, the device maker and the Android
        // release; a version name with no spaces is used whole.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Your feedback:\n\n\n\n\n\n" + "App Version: " + VersionHelper.getVersionName(context).split(" ")[VersionHelper.getVersionName(context).split(" ").length - 1] + "\nDevice Name: " + VersionHelper.manufaturer() + "\nAndroid Version: " + VersionHelper.versionRelease());
        try {
            startActivity(Intent.createChooser(emailIntent, "Kirim Email ke Customer Service"));
        } catch (ActivityNotFoundException ex) {
            // Shown when starting the chooser throws ActivityNotFoundException.
            Toast.makeText(getActivity(), "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendRating() {
        final String appPackageName = ApplicationHelper.getPackageName();
        try {
            // Falls back to the https store page when no app handles the market scheme; this
            // second start is not wrapped in a catch.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
