/*
 * Robolectric tests of the quota screen, whose pager holds internet, call and SMS tabs at indexes
 * 0, 1 and 2. open() logs in, starts the screen on a page argument and idles the looper. tab()
 * moves the pager to a tab and finds its fragment's view, because the pager builds only pages
 * beside the one shown. openFirstRow() taps a tab's first row and returns the dialog it opens. The
 * tests check totals, their colours, and each dialog's amounts in its own unit.
 */
package com.brirevio.telkomsel.de.feature.main.account.myquota;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.feature.main.account.myquota.call.CallFragment;
import com.brirevio.telkomsel.de.feature.main.account.myquota.internet.InternetFragment;
import com.brirevio.telkomsel.de.feature.main.account.myquota.sms.SmsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.brirevio.telkomsel.de.feature.main.account.edit.EditAccountActivityTest.logIn;
import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyQuotaActivityTest {

    /**
     * Text colour expected on a total with quota left; zero totals must show another colour.
     */
    private static final int DARK = Color.parseColor("#444444");

    private static MyQuotaActivity open(String msisdn, int page) {
        logIn(msisdn);
        // With page 3 the pager opens on index 2, as checked at 631.
        MyQuotaActivity a = launch(MyQuotaActivity.class, c -> MyQuotaActivity.start(c, page));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    /** Shows the tab (the pager builds only the pages next to the shown one) and gives its view. */
    private static View tab(MyQuotaActivity a, Class<? extends Fragment> type) {
        // Maps the fragment class to its pager index; any class other than the first two maps to
        // 2.
        int index = type == InternetFragment.class ? 0 : type == CallFragment.class ? 1 : 2;
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(index);
        // Idling lets the pager create and attach the fragment before the search below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // Thrown when no attached fragment has the requested type.
        throw new AssertionError(type + " not created");
    }

    private static TextView total(MyQuotaActivity a, Class<? extends Fragment> type) {
        return (TextView) tab(a, type).findViewById(R.id.tvQuota);
    }

    /** Taps the first row of a tab and returns the quota dialog it opens. */
    private static Dialog openFirstRow(MyQuotaActivity a, Class<? extends Fragment> type) {
        RecyclerView rows = (RecyclerView) tab(a, type).findViewById(R.id.rvData);
        // Idling after the click gives the dialog time to show before getLatestDialog reads it.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowTheTotalsAndEachRowOpensItsDialogInItsUnit() {
        MyQuotaActivity a = open("6281234567890", 3);
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("4 GB", total(a, InternetFragment.class).getText().toString());
        assertEquals("60 MIN", total(a, CallFragment.class).getText().toString());
        assertEquals("100 SMS", total(a, SmsFragment.class).getText().toString());

        Dialog internet = openFirstRow(a, InternetFragment.class);
        assertEquals("Kuota Internet", text(internet, R.id.tvName));
        assertEquals("3 GB", text(internet, R.id.tvQuotaRemain));
        assertEquals("/ 5 GB", text(internet, R.id.tvQuotaCapacity));
        View capacity = internet.findViewById(R.id.linearCapacity);
        // Worked example: 3 GB left of 5 GB is 60 percent, so the bar is 60/100 of the capacity
        // view's width, with integer division.
        assertEquals(capacity.getWidth() * 60 / 100, internet.findViewById(R.id.linearProgress).getLayoutParams().width);
        internet.findViewById(R.id.btnClose).performClick();

        Dialog call = openFirstRow(a, CallFragment.class);
        assertEquals("60 MIN", text(call, R.id.tvQuotaRemain));
        // Call minutes show no capacity text and no progress bar.
        assertEquals(View.GONE, call.findViewById(R.id.tvQuotaCapacity).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.formLinear).getVisibility());

        assertEquals("100 SMS", text(openFirstRow(a, SmsFragment.class), R.id.tvQuotaRemain));
    }

    @Test
    public void eachTotalIsColouredByItsOwnAmount() {
        // A new number has internet quota only.
        MyQuotaActivity a = open("6281300000003", 1);
        // A new number has internet quota only: 1 GB in the dark colour, while the call and SMS
        // totals are zero.
        assertEquals("1 GB", total(a, InternetFragment.class).getText().toString());
        assertEquals(DARK, total(a, InternetFragment.class).getCurrentTextColor());
        assertEquals("0 MIN", total(a, CallFragment.class).getText().toString());
        assertNotEquals(DARK, total(a, CallFragment.class).getCurrentTextColor());
        assertEquals("0 SMS", total(a, SmsFragment.class).getText().toString());
        assertNotEquals(DARK, total(a, SmsFragment.class).getCurrentTextColor());
    }
}
