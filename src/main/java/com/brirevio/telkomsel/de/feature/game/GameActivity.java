package com.brirevio.telkomsel.de.feature.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.helper.LoopHelper;

/**
 * Game pages in a WebView. Links stay inside the screen, and back walks the page history first.
 */
public class GameActivity extends BaseActivity {

    /**
     * The game page that sits beside the buy page on the same site.
     */
    public static final String GAME_URL = LoopHelper.BUY_PACKAGE.replace("/belipaket", "/game");

    public static void start(Context context) {
        start(context, GAME_URL);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        setDisplayHome(true);
        setHomeAsUpIndicator(R.drawable.ic_arrow_toolbar);
        setTitle("Game");

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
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

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }
}
