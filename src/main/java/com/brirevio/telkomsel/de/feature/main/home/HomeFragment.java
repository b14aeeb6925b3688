/*
 * Builds the home screen from a list of sections delivered by the server. The presenter is created
 * in onAttach and reports back through the HomeView callbacks. showSectionData appends one layout
 * per section into formSection, wires that section's list adapter and click handlers, and asks the
 * presenter for the section's content. Later callbacks such as showOffer, showPromo, showProgram,
 * showData and showComicEdu fill the adapters made in onAttach and swap each block's progress view
 * for its content. A static countdown follows the end time of the limited offer centred in the
 * carousel, and the header shows the signed-in user's profile, balance and quota taken from the
 * presenter.
 */
package com.brirevio.telkomsel.de.feature.main.home;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.game.GameActivity;
import com.brirevio.telkomsel.de.feature.instantview.InstantViewActivity;
import com.brirevio.telkomsel.de.feature.login.LoginActivity;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.account.myquota.MyQuotaActivity;
import com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivity;
import com.brirevio.telkomsel.de.helper.CurrencyHelper;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.helper.LinearLayoutManagerWrapper;
import com.brirevio.telkomsel.de.helper.LoopHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Category;
import com.brirevio.telkomsel.de.model.ComicEdu;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.model.Notification;
import com.brirevio.telkomsel.de.model.Program;
import com.brirevio.telkomsel.de.model.Section;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.model.loop.LoopInfo;
import com.brirevio.telkomsel.de.model.offer.Promo;
import com.squareup.picasso.Picasso;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the HomeView the presenter calls back, as the pull-to-refresh listener, and as the
 * item-change and scroll listener of the limited-offer carousel; it registers itself for the
 * carousel events each time that section is built.
 */
public class HomeFragment extends BaseFragment implements HomeView,
        SwipeRefreshLayout.OnRefreshListener,
         DiscreteScrollView.OnItemChangedListener<LimitedAdapter.DataHolder>,
         DiscreteScrollView.ScrollListener<LimitedAdapter.DataHolder>{


    /**
     * Carousel of the limited-offer section; it is looked up again and set up again every time
     * showSectionData inflates that section.
     */
    private DiscreteScrollView itemPicker;
    /**
     * Wraps limitedAdapter so the carousel loops without end; its adapter positions are not data
     * positions and must go through getRealPosition.
     */
    private InfiniteScrollAdapter infiniteAdapter;

    /**
     * Saved in onAttach and used to inflate sections, start activities and load images with
     * Picasso.
     */
    private Context context;
    /**
     * These lists live inside the section layouts, so each is reassigned whenever showSectionData
     * inflates its section and exists only after that.
     */
    private RecyclerView rvMenu, rvComic, rvEdu, rvNews, rvPromo, rvPackage, rvKepoin;
    private LinearLayoutManagerWrapper mLayoutManager;
    /**
     * view is the root inflated in onCreateView; every findViewById in this class goes through it,
     * including ids inside section layouts appended to formSection.
     */
    private View view, btnEvent, btnGame, btnPackage, btnNews,
    btnPackageList, btnArticleList, btnKepoinFeature, btnProfile, btnQuota;
    /**
     * Category strip of the article section; the highlighted category is kept in each Category's
     * selected flag (1 selected, 0 not).
     */
    private CategoryAdapter adapter;
    private ComicAdapter comicAdapter;
    private EduAdapter eduAdapter;
    private LimitedAdapter limitedAdapter;
    private PromoAdapter promoAdapter;
    private PackageAdapter packageAdapter;
    private KepoinAdapter kepoinAdapter;
    /**
     * Holds cached news lists under keys ".featured" plus a request code, and the inbox read and
     * size counters.
     */
    private PreferenceHelper preferenceHelper;
    private HomeNewsAdapter newsAdapter;
    private AppCompatButton btnLogin;
    private SwipeRefreshLayout swipeLayout;
    private ImageButton btnInbox, btnInbox2;
    private ImageView btnGame2, imgKepo, imgBtnGame;
    private CircleImageView imgProfile, imgPlayer1, imgPlayer2, imgPlayer3;
    private TextView tvName, tvEmail, tvPhone, tvExpired, tvQuota, tvUnit, tvBalance,
    tvTotalPlayer, tvPlayerName, tvPlayerPoint, tvHours, tvMinutes, tvSeconds;
    /**
     * Created in onAttach; it fetches data and calls the show and hide methods below.
     */
    private HomePresenter presenter;
    /**
     * Set only by showLoopInfo, and only when the info carries a URL; both game buttons open that
     * URL.
     */
    private LoopInfo loopInfo;
    /**
     * Static, so it is shared by every instance; updateTimer cancels before it starts a new one,
     * so only one countdown runs through that path, and onFinish clears the field.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Container that showSectionData empties and then fills with one inflated layout per section.
     */
    private LinearLayout formSection;
    /**
     * Request code and cache-key suffix of the selected article category, equal to position + 101;
     * for example the third category (position 2) uses 103 and the key ".featured103".
     */
    int request = 101;
    /**
     * Slug of the category the user last tapped; it stays empty until a tap, and while it is empty
     * showUpdateDataNews does not fetch.
     */
    String slug = "";
    /**
     * Blends the two overlay colours while the carousel scrolls.
     */
    private ArgbEvaluator evaluator;
    /**
     * Overlay for the centred carousel item; overlayColor is used for the items beside it.
     */
    private int currentOverlayColor;
    private int overlayColor;

    /**
     * Creates the fragment with an empty argument bundle; nothing reads arguments back.
     */
    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment frag = new HomeFragment();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Builds the presenter and every adapter once per attach, before any view exists, so the
     * adapters outlive section rebuilds and showSectionData only attaches them to new
     * RecyclerViews. The host must be MainActivity because of the cast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        ((MainActivity)getActivity()).updateNotifFromFragmentOff();
        presenter = new HomePresenter(this);
        presenter.onAttach(context);
        adapter = new CategoryAdapter(context);
        eduAdapter = new EduAdapter(context);
        limitedAdapter = new LimitedAdapter(context);
        comicAdapter = new ComicAdapter(context);
        kepoinAdapter = new KepoinAdapter(context);
        packageAdapter = new PackageAdapter(context);
        promoAdapter = new PromoAdapter(context);
        homePagerAdapter = new HomePagerAdapter(context);
        newsAdapter = new HomeNewsAdapter(context, request);
        preferenceHelper = new PreferenceHelper(context);
        evaluator = new ArgbEvaluator();
        // Both overlay colours are resolved once here so onScroll can interpolate without resource
        // lookups.
        currentOverlayColor = ContextCompat.getColor(context, R.color.galleryCurrentItemOverlay);
        overlayColor = ContextCompat.getColor(context, R.color.galleryItemOverlay);

    }

    /**
     * Shows news for the current request code. When the cache key ".featured"+request is empty it
     * asks the presenter for page 1 with 5 items of the selected slug. When the key is filled it
     * loads the cached list into newsAdapter, hides the spinner and stops pull-to-refresh.
     */
    @Override
    public void showUpdateDataNews(){
        if (preferenceHelper.getList(".featured"+request, News[].class) == null) {
            // An empty slug means no category has been tapped yet; showData has already queued a
            // fetch for every uncached category, so nothing is requested here.
            if(!slug.isEmpty()) {
                presenter.getNews(1, 5, slug, request);
            }
        } else {
            newsAdapter.clear();
            newsAdapter.addAll(preferenceHelper.getList(".featured" + request, News[].class));
            newsAdapter.notifyDataSetChanged();
            view.findViewById(R.id.progressArticle).setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
        }
        // The content block is shown in both branches, even while the adapter is still empty.
        view.findViewById(R.id.formContentArticle).setVisibility(View.VISIBLE);
    }

    /**
     * These callbacks let the presenter collapse a single block; each looks the container up by id
     * at call time, so it acts on whichever section layout is currently inflated.
     */
    @Override
    public void hideExplore(){
        view.findViewById(R.id.formExplore).setVisibility(View.GONE);
    }

    @Override
    public void hideOffer(){
        view.findViewById(R.id.formOffer).setVisibility(View.GONE);
    }

    @Override
    public void hideArticle(){
        view.findViewById(R.id.formArticle).setVisibility(View.GONE);
    }

    @Override
    public void hidePromo(){
        view.findViewById(R.id.formPromo).setVisibility(View.GONE);
    }

    @Override
    public void hidePackage(){
        view.findViewById(R.id.formPackage).setVisibility(View.GONE);
    }

    @Override
    public void hideKepoin(){
        view.findViewById(R.id.formKepoin).setVisibility(View.GONE);
    }


    /**
     * Each section appends its layout to formSection, so sections appear in the order of data.
     * formSection is cleared first, so a refresh rebuilds the sections instead of adding copies.
     */
    @Override
    public void showSectionData(List<Section> data) {
        formSection.removeAllViews();
        // Comic and edugrafis share one request; only the first shown section triggers it
        boolean isComic = false;
        // The section key picks the layout, and unknown keys add nothing. "explore_loop" is only
        // acted on when hidden: a shown "explore_loop" fails the first test and matches no other
        // branch, so nothing is inflated for it.
        for(Section menu : data) {
            if (menu.getSection().equals("explore_loop") && !menu.getIsShown()) {
                view.findViewById(R.id.formExplore).setVisibility(View.GONE);
            } else if(menu.getSection().equals("limited_offer")) {
                // Inflating with formSection as root appends the layout there, which is why the
                // ids below can be found through view right after this call.
                LinearLayout.inflate(context, R.layout.section_offer, formSection);

                itemPicker = (DiscreteScrollView)view.findViewById(R.id.picker);
                itemPicker.setOrientation(DSVOrientation.HORIZONTAL);
                // Listeners are added to the newly inflated carousel, so each rebuild registers
                // this fragment on the fresh view.
                itemPicker.addOnItemChangedListener(this);
                itemPicker.addScrollListener(this);
                // Example: with 3 offers the wrapped adapter reports a very large count, and
                // onCurrentItemChanged maps any adapter position back to 0, 1 or 2.
                infiniteAdapter = InfiniteScrollAdapter.wrap(limitedAdapter);
                itemPicker.setAdapter(infiniteAdapter);
                itemPicker.setItemTransitionTimeMillis(150);
                // The centred item is scaled up to 1.05 and the items beside it down to 0.875,
                // both around the item's centre, during a 150 ms transition.
                itemPicker.setItemTransformer(new ScaleTransformer.Builder()
                                .setMaxScale(1.05f)
                                .setMinScale(0.875f)
                                .setPivotX(Pivot.X.CENTER)
                                .setPivotY(Pivot.Y.CENTER)
                                .build());

                tvHours = (TextView) view.findViewById(R.id.tvHours);
                tvMinutes = (TextView) view.findViewById(R.id.tvMinutes);
                tvSeconds = (TextView) view.findViewById(R.id.tvSeconds);

                // Opens the offer that is centred now, found through positionInDataSet and
                // offerPromo, not through the tapped position. It restarts MainActivity with an
                // "inbox" extra holding a JSON Notification that carries only the offer URL.
                limitedAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener(){

                    @Override
                    public void onItemClick(View itemView, int position) {
                        Notification notif = new Notification();
                        notif.setUrl(offerPromo.get(positionInDataSet).getUrl());
                        Gson gson = new Gson();
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("inbox", gson.toJson(notif));
                        startActivity(intent);
                    }
                });

                if (menu.getIsShown()) {
                    // Any title other than "limited offer" (in any letter case) replaces the
                    // heading and hides the two blocks formLim1 and formLim2.
                    if(!menu.getSection_name().equalsIgnoreCase("limited offer")) {
                        ((TextView) view.findViewById(R.id.tvSectionLimited)).setText(menu.getSection_name());
                        view.findViewById(R.id.formLim1).setVisibility(View.GONE);
                        view.findViewById(R.id.formLim2).setVisibility(View.GONE);
                    }
                    view.findViewById(R.id.formOffer).setVisibility(View.VISIBLE);
                    presenter.getLimitedOffer();
                } else {
                    // A hidden offer section stops the countdown, so it no longer writes to the
                    // timer digits.
                    stopCountdown();
                    view.findViewById(R.id.formOffer).setVisibility(View.GONE);
                }
            } else if(menu.getSection().equals("dynamic_content")) {
                LinearLayout.inflate(context, R.layout.section_game, formSection);

                imgBtnGame = (ImageView)view.findViewById(R.id.imgBtnGame);
                btnGame2 = (ImageView)view.findViewById(R.id.btnGame2);
                tvPlayerName = (TextView)view.findViewById(R.id.tvPlayerName);
                tvPlayerPoint = (TextView)view.findViewById(R.id.tvPlayerPoint);
                tvTotalPlayer = (TextView)view.findViewById(R.id.tvTotalPlayer);
                imgPlayer1 = (CircleImageView)view.findViewById(R.id.imgPlayer1);
                imgPlayer2 = (CircleImageView)view.findViewById(R.id.imgPlayer2);
                imgPlayer3 = (CircleImageView)view.findViewById(R.id.imgPlayer3);

                btnGame2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the URL saved by showLoopInfo.
                        GameActivity.start(context,loopInfo.getUrl());

                    }
                });

                if (menu.getIsShown()) {
                    ((TextView) view.findViewById(R.id.tvSectionGame)).setText(menu.getSection_name());
                    view.findViewById(R.id.formGame).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.formGame).setVisibility(View.GONE);
                }

                // Requested even when the game section is hidden, unlike most sections, which
                // fetch only when shown.
                presenter.getJumperInfo();
            } else if(menu.getSection().equals("articles")) {
                LinearLayout.inflate(context, R.layout.section_article, formSection);

                rvMenu = (RecyclerView)view.findViewById(R.id.rvMenu);
                // Categories scroll horizontally and the news list vertically; both have nested
                // scrolling turned off so they move with the enclosing scroll view.
                mLayoutManager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false);
                rvMenu.setLayoutManager(mLayoutManager);
                rvMenu.setAdapter(adapter);
                rvMenu.setNestedScrollingEnabled(false);

                rvNews = (RecyclerView)view.findViewById(R.id.rvNews);
                rvNews.setNestedScrollingEnabled(false);
                btnArticleList = view.findViewById(R.id.btnArticleList);
                rvNews.setLayoutManager(new LinearLayoutManagerWrapper(context,
                        LinearLayoutManager.VERTICAL, false));
                rvNews.setAdapter(newsAdapter);

                btnArticleList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity)getActivity()).gotoNews();
                    }
                });
                adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener(){

                    @Override
                    public void onItemClick(View itemView, int position) {
                        // Gives each category its own cache key with the same numbering as
                        // showData (cnt + 101); for example, tapping position 0 selects 101.
                        request = position+101;
                        slug = adapter.getItem(position).getSlug();

                        // Every flag is cleared before the tapped one is set, so exactly one
                        // category is highlighted after the refresh.
                        for (int i=0; i<adapter.getItemAll().size(); i++) {
                            adapter.getItem(i).setSelected(0);
                        }
                        adapter.getItem(position).setSelected(1);
                        adapter.notifyDataSetChanged();

                        // Shows the cached list for the new code, or fetches it with the new slug.
                        showUpdateDataNews();
                    }
                });
                newsAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener(){

                    @Override
                    public void onItemClick(View itemView, int position) {
                        Gson gson = new Gson();
                        // The tapped News is sent as JSON, so DetailNewsActivity receives a copy
                        // and not the adapter's object.
                        DetailNewsActivity.start(context,gson.toJson(newsAdapter.getItem(position)));
                    }
                });

                if (menu.getIsShown()) {
                    ((TextView) view.findViewById(R.id.tvSectionArticle)).setText(menu.getSection_name());
                    presenter.getCategories();
                    view.findViewById(R.id.formArticle).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.formArticle).setVisibility(View.GONE);
                }
            } else if(menu.getSection().equals("promo")) {
                LinearLayout.inflate(context, R.layout.section_promo, formSection);

                rvPromo = (RecyclerView)view.findViewById(R.id.rvPromo);
                rvPromo.setLayoutManager(new LinearLayoutManagerWrapper(context,
                        LinearLayoutManager.HORIZONTAL, false));
                rvPromo.setAdapter(promoAdapter);
                rvPromo.setNestedScrollingEnabled(false);

                // Uses the same inbox route as the offers, but with the promo at the tapped
                // position.
                promoAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener(){

                    @Override
                    public void onItemClick(View itemView, int position) {
                        Notification notif = new Notification();
                        notif.setUrl(promoAdapter.getItem(position).getUrl());
                        Gson gson = new Gson();
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("inbox", gson.toJson(notif));
                        startActivity(intent);
                    }
                });

                if (menu.getIsShown()) {
                    ((TextView) view.findViewById(R.id.tvSectionPromo)).setText(menu.getSection_name());
                    presenter.getPromo();
                    view.findViewById(R.id.formPromo).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.formPromo).setVisibility(View.GONE);
                }
            } else if(menu.getSection().equals("paket_pilihan")) {
                LinearLayout.inflate(context, R.layout.section_package, formSection);

                rvPackage = (RecyclerView)view.findViewById(R.id.rvPackage);
                rvPackage.setLayoutManager(new LinearLayoutManagerWrapper(context,
                        LinearLayoutManager.HORIZONTAL, false));
                rvPackage.setAdapter(packageAdapter);
                btnPackageList = view.findViewById(R.id.btnPackageList);
                rvPackage.setHasFixedSize(false);

                rvPackage.setNestedScrollingEnabled(false);
                // The "see all" control hands over to the package tab of MainActivity.
                btnPackageList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity)getActivity()).gotoPackage();
                    }
                });
                if (menu.getIsShown()) {
                    ((TextView) view.findViewById(R.id.tvSectionPackage)).setText(menu.getSection_name());
                    presenter.getPackage();
                    view.findViewById(R.id.formPackage).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.formPackage).setVisibility(View.GONE);
                }
            } else if(menu.getSection().equals("program")) {
                RelativeLayout.inflate(context, R.layout.section_kepoin, formSection);

                rvKepoin = (RecyclerView)view.findViewById(R.id.rvKepoin);
                rvKepoin.setLayoutManager(new LinearLayoutManagerWrapper(context,
                        LinearLayoutManager.HORIZONTAL, false));
                rvKepoin.setAdapter(kepoinAdapter);
                rvKepoin.setNestedScrollingEnabled(false);
                imgKepo = (ImageView)view.findViewById(R.id.imgKepo);
                btnKepoinFeature = view.findViewById(R.id.btnKepoinFeature);

                kepoinAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener(){
                    @Override
                    public void onItemClick(View itemView, int position) {
                        // A URL containing "/game" opens GameActivity and any other URL opens
                        // InstantViewActivity; the comic, edu and feature-button handlers use the
                        // same rule.
                        if (kepoinAdapter.getItem(position).getUrl().contains("/game")) {
                            GameActivity.start(context, kepoinAdapter.getItem(position).getUrl());
                        } else {
                            InstantViewActivity.start(context, kepoinAdapter.getItem(position).getUrl());
                        }
                    }
                });

                btnKepoinFeature.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The feature button opens programKepo, the first program that showProgram
                        // received.
                        if (programKepo.getUrl().contains("/game")) {
                            GameActivity.start(context, programKepo.getUrl());
                        } else {
                            InstantViewActivity.start(context, programKepo.getUrl());
                        }
                    }
                });
                if (menu.getIsShown()) {
                    ((TextView) view.findViewById(R.id.tvSectionKepoin)).setText(menu.getSection_name());
                    // Programs are fetched only when the section is shown; a hidden section keeps
                    // its inflated but collapsed layout.
                    presenter.getProgram();
                    view.findViewById(R.id.formKepoin).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.formKepoin).setVisibility(View.GONE);
                }
            } else if(menu.getSection().equals("comic_strip")) {
                LinearLayout.inflate(context, R.layout.section_comic, formSection);

                rvComic = (RecyclerView)view.findViewById(R.id.rvComic);
                rvComic.setLayoutManager(new LinearLayoutManagerWrapper(context,
                        LinearLayoutManager.HORIZONTAL, false));
                rvComic.setAdapter(comicAdapter);
                rvComic.setNestedScrollingEnabled(false);
                comicAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener(){

                    @Override
                    public void onItemClick(View itemView, int position) {
                        if (comicAdapter.getItem(position).getUrl().contains("/game")) {
                            GameActivity.start(context, comicAdapter.getItem(position).getUrl());
                        } else {
                            InstantViewActivity.start(context, comicAdapter.getItem(position).getUrl());
                        }
                    }
                });
                if (menu.getIsShown()) {
                    ((TextView) view.findViewById(R.id.tvSectionComic)).setText(menu.getSection_name());
                    if (!isComic) {
                        // Example: if both comic_strip and edugrafis are shown, only the first
                        // triggers getComicEdu; if comic_strip is hidden and edugrafis shown,
                        // edugrafis triggers it. One showComicEdu fills both.
                        presenter.getComicEdu();
                    }
                    view.findViewById(R.id.formComic).setVisibility(View.VISIBLE);
                    isComic = true;
                } else {
                    view.findViewById(R.id.formComic).setVisibility(View.GONE);
                }
            } else if(menu.getSection().equals("edugrafis")) {
                LinearLayout.inflate(context, R.layout.section_edu, formSection);

                rvEdu = (RecyclerView)view.findViewById(R.id.rvEdu);
                rvEdu.setLayoutManager(new LinearLayoutManagerWrapper(context,
                        LinearLayoutManager.HORIZONTAL, false));
                rvEdu.setAdapter(eduAdapter);
                rvEdu.setNestedScrollingEnabled(false);
                eduAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View itemView, int position) {
                        if (eduAdapter.getItem(position).getUrl().contains("/game")) {
                            GameActivity.start(context, eduAdapter.getItem(position).getUrl());
                        } else {
                            InstantViewActivity.start(context, eduAdapter.getItem(position).getUrl());
                        }
                    }
                });

                if(menu.getIsShown()) {
                    ((TextView) view.findViewById(R.id.tvSectionEdu)).setText(menu.getSection_name());
                    if (!isComic) {
                        presenter.getComicEdu();
                    }
                    view.findViewById(R.id.formEdu).setVisibility(View.VISIBLE);
                    isComic = true;
                } else {
                    view.findViewById(R.id.formEdu).setVisibility(View.GONE);
                }
            }
        }

        // After all sections are built the scroll container appears and the full-screen progress
        // hides, whatever each section's own data state is.
        view.findViewById(R.id.swipe_container).setVisibility(View.VISIBLE);
        view.findViewById(R.id.formProgress).setVisibility(View.GONE);
    }

    /**
     * The delay is in milliseconds; a delay of zero or less returns without a timer, so the digits
     * keep whatever they showed before. The countdown ticks once a second.
     */
    private void startTimer(long delay) {
        if (delay <= 0) {
            return;
        }


        countDownTimer = new CountDownTimer(delay, 1000) {

            public void onTick(long millisUntilFinished) {
                // Example: 3,725,000 ms is 3725 s, so toMinutes gives 62 and toHours gives 1;
                // minutes are 62 − 60 = 2 and seconds 3725 − 3720 = 5, shown as "01", "02", "05".
                // Hours are not reduced modulo 24, and %02d only pads, so 100 hours prints "100".
                long min = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
                long sec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                tvHours.setText((String.format("%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished))));
                tvMinutes.setText((String.format("%02d", min)));
                tvSeconds.setText((String.format("%02d", sec)));
            }

            // When an offer expires, the offers and the section list are requested again and the
            // digits set to zero. The static field is cleared so stopCountdown will not cancel a
            // timer that has already finished.
            public void onFinish() {
                presenter.getLimitedOffer();
                presenter.getMenuStatus();
                tvHours.setText("00");
                tvMinutes.setText("00");
                tvSeconds.setText("00");
                countDownTimer = null;
            }
        }.start();



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the timer is static, it must be stopped here, or it keeps writing to this
        // fragment's views and calling its presenter. The presenter's quota retries end here too.
        stopCountdown();
        presenter.onDetach();

    }

    /**
     * Does nothing when no timer is running; the field is cleared so a second call is also a
     * no-op.
     */
    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the laid-out root to the presenter once inflation is done.
        presenter.onViewCreated(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view is assigned before the presenter receives it, so anything the presenter calls back
        // during onCreateView already finds the field set.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        presenter.onCreateView(view);
        return view;
    }

    /**
     * Binds the header views that exist in fragment_home itself; section views are bound later in
     * showSectionData. All four refresh colours are the same red, so the spinner does not change
     * colour.
     */
    @Override
    public void initView(View view) {
        formSection = (LinearLayout)this.view.findViewById(R.id.formSection);
        btnPackage = this.view.findViewById(R.id.btnPackage);
        btnNews = this.view.findViewById(R.id.btnNews);
        btnLogin = (AppCompatButton) view.findViewById(R.id.btnLogin);
        btnInbox = (ImageButton) view.findViewById(R.id.btnInbox);
        btnInbox2 = (ImageButton) view.findViewById(R.id.btnInbox2);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvEmail = (TextView) view.findViewById(R.id.tvEmail);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        imgProfile = (CircleImageView) view.findViewById(R.id.imgProfile);
        btnEvent = view.findViewById(R.id.btnEvent);
        btnGame = view.findViewById(R.id.btnGame);
        tvExpired = (TextView) view.findViewById(R.id.tvExpired);
        tvQuota = (TextView) view.findViewById(R.id.tvQuota);
        tvUnit = (TextView) view.findViewById(R.id.tvUnit);
        tvBalance = (TextView) view.findViewById(R.id.tvBalance);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.holo_red_light,
                android.R.color.holo_red_light,
                android.R.color.holo_red_light,
                android.R.color.holo_red_light);
        // The shimmer containers around balance and quota double as the tap targets for the
        // account and quota screens.
        btnProfile = view.findViewById(R.id.formShimmerPulsa);
        btnQuota = view.findViewById(R.id.formShimmerQuota);
    }

    /**
     * Reloads the section list, which rebuilds every section, and reloads the profile only for a
     * signed-in user. Within this class the spinner is stopped only by showUpdateDataNews when it
     * shows cached news.
     */
    @Override
    public void onRefresh() {
        presenter.getMenuStatus();

        if (presenter.getUserData() != null) {
            presenter.getProfileDetail();
        }
    }

    @Override
    public void initListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(context);
            }
        });

        btnInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).gotoNotification();
            }
        });
        btnInbox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).gotoNotification();
            }
        });
        btnNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).gotoNews();
            }
        });
        btnPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).gotoPackage();
            }
        });
        btnEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed program-list page in the in-app viewer.
                InstantViewActivity.start(context,"https://portal.example/program-list?apps=true");
            }
        });
        btnGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the URL that showLoopInfo stored.
                GameActivity.start(context,loopInfo.getUrl());
            }
        });
        btnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).gotoAccount();
            }
        });
        btnQuota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the profile shimmer is gone, which updateUserData does
                // only once balance data is present.
                if (view.findViewById(R.id.shimmerProfile).getVisibility() == View.GONE) {
                    MyQuotaActivity.start(context);
                }
            }
        });
    }

    @Override
    public void showComicEdu(ComicEdu comicEdu) {
        // One response fills both the comic and the edugrafis lists and reveals both blocks.
        comicAdapter.clear();
        comicAdapter.addAll(comicEdu.getComicStrip());
        comicAdapter.notifyDataSetChanged();
        view.findViewById(R.id.formContentComic).setVisibility(View.VISIBLE);
        view.findViewById(R.id.progressComic).setVisibility(View.GONE);

        eduAdapter.clear();
        eduAdapter.addAll(comicEdu.getEdugrafis());
        eduAdapter.notifyDataSetChanged();
        view.findViewById(R.id.formContentEdu).setVisibility(View.VISIBLE);
        view.findViewById(R.id.progressEdu).setVisibility(View.GONE);
    }

    @Override
    public void showUserData(UserData userData) {
        // The argument is not used; the header is read again from presenter.getUserData().
        updateUserData();
    }

    /**
     * Replaced by every delivery, so offers fetched again when the countdown ends or on a refresh
     * take the place of the ones shown before.
     */
    List<Promo> offerPromo = new ArrayList<>();
    @Override
    public void showOffer(List<Promo> data) {
        // offerPromo mirrors the adapter so the carousel click handler can look offers up by real
        // position. The countdown is not started here but by onCurrentItemChanged when the
        // carousel reports its centred item.
        offerPromo.clear();
        offerPromo.addAll(data);
        limitedAdapter.clear();
        limitedAdapter.addAll(data);
        limitedAdapter.notifyDataSetChanged();
        view.findViewById(R.id.formContentLimited).setVisibility(View.VISIBLE);
        view.findViewById(R.id.formShimmerTimer).setVisibility(View.VISIBLE);
        view.findViewById(R.id.progressOffer).setVisibility(View.GONE);
        view.findViewById(R.id.shimmerTimer).setVisibility(View.GONE);
    }

    public void updateTimer(String dateFormat) {
        // Cancelling first keeps a single countdown alive; the delay is whatever
        // DateFormaterHelper.printDifference returns for the end time, taken as milliseconds.
        stopCountdown();
        startTimer(DateFormaterHelper.printDifference(dateFormat));
    }

    @Override
    public void showPromo(List<Promo> data) {
        promoAdapter.clear();
        promoAdapter.addAll(data);
        promoAdapter.notifyDataSetChanged();
        view.findViewById(R.id.formContentPromo).setVisibility(View.VISIBLE);
        view.findViewById(R.id.progressPromo).setVisibility(View.GONE);
    }

    @Override
    public void showPackage(List<Promo> data) {
        // Like showPromo, the adapter is cleared first so a refresh replaces the previous packages
        // instead of adding to them.
        packageAdapter.clear();
        packageAdapter.addAll(data);
        packageAdapter.notifyDataSetChanged();
        view.findViewById(R.id.formContentPackage).setVisibility(View.VISIBLE);
        view.findViewById(R.id.progressPackage).setVisibility(View.GONE);
    }

    /**
     * First program of the last delivery, shown as the featured banner; the rest go to the list.
     */
    Program programKepo;

    @Override
    public void showProgram(List<Program> data) {
        // The list must hold at least one program. Example: with 4 programs, the first becomes
        // programKepo, 3 go to kepoinAdapter, and imgBackKepo is shown; with exactly 1 the list is
        // empty and the background stays as it was.
        programKepo = data.get(0);

        kepoinAdapter.clear();
        kepoinAdapter.addAll(data.subList(1, data.size()));
        kepoinAdapter.notifyDataSetChanged();

        // An empty banner value skips loading, so imgKepo keeps its previous image or the layout's
        // default.
        if (!programKepo.getBanner_apps().isEmpty()) {
            Picasso.with(context).load(programKepo.getBanner_apps()).placeholder(R.drawable.loop_logo_placeholder).into(imgKepo);
        }
        btnKepoinFeature.setVisibility(View.VISIBLE);
        if (data.size() > 1) {
            view.findViewById(R.id.imgBackKepo).setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.formContentKepo).setVisibility(View.VISIBLE);
        view.findViewById(R.id.progressKepoin).setVisibility(View.GONE);
    }

    @Override
    public void showData(List<Category> data) {

        // The first category is marked selected, and a fetch is queued only for categories with no
        // cached list. Example: with 3 categories and only ".featured102" cached, codes 101 and
        // 103 are requested. Then the current request code is shown.
        adapter.clear();
        int cnt = 0;
        data.get(0).setSelected(1);
        adapter.addAll(data);
        adapter.notifyDataSetChanged();
        for (Category category : data) {
            if (preferenceHelper.getList(".featured"+(cnt+101), News[].class) == null) {
                presenter.getNews(1, 5, category.getSlug(), cnt + 101);
            }
            cnt++;
        }
        showUpdateDataNews();
    }
    @Override
    public void onResume() {
        super.onResume();
        // A signed-out user sees the login prompt; otherwise the header is refreshed from the
        // stored user data. The bell is updated on every resume either way.
        if (presenter.getUserData() == null) {
            view.findViewById(R.id.formNotLoggedIn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.formLoggedIn).setVisibility(View.GONE);
        } else {
            updateUserData();
        }
        updateNotif();
    }

    public void updateNotif() {
        // ic_bell_ring is shown only when the read count reaches the inbox size and that size is
        // non-zero; otherwise ic_bell_ring_on is shown. Example: size 0 gives ic_bell_ring_on;
        // size 5 with 5 read gives ic_bell_ring.
        if (preferenceHelper.getInt(".INBOX_READ")>= preferenceHelper.getInt(".INBOX_SIZE")&&preferenceHelper.getInt(".INBOX_SIZE")!=0) {
            btnInbox.setImageResource(R.drawable.ic_bell_ring);
            btnInbox2.setImageResource(R.drawable.ic_bell_ring);
        } else {
            btnInbox.setImageResource(R.drawable.ic_bell_ring_on);
            btnInbox2.setImageResource(R.drawable.ic_bell_ring_on);
        }
    }

    /**
     * Reads presenter.getUserData() again for every field, so the header follows whatever the
     * presenter holds at the time of the call.
     */
    private void updateUserData() {
        if (presenter.getUserData().getFullName() != null) {
            // A full name equal to "Loopers" in any letter case is wrapped as "Hi, Loopers!"; any
            // other name is shown as it is.
            if (presenter.getUserData().getFullName().equalsIgnoreCase("Loopers")) {
                tvName.setText("Hi, "+presenter.getUserData().getFullName()+"!");
            } else {
                tvName.setText(presenter.getUserData().getFullName());
            }
        }

        if (presenter.getUserData().getEmail() != null) {
            tvEmail.setText(presenter.getUserData().getEmail());
        }

        String text = presenter.getUserData().getPhoneNumber();
        // Turns a "62" prefix or a leading "8" into a leading "0", then groups the digits
        // 4-4-rest. Example: "628111222333" becomes "08111222333" and then "0811 1222 333". The
        // result must have at least 8 characters for the grouping.
        if (text.substring(0,2).equals("62")) {
            text = "0"+text.substring(2,text.length());
        } else if (text.substring(0,1).equals("8")) {
            text = "0"+text.substring(0,text.length());
        }
        text = text.substring(0,4)+" "+text.substring(4,8)+" "+text.substring(8,text.length());
        tvPhone.setText(text);

        // A gender of "female" (any letter case) uses the woman placeholder; null or any other
        // value uses the man placeholder, both while loading and on error.
        if (presenter.getUserData().getGender() != null && presenter.getUserData().getGender().equalsIgnoreCase("female") ) {
            Picasso.with(context).load(presenter.getUserData().getAvatar()).placeholder(R.drawable.loop_avatar_woman).error(R.drawable.loop_avatar_woman).into(imgProfile);
        } else {
            Picasso.with(context).load(presenter.getUserData().getAvatar()).placeholder(R.drawable.loop_avatar_man).error(R.drawable.loop_avatar_man).into(imgProfile);
        }

        // Only a present balance reveals the balance, quota and profile blocks and removes the
        // header shimmer, which also unlocks the quota tap.
        if (presenter.getUserData().getBalance() != null) {
            tvExpired.setText("Aktif Sampai "+ DateFormaterHelper.simpleFormateDate(presenter.getUserData().getBalance().getExpiryDate()));
            tvBalance.setText(CurrencyHelper.thousandSeparator(presenter.getUserData().getBalance().getPulsa()));

            view.findViewById(R.id.shimmerProfile).setVisibility(View.GONE);
            view.findViewById(R.id.formShimmerPulsa).setVisibility(View.VISIBLE);
            view.findViewById(R.id.formShimmerQuota).setVisibility(View.VISIBLE);
            view.findViewById(R.id.formShimmerProfile).setVisibility(View.VISIBLE);
        }

        if (presenter.getUserData().getQuota() != null) {
            if (presenter.getUserData().getQuota().getTotalQuota() != null) {
                // The same total-quota string is split by LoopHelper into a number and its unit
                // for the two text views.
                tvQuota.setText(LoopHelper.quotaCalculate(presenter.getUserData().getQuota().getTotalQuota().getData().toString(), false));
                tvUnit.setText(LoopHelper.quotaCalculateUnit(presenter.getUserData().getQuota().getTotalQuota().getData().toString()));
            }

        }

        if (presenter.getUserData() != null) {
            // Switches the header to the signed-in form.
            view.findViewById(R.id.formNotLoggedIn).setVisibility(View.GONE);
            view.findViewById(R.id.formLoggedIn).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.formNotLoggedIn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.formLoggedIn).setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoopInfo(LoopInfo info) {
        // Without a URL the game button and section are hidden and loopInfo keeps its earlier
        // value. In both cases the explore block replaces its progress view.
        if (info.getUrl() != null) {
            loopInfo = info;
            ((TextView)view.findViewById(R.id.tvBtnGame)).setText(info.getButton_tittle());
            Picasso.with(context).load(info.getIcon()).placeholder(R.drawable.loop_btn_game).error(R.drawable.loop_btn_game).into(imgBtnGame);
            Picasso.with(context).load(info.getBanner()).into(btnGame2);
            view.findViewById(R.id.formContentGame).setVisibility(View.VISIBLE);
            view.findViewById(R.id.progressGameInfo).setVisibility(View.GONE);
            view.findViewById(R.id.btnGame).setVisibility(View.VISIBLE);

        } else {
            view.findViewById(R.id.btnGame).setVisibility(View.GONE);
            view.findViewById(R.id.formGame).setVisibility(View.GONE);
        }

        view.findViewById(R.id.formExploreContent).setVisibility(View.VISIBLE);
        view.findViewById(R.id.progressExplore).setVisibility(View.GONE);
    }

    @Override
    public void startTask() {
        // These calls pass progress and error reporting on to the host activity returned by
        // getdActivity.
        getdActivity().startTask();
    }

    @Override
    public void finishedTask() {
        getdActivity().finishedTask();
    }

    @Override
    public void failureTask(String msg) {
        getdActivity().failureTask(msg);
    }

    @Override
    public void info(String msg) {
        // Any exception from the host is caught and ignored, so the message is simply not shown;
        // infoToast does the same.
        try {
            getdActivity().info(msg);
        } catch (Exception x) {

        }
    }

    @Override
    public void infoToast(String msg) {
        try {
            getdActivity().infoToast(msg);
        } catch (Exception x) {

        }
    }

    @Override
    public void onNoInternetConnection() {
        getdActivity().onNoInternetConnection();
    }

    /**
     * Real data index of the centred offer, kept up to date by onCurrentItemChanged and read by
     * the carousel click handler.
     */
    int positionInDataSet = 0;

    @Override
    public void onCurrentItemChanged(@Nullable LimitedAdapter.DataHolder holder, int adapterPosition) {
        // Maps the looping position to the data index, restarts the countdown with that offer's
        // end time, and gives the centred holder the current-item overlay.
        positionInDataSet = infiniteAdapter.getRealPosition(adapterPosition);
        updateTimer(limitedAdapter.getItem(positionInDataSet).getEndTime());
        if (holder != null) {
            holder.setOverlayColor(currentOverlayColor);
        }
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable LimitedAdapter.DataHolder currentHolder, @Nullable LimitedAdapter.DataHolder newCurrent) {
        // Scrolling past the list ends can report a missing holder; the blend is skipped then.
        if (currentHolder == null || newCurrent == null) {
            return;
        }
        // Color transition while scrolling
        float positionOffset = Math.abs(scrollPosition);
        currentHolder.setOverlayColor(interpolate(positionOffset, currentOverlayColor, overlayColor));
        newCurrent.setOverlayColor(interpolate(positionOffset, overlayColor, currentOverlayColor));
    }

    private int interpolate(float fraction, int startValue, int endValue) {
        // ArgbEvaluator blends each ARGB channel separately; a fraction of 0 returns startValue
        // and 1 returns endValue.
        return (int) evaluator.evaluate(fraction, startValue, endValue);
    }


    HomePagerAdapter homePagerAdapter;
}
