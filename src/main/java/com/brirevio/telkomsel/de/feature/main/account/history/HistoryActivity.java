/*
 * Shows the user's transaction history as a list grouped by day, with a date header row before
 * each day's entries. onCreate builds the adapter first and then hands control to
 * HistoryPresenter, which calls back initView and initListener and then fetches the history. The
 * result comes back through showData, which inserts the headers and fills the adapter. Tapping a
 * row opens either InboxDetailActivity or MainActivity, depending on whether the entry has HTML.
 * The add-quota button opens MainActivity with a notification whose URL is the buy-package target.
 */
package com.brirevio.telkomsel.de.feature.main.account.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.inbox.detail.InboxDetailActivity;
import com.brirevio.telkomsel.de.helper.AnimationHelper;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.helper.LinearLayoutManagerWrapper;
import com.brirevio.telkomsel.de.helper.LoopHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Notification;
import com.brirevio.telkomsel.de.widget.HintDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends BaseActivity implements HistoryView {

    private TextView toolbarTitle;
    private RecyclerView rvData;
    private LinearLayoutManagerWrapper mLayoutManager;
    private ImageButton ibHint;
    private HistoryPresenter presenter;
    private PreferenceHelper preferenceHelper;
    private HistoryAdapter adapter;
    private AppCompatButton btnAddQuota2;

    public static void start(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setDisplayHome(true);
        setUpdateStatusBar();
        // The adapter must exist before presenter.onCreate runs, because that call triggers
        // initView and initListener, which attach this adapter and set its click listener.
        adapter = new HistoryAdapter(this);
        preferenceHelper = new PreferenceHelper(this);
        presenter = new HistoryPresenter(this);
        presenter.onCreate(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        btnAddQuota2 = findViewById(R.id.btnAddQuota2);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Riwayat Transaksi");
        ibHint = findViewById(R.id.ibHint);
        rvData = findViewById(R.id.rvData);
        rvData.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        ibHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog hintDialog = new HintDialog(HistoryActivity.this);
                hintDialog.show();
            }
        });

        // Both branches pass the tapped item as JSON. An empty html field sends it to MainActivity
        // under the "inbox" extra; otherwise InboxDetailActivity receives it.
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Gson gson = new Gson();
                if (adapter.getItem(position).getHtml().isEmpty()) {
                    Intent intent = new Intent(HistoryActivity.this, MainActivity.class);
                    intent.putExtra("inbox", gson.toJson(adapter.getItem(position)));
                    startActivity(intent);
                } else {
                    InboxDetailActivity.start(HistoryActivity.this, gson.toJson(adapter.getItem(position)));
                }
            }
        });

        btnAddQuota2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                // A new Notification carrying only the buy-package URL is sent under the same
                // "inbox" extra that row taps use.
                Notification notification = new Notification();
                notification.setUrl(LoopHelper.BUY_PACKAGE);
                Intent intent = new Intent(HistoryActivity.this, MainActivity.class);
                intent.putExtra("inbox", gson.toJson(notification));
                startActivity(intent);
            }
        });
    }

    @Override
    public void showData(List<Notification> list) {
        // An empty result shows the placeholder form and hides the list. Both branches hide the
        // progress form.
        if (list.size() == 0) {
            findViewById(R.id.formWhoop).setVisibility(View.VISIBLE);
            findViewById(R.id.formContent).setVisibility(View.GONE);
            findViewById(R.id.formProgress).setVisibility(View.GONE);
        } else {
            findViewById(R.id.formWhoop).setVisibility(View.GONE);
            findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            findViewById(R.id.formProgress).setVisibility(View.GONE);
            // Reverses the order the server returned before grouping. The grouping below compares
            // each entry only with the one before it, so entries from the same day must already be
            // next to each other to share one header.
            Collections.reverse(list);
            // Insert a date header item before each group of entries sharing the same day
            int i = 0;
            String date = DateFormaterHelper.formateddate7(list.get(i).getTimestamp());
            // Loops over a copy because headers are inserted into list during the loop. The index
            // i tracks the current entry's position in the growing list, so i - 1 is the entry
            // before it. Example: [a Mon, b Mon, c Tue] becomes [header Mon, a, b, header Tue, c],
            // and b is marked to hide its underline.
            for (Notification notification : new ArrayList<>(list)) {
                // The first entry always gets a header. The index i then advances twice, once past
                // the header and once past the entry.
                if (i == 0) {
                    Notification firstNotif = new Notification();
                    firstNotif.setIs_date(true);
                    firstNotif.setTimestamp(list.get(i).getTimestamp());
                    list.add(i, firstNotif);
                    date = DateFormaterHelper.formateddate7(notification.getTimestamp());
                    i++;
                } else {
                    if (!date.equalsIgnoreCase(DateFormaterHelper.formateddate7(notification.getTimestamp()))) {
                        // The last entry of the previous day hides its underline because a header
                        // row follows it.
                        list.get(i - 1).setHideunderline(true);

                        Notification firstNotif = new Notification();
                        firstNotif.setIs_date(true);
                        firstNotif.setTimestamp(notification.getTimestamp());
                        list.add(i, firstNotif);
                        date = DateFormaterHelper.formateddate7(notification.getTimestamp());
                        i++;
                    }
                }
                i++;
            }
            // Replaces the adapter's contents wholesale, then stops any scroll in progress and
            // replays the from-bottom layout animation.
            adapter.clear();
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
            rvData.stopScroll();
            AnimationHelper.runLayoutAnimation(rvData, "from_bottom");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
