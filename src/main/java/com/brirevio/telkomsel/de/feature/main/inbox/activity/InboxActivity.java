/*
 * Shows the device's inbox as a vertical list and sends a tapped notification to the right screen.
 * onCreate builds the preference helper, adapter and presenter, then hands control to the
 * presenter, which calls back initView and initListener and attaches the database listener. Each
 * database update reaches showData as a whole list, which is reversed, split by date with inserted
 * header rows, and swapped into the adapter. A tap on a non-header row passes the notification as
 * JSON to MainActivity or to InboxDetailActivity, depending on whether it has HTML.
 */
package com.brirevio.telkomsel.de.feature.main.inbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.feature.main.inbox.InboxAdapter;
import com.brirevio.telkomsel.de.feature.main.inbox.detail.InboxDetailActivity;
import com.brirevio.telkomsel.de.feature.setting.SettingActivity;
import com.brirevio.telkomsel.de.helper.AnimationHelper;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.helper.LinearLayoutManagerWrapper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InboxActivity extends BaseActivity implements InboxView {

    private PreferenceHelper preferenceHelper;
    private RecyclerView rvData;
    private LinearLayoutManagerWrapper mLayoutManager;
    private ImageButton ibSetting;
    private TextView toolbarTitle;
    private InboxAdapter adapter;
    private InboxPresenter presenter;

    /**
     * Paging state: onNoData reads page to tell a first-page miss from an exhausted list, and
     * requested is reset whenever data or a no-data signal arrives.
     */
    private boolean isNoMoreData = false;
    private int page = 1;
    private boolean requested = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InboxActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_inbox);
        setDisplayHome(true);
        // The helper and adapter must be built before presenter.onCreate, because it calls
        // initView and initListener at once and both read these fields.
        preferenceHelper = new PreferenceHelper(this);
        adapter = new InboxAdapter(this);
        presenter = new InboxPresenter(this);
        presenter.onCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void initView() {
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Inbox");
        ibSetting = (ImageButton) findViewById(R.id.ibSetting);

        rvData = (RecyclerView) findViewById(R.id.rvData);

        rvData.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);

        // Only a stored value of exactly 1 opens the advice dialog together with the list.
        if (preferenceHelper.getInt(".NOTIF_CONFIG") == 1) {
            showSuccessAdviceDialog();
        }

    }

    @Override
    public void initListener() {

        ibSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.start(InboxActivity.this);
            }
        });

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Date header rows ignore clicks.
                if (adapter.getItem(position).isIs_date()) {
                    return;
                }
                Gson gson = new Gson();
                // An empty html string sends the item back to MainActivity under the inbox extra;
                // only items with HTML open InboxDetailActivity. Both get the whole Notification
                // serialized by Gson, which InboxDetailActivity parses back.
                if (adapter.getItem(position).getHtml().isEmpty()) {
                    Intent intent = new Intent(InboxActivity.this, MainActivity.class);
                    intent.putExtra("inbox", gson.toJson(adapter.getItem(position)));
                    startActivity(intent);
                } else {
                    InboxDetailActivity.start(InboxActivity.this, gson.toJson(adapter.getItem(position)));
                }
            }
        });
    }

    @Override
    public void showData(List<Notification> data) {
        // An empty list shows formWhoop and hides content and progress; the adapter is not cleared
        // here, so its old rows are only hidden.
        if (data.size() == 0) {
            findViewById(R.id.formWhoop).setVisibility(View.VISIBLE);
            findViewById(R.id.formContent).setVisibility(View.GONE);
            findViewById(R.id.formProgress).setVisibility(View.GONE);

            showLoadProgress(false);
        } else {
            findViewById(R.id.formWhoop).setVisibility(View.GONE);


            // Reversing in place shows the last child delivered by the presenter first; it mutates
            // the caller's list, which the presenter builds fresh on every update.
            Collections.reverse(data);
            String tempdata = DateFormaterHelper.formateddate6(data.get(0).getTimestamp());

            // Insert a date header item before each group of notifications sharing the same date
            int i = 0;
            // Iterates a copy because headers go into data itself, and i is where the current
            // moment sits in data after earlier inserts. For dates d1, d1, d2: a header is
            // inserted at 0 (i becomes 2), the second matches d1 (i becomes 3), the third differs
            // so a header goes in at 3 (i becomes 5), giving H, A, B, H, C.
            for (Notification moment : new ArrayList<>(data)) {
                if (i == 0) {
                    Notification notification = new Notification();
                    notification.setIs_date(true);
                    // The header is not inserted yet, so data.get(0) is still the first
                    // notification and carries the same timestamp as moment.
                    notification.setTimestamp(data.get(0).getTimestamp());
                    data.add(i, notification);

                    tempdata = DateFormaterHelper.formateddate6(moment.getTimestamp());
                    i++;
                } else {
                    // Dates are compared as formatted strings, so two timestamps share a header
                    // exactly when formateddate6 renders them alike.
                    if (!tempdata.equalsIgnoreCase(DateFormaterHelper.formateddate6(moment.getTimestamp()))) {
                        Notification notification = new Notification();
                        notification.setIs_date(true);
                        notification.setTimestamp(moment.getTimestamp());
                        data.add(i, notification);

                        tempdata = DateFormaterHelper.formateddate6(moment.getTimestamp());
                        i++;
                    }
                }
                // Counts the moment itself; with the extra increment after an insert, i stays one
                // past the last row placed.
                i++;
            }
            showLoadProgress(false);

            requested = false;
            // Clearing first matters because the listener delivers the full inbox after every
            // change; appending alone would repeat rows.
            adapter.clear();
            adapter.addAll(data);
            adapter.notifyDataSetChanged();

            rvData.stopScroll();
            showFormContent(true);
            AnimationHelper.runLayoutAnimation(rvData, "from_bottom");

        }
    }

    /**
     * Bottom sheet that cannot be cancelled, so it closes only through ibClose or btnNext, and
     * btnNext also opens SettingActivity.
     */
    public void showSuccessAdviceDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setCancelable(false);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notification_off);

        Window window = dialog.getWindow();
        window.getDecorView().setBackgroundResource(android.R.color.transparent);
        ImageView ibClose = (ImageView) dialog.findViewById(R.id.ibClose);
        AppCompatButton btnNext = (AppCompatButton) dialog.findViewById(R.id.btnNext);

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.start(InboxActivity.this);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Toggles the two views as a pair, so after each call exactly one of formContent and
     * formProgress is visible.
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


    private void showLoadProgress(boolean progress) {
        if (progress) {
            findViewById(R.id.loadProgress).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.loadProgress).setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoData() {
        requested = false;
        if (page > 1) {
            isNoMoreData = true;
        } else {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
