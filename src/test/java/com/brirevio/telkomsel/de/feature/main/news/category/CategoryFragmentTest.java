package com.brirevio.telkomsel.de.feature.main.news.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.TestApp;
import com.brirevio.telkomsel.de.feature.main.more.aboutus.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirevio.telkomsel.de.feature.main.news.detail.DetailNewsActivityTest.launch;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Test
    public void showsTheChosenArticlesAndTheFirstPageOfTheCategory() {
        AboutUsActivity host = launch(AboutUsActivity.class, AboutUsActivity::start);
        CategoryFragment fragment = CategoryFragment.newInstance("2", 202);   // Techno & Games
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();
        RecyclerView chosen = (RecyclerView) view.findViewById(R.id.rvChosen);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rvData);
        TestApp.waitFor(() -> chosen.getAdapter().getItemCount() > 0 && list.getAdapter().getItemCount() > 0);
        assertEquals(2, chosen.getAdapter().getItemCount());
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
