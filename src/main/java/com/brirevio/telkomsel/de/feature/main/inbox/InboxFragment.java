/*
 * Shows one inbox category, named by the newInstance argument, as a paged list, and serves as the
 * InboxView that InboxPresenter reports to. onAttach builds the presenter and adapter.
 * onCreateView inflates the layout, has the presenter bind views and listeners, and then either
 * shows a "not enabled" panel when the category's switch preference is 1 or asks for page 1.
 * Replies arrive through showData, onNoData and finishedTask; showData inserts day-separator rows
 * and fills the adapter. Reaching the bottom of the NestedScrollView requests the next page, with
 * requested and isNoMoreData guarding against repeat or useless requests. Tapping a row stores it
 * as read and opens it.
 */
package com.brirevio.telkomsel.de.feature.main.inbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.inbox.detail.InboxDetailActivity;
import com.brirevio.telkomsel.de.feature.setting.SettingActivity;
import com.brirevio.telkomsel.de.feature.setting.notification.NotificationSettingActivity;
import com.brirevio.telkomsel.de.helper.AnimationHelper;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.helper.LinearLayoutManagerWrapper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Notification;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InboxFragment extends BaseFragment implements InboxView, View.OnClickListener {

    NestedScrollView nestedScrollView;
    private PreferenceHelper preferenceHelper;
    private Context context;
    private View view;
    private InboxPresenter presenter;
    private RecyclerView rvData;
    private InboxAdapter adapter;
    private LinearLayoutManagerWrapper mLayoutManager;
    private AppCompatButton btnAddQuota2;
    private TextView tvNoQuota, tvWhoopTitle;
    /**
     * 1-based number of the last page asked for; showData and onNoData compare it with 1 to tell
     * the first load from a load-more.
     */
    private int page = 1;
    private ImageView imgWhoops;
    /**
     * requested is set when a scroll fires a page request and cleared by a non-empty showData or
     * by onNoData; isNoMoreData is set only by onNoData after page 1 and stops further paging.
     */
    private boolean isNoMoreData = false, requested = false;

    private static String CATEGORY_NAME = "CATEGORY_NAME";
    private String cat_name;

    /**
     * The category name picks the branch taken in onCreateView and the request the presenter
     * sends.
     */
    public static InboxFragment newInstance(String categoryName) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_NAME, categoryName);

        InboxFragment fragment = new InboxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
        // Created in onAttach so it exists before onCreateView; its onAttach loads the stored user
        // data that onCreateView reads through getUserData.
        presenter = new InboxPresenter(this);
        presenter.onAttach(context);

        if (getArguments() != null) {
            cat_name = getArguments().getString(CATEGORY_NAME);
        }

        // Built once per attach, so initView can hand it to the RecyclerView and the click
        // listener can read its items.
        adapter = new InboxAdapter(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onViewCreated(view);
        // Runs after onCreateView and empties any rows the adapter kept from an earlier view of
        // this fragment instance.
        adapter.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inbox, container, false);
        // This calls initView and initListener, so btnAddQuota2, tvWhoopTitle, imgWhoops and
        // tvNoQuota are bound before the branches below use them.
        presenter.onCreateView(view);

        // cat_name must be non-null here. Names are matched case-insensitively, and a name
        // matching neither branch sends no request.
        if (cat_name.equalsIgnoreCase("promo")) {
            // A stored 1 means the category is switched off: the panel offers a button to
            // notification settings, and no request is made.
            if (preferenceHelper.getInt(".SWITCH_PROMO") == 1) {
                view.findViewById(R.id.formWhoop).setVisibility(View.VISIBLE);
                view.findViewById(R.id.formContent).setVisibility(View.GONE);
                view.findViewById(R.id.formProgress).setVisibility(View.GONE);
                Picasso.with(context)
                        .load(R.drawable.loop_inactive_notif)
                        .into(imgWhoops);
                btnAddQuota2.setText("Aktifkan sekarang");
                btnAddQuota2.setVisibility(View.VISIBLE);
                tvWhoopTitle.setText("Fitur Belum Diaktifkan");
                tvNoQuota.setText("Semua penawaran produk, program dan info event dari LOOP akan muncul di sini supaya kamu bisa mendapatkannya kapan pun.");

            } else {
                // page is still 1 here, so this loads the first page.
                presenter.getInbox(cat_name, page);
            }
        } else if (cat_name.equalsIgnoreCase("informasi")) {
            if (preferenceHelper.getInt(".SWITCH_INFORMATION") == 1) {
                view.findViewById(R.id.formWhoop).setVisibility(View.VISIBLE);
                view.findViewById(R.id.formContent).setVisibility(View.GONE);
                view.findViewById(R.id.formProgress).setVisibility(View.GONE);
                Picasso.with(context)
                        .load(R.drawable.loop_inactive_notif)
                        .into(imgWhoops);
                btnAddQuota2.setText("Aktifkan sekarang");
                btnAddQuota2.setVisibility(View.VISIBLE);
                tvWhoopTitle.setText("Fitur Belum Diaktifkan");
                tvNoQuota.setText("Info seputar aktivitas akun, status pembelian serta status paket dan kuota kamu akan muncul di sini supaya kamu bisa memantaunya dengan mudah.");

            } else {
                // Without stored user data the information tab shows the empty panel and sends no
                // request; the promo branch has no such check.
                if (presenter.getUserData() == null) {
                    view.findViewById(R.id.formWhoop).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.formContent).setVisibility(View.GONE);
                    view.findViewById(R.id.formProgress).setVisibility(View.GONE);
                    Picasso.with(context)
                            .load(R.drawable.loop_whoops2)
                            .into(imgWhoops);
                    tvWhoopTitle.setText("Belum Ada Informasi");
                    btnAddQuota2.setVisibility(View.GONE);
                    tvNoQuota.setText("Info seputar aktivitas akun, status pembelian serta status paket dan kuota kamu akan muncul di sini supaya kamu bisa memantaunya dengan mudah.");
                } else {
                    presenter.getInbox(cat_name, page);
                }
            }
        }
        return view;
    }


    @Override
    public void initView(View view) {

        nestedScrollView = view.findViewById(R.id.formContent);
        btnAddQuota2 = view.findViewById(R.id.btnAddQuota2);
        tvWhoopTitle = view.findViewById(R.id.tvWhoopTitle);
        tvNoQuota = view.findViewById(R.id.tvNoQuota);
        imgWhoops = view.findViewById(R.id.imgWhoops);
        // Default text, replaced by the onCreateView branches or by showData on an empty first
        // page.
        tvNoQuota.setText("Oops! kuota telepon kamu kosong. Tambah kuota sekarang dan dapatkan penawaran terbaik.");

        rvData = view.findViewById(R.id.rvData);
        // With nested scrolling off, the list lays out fully inside the NestedScrollView, whose
        // scroll listener drives paging.
        rvData.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.VERTICAL, false);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Separator rows ignore taps.
                if (adapter.getItem(position).isIs_date()) {
                    return;
                }

                // .INBOX_READ grows only on the first tap of each id, because the flag is set to 1
                // right after; later taps leave it unchanged.
                if (preferenceHelper.getInt(".NOTIFICATION_" + adapter.getItem(position).getId()) == 0) {
                    preferenceHelper.putInt(".INBOX_READ", preferenceHelper.getInt(".INBOX_READ") + 1);
                }


                preferenceHelper.putInt(".NOTIFICATION_" + adapter.getItem(position).getId(), 1);
                // Both marks make DataHolder paint the row white when notifyDataSetChanged rebinds
                // it.
                adapter.getItem(position).setRead(true);


                Gson gson = new Gson();
                // The tapped item goes along as Gson JSON: without html it returns to MainActivity
                // as the "inbox" extra, otherwise the detail screen opens. getHtml must not return
                // null.
                if (adapter.getItem(position).getHtml().isEmpty()) {
                    Intent intent = new Intent(context,MainActivity.class);
                    intent.putExtra("inbox",gson.toJson(adapter.getItem(position)));
                    startActivity(intent);
                } else {
                    InboxDetailActivity.start(context, gson.toJson(adapter.getItem(position)));
                }
                adapter.notifyDataSetChanged();
            }
        });


        btnAddQuota2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationSettingActivity.start(getActivity());
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only at the exact bottom: a 2400 px child in a 1600 px viewport fires at
                // scrollY 800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // The guard keeps one page request in flight. page is raised before the call,
                    // so after page 1 the next request asks for page 2.
                    if (!isNoMoreData && !requested) {
                        requested = true;
                        page += 1;
                        presenter.getInbox(cat_name, page);
                        showLoadProgress(true);
                    }
                }
            }
        });
    }

    @Override
    public void onNoInternetConnection() {

    }

    @Override
    public void startTask() {

    }


    @Override
    public void showData(List<Notification> data) {
        // An empty first page shows the empty panel. Texts are picked by an exact "Informasi"
        // match; any other name gets the promo texts.
        if (data.size() == 0 && page == 1) {
            view.findViewById(R.id.formWhoop).setVisibility(View.VISIBLE);
            view.findViewById(R.id.formContent).setVisibility(View.GONE);
            view.findViewById(R.id.formProgress).setVisibility(View.GONE);
            showLoadProgress(false);
            if (cat_name.equals("Informasi")) {
                Picasso.with(context)
                        .load(R.drawable.loop_whoops2)
                        .into(imgWhoops);
                tvWhoopTitle.setText("Belum Ada Informasi");
                btnAddQuota2.setVisibility(View.GONE);
                tvNoQuota.setText("Info seputar aktivitas akun, status pembelian serta status paket dan kuota kamu akan muncul di sini supaya kamu bisa memantaunya dengan mudah.");
            } else {
                Picasso.with(context)
                        .load(R.drawable.loop_whoops2)
                        .into(imgWhoops);
                tvWhoopTitle.setText("Belum Ada Promo");
                btnAddQuota2.setVisibility(View.GONE);
                tvNoQuota.setText("Info seputar aktivitas akun, status pembelian serta status paket dan kuota kamu akan muncul di sini supaya kamu bisa memantaunya dengan mudah. " +
                        "Semua penawaran produk, program dan info event dari LOOP akan muncul di sini supaya kamu bisa mendapatkannya kapan pun.");
            }
        } else {
            view.findViewById(R.id.formWhoop).setVisibility(View.GONE);
        }

        if (data.size() == 0) {
            showLoadProgress(false);
        } else {

            // This start value is replaced at i == 0 by the first item's day anyway.
            String last_timestamp = DateFormaterHelper.formateddate6(data.get(0).getTimestamp());

            // Insert a date separator before the first item and wherever the day changes
            int i = 0;
            // Loops over a copy because separators are inserted into data. i is the index in the
            // growing list: it rises once per original item and once more per separator. Example
            // with A and B on day 1 and C on day 2: [S1,A,B,C] with i=2, then i=3 after B, then B
            // gets hideunderline, S2 goes in at 3, and the list becomes [S1,A,B,S2,C] with i=5.
            for (Notification s : new ArrayList<>(data)) {
                // Runs on every call, so each later page also starts with a separator, even when
                // its first day matches the previous page's last.
                if (i == 0) {
                    Notification notification = new Notification();
                    notification.setIs_date(true);
                    notification.setTimestamp(data.get(0).getTimestamp());
                    data.add(i, notification);
                    last_timestamp = DateFormaterHelper.formateddate6(s.getTimestamp());
                    i++;
                } else if (!last_timestamp.equalsIgnoreCase(DateFormaterHelper.formateddate6(s.getTimestamp()))) {
                    // The row just before the new separator ends its day, so its underline is
                    // hidden.
                    data.get(i - 1).setHideunderline(true);
                    Notification notification = new Notification();
                    notification.setIs_date(true);
                    notification.setTimestamp(s.getTimestamp());
                    data.add(i, notification);
                    last_timestamp = DateFormaterHelper.formateddate6(s.getTimestamp());
                    i++;
                }
                i++;
            }


            showLoadProgress(false);
            requested = false;
            // Page 1 replaces the adapter's content; later pages are appended after the rows
            // already shown.
            if (page == 1) {
                adapter.clear();
            }
            adapter.addAll(data);
            adapter.notifyDataSetChanged();

            rvData.stopScroll();
            if (page == 1) {
                showFormContent(true);
                // The entry animation and the swap from the full-screen progress to the list
                // happen only for the first page.
                AnimationHelper.runLayoutAnimation(rvData, "from_bottom");
            }

        }
    }




    /**
     * Bottom sheet that cannot be cancelled by back or an outside touch; close dismisses it, and
     * next opens settings before dismissing.
     */
    public void showSuccessAdviceDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notification_off);
        // The decor view is made transparent so only the inflated layout's own background shows
        // around the sheet.
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        ImageView ibClose = dialog.findViewById(R.id.ibClose);
        AppCompatButton btnNext = dialog.findViewById(R.id.btnNext);

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.start(context);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void infoToast(String message) {
        // Any exception from the activity call is swallowed, so the message is dropped.
        try {
            getdActivity().infoToast(message);
        } catch (Exception e) {
        }
    }

    @Override
    public void info(String message) {
        try {
            getdActivity().info(message);
        } catch (Exception e) {
        }
    }

    @Override
    public void failureTask(String message) {
        // Unlike infoToast and info, this call is not wrapped, so an exception here reaches the
        // caller.
        getdActivity().failureTask(message);
    }

    /**
     * Ends a request that brought no page: the spinners stop and the list shows what it holds.
     */
    @Override
    public void finishedTask() {
        // Hides both spinners and shows the list area with whatever rows it already holds.
        showLoadProgress(false);
        showFormContent(true);
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Switches between the list area and the full-screen progress used before the first page
     * arrives.
     */
    private void showFormContent(boolean show) {
        if (show) {
            view.findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            view.findViewById(R.id.formProgress).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.formContent).setVisibility(View.GONE);
            view.findViewById(R.id.formProgress).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the small spinner shown while a further page loads.
     */
    private void showLoadProgress(boolean show) {
        if (show) {
            view.findViewById(R.id.loadProgress).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.loadProgress).setVisibility(View.GONE);
        }
    }


    @Override
    public void onNoData() {

        requested = false;
        showLoadProgress(false);
        // After page 1 this ends paging for good; on page 1 it empties the list.
        if (page > 1) {
            isNoMoreData = true;
        } else {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
