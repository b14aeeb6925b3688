/*
 * Shows an info screen with the installed version name, a rate button that opens the store
 * listing, and three buttons that each open LoopInfoDetailActivity with a mode number. On creation
 * it builds a LoopInfoPresenter whose onCreate calls back into initView and initListener, then
 * asks the presenter to fetch the info. The presenter later calls showData, which swaps the
 * progress view for the content view. Widgets must be bound before listeners are attached, and the
 * presenter's onCreate keeps that order.
 */
package com.brirevio.telkomsel.de.feature.loopinfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.feature.loopinfo.detail.LoopInfoDetailActivity;
import com.brirevio.telkomsel.de.helper.baseutils.VersionHelper;
import com.brirevio.telkomsel.de.model.loop.info.LoopInfo;

public class LoopInfoActivity extends BaseActivity implements LoopInfoView {
    private View btnRate;
    private View btnPrivacy;
    private View btnGuide;
    private View btnAboutLoop;

    private LoopInfoPresenter presenter;
    private LoopInfo loopInfo;
    private TextView tvVersion,toolbarTitle;

    public static void start(Context context) {
        Intent starter = new Intent(context, LoopInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loop_info);
        setDisplayHome(true);
        setUpdateStatusBar();

        // The presenter's onCreate binds the views and sets the listeners through initView and
        // initListener, so it must run before anything touches the button fields.
        presenter = new LoopInfoPresenter(this);
        presenter.onCreate(this);

        // Empty value held until showData replaces it with the parsed response.
        loopInfo = new LoopInfo();
        // The reply comes back through the presenter's callbacks, either to showData or to
        // finishedTask on failure.
        presenter.getInfo();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        btnRate = findViewById(R.id.btnRate);
        btnPrivacy = findViewById(R.id.btnPrivacy);
        btnGuide = findViewById(R.id.btnGuide);
        btnAboutLoop = findViewById(R.id.btnAboutLoop);

        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Info Loop");
        tvVersion = (TextView) findViewById(R.id.tvVersion);

        // Shows the version name that VersionHelper reports for this context.
        tvVersion.setText(VersionHelper.getVersionName(this));

    }

    @Override
    public void initListener() {
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRating();
            }
        });

        btnAboutLoop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Modes 1, 2 and 3 choose both the page id in the detail URL and the title the
                // detail screen sets.
                LoopInfoDetailActivity.start(LoopInfoActivity.this, 1);
            }
        });

        btnGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoopInfoDetailActivity.start(LoopInfoActivity.this, 2);
            }
        });

        btnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoopInfoDetailActivity.start(LoopInfoActivity.this, 3);
            }
        });



    }


    /**
     * Builds the store link from this app's own package name, so the link always points at
     * whatever package is installed.
     */
    private void sendRating() {
        String app_package = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + app_package));
            startActivity(intent);
        } catch (ActivityNotFoundException e) { // no app handles market:// links, fall back to the web store
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + app_package)));
        }
    }



    /**
     * Called by the presenter only after a request with code 202 returns a non-null body that Gson
     * parses. It keeps the model and reveals the content while hiding the progress indicator.
     */
    @Override
    public void showData(LoopInfo data) {
        loopInfo = data;
        findViewById(R.id.formContent).setVisibility(View.VISIBLE);
        findViewById(R.id.formProgress).setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
