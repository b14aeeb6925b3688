/*
 * Shows one notification passed in as JSON, either as a web page loaded from its URL or as inline
 * HTML with its transaction details. start packs the JSON into the inbox extra, and onCreate
 * parses it, records a read flag in preferences and calls initView itself, with no presenter.
 * initView picks the branch by whether html is empty: the URL branch reveals content from
 * onPageFinished, the HTML branch reveals it at once. Links followed inside the page are rewritten
 * to carry tracking parameters.
 */
package com.brirevio.telkomsel.de.feature.main.inbox.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.Notification;

public class InboxDetailActivity extends BaseActivity implements InboxDetailView, View.OnClickListener {

    private WebView webContent;
    private WebView webContent2;
    private TextView tvTitle;
    private TextView tvData;
    private PreferenceHelper preferenceHelper;
    private Notification notification;

    public static void start(Context context, String inbox) {
        // Sets the DataStorage from_main_act flag before every launch made through this method.
        DataStorage.setFrom_main_act(true);
        Intent i = new Intent(context, InboxDetailActivity.class);
        i.putExtra("inbox", inbox);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_inbox);

        preferenceHelper = new PreferenceHelper(this);
        setTitle("");

        // Needs the inbox extra as put by start; with no extras getExtras returns null and this
        // line throws.
        String notif = getIntent().getExtras().getString("inbox");
        Gson gson = new Gson();
        notification = gson.fromJson(notif, Notification.class);

        // Mark this notification as read
        preferenceHelper.putInt(".NOTIFICATION_" + notification.getId(), 1);

        setDisplayHome(true);

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvData = (TextView) findViewById(R.id.tvData);

        webContent = (WebView) findViewById(R.id.webContent);
        webContent2 = (WebView) findViewById(R.id.webContent2);

        WebSettings webSettings = webContent2.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webContent2.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String newUrl;
                // A link without apps=true gets the tracking parameters and the apps=true marker,
                // joined with & when a query exists and with ? otherwise: /p becomes
                // /p?utm_source=apps&...&apps=true, while /p?a=1 gets &utm_source=... appended.
                // With the marker present the URL is loaded as is, and both branches return true
                // because the WebView is told to load the URL here.
                if (!url.contains("apps=true")) {
                    if (url.contains("?")) {
                        newUrl = url + "&utm_source=apps&utm_medium=apps&utm_campaign=belipaket&apps=true";
                    } else {
                        newUrl = url + "?utm_source=apps&utm_medium=apps&utm_campaign=belipaket&apps=true";
                    }

                    view.loadUrl(newUrl);
                    return true;

                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The URL branch relies on this to swap the progress view for content once the
                // page has loaded.
                findViewById(R.id.formProgress).setVisibility(View.GONE);
                findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            }
        });

        if (notification.getHtml().isEmpty()) {
            webContent2.loadUrl(notification.getUrl());
            findViewById(R.id.webContent2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.formProgress).setVisibility(View.GONE);
            findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            findViewById(R.id.content2).setVisibility(View.VISIBLE);
            // Loads the html string as text/html in UTF-8, with no history URL.
            webContent.loadDataWithBaseURL("", notification.getHtml(), "text/html", "utf-8", null);

            String[] body = notification.getBody().split(" ");
            String trx = body[body.length - 1];

            // tvData shows the transaction id and raw timestamp on separate lines under a fixed
            // heading, and tvTitle takes extra_message.
            tvData.setText("Nomor Transaksi\n#" + notification.getTrx_id() + "\n" + notification.getTimestamp());
            tvTitle.setText(notification.getExtra_message());
        }
    }

    @Override
    public void initListener() {

    }


    private void showLoadProgress(boolean progress) {
        if (progress) {
            findViewById(R.id.loadProgress).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.loadProgress).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing while formContent is gone, which lasts until a page finishes or the
        // HTML branch runs.
        if (findViewById(R.id.formContent).getVisibility() == View.GONE)
            return;
        switch (view.getId()) {

        }
    }

    /**
     * Keeps formContent and formProgress mutually exclusive, the same state onPageFinished leaves.
     */
    private void showFormContent(boolean show) {
        if (show) {
            findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            findViewById(R.id.formProgress).setVisibility(View.GONE);
        } else {
            findViewById(R.id.formContent).setVisibility(View.GONE);
            findViewById(R.id.formProgress).setVisibility(View.VISIBLE);
        }
    }
}
