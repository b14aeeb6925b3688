/*
 * Presents one quota entry in a bottom sheet: its name, expiry date, description and remaining
 * amount, plus a proportional bar for byte quotas. The constructor only looks up views. setData
 * must come before showDialog, because showDialog reads the stored entry at once, fills the views
 * according to the unit type and then shows the sheet.
 */
package com.brirevio.telkomsel.de.widget;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.helper.DateFormaterHelper;
import com.brirevio.telkomsel.de.helper.LoopHelper;
import com.brirevio.telkomsel.de.model.quota.Datum;

public class MyQuotaDialog {
    BottomSheetDialog dialog;
    View btnClose;
    ImageView imgView;
    TextView tvExpired;
    TextView tvQuotaRemain;
    TextView tvQuotaCapacity;
    TextView tvQuotaDescription;
    LinearLayout linearProgress;
    LinearLayout linearCapacity;
    RelativeLayout formLinear;
    TextView tvName;
    private Datum datum;

    public MyQuotaDialog(Activity activity) {
        dialog = new BottomSheetDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_my_quota);
        tvName = dialog.findViewById(R.id.tvName);
        tvExpired = dialog.findViewById(R.id.tvExpired);
        tvQuotaDescription = dialog.findViewById(R.id.tvQuotaDescription);
        tvQuotaRemain = dialog.findViewById(R.id.tvQuotaRemain);
        tvQuotaCapacity = dialog.findViewById(R.id.tvQuotaCapacity);
        linearCapacity = dialog.findViewById(R.id.linearCapacity);
        linearProgress = dialog.findViewById(R.id.linearProgress);
        imgView = dialog.findViewById(R.id.imgView);
        formLinear = dialog.findViewById(R.id.formLinear);
        btnClose = dialog.findViewById(R.id.btnClose);
    }

    /**
     * Only stores the reference. If the entry is null, showDialog fails on its first getter.
     */
    public void setData(Datum datum){
        this.datum = datum;

    }

    /**
     * type selects the branch: BYTE gets formatted amounts and the bar, MIN is shown in whole
     * units of sixty, and any other value prints the raw amount with its unit. The comparison is
     * case-sensitive.
     */
    public void showDialog(final String type){
        tvName.setText(datum.getQuotaName());
        tvExpired.setText(DateFormaterHelper.formateddate1(datum.getEndTime()));
        tvQuotaDescription.setText(datum.getDescription());
        if (type.equals("BYTE")){
            // Without attributes there is no limit, so the capacity text keeps its layout value
            // and the bar stays at full width.
            if (datum.getAttributes()!=null) {
                tvQuotaCapacity.setText(
                        "/ " +
                                LoopHelper.quotaCalculate(datum.getAttributes().getQuotaLimit(), true));
            }

            tvQuotaRemain.setText(LoopHelper.quotaCalculate(datum.getQuotaValue().toString(), true));
            if( LoopHelper.quotaCalculateMB(datum.getQuotaValue().toString()) > 300 ){
                tvQuotaRemain.setTextColor(Color.parseColor("#444444"));
            }
            // A difference of seven days or fewer swaps in the other indicator drawable and
            // recolors the expiry date.
            if (DateFormaterHelper.getDayDifference(datum.getEndTime()) <= 7){
                imgView.setImageResource(R.drawable.oval_radius_5);
                tvExpired.setTextColor(Color.parseColor("#707070"));
            }
            // Size the progress bar relative to the capacity bar once it has been laid out
            linearCapacity.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The width is zero until the view has been laid out, which is why this code
                    // runs in a layout callback.
                    int width = linearCapacity.getWidth();

                    int width_progress = width;

                    if (datum.getAttributes() != null) {
                        // The helper's result is used as a percentage. Multiplying before dividing
                        // keeps integer precision; for example, a width of 400 and a result of 25
                        // give 400*25/100 = 100 pixels.
                        width_progress = width * (LoopHelper.quotaCalculateDiff(datum.getQuotaValue().toString(), datum.getAttributes().getQuotaLimit())) / 100;
                    }

                    linearProgress.getLayoutParams().width = width_progress;
                    linearProgress.requestLayout();
                    // Removing the listener makes the sizing run only once. Otherwise the layout
                    // pass started by requestLayout would call it again.
                    linearCapacity.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

        } else{
            if(type.equals("MIN")){
                // Integer division by 60 drops the remainder; for example, a value of 125 is shown
                // as 2 MIN.
                tvQuotaRemain.setText(datum.getQuotaValue().intValue()/60 + " " +type);
            }else {
                tvQuotaRemain.setText(datum.getQuotaValue() + " " +type);
            }
            tvQuotaCapacity.setVisibility(View.GONE);
            formLinear.setVisibility(View.GONE);
            // This threshold uses the raw value, so for MIN it is checked before the division by
            // 60.
            if( datum.getQuotaValue().intValue() > 10 ){
                tvQuotaRemain.setTextColor(Color.parseColor("#444444"));
            }
            if (DateFormaterHelper.getDayDifference(datum.getEndTime()) <= 7){
                imgView.setImageResource(R.drawable.oval_radius_5);
            }
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
