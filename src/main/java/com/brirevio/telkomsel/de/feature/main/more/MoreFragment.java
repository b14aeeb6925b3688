/*
 * Builds the account tab. It shows the app version, a login or logout control with a greeting, and
 * buttons that open about-us, bookmarks, the profile, a feedback email and the store rating page.
 * The presenter is made in onAttach, so it exists before onCreateView hands it the inflated
 * layout. initView binds the widgets, and initListener makes this fragment the single click
 * handler. Sign-in state comes from presenter.getUserData and is redrawn in onResume and right
 * after logout. Progress, errors and notices are forwarded to the host activity through
 * getdActivity.
 */
package com.brirevio.telkomsel.de.feature.main.more;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.feature.login.LoginActivity;
import com.brirevio.telkomsel.de.feature.main.more.aboutus.AboutUsActivity;
import com.brirevio.telkomsel.de.feature.main.more.bookmark.BookmarkActivity;
import com.brirevio.telkomsel.de.feature.main.profile.detail.ProfileDetailActivity;
import com.brirevio.telkomsel.de.helper.baseutils.ApplicationHelper;
import com.brirevio.telkomsel.de.helper.baseutils.VersionHelper;
import com.brirevio.telkomsel.de.model.News;

import java.util.List;

public class MoreFragment extends BaseFragment implements MoreView, View.OnClickListener {

    private Context context;
    private MorePresenter presenter;

    private LinearLayout btnCritic, btnRating, btnAboutUs, btnBookmark, btnSign;
    private TextView tvSign, tvSignLabel;
    private TextView tvVersionName;
    private View btnProfile;
    private View view;
    private TextView toolbarTitle;

    /**
     * The arguments are an empty Bundle, so creating the fragment needs no input.
     */
    public static MoreFragment newInstance() {
        Bundle args = new Bundle();
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is kept for later use: starting activities and reading the version name.
        this.context = context;
        presenter = new MorePresenter(this);
        presenter.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
        // The root is stored before the presenter sees it. updateSignStatus looks up btnProfile
        // through this field, not through initView's parameter.
        view = inflater.inflate(R.layout.fragment_more, container, false);
        presenter.onCreateView(view);
        return view;
    }

    @Override
    public void initView(View view) {

        tvSign = (TextView) view.findViewById(R.id.tvSign);
        tvSignLabel = (TextView) view.findViewById(R.id.tvSignLabel);
        tvVersionName = (TextView) view.findViewById(R.id.tvVersionName);

        btnCritic = (LinearLayout) view.findViewById(R.id.btnCritic);
        btnRating = (LinearLayout) view.findViewById(R.id.btnRating);
        btnAboutUs = (LinearLayout) view.findViewById(R.id.btnAboutUs);
        btnBookmark = (LinearLayout) view.findViewById(R.id.btnBookmark);
        btnSign = (LinearLayout) view.findViewById(R.id.btnSign);
        btnProfile = view.findViewById(R.id.btnProfile);

        // The full version name is shown here. sendEmail keeps only its last word.
        tvVersionName.setText(VersionHelper.getVersionName(context));
        updateSignStatus();
        toolbarTitle = (TextView) view.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Akun Saya");
    }

    /**
     * Sets the sign control's text, the greeting and the profile button's visibility from whether
     * presenter.getUserData returns a user. A logged-in user's phone number is put into the
     * greeting.
     */
    private void updateSignStatus() {
        // The logged-out branch puts back the layout's invitation, so no greeting of an earlier
        // user stays.
        if (presenter.getUserData() != null) {
            tvSign.setText("Logout");
            view.findViewById(R.id.btnProfile).setVisibility(View.VISIBLE);
            tvSignLabel.setText("Hai " + presenter.getUserData().getPhoneNumber() + ", \nSelamat Datang di Loop!");
        } else {
            tvSign.setText("Login");
            view.findViewById(R.id.btnProfile).setVisibility(View.GONE);
            tvSignLabel.setText("Masuk untuk menikmati semua fitur.");
        }
    }

    @Override
    public void initListener() {
        // All six controls share this fragment as their listener, so onClick tells them apart by
        // view id.
        btnCritic.setOnClickListener(this);
        btnRating.setOnClickListener(this);
        btnAboutUs.setOnClickListener(this);
        btnBookmark.setOnClickListener(this);
        btnSign.setOnClickListener(this);
        btnProfile.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the tab returns to the front.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A login or logout made on another screen shows when the user comes back.
        updateSignStatus();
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
    public void info(String errorMessage) {
        // Any exception thrown by the host activity is dropped here, so a failed notice does not
        // reach the caller.
        try {
            getdActivity().info(errorMessage);
        } catch (Exception e) {
        }
    }

    @Override
    public void infoToast(String errorMessage) {
        // As in info, exceptions from the host's toast are dropped.
        try {
            getdActivity().infoToast(errorMessage);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNoInternetConnection() {
        getdActivity().onNoInternetConnection();
    }

    @Override
    public void showData(List<News> data) {

    }

    @Override
    public void onClick(View view) {
        // Ids not listed in this switch fall through with no action.
        switch (view.getId()) {
            case R.id.btnAboutUs:
                AboutUsActivity.start(context);
                break;
            case R.id.btnBookmark:
                BookmarkActivity.start(context);
                break;
            case R.id.btnCritic:
                sendEmail();
                break;
            case R.id.btnProfile:
                ProfileDetailActivity.start(context);
                break;
            case R.id.btnRating:
                sendRating();
                break;
            case R.id.btnSign:
                // Login happens on another screen, and onResume shows its result on return. Logout
                // happens here, so the labels are refreshed at once.
                if (presenter.getUserData() == null) {
                    LoginActivity.start(context);
                } else {
                    presenter.logout();
                    updateSignStatus();
                }
                break;
        }
    }

    private void sendEmail() {
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email addresses.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:support@feedback.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback on Loop Mobile App");

        // The version is the last space-separated word of the version name: "Version 1.2.3" gives
        // "1.2.3", and a one-word name is used whole. The device maker and the Android release
        // follow it.
        emailIntent.putExtra(Intent.EXTRA_TEXT,
                "Your feedback:" +
                        "\n\n\n\n\n\n" +
                        "App Version: " + VersionHelper.getVersionName(context).split(" ")[VersionHelper.getVersionName(context).split(" ").length - 1] +
                        "\nDevice Name: " + VersionHelper.manufaturer() +
                        "\nAndroid Version: " + VersionHelper.versionRelease()
        );
        // If starting the chooser throws ActivityNotFoundException, a short toast reports that no
        // email client is installed.
        try {
            startActivity(Intent.createChooser(emailIntent,
                    "Kirim Email ke Customer Service"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "No email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void sendRating() {
        final String appPackageName = ApplicationHelper.getPackageName();
        // The market scheme opens the store app. When no app handles it, the same listing opens as
        // a web page instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName)));
        }
    }

}
