/*
 * Shows the buy-package web page in a WebView and decides where each link goes. onAttach reads the
 * stored user data, and its presence marks a logged-in session. initView picks the first page from
 * shared DataStorage in a fixed priority: a pending update URL, then a notification URL, then the
 * logged-in start page with the session token, then a saved WebView state, and otherwise the plain
 * start page. The WebViewClient sends game links to GameActivity and opens the login screen after
 * a login link loads. Other links get tracking parameters, and on the buy host they also get the
 * session token. onPause keeps the WebView state in DataStorage only for logged-out sessions.
 */
package com.brirevio.telkomsel.de.feature.main.buy;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.feature.game.GameActivity;
import com.brirevio.telkomsel.de.feature.login.LoginActivity;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.more.aboutus.AboutUsActivity;
import com.brirevio.telkomsel.de.feature.main.more.bookmark.BookmarkActivity;
import com.brirevio.telkomsel.de.helper.LoopHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.ApplicationHelper;
import com.brirevio.telkomsel.de.helper.baseutils.DeviceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.VersionHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.model.Notification;
import com.brirevio.telkomsel.de.model.UserData;

import java.util.List;

/**
 * Buy Package Fragment Class
 */

public class BuyFragmentTwo extends BaseFragment implements BuyView, View.OnClickListener{

    public WebView webView;
    private View view;
    private Context context;
    private AppCompatButton btnLogin;

    private BuyPresenter presenter;
    private UserData userData;
    private ImageButton btnInbox;

    private ImageView btnPlay;

    private PreferenceHelper preferenceHelper;

    TextView tvUrl;

    /**
     * Holds the last URL chosen for loading or for a game launch. It can also hold the marker
     * "login.link", which onPageFinished checks to open the login screen; the empty default keeps
     * contains() calls from seeing null.
     */
    String temp_uri_game="";

    public static BuyFragmentTwo newInstance(@Nullable Notification inbox) {
        Bundle args = new Bundle();
        // Gson writes a null notification as the JSON text "null", so the argument is always
        // present.
        args.putString("inbox", new Gson().toJson(inbox));
        BuyFragmentTwo fragment = new BuyFragmentTwo();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragment Lifecycle
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because the WebViewClient callbacks and click listeners use it to start activities
        // and reach system services.
        this.context = context;

        ((MainActivity)getActivity()).updateNotifFromFragmentOff();

        presenter = new BuyPresenter(this);
        presenter.onAttach(context);

        preferenceHelper = new PreferenceHelper(context);

        // A null result means logged out, which decides token appending, the cache clearing in
        // initView and whether onPause keeps state.
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);

        // Fallback that reveals the content after 3000 ms even if onPageFinished has not fired
        // yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.findViewById(R.id.formProgress).setVisibility(View.GONE);
                view.findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            }
        }, 3000);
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
        // Stored in a field because initView, the delayed runnable and onPageFinished all look
        // views up through this.view rather than through their parameters.
        view = inflater.inflate(R.layout.fragment_buy_two, container, false);
        view.findViewById(R.id.formContent).setVisibility(View.VISIBLE);

        TextView toolbarTitle = (TextView) view.findViewById(R.id.toolbarTitle);
        if (toolbarTitle != null)
            toolbarTitle.setText("Beli Paket");

        btnInbox = (ImageButton) view.findViewById(R.id.btnInbox);

        presenter.onCreateView(view);
        return view;
    }

    /**
     * initialize views and the web view
     */
    @Override
    public void initView(View view) {
        btnLogin = (AppCompatButton) this.view.findViewById(R.id.btnLogin);
        btnPlay = (ImageView)this.view.findViewById(R.id.btnPlay);

        tvUrl = (TextView)this.view.findViewById(R.id.tvUrl);

        webView = (WebView)this.view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is turned on only for debuggable builds, and the call
            // exists only from KitKat on.
            if (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))
            {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The game URL goes to GameActivity, and the WebView returns to the start page
                // instead of showing the game page. Returning true cancels the WebView's own load.
                if(url.contains("/game"))
                {
                    temp_uri_game = url;
                    webView.loadUrl(LoopHelper.BUY_PACKAGE);
                    GameActivity.start(context, temp_uri_game);
                    return true;
                }else if(url.contains("login.link")) {
                    Uri uri = Uri.parse(url);
                    String redirect = uri.getQueryParameter("redirect");
                    if(redirect!=null)
                    {
                        DataStorage.setUrl_redirect("https://shop.example"+redirect);
                    }
                    // the login screen is opened once the page has finished loading
                    temp_uri_game = "login.link";
                    return false;
                }else {

                    if(!url.contains("apps=true"))
                    {
                        if(url.contains("?"))
                            url = url+"&utm_source=apps&utm_medium=apps&utm_campaign=belipaket&apps=true";
                        else
                            url = url+"?utm_source=apps&utm_medium=apps&utm_campaign=belipaket&apps=true";
                    }

                    if(url.contains("belipaket-loopkita"))
                    {
                        url = url.replace("belipaket-loopkita", "belipaket");
                    }

                    // The token and device id are added only when the host matches the buy-package
                    // host, so other sites never receive the session token.
                    if(userData!=null & url.contains("loop") && isBuyPackageHost(url))
                    {
                        url = url + "&ssid="+userData.getAuth_token()+
                                "&device_id="+ DeviceHelper.getDeviceID();
                    }

                    tvUrl.setText(url);

                    // The rewritten URL is loaded by hand and true is returned, because returning
                    // false would load the original, unmodified URL.
                    view.loadUrl(url);

                    // keep the session token out of analytics
                    String loggedUrl = url.replaceAll("([?&]ssid=)[^&]*", "$1");
                    Answers.getInstance().logContentView(new ContentViewEvent()
                            .putContentName(loggedUrl)
                            .putContentType("Buy Package")
                            .putContentId(loggedUrl));

                    if(!url.contains("belipaket"))
                    {
                        DataStorage.setWebViewBundle(null);
                        }
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                tvUrl.setText(url);
                // The saved WebView state is dropped whenever the finished page is outside the
                // belipaket pages.
                if(!url.contains("belipaket"))
                {
                    DataStorage.setWebViewBundle(null);
                }
                // The pending update URL and, further down, the notification are used once only.
                // Clearing them stops initView from loading them again the next time the view is
                // created.
                DataStorage.setUrl_update(null);

                // The marker comes from shouldOverrideUrlLoading. The WebView is reset to the
                // start page and the marker is cleared, so the login screen opens only once per
                // login link.
                if(temp_uri_game.contains("login.link"))
                {
                   webView.loadUrl(LoopHelper.BUY_PACKAGE);
                    temp_uri_game = "";
                    LoginActivity.start(context);
                }
                BuyFragmentTwo.this.view.findViewById(R.id.formProgress).setVisibility(View.GONE);
                BuyFragmentTwo.this.view.findViewById(R.id.formContent).setVisibility(View.VISIBLE);
                DataStorage.setNotification(null);


            }
        });

        String url_buy = LoopHelper.BUY_PACKAGE;

        // When logged out, the WebView databases from an earlier session are discarded. The saved
        // state is kept, as onPause keeps none from a logged-in session. deleteDatabase just
        // returns false if a file is absent.
        if(userData==null)
        {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        }

        // Only one source is used, in order of priority. For example, a pending update URL wins
        // even when a notification is also waiting.
        if(DataStorage.getUrl_update()!=null)
        {
            temp_uri_game = DataStorage.getUrl_update();

            if(userData!=null & url_buy.contains("loop") && isBuyPackageHost(temp_uri_game))
            {
                if(temp_uri_game.contains("?"))
                    temp_uri_game = temp_uri_game + "&ssid="+userData.getAuth_token()+
                            "&device_id="+ DeviceHelper.getDeviceID();
                else
                    temp_uri_game = temp_uri_game + "?ssid="+userData.getAuth_token()+
                            "&device_id="+ DeviceHelper.getDeviceID();
            }
            // A game URL opens GameActivity while the WebView shows the start page.
            if(temp_uri_game.contains("/game"))
            {
                webView.loadUrl(LoopHelper.BUY_PACKAGE);
                GameActivity.start(context, temp_uri_game);
            }
            else
                webView.loadUrl(temp_uri_game);
        }else if(DataStorage.getNotification()!=null){

            temp_uri_game = DataStorage.getNotification().getUrl();

            if(userData!=null & url_buy.contains("loop") && isBuyPackageHost(temp_uri_game))
            {
                if(temp_uri_game.contains("?"))
                    temp_uri_game = temp_uri_game + "&ssid="+userData.getAuth_token()+
                            "&device_id="+ DeviceHelper.getDeviceID();
                else
                    temp_uri_game = temp_uri_game + "?ssid="+userData.getAuth_token()+
                            "&device_id="+ DeviceHelper.getDeviceID();
            }

            if(temp_uri_game.contains("/game"))
            {
                webView.loadUrl(LoopHelper.BUY_PACKAGE);
                GameActivity.start(context, temp_uri_game);
            }else
                webView.loadUrl(temp_uri_game);
        }else if(userData!=null) {
            // The logged-in default adds the token to the start page with no host check, because
            // the URL is the buy-package page itself.
            if(url_buy.contains("?"))
                temp_uri_game = url_buy + "&ssid="+userData.getAuth_token()+
                        "&device_id="+ DeviceHelper.getDeviceID();
            else
                temp_uri_game = url_buy + "?ssid="+userData.getAuth_token()+
                        "&device_id="+ DeviceHelper.getDeviceID();

            if(temp_uri_game.contains("/game"))
            {
                webView.loadUrl(LoopHelper.BUY_PACKAGE);
                GameActivity.start(context, temp_uri_game);
            }else
                webView.loadUrl(temp_uri_game);

        }else if(DataStorage.getWebViewBundle()!=null){
            // If the restored page is null or is not a /belipaket page, the start page is loaded
            // instead, and the content is revealed right away here.
            webView.restoreState(DataStorage.getWebViewBundle());


            if((webView.getUrl()==null) || !webView.getUrl().contains("/belipaket"))
                webView.loadUrl(LoopHelper.BUY_PACKAGE);

            this.view.findViewById(R.id.formProgress).setVisibility(View.GONE);
            this.view.findViewById(R.id.formContent).setVisibility(View.VISIBLE);

        }else {

            // Used when logged out with no pending URL, no notification and no saved state.
            temp_uri_game = url_buy;

            if(temp_uri_game.contains("/game"))
            {
                webView.loadUrl(LoopHelper.BUY_PACKAGE);
                GameActivity.start(context, temp_uri_game);
            }else
                webView.loadUrl(temp_uri_game);
        }

        tvUrl.setText(webView.getUrl());
    }

    /**
     * Compares hosts without regard to case. A null URL, or a URL with no host, gives false.
     */
    private static boolean isBuyPackageHost(String url) {
        if (url == null)
            return false;
        String host = Uri.parse(url).getHost();
        String buyHost = Uri.parse(LoopHelper.BUY_PACKAGE).getHost();
        return host != null && host.equalsIgnoreCase(buyHost);
    }

    /**
     * Loads the given URL as it is, without the rewriting done in shouldOverrideUrlLoading.
     * Storing it in temp_uri_game means a URL containing "login.link" would make the next finished
     * page open the login screen.
     */
    public void updateUrl(String uri)
    {
        this.temp_uri_game  = uri;
        webView.loadUrl(uri);
    }

    /**
     * The shared bundle is created if absent. initView restores from it only when logged out and
     * nothing else is pending, so a logged-in page is not kept: it would carry the session into a
     * later logged-out start.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(DataStorage.getWebViewBundle()==null)
            DataStorage.setWebViewBundle(new Bundle());
        webView.saveState(DataStorage.getWebViewBundle());
        // The state was just saved so that saveState has a bundle to write into. For a logged-in
        // user it is then thrown away.
        if(userData!=null)
            DataStorage.setWebViewBundle(null);
    }


    /**
     * The news-list callback from the view contract does nothing on this screen.
     */
    @Override
    public void showData(List<News> boardingDatas) {

    }

    /**
     * Initializing action
     */
    @Override
    public void initListener() {
        btnLogin.setOnClickListener(this);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the game screen with no URL, unlike the link-driven starts that pass one.
                GameActivity.start(context);
            }
        });

        btnInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getActivity()).gotoNotification();
            }
        });

        tvUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the URL label copies the current URL to the clipboard under the label
                // "url debug".
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("url debug",tvUrl.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_LONG).show();

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        updateNotif();
    }

    public void updateNotif()
    {
        // The ic_bell_ring icon shows only when the read count has reached a non-zero inbox size.
        // For example, read 3 of 3 gives ic_bell_ring, while read 2 of 3, or an inbox size of 0,
        // gives ic_bell_ring_on.
        if(preferenceHelper.getInt(".INBOX_READ")>=preferenceHelper.getInt(".INBOX_SIZE") &&
                preferenceHelper.getInt(".INBOX_SIZE")!=0)
            btnInbox.setImageResource(R.drawable.ic_bell_ring);
        else
            btnInbox.setImageResource(R.drawable.ic_bell_ring_on);
    }

    @Override
    public void startTask() {
        // Task and message callbacks are passed on to the host activity returned by getdActivity.
        getdActivity().startTask();
    }

    @Override
    public void finishedTask() {
        getdActivity().finishedTask();
    }

    /**
     * @param message
     */
    @Override
    public void failureTask(String message) {
        getdActivity().failureTask(message);
    }

    /**
     * Showing info
     * @param message
     */
    @Override
    public void info(String message) {
        // Any exception from the host is swallowed, so a message that cannot be shown has no
        // effect.
        try {
            getdActivity().info(message);
        }catch (Exception ex)
        {

        }
    }

    /**
     * showing info with toast
     *
     * @param message
     */
    @Override
    public void infoToast(String message) {
        try {
            getdActivity().infoToast(message);
        }catch (Exception ex)
        {

        }
    }

    /**
     * if there is no internet connection
     */
    @Override
    public void onNoInternetConnection() {
        getdActivity().onNoInternetConnection();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each id starts its own screen or action; btnLogin is registered with this listener in
        // initListener.
        switch (id) {
            case R.id.btnLogin:
                LoginActivity.start(getActivity());
                break;
            case R.id.btnBookmark:
                BookmarkActivity.start(context);
                break;
            case R.id.btnAboutUs:
                AboutUsActivity.start(context);
                break;
            case R.id.btnRating:
                sendRating();
                break;
        }
    }

    private void sendEmail(){
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:help@support.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback on Example Mobile App");
        // Only the last space-separated word of the version name is used. For example, "Version
        // 1.2.3" gives "1.2.3".
        intent.putExtra(Intent.EXTRA_TEXT, "Your feedback:\n\n\n\n\n\n" +
                "App Version: "+ VersionHelper.getVersionName(context).split(" ")[VersionHelper.getVersionName(context).split(" ").length-1] +
                "\nDevice Name: "+ VersionHelper.manufaturer() +
                "\nAndroid Version: "+ VersionHelper.versionRelease());

        try {
            startActivity(Intent.createChooser(intent, "Kirim Email ke Customer Service"));
        } catch (ActivityNotFoundException ex) {
            // A toast replaces the chooser when no app can handle the mailto intent.
            Toast.makeText(getActivity(), "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendRating(){
        String packageName = ApplicationHelper.getPackageName();
        try {
            // The market: scheme opens the store app. If no app handles it, the same listing opens
            // as a web URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ packageName)));
        }
    }
}
