/*
 * Hosts the main screen, where a bottom navigation bar and a floating buy button swap fragments
 * into the flContent container, while a MainPresenter supplies user state, promo data and version
 * checks. onCreate picks the first fragment from the launch intent: a JSON "inbox" extra or a data
 * URI opens the buy fragment at tab 2, and anything else opens home at tab 0. It also subscribes
 * to two push topics and registers a local broadcast receiver that redraws the bell icon. Inbox
 * read and size counters kept in preferences decide which bell drawable tab 3 shows. After the
 * splash is hidden a promo is requested; it is shown at most once per day, and tapping it either
 * updates the visible buy fragment or relaunches this activity with the promo URL as an inbox
 * extra.
 */
package com.brirevio.telkomsel.de.feature.main;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.droidbyme.dialoglib.DroidDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.feature.login.LoginActivity;
import com.brirevio.telkomsel.de.feature.main.account.AccountFragment;
import com.brirevio.telkomsel.de.feature.main.buy.BuyFragmentTwo;
import com.brirevio.telkomsel.de.feature.main.home.HomeFragment;
import com.brirevio.telkomsel.de.feature.main.news.NewsHolderFragment;
import com.brirevio.telkomsel.de.feature.main.notification.NotificationFragment;
import com.brirevio.telkomsel.de.feature.search.SearchActivity;
import com.brirevio.telkomsel.de.feature.setting.SettingActivity;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.helper.FontHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.helper.baseutils.VersionHelper;
import com.brirevio.telkomsel.de.model.DataStorage;
import com.brirevio.telkomsel.de.model.Notification;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, MainView {

    /**
     * Tab positions used with setCurrentItem throughout are 0 home, 1 news, 2 buy, 3 notification
     * and 4 account; getIconAt(3) therefore addresses the notification bell.
     */
    private BottomNavigationViewEx bottomNavigation;

    /**
     * Created once at the end of onCreate and reused by every showBottomDialog call; onDestroy
     * dismisses it and drops the reference.
     */
    BottomSheetDialog mBottomSheetDialog;

    /**
     * Assigned only inside showBottomDialog, so updateStatus needs that method to have run at
     * least once before it reads them.
     */
    View btnLogout, btnLogin;
    private TextView tvVersionName;

    /**
     * setFlags replaces rather than adds, so only NEW_TASK | CLEAR_TASK end up on the intent: the
     * current task is cleared and this activity starts as its new root.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Each tab builds a fresh fragment and replaces flContent. Returning true lets the bar mark
     * the tapped item as selected, including on the early reselect returns. The buy button image
     * is reset to its off drawable first, and only the buy case switches it back on.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            BaseFragment fragment = null;
            String fragmentTag = "";
            fabBuy.setImageResource(R.drawable.ic_buy_off);

            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // During this callback getSelectedItemId still reports the previous selection,
                    // so a match means the tab was tapped again and the current fragment is kept
                    // rather than recreated.
                    if (bottomNavigation.getSelectedItemId() == R.id.navigation_home)
                        return true;
                    fragment = HomeFragment.newInstance();
                    fragmentTag = "HomeFragment";
                    break;
                case R.id.navigation_account:
                    if (bottomNavigation.getSelectedItemId() == R.id.navigation_account)
                        return true;
                    fragment = AccountFragment.newInstance();
                    fragmentTag = "AccountFragment";
                    break;

                case R.id.navigation_buy:
                    fabBuy.setImageResource(R.drawable.ic_buy_active);
                    if (bottomNavigation.getSelectedItemId() == R.id.navigation_buy)
                        return true;
                    fragment = BuyFragmentTwo.newInstance(null);
                    fragmentTag = "BuyFragmentTwo";
                    break;


                case R.id.navigation_news:
                    if (bottomNavigation.getSelectedItemId() == R.id.navigation_news)
                        return true;
                    fragment = NewsHolderFragment.newInstance();
                    fragmentTag = "NotificationFragment";
                    break;

                case R.id.navigation_notification:
                    if (bottomNavigation.getSelectedItemId() == R.id.navigation_notification)
                        return true;
                    fragment = NotificationFragment.newInstance();
                    fragmentTag = "NotificationFragment";
                    break;


            }

            // fragment stays null only for an item id matched by no case; nothing is replaced
            // then, but true is still returned.
            if (fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flContent, fragment, fragmentTag)
                        .commit();
            }

            return true;
        }
    };

    /**
     * Code-driven counterpart of tapping the account tab: the content is swapped first, then the
     * bar is moved to position 4 so the highlighted tab matches.
     */
    public void gotoAccount() {
        Fragment fragment = AccountFragment.newInstance();
        String fragmentTag = "AccountFragment";


        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flContent, fragment, fragmentTag)
                    .commit();
        }

        bottomNavigation.setCurrentItem(4);
    }

    /**
     * Shows the news holder and highlights position 1.
     */
    public void gotoNews() {
        Fragment fragment = NewsHolderFragment.newInstance();
        String fragmentTag = "NotificationFragment";


        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flContent, fragment, fragmentTag)
                    .commit();
        }

        bottomNavigation.setCurrentItem(1);
    }

    /**
     * Shows the buy fragment with no notification and highlights position 2; the buy button
     * listener calls this.
     */
    public void gotoPackage() {
        Fragment fragment = BuyFragmentTwo.newInstance(null);
        String fragmentTag = "BuyFragmentTwo";


        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flContent, fragment, fragmentTag)
                    .commit();
        }

        bottomNavigation.setCurrentItem(2);
    }

    /**
     * Shows the notification list and highlights position 3.
     */
    public void gotoNotification() {
        Fragment fragment = NotificationFragment.newInstance();
        String fragmentTag = "NotificationFragment";


        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flContent, fragment, fragmentTag)
                    .commit();
        }

        bottomNavigation.setCurrentItem(3);
    }

    /**
     * Inflates a new sheet layout on every call and wires its buttons to the shared
     * mBottomSheetDialog. Login starts LoginActivity only while the presenter has no user data,
     * logout is delegated to the presenter, and every button dismisses the sheet.
     */
    public void showBottomDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet, null);

        view.findViewById(R.id.btnSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.start(MainActivity.this);
                mBottomSheetDialog.dismiss();

            }
        });

        btnLogin = view.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.getUserData() == null)
                    LoginActivity.start(MainActivity.this);
                mBottomSheetDialog.dismiss();

            }
        });

        btnLogout = view.findViewById(R.id.btnLogout);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.logoutFromApi();
                mBottomSheetDialog.dismiss();

            }
        });

        view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        // A transparent window background means only the inflated layout's own background is
        // visible.
        mBottomSheetDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.setContentView(view);
        // Dismissing an already showing sheet before show() resets it with the new content view.
        if (mBottomSheetDialog.isShowing())
            mBottomSheetDialog.dismiss();
        mBottomSheetDialog.show();

        // The login and logout buttons are swapped according to whether the presenter currently
        // holds user data; this is the same test updateStatus uses.
        if (presenter.getUserData() != null) {
            btnLogout.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
        } else {
            btnLogin.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.GONE);
        }

    }

    /**
     * The dialog is dismissed before the window goes away, and the receiver registered in onCreate
     * is unregistered here, before super.onDestroy().
     */
    @Override
    protected void onDestroy() {
        if (mBottomSheetDialog != null) {
            if (mBottomSheetDialog.isShowing())
                mBottomSheetDialog.dismiss();
            mBottomSheetDialog = null;
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(notif_coming);
        super.onDestroy();
    }

    /**
     * After toggling the buttons, start(this) relaunches the activity with CLEAR_TASK, so the
     * whole screen is rebuilt for the new login state.
     */
    @Override
    public void updateStatus() {
        if (presenter.getUserData() != null) {
            btnLogout.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
        } else {
            btnLogin.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.GONE);
        }
        start(this);
    }

    /**
     * Stops when either value is empty or when the activity was launched with extras, which covers
     * the relaunch made from the promo dialog itself. The ".LAST_POPUP" preference holds the date
     * string of the last display. For example, the first call on a given day stores today's string
     * and shows the dialog, and a second call that day finds an equal string and returns. The date
     * is saved before the dialog is built.
     */
    @Override
    public void showPromo(String image, String url) {
        if (image.isEmpty() || url.isEmpty())
            return;
        if (getIntent().getExtras() != null)
            return;
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        if (preferenceHelper.getString(".LAST_POPUP") != null)
            if (preferenceHelper.getString(".LAST_POPUP").equalsIgnoreCase(DateFormaterHelper.getDateTimeToday()))
                return;
        preferenceHelper.putString(".LAST_POPUP", DateFormaterHelper.getDateTimeToday());
        promo_event = url;
        promo_image = image;
        showPromoDialog();
    }

    /**
     * The buy button lights its active drawable and then jumps to the buy tab through gotoPackage.
     */
    @Override
    public void initListener() {
        fabBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabBuy.setImageResource(R.drawable.ic_buy_active);
                gotoPackage();
            }
        });
        findViewById(R.id.ibSearch).setOnClickListener(this);

    }

    /**
     * fabBuy is bound in initView and is dereferenced by the navigation listener and by
     * initListener, so it has to be set before either runs.
     */
    private PreferenceHelper preferenceHelper;
    FloatingActionButton fabBuy;
    private Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferenceHelper = new PreferenceHelper(MainActivity.this);
        // The presenter must exist before anything below reaches it, including hideSplash, which
        // calls getPromo.
        presenter = new MainPresenter(this);
        presenter.onCreate(this);
        FirebaseMessaging.getInstance().subscribeToTopic("event");
        FirebaseMessaging.getInstance().subscribeToTopic("promo");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // A data URI containing "belipaket-loopkita" has that segment replaced by "belipaket", and
        // the rewritten link is stored in DataStorage as the update URL.
        if (getIntent().getData() != null) {
            String secondLink = getIntent().getData().toString();
            if (secondLink.contains("belipaket-loopkita")) {
                DataStorage.setUrl_update(secondLink.replace("belipaket-loopkita", "belipaket"));
            }
        }

        // The bar must be initialised before the setCurrentItem calls further down in this method.
        initBottomNavigation();
        setSupportActionBar(toolbar);

        // A launch with extras hides the splash at once; otherwise the splash stays for 3000 ms.
        // Because hideSplash also requests the promo, the promo fetch waits for the same moment.
        if (getIntent().getExtras() != null) {
            hideSplash();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSplash();
                }
            }, 3000);
        }

        if (getIntent().getExtras() != null) {
            // A missing "inbox" extra gives a null string, for which Gson's fromJson returns null,
            // and that leads to the data URI branch below.
            String message = getIntent().getExtras().getString("inbox");
            notification = new Gson().fromJson(message, Notification.class);
            // The unread counter ".INBOX_READ" is raised only the first time a given id is opened,
            // because ".NOTIFICATION_<id>" is set to 1 right after. For example, opening
            // notification 5 twice counts it as read once.
            if (notification != null && preferenceHelper.getInt(".NOTIFICATION_" + notification.getId()) == 0)
                preferenceHelper.putInt(".INBOX_READ", (preferenceHelper.getInt(".INBOX_READ") + 1));
            if (notification != null) {
                preferenceHelper.putInt(".NOTIFICATION_" + notification.getId(), 1);
            } else {
                // Without an inbox payload, the launch URI alone becomes a Notification that
                // carries only its URL.
                Uri data = getIntent().getData();
                if (data != null) {
                    String url = data.toString();
                    notification = new Notification();
                    notification.setUrl(url);
                }
            }

            // A resolved notification is stored in DataStorage and passed to the buy fragment,
            // which opens at position 2; otherwise home opens at position 0.
            if (notification != null) {
                DataStorage.setNotification(notification);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flContent, BuyFragmentTwo.newInstance(notification))
                        .commit();
                bottomNavigation.setCurrentItem(2);
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flContent, HomeFragment.newInstance())
                        .commit();
                bottomNavigation.setCurrentItem(0);

            }
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flContent, HomeFragment.newInstance())
                    .commit();
            bottomNavigation.setCurrentItem(0);
        }
        // showBottomDialog and onDestroy rely on this instance existing.
        mBottomSheetDialog = new BottomSheetDialog(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(notif_coming, new IntentFilter("NEW_NOTIF"));

    }

    public void getPromo() {
        presenter.getPromo();

    }


    @Override
    public void onResume() {
        super.onResume();
        // The from_notif flag in DataStorage forces the buy tab once and is then cleared, so later
        // resumes keep the current tab.
        if (DataStorage.isFrom_notif()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flContent, BuyFragmentTwo.newInstance(null))
                    .commit();
            bottomNavigation.setCurrentItem(2);
            DataStorage.setFrom_notif(false);
        }
        // Refreshes the bell icon on every resume, since the inbox counters may have changed while
        // the activity was in the background.
        updateNotif();

    }

    /**
     * Removes the splash overlay and starts the promo request through the presenter.
     */
    public void hideSplash() {
        findViewById(R.id.splash).setVisibility(View.GONE);
        getPromo();
    }

    /**
     * On KitKat only, translucent window flags are used. From Lollipop on, those flags are cleared
     * and the bars are coloured transparent instead, because setStatusBarColor takes effect only
     * when the translucent status flag is off. The layout flags let content draw behind both bars.
     */
    private void transparentStatusAndNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);

            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);

        }
    }

    /**
     * Sets or clears the given bits in the window's attribute flags: on ORs the bits in, off ANDs
     * the flags with their complement, and the changed attributes are written back to the window.
     */
    private void setWindowFlag(final int bits, boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * A null tint list keeps each icon drawable's own colours, which the bell swaps in updateNotif
     * depend on. Turning off animation and both shifting modes keeps every label shown at a fixed
     * width.
     */
    private void initBottomNavigation() {
        bottomNavigation = (BottomNavigationViewEx) findViewById(R.id.bottomNavigation);
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.enableAnimation(false);
        bottomNavigation.enableShiftingMode(false);
        bottomNavigation.enableItemShiftingMode(false);
        bottomNavigation.setTypeface(FontHelper.fontRegular(this));

        bottomNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The bar's first child is taken as its menu view; each item's icon is then resized to 20
        // dp converted to pixels, for example 40 px at a density of 2.0.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);

        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            final ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Despite the method name, true makes the bar visible and false sets it to GONE, so it takes
     * no layout space.
     */
    public void hideBottomNavigation(boolean show) {
        if (show)
            bottomNavigation.setVisibility(View.VISIBLE);
        else bottomNavigation.setVisibility(View.GONE);
    }

    public void hideSearchButton() {
        findViewById(R.id.ibSearch).setVisibility(View.GONE);
    }


    /**
     * Returns the screen to the home fragment and highlights position 0.
     */
    public void logout() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.flContent, HomeFragment.newInstance())
                .commit();
        bottomNavigation.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibSearch)
            SearchActivity.start(this);
    }

    /**
     * From any other tab, back selects home through setSelectedItemId, which runs the navigation
     * listener; only on the home tab does it go on to closeWhenBackPressedTwice.
     */
    @Override
    public void onBackPressed() {
        if (bottomNavigation != null) {
            if (bottomNavigation.getSelectedItemId() != R.id.navigation_home)
                bottomNavigation.setSelectedItemId(R.id.navigation_home);
            else
                closeWhenBackPressedTwice();
        } else {
            closeWhenBackPressedTwice();
        }
    }

    /**
     * Binds the buy button and the version label; the label shows a fixed prefix followed by the
     * version name from VersionHelper.
     */
    @Override
    public void initView() {
        fabBuy = (FloatingActionButton) findViewById(R.id.fabBuy);
        tvVersionName = (TextView) findViewById(R.id.tvVersionName);
        tvVersionName.setText("LOOP Kita Mobile App " + VersionHelper.getVersionName(this));
    }

    /**
     * Asks for storage write and camera permissions together under request code 210.
     */
    public void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, 210);

    }

    /**
     * Every result, whatever its codes, leads to the permission request, and any exception it
     * throws is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            requestPermissions();
        } catch (Exception e) {
        }

    }

    private Dialog dialog;
    private ImageView imgLogo;
    /**
     * Promo values are set by showPromo and read by showPromoDialog and its tap handler.
     */
    private String promo_image = "";
    private String promo_event = "";
    private MainPresenter presenter;

    /**
     * Needs both promo values to be non-empty, and builds a new untitled, cancelable dialog with a
     * transparent decor on each call. Picasso makes the image view visible only in onSuccess, so a
     * failed load leaves it as the layout defines it.
     */
    public void showPromoDialog() {
        if (promo_image.isEmpty() || promo_event.isEmpty())
            return;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_promo);
        dialog.setCancelable(true);

        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        imgLogo = (ImageView) dialog.findViewById(R.id.imgLogo);

        Picasso.with(MainActivity.this)
                .load(promo_image)
                .into(imgLogo, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        imgLogo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                    }
                });

        // Tapping the image closes the dialog. If the buy fragment is visible, its saved web view
        // bundle is cleared and the promo URL is loaded in place. Otherwise a new MainActivity is
        // started whose inbox extra is a Notification holding only that URL; its onCreate then
        // opens the buy tab, and showPromo skips that launch because it has extras.
        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (getVisibleFragment() instanceof BuyFragmentTwo) {
                    DataStorage.setWebViewBundle(null);
                    ((BuyFragmentTwo) getVisibleFragment()).updateUrl(promo_event);
                } else {

                    Gson gson = new Gson();
                    Notification notification = new Notification();
                    notification.setUrl(promo_event);
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                    intent.putExtra("inbox", gson.toJson(notification));
                    startActivity(intent);
                }
            }
        });

        dialog.show();
    }

    /**
     * The bell shows a ringing drawable while fewer items are read than the inbox holds, or while
     * the size is 0. For example, READ 2 and SIZE 5 ring, while READ 5 and SIZE 5 show the plain
     * bell.
     */
    public void updateNotifFromFragmentOn() {
        if (preferenceHelper.getInt(".INBOX_READ") < preferenceHelper.getInt(".INBOX_SIZE") || preferenceHelper.getInt(".INBOX_SIZE") == 0) {
            bottomNavigation.getIconAt(3).setImageResource(R.drawable.ic_bell_ring_on);
        } else {
            bottomNavigation.getIconAt(3).setImageResource(R.drawable.ic_bell_ring);
        }
    }

    /**
     * Same test as updateNotifFromFragmentOn, applied to a second set of bell drawables.
     */
    public void updateNotifFromFragmentOff() {
        if (preferenceHelper.getInt(".INBOX_READ") < preferenceHelper.getInt(".INBOX_SIZE") || preferenceHelper.getInt(".INBOX_SIZE") == 0) {
            bottomNavigation.getIconAt(3).setImageResource(R.drawable.ic_bell_ring_on_two);
        } else {
            bottomNavigation.getIconAt(3).setImageResource(R.drawable.ic_bell_ring_off);
        }
    }

    /**
     * When every item is read and the size is non-zero, the method returns at once, so neither the
     * bell nor the visible fragment is refreshed; for example, READ 3 and SIZE 3 stop here, and
     * SIZE 0 always goes on. Otherwise the ringing drawable is chosen by whether the notification
     * list is the visible fragment.
     */
    public void updateNotif() {
        if (preferenceHelper.getInt(".INBOX_READ") >= preferenceHelper.getInt(".INBOX_SIZE") && preferenceHelper.getInt(".INBOX_SIZE") != 0) {
            return;
        } else {
            if ((getVisibleFragment() instanceof NotificationFragment)) {
                bottomNavigation.getIconAt(3).setImageResource(R.drawable.ic_bell_ring_on);
            } else {
                bottomNavigation.getIconAt(3).setImageResource(R.drawable.ic_bell_ring_on_two);
            }
        }
        // The visible home, news or account fragment is then told to refresh its own notification
        // state.
        if ((getVisibleFragment() instanceof HomeFragment)) {
            ((HomeFragment) getVisibleFragment()).updateNotif();
        }
        if ((getVisibleFragment() instanceof NewsHolderFragment)) {
            ((NewsHolderFragment) getVisibleFragment()).updateNotif();
        }
        if ((getVisibleFragment() instanceof AccountFragment)) {
            ((AccountFragment) getVisibleFragment()).updateNotif();
        }
    }

    /**
     * Receives the local "NEW_NOTIF" broadcast registered in onCreate and redraws the bell.
     */
    private BroadcastReceiver notif_coming = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("NEW_NOTIF")) {

                updateNotif();
            }
        }
    };

    /**
     * Returns the first non-null fragment the manager reports as visible, or null when none is, in
     * which case every instanceof check made by callers is false.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = MainActivity.this.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }

    /**
     * Shows a dialog that cannot be cancelled by back or an outside tap. The negative button only
     * closes it; the positive button opens the store listing for this package and then finishes
     * the activity.
     */
    @Override
    public void updateApp(String versionName) {
        new DroidDialog.Builder(this)
                .title("INFO")
                .content("Ada yang baru loh di LOOP Kita! Perbaharui aplikasi kamu ke " + versionName + " untuk mendapatkan pengalaman yang lebih baik.")
                .cancelable(false, false)
                .negativeButton("NANTI SAJA", new DroidDialog.onNegativeListener() {
                    @Override
                    public void onNegative(Dialog droidDialog) {
                        droidDialog.dismiss();
                    }
                })
                .positiveButton("PERBAHARUI", new DroidDialog.onPositiveListener() {
                    @Override
                    public void onPositive(Dialog droidDialog) {
                        sendRating();
                        finish();
                        droidDialog.dismiss();
                    }
                })

                .animation(7)
                .color(ContextCompat.getColor(this, R.color.colorAccent), ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.colorAccent))
                .show();
    }

    /**
     * Tries the market: scheme first; when no installed app can handle it, the same package id is
     * opened through the web store page instead.
     */
    private void sendRating() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

}
