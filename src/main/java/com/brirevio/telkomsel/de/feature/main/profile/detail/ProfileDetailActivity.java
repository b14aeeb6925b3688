/*
 * Shows the signed-in user's profile as read-only text fields and an avatar image. The activity
 * creates a ProfileDetailPresenter, whose onCreate calls back into initView and initListener and
 * then starts a profile request. When that request succeeds, the presenter stores the new UserData
 * and calls showData, which reads that object back through getUserData and fills each view.
 */
package com.brirevio.telkomsel.de.feature.main.profile.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.squareup.picasso.Picasso;

public class ProfileDetailActivity extends BaseActivity implements ProfileDetailView, View.OnClickListener {
    /**
     * Created in onCreate; showData reads every value through it, so it must exist before the
     * first callback arrives.
     */
    private ProfileDetailPresenter presenter;
    private TextView tvBio;
    private TextView tvName;
    private TextView tvUsername;
    private TextView tvDomisili;
    private TextView tvEmail;
    private TextView tvPhone;
    private TextView tvGender;
    private TextView tvBirthDate;
    private TextView tvStatus;
    private TextView tvSchool;
    private TextView toolbarTitle;
    private TextView tvHobby;
    private ImageView imgFeatured;
    /**
     * Passes no extras, because the screen gets its data from the stored user and the server, not
     * from the intent.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,ProfileDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before presenter.onCreate, because that call runs initView at
        // once, and findViewById would return null without the content view.
        setContentView(R.layout.activity_profile_detail);
        setDisplayHome(true);

        presenter = new ProfileDetailPresenter(this);
        presenter.onCreate(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void initView() {
        // Runs during presenter.onCreate, before the profile request is sent, so every field is
        // assigned by the time showData is called.
        toolbarTitle = findViewById(R.id.toolbarTitle);
        tvName = findViewById(R.id.tvName);
        tvBirthDate = findViewById(R.id.tvBirthDate);
        tvUsername = findViewById(R.id.tvUsername);
        tvPhone = findViewById(R.id.tvPhone);
        tvEmail = findViewById(R.id.tvEmail);
        tvSchool = findViewById(R.id.tvSchool);
        tvStatus = findViewById(R.id.tvStatus);
        tvBio = findViewById(R.id.tvBio);
        tvGender = findViewById(R.id.tvGender);
        tvHobby = findViewById(R.id.tvHobby);
        tvDomisili = findViewById(R.id.tvDomisili);
        imgFeatured = findViewById(R.id.imgFeatured);

        toolbarTitle.setText("Ubah Profil");
    }

    @Override
    public void initListener() {
        
    }

    /**
     * Called by the presenter after a successful response. Each getter call goes through
     * getUserData(), so it shows the object parsed from the response, or the cached one if parsing
     * failed.
     */
    @Override
    public void showData() {

        tvBio.setText(presenter.getUserData().getAboutMe());

        tvName.setText(presenter.getUserData().getFullName());

        tvUsername.setText(presenter.getUserData().getUsername());

        tvBirthDate.setText(presenter.getUserData().getBirthdate());

        tvEmail.setText(presenter.getUserData().getEmail());

        tvPhone.setText(presenter.getUserData().getPhoneNumber());

        tvGender.setText(presenter.getUserData().getGender());

        tvSchool.setText(presenter.getUserData().getSchool());

        tvStatus.setText(presenter.getUserData().getMartialStatus());

        tvDomisili.setText(presenter.getUserData().getCity());

        // Picasso loads the avatar URL off the main thread and shows the placeholder drawable in
        // imgFeatured until the image arrives.
        Picasso.with(this)
                .load(presenter.getUserData().getAvatar())
                .placeholder(R.drawable.loop_logo_placeholder)
                .into(imgFeatured);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
