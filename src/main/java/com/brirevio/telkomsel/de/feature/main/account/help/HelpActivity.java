/*
 * Runs a three-step help browser on one screen. Step 1 lists topics from the presenter, step 2
 * lists the chosen topic's articles, and step 3 renders one article as HTML with a Yes/No row and
 * a button to open MainActivity. The step field records which form is visible. Item clicks move
 * forward by swapping form visibility, and onBackPressed walks the steps back before leaving the
 * screen.
 */
package com.brirevio.telkomsel.de.feature.main.account.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.helper.LinearLayoutManagerWrapper;
import com.brirevio.telkomsel.de.helper.LoopHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Notification;
import com.brirevio.telkomsel.de.model.help.Help;

import java.util.List;

public class HelpActivity extends BaseActivity implements HelpView {
    private TextView toolbarTitle, tvTitle, tvTitleStep3, tvDescriptionStep3;
    private RecyclerView rvData;
    private RecyclerView rvContent;
    private LinearLayoutManagerWrapper mLayoutManager;
    private LinearLayoutManagerWrapper mLayoutManager2;
    private HelpPresenter presenter;
    private HelpAdapter adapter;
    private ContentAdapter contentAdapter;
    private PreferenceHelper preferenceHelper;
    private WebView webContent;
    private AppCompatButton btnAddQuota2, btnNo, btnYes;

    public static void start(Context context) {
        Intent starter = new Intent(context, HelpActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setDisplayHome(true);
        // Both adapters are created before presenter.onCreate, because initView attaches them to
        // their RecyclerViews.
        adapter = new HelpAdapter(this);
        contentAdapter = new ContentAdapter(this);
        preferenceHelper = new PreferenceHelper(this);
        presenter = new HelpPresenter(this);
        presenter.onCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        btnAddQuota2 = (AppCompatButton) findViewById(R.id.btnAddQuota2);
        btnNo = (AppCompatButton) findViewById(R.id.btnNo);
        btnYes = (AppCompatButton) findViewById(R.id.btnYes);
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        webContent = (WebView) findViewById(R.id.webContent);
        webContent.setScrollbarFadingEnabled(true);
        // JavaScript and DOM storage are enabled for the article HTML loaded at step 3.
        webContent.getSettings().setJavaScriptEnabled(true);
        webContent.getSettings().setDomStorageEnabled(true);

        webContent.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        webContent.setLongClickable(true);
        // Consume long clicks so no text selection or context menu appears
        webContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        tvTitleStep3 = (TextView) findViewById(R.id.tvTitleStep3);
        tvDescriptionStep3 = (TextView) findViewById(R.id.tvDescriptionStep3);
        toolbarTitle.setText("");
        rvData = (RecyclerView) findViewById(R.id.rvData);
        rvData.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);

        rvContent = (RecyclerView) findViewById(R.id.rvContent);
        rvContent.setNestedScrollingEnabled(false);
        mLayoutManager2 = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(mLayoutManager2);
        rvContent.setAdapter(contentAdapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing before addAll ensures no articles from an earlier topic remain in the
                // list.
                contentAdapter.clear();
                contentAdapter.addAll(adapter.getItem(position).getContent());
                contentAdapter.notifyDataSetChanged();

                findViewById(R.id.formStep1).setVisibility(View.GONE);
                findViewById(R.id.formStep2).setVisibility(View.VISIBLE);
                tvTitle.setText(adapter.getItem(position).getName());
                // step must match the visible form, since onBackPressed decides what to show from
                // it alone.
                step = 2;

            }
        });
        contentAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                step = 3;
                tvTitleStep3.setText(contentAdapter.getItem(position).getName());


                // Wraps the article body in a page with fixed colours. Images and iframes are
                // capped at full width so they fit the screen.
                String htmlStr = "<HTML><head><style  type=\"text/css\">body,h1{color: #707070;background-color: #ffffff;  }img{display: inline;height: auto;max-width: 100%;}iframe{height: 200;max-width: 100%;}a{color: #be1c25;}</style></head><body>" + contentAdapter.getItem(position).getContent() + "</body></HTML>";
                webContent.loadDataWithBaseURL("", htmlStr, "text/html", "utf-8", null);

                findViewById(R.id.formStep2).setVisibility(View.GONE);
                findViewById(R.id.formStep3).setVisibility(View.VISIBLE);
                // The button row is shown each time an article opens, even after No hid it for an
                // earlier article.
                findViewById(R.id.formButton).setVisibility(View.VISIBLE);

            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No hides only the button row; the article stays on screen.
                findViewById(R.id.formButton).setVisibility(View.GONE);
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes goes through onBackPressed, so from step 3 it returns to the article list
                // rather than closing the screen.
                onBackPressed();
            }
        });

        btnAddQuota2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with an "inbox" extra holding a Notification as JSON, whose
                // url is LoopHelper.BUY_PACKAGE.
                Gson gson = new Gson();
                Notification notification = new Notification();
                notification.setUrl(LoopHelper.BUY_PACKAGE);
                Intent intent = new Intent(HelpActivity.this, MainActivity.class);
                intent.putExtra("inbox", gson.toJson(notification));
                startActivity(intent);
            }
        });
    }


    @Override
    public void showData(List<Help> data) {
        // An empty list hides both the content and the progress forms and leaves the adapter
        // untouched.
        if (data.size() == 0) {
            findViewById(R.id.formContent).setVisibility(View.GONE);
            findViewById(R.id.formProgress).setVisibility(View.GONE);
            return;
        } else {
            findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            findViewById(R.id.formProgress).setVisibility(View.GONE);
        }

        adapter.clear();
        adapter.addAll(data);
        adapter.notifyDataSetChanged();
        // Halts any scroll still running after the rows are replaced.
        rvData.stopScroll();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Takes only the values 1, 2 and 3, one per visible form, and starts at the topic list.
     */
    int step = 1;

    @Override
    public void onBackPressed() {
        // Each press goes back one step. From step 3, one press shows the article list, a second
        // shows the topics, and a third runs the default back handling.
        if (step == 3) {
            step = 2;
            findViewById(R.id.formStep3).setVisibility(View.GONE);
            findViewById(R.id.formStep2).setVisibility(View.VISIBLE);

        } else if (step == 2) {
            step = 1;
            findViewById(R.id.formStep2).setVisibility(View.GONE);
            findViewById(R.id.formStep1).setVisibility(View.VISIBLE);

        } else {
            super.onBackPressed();
        }
    }
}
