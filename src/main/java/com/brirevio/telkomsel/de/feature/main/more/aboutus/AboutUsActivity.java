/*
 * Shows the about-us screen; start launches it from any Context. onCreate sets the layout and the
 * home button, then builds an AboutUsPresenter with this activity as its view and passes itself
 * in. initView sets the toolbar title. The video and click callbacks exist to satisfy their
 * interfaces and do nothing.
 */
package com.brirevio.telkomsel.de.feature.main.more.aboutus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.model.Video;

import java.util.List;

public class AboutUsActivity extends BaseActivity implements AboutUsView, View.OnClickListener {

    private AboutUsPresenter presenter;
    private TextView toolbarTitle;

    /**
     * Only a Context is needed; no extras are passed to the activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The layout is set first, so its views exist before the presenter is handed the activity.
        setDisplayHome(true);
        presenter = new AboutUsPresenter(this);
        presenter.onCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Tentang Kami ");
    }

    @Override
    public void initListener() {
    }

    @Override
    public void showData(Video data) {
    }

    @Override
    public void showDataOthers(List<Video> data) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

}
