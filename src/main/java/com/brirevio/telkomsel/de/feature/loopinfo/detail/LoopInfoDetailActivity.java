/*
 * Shows one static HTML page in a WebView, chosen by the integer mode passed through start.
 * onCreate reads the mode from the launching intent and then calls initView directly. initView
 * configures the WebView, loads the page URL with the mode as its id, and sets a matching title
 * for modes 1 to 3.
 */
package com.brirevio.telkomsel.de.feature.loopinfo.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;

public class LoopInfoDetailActivity extends BaseActivity implements LoopInfoDetailView, View.OnClickListener{

    private WebView webContent;
    /**
     * Set once in onCreate before initView reads it.
     */
    int mode;


    public static void start(Context context, int mode) {
        Intent starter = new Intent(context, LoopInfoDetailActivity.class);

        starter.putExtra("mode", mode);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info);

        // Relies on start having put the extra. If the key is absent, getInt returns 0, so page id
        // 0 loads and no title is set.
        mode = getIntent().getExtras().getInt("mode");

        setDisplayHome(true);
        initView();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        webContent = (WebView) findViewById(R.id.webContent);

        webContent.setScrollbarFadingEnabled(true);

        // Scripts and DOM storage are switched on so that the loaded page can run its own code.
        webContent.getSettings().setJavaScriptEnabled(true);
        webContent.getSettings().setDomStorageEnabled(true);

        webContent.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Consume long clicks so the page offers no text selection or context menu
        webContent.setLongClickable(true);
        webContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webContent.setWebViewClient(new WebViewClient());

        // For example, mode 3 from the privacy button requests the URL ending in id=3.
        webContent.loadUrl("https://content.example/api/v2/apps_static_content_html?id="+mode);

        // A mode outside 1 to 3 still loads its URL but keeps the default title.
        if(mode == 1){
            setTitle("Tentang LOOP Kita");

        }else if(mode == 2){
            setTitle("Ketentuan Penggunaan");

        }else if(mode == 3){
            setTitle("Kebijakan Privasi");

        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
        // Ignores clicks while the content form is hidden.
        if (findViewById(R.id.formContent).getVisibility() == View.GONE) return;

        switch (view.getId()) {

        }
    }

    private void showFormContent(boolean isShow) {
        if (isShow) {
            findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            findViewById(R.id.formProgress).setVisibility(View.GONE);
        } else {
            findViewById(R.id.formContent).setVisibility(View.GONE);
            findViewById(R.id.formProgress).setVisibility(View.VISIBLE);
        }
    }

}
