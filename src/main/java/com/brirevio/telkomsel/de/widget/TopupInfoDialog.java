/*
 * Shows topup help in a bottom sheet with two steps. At step 1, the info's content entries are
 * listed in a RecyclerView, or the info's URL is loaded in a WebView when there is no content.
 * Tapping an entry moves to step 2, which shows that entry's title and loads its URL in the
 * WebView. The back button returns from step 2 to the list. The step field is the only state that
 * the item-click and back handlers share.
 */
package com.brirevio.telkomsel.de.widget;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.feature.main.account.topup.TopupDialogAdapter;
import com.brirevio.telkomsel.de.helper.LinearLayoutManagerWrapper;
import com.brirevio.telkomsel.de.model.topup.TopupInfo;

public class TopupInfoDialog {

    BottomSheetDialog dialog;

    View btnClose, btnNext;

    /**
     * 1 means the list (or the top-level web page) is showing; 2 means a picked entry's page is
     * showing.
     */
    int step = 1;
    TextView tvTitle;
    WebView webContent;
    private TopupDialogAdapter adapter;
    private LinearLayoutManagerWrapper mLayoutManager;
    private RecyclerView rvData;
    ImageView btnBack;

    public TopupInfoDialog(Activity activity, TopupInfo info) {

        dialog = new BottomSheetDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_topup_info);

        adapter = new TopupDialogAdapter(activity);
        rvData = (RecyclerView) dialog.findViewById(R.id.rvData);
        btnBack = (ImageView) dialog.findViewById(R.id.btnBack);
        btnClose = dialog.findViewById(R.id.btnClose);
        btnNext = dialog.findViewById(R.id.btnNext);

        // With nested scrolling off, the list does not run its own scroll inside the bottom sheet.
        rvData.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManagerWrapper(activity, LinearLayoutManager.VERTICAL, false);

        rvData.setLayoutManager(mLayoutManager);
        rvData.setAdapter(adapter);

        tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        webContent = (WebView) dialog.findViewById(R.id.webContent);
        webContent.setScrollbarFadingEnabled(true);
        webContent.getSettings().setJavaScriptEnabled(true);
        webContent.getSettings().setDomStorageEnabled(true);
        webContent.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webContent.setLongClickable(true);
        // Consume long clicks so the web content cannot be selected or copied
        webContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // A plain WebViewClient makes links that are tapped load inside this WebView rather than
        // being handed to another app.
        webContent.setWebViewClient(new WebViewClient());
        // A null content list takes the web path; a non-null list, even an empty one, takes the
        // list path. On the web path step stays 1, so back does nothing there.
        if (info.getContent()!=null){

            adapter.clear();
            adapter.addAll(info.getContent());
            adapter.notifyDataSetChanged();

            rvData.setVisibility(View.VISIBLE);

        }else {

            webContent.setVisibility(View.VISIBLE);
            webContent.loadUrl(info.getUrl());

        }

        tvTitle.setText(info.getName());

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                // The arrow icon shows the user that back now leads to the list.
                btnBack.setImageResource(R.drawable.ic_arrow_back_dark);
                rvData.setVisibility(View.GONE);
                step = 2;

                tvTitle.setText(adapter.getItem(position).getName());
                webContent.loadUrl(adapter.getItem(position).getUrl());
                webContent.setVisibility(View.VISIBLE);

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At step 1 there is no list to return to, so back is ignored.
                if (step == 1){
                    return;
                }

                // The title comes from the original info again, and the WebView is only hidden, so
                // it keeps the last page it loaded.
                tvTitle.setText(info.getName());
                btnBack.setImageResource(R.drawable.ic_question);

                webContent.setVisibility(View.GONE);
                rvData.setVisibility(View.VISIBLE);

                step = 1;

            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Next does the same as close: it only dismisses the sheet.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
