/*
 * Takes the address from the "url" extra and loads it in a WebView with JavaScript and DOM storage
 * turned on. Every link opens inside the same WebView, and the toolbar title changes each time a
 * page finishes loading. start() fills the extra, and a subclass can put its own address under the
 * same "url" key.
 */
package com.brirevio.telkomsel.de.feature.instantview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;

/**
 * In-app browser for one URL. The toolbar shows the page title; back walks the page history
 * first.
 */
public class InstantViewActivity extends BaseActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, InstantViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_view);
        setDisplayHome(true);
        setHomeAsUpIndicator(R.drawable.ic_arrow_toolbar);
        // The title stays empty until onPageFinished supplies the page's own title.
        setTitle("");

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load every link itself instead of passing it
                // to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A page without a title keeps the toolbar text of the previous page.
                if (view.getTitle() != null)
                    setTitle(view.getTitle());
            }
        });

        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    /**
     * Empty because onCreate finds and sets up the WebView itself.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }
}
