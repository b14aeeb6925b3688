/*
 * Best-deal tab showing a slider of Video pages with a dot indicator that advances on its own,
 * plus click handling for about, bookmarks, feedback mail and store rating. A presenter created in
 * onAttach receives the created views. initView fills the adapter through setSlider, which builds
 * a Runnable that reposts itself; onStart schedules it every two seconds and onStop cancels it.
 * The page-change listener and the Runnable share the static currentPage, so manual swipes and
 * automatic moves continue from the same index. Status and message callbacks go to the host
 * activity.
 */
package com.brirevio.telkomsel.de.feature.main.bestdeal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseFragment;
import com.brirevio.telkomsel.de.feature.main.more.aboutus.AboutUsActivity;
import com.brirevio.telkomsel.de.feature.main.more.bookmark.BookmarkActivity;
import com.brirevio.telkomsel.de.helper.AnimationHelper;
import com.brirevio.telkomsel.de.helper.baseutils.ApplicationHelper;
import com.brirevio.telkomsel.de.helper.baseutils.VersionHelper;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.model.Video;
import com.brirevio.telkomsel.de.helper.ClickableViewPager;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BestDealFragment extends BaseFragment implements BestDealView, View.OnClickListener {

    private Context context;
    private View view;

    private PageIndicatorView indicator;

    /**
     * The index and the page count are static, so every instance of this fragment shares them. The
     * pager belongs to this instance's view, so a destroyed view is not kept alive.
     */
    private ClickableViewPager mPager;
    private static int currentPage = 1;
    private static int NUM_PAGES = 0;

    /**
     * Both are created together in setSlider and stay null until then, which the null checks in
     * onStart and onStop rely on.
     */
    private Runnable m_Runnable;
    private Handler m_Handler;

    public static BestDealFragment newInstance() {
        Bundle args = new Bundle();
        BestDealFragment fragment = new BestDealFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private BestDealPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The presenter must exist before onCreateView and onViewCreated hand their views to it.
        presenter = new BestDealPresenter(this);
        presenter.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onViewCreated(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_best_deal, container, false);
        getdActivity().setTitle("Best Deal");
        presenter.onCreateView(view);
        return view;
    }

    @Override
    public void initView(View view) {


        mPager = (ClickableViewPager) view.findViewById(R.id.pager);
        indicator = (PageIndicatorView) view.findViewById(R.id.indicator);

        bestDealAdapter = new BestDealAdapter(context);
        mPager.setAdapter(bestDealAdapter);

        List<Video> videos = new ArrayList<>();

        // Builds five Video items titled "Title 1" to "Title 5"; their count, 5, becomes NUM_PAGES
        // in setSlider.
        for (int i = 1; i <= 5; i++) {
            Video video = new Video();
            video.setTitle("Title " + i);
            videos.add(video);
        }

        setSlider(videos);

    }

    private void setSlider(List<Video> videos){
        // notifyDataSetChanged must follow addAll, because ViewPager throws IllegalStateException
        // when the adapter's count changes without it.
        bestDealAdapter.addAll(videos);
        bestDealAdapter.notifyDataSetChanged();

        indicator.setViewPager(mPager);

        NUM_PAGES = videos.size();

        /*After setting the adapter use the timer */
        m_Handler = new Handler();
        // Each run shows page currentPage and reposts itself after 2000 ms. With 5 pages, starting
        // from onStart, currentPage 0 shows page 0 and pages 1 to 4 follow. After page 4,
        // currentPage is 5, so the next run resets it to 0 and the slider wraps to the first page.
        m_Runnable = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // The post-increment leaves currentPage one past the page shown, which is the same
                // value onPageSelected sets when the page changes.
                mPager.setCurrentItem(currentPage++, true);

                m_Handler.postDelayed(this, 2000);
            }
        };
        AnimationHelper.runLayoutAnimationView(mPager, "from_right");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The slider restarts from page 0 each time the fragment starts, and the first move comes
        // 2000 ms later.
        if (m_Handler != null) {
            currentPage = 0;
            m_Handler.postDelayed(m_Runnable, 2000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the callback ends the reposting loop; without it the Runnable would keep moving
        // the pager every two seconds while the fragment is stopped.
        if (m_Handler != null) {
            currentPage = 0;
            m_Handler.removeCallbacks(m_Runnable);
        }
    }

    @Override
    public void initListener() {

        // mPager is assigned in initView, so this must run after initView.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the auto-advance index in step with manual swipes and with its own moves:
                // the next tick shows the page after the selected one.
                currentPage = i + 1;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void startTask() {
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
        // Any exception from the activity is caught and dropped, so a message that cannot be shown
        // never reaches the caller.
        try {
            getdActivity().info(msg);
        } catch (Exception ex) {

        }
    }

    @Override
    public void infoToast(String msg) {
        try {
            getdActivity().infoToast(msg);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onNoInternetConnection() {
        getdActivity().onNoInternetConnection();
    }

    @Override
    public void onClick(View view) {
        // default sits between the cases but only receives ids that no case names.
        switch (view.getId()) {
            case R.id.btnAboutUs:
                AboutUsActivity.start(context);
                break;
            default:
                break;
            case R.id.btnBookmark:
                BookmarkActivity.start(context);
                break;
            case R.id.btnCritic:
                sendEmail();
                break;
            case R.id.btnRating:
                sendRating();
                break;
        }
    }

    private BestDealAdapter bestDealAdapter;

    @Override
    public void showData(List<News> data) {
    }

    private void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:cs@support.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback on Acme Mobile App");
        // The version text is the last space-separated word of the version name, so "v 1.4.2"
        // gives "1.4.2"; a name with no spaces is used whole.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Your feedback:\n\n\n\n\n\n" + "App Version: " + VersionHelper.getVersionName(context).split(" ")[VersionHelper.getVersionName(context).split(" ").length - 1] + "\nDevice Name: " + VersionHelper.manufaturer() + "\nAndroid Version: " + VersionHelper.versionRelease());
        try {
            // If starting the chooser throws ActivityNotFoundException, a short toast is shown
            // instead.
            startActivity(Intent.createChooser(emailIntent, "Kirim Email ke Customer Service"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendRating() {
        final String appPackageName = ApplicationHelper.getPackageName();
        try {
            // The market scheme is tried first. If no app handles it, the same details page is
            // opened over https, and that second start has no catch.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
