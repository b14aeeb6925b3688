/*
 * Screen listing balance top-up options fetched from the server. onCreate builds the adapter and
 * presenter. presenter.onCreate calls back initView and initListener, then starts the request
 * whose parsed TopupInfo list arrives in showData. Tapping an option opens a TopupInfoDialog for
 * that item. The add-quota button opens MainActivity with the BUY_PACKAGE URL in the "inbox"
 * extra.
 */
package com.brirevio.telkomsel.de.feature.main.account.topup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseActivity;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.main.MainActivity;
import com.brirevio.telkomsel.de.helper.LinearLayoutManagerWrapper;
import com.brirevio.telkomsel.de.helper.LoopHelper;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Notification;
import com.brirevio.telkomsel.de.model.topup.TopupInfo;
import com.brirevio.telkomsel.de.widget.TopupInfoDialog;

import java.util.List;

public class TopupBalanceActivity extends BaseActivity implements TopupBalanceView {
    /**
     * Starts this screen from any context with a plain intent carrying no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TopupBalanceActivity.class));
    }
    private AppCompatButton btnAddQuota2;
    private LinearLayoutManagerWrapper mLayoutManager;
    private RecyclerView rvData;
    private TextView toolbarTitle;
    private TopupBalanceAdapter adapter;
    private PreferenceHelper preferenceHelper;
    private TopupBalancePresenter presenter;

    /**
     * The order matters here. setContentView must come first so initView can find the views, and
     * the adapter must exist before presenter.onCreate because initView attaches it to the
     * RecyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_balance);
        setDisplayHome(true);
        setUpdateStatusBar();
        adapter= new TopupBalanceAdapter(this);
        preferenceHelper = new PreferenceHelper(this);
        presenter =  new TopupBalancePresenter(this);
        presenter.onCreate(this);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets the toolbar title and wires a vertical, non-nested-scrolling list to the adapter
     * created in onCreate.
     */
    @Override
    public void initView() {
        btnAddQuota2 = (AppCompatButton) findViewById(R.id.btnAddQuota2);
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Isi Pulsa");
        rvData= (RecyclerView) findViewById(R.id.rvData);
        rvData.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManagerWrapper(this,LinearLayoutManager.VERTICAL, false);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);
    }
    @Override
    public void initListener() {
        // Each tap builds a new TopupInfoDialog for the tapped item rather than reusing one.
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                new TopupInfoDialog(TopupBalanceActivity.this,adapter.getItem(position)).show();
            }
        });

        // Same purchase hand-off as the SMS fragment's buttons: a Notification holding the
        // BUY_PACKAGE URL is serialised with Gson into the "inbox" extra for MainActivity.
        btnAddQuota2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                Notification notification = new Notification();
                notification.setUrl(LoopHelper.BUY_PACKAGE);
                Intent intent = new Intent(TopupBalanceActivity.this, MainActivity.class);
                intent.putExtra("inbox", gson.toJson(notification));
                startActivity(intent);
            }
        });
    }
    /**
     * mList must be non-null. An empty list hides both the progress and content panels and leaves
     * the adapter untouched. A non-empty list shows the content, replaces the adapter's items,
     * redraws them and stops any scroll in progress.
     */
    @Override
    public void showData(List<TopupInfo> mList) {

        // if exist hide progressbar
        if(mList.size()==0){
            this.findViewById(R.id.formContent).setVisibility(View.GONE);
            this.findViewById(R.id.formProgress).setVisibility(View.GONE);
        }else {
            this.findViewById(R.id.formContent).setVisibility(View.VISIBLE);
            this.findViewById(R.id.formProgress).setVisibility(View.GONE);

            adapter.clear();
            adapter.addAll(mList);
            adapter.notifyDataSetChanged();
            rvData.stopScroll();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }


}
