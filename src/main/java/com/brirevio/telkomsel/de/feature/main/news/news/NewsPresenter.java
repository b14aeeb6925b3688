/*
 * Sends network requests through RequestManager, each with a new NewsCallback and an integer
 * request id that tags the response, and passes parsed news back to NewsView through showData.
 * onAttach sets the context and PreferenceHelper, which must be in place before any handler that
 * writes to the cache runs. onCreateView has the view run initView and then initListener. Other
 * handlers format event dates and cache event and video lists under fixed keys, and initTracking
 * logs a content view to Answers.
 */
package com.brirevio.telkomsel.de.feature.main.news.news;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.brirevio.telkomsel.de.base.BaseFragmentPresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Event;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.model.Video;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Presenter Fragment
 */

public class NewsPresenter implements BaseFragmentPresenter {

    private NewsView mView;
    private Context context;
    private PreferenceHelper preferenceHelper;

    public NewsPresenter(NewsView mView) {
        this.mView = mView;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        preferenceHelper = new PreferenceHelper(context);
    }

    @Override
    public void onCreateView(View view) {
        mView.initView(view);
        mView.initListener();
    }

    @Override
    public void onViewCreated(View view) {

    }

    @Override
    public void onDetach() {

    }

    /**
     * Request ids: 401 for events, 301 for trending videos, 302 for highlight videos and 303 for
     * page 1 of regular videos with 4 items.
     */
    public void initDataBackgroundEventVideo(){
        getEvents();
        getFeaturedVideos();
        getVideos(1, 4);
    }
    
    /**
     * Each of the nine category ids is fetched twice: once as a list of 4 items with the category
     * id as request id, and once as a selection with the id plus 10. For example, "10" gives ids
     * 10 and 20, and the two id ranges never overlap.
     */
    public void initDataBackgroundCategories(){
        getNewsCategory(1, 4, "10");
        getNewsCategory(1, 4, "6");
        getNewsCategory(1, 4, "2");
        getNewsCategory(1, 4, "1");
        getNewsCategory(1, 4, "5");
        getNewsCategory(1, 4, "3");
        getNewsCategory(1, 4, "4");
        getNewsCategory(1, 4, "9");
        getNewsCategory(1, 4, "8");

        getSelectedNewsCategory("10");
        getSelectedNewsCategory("6");
        getSelectedNewsCategory("2");
        getSelectedNewsCategory("1");
        getSelectedNewsCategory("5");
        getSelectedNewsCategory("3");
        getSelectedNewsCategory("4");
        getSelectedNewsCategory("9");
        getSelectedNewsCategory("8");
    }

    // NETWORK CALL ---------------------------------------------------------------------------------

    public void getEvents(){
        RequestManager.getCalendar(new NewsCallback(this), 401);
    }

    public void getFeaturedVideos(){
        List<String> params = new ArrayList<>();
        params.add("video");
        params.add("trending");
        RequestManager.getTrendingVideo(new NewsCallback(this), 301, params);

        params.clear();
        params.add("video");
        params.add("highlight");
        params.add("1");
        params.add("4");
        RequestManager.getVideo(new NewsCallback(this), 302, params);
    }

    public void getVideos(int pg, int page_size){
        List<String> params = new ArrayList<>();
        params.add("video");
        params.add("regular");
        params.add(pg + "");
        params.add(page_size + "");
        RequestManager.getVideo(new NewsCallback(this), 303, params);
    }

    public void getFeatured(String user){
        int id;
        // "popular", in any letter case, maps to 99 and anything else to 98. The id serves as both
        // the request id and the third parameter.
        if(user.equalsIgnoreCase("popular")){
            id = 99;
        } else {
            id = 98;
        }

        List<String> params = new ArrayList<>();
        params.add("slide");
        params.add(4 + "");
        params.add(id + "");

        RequestManager.getFeatured(new NewsCallback(this), id, params);

    }
    
    public void getNews(int pg, int page_size, String category, int request_id){
        // Ids 101 and 102 use getNews with category, size and page. All other ids use getCategory
        // with "list", size, page and then category.
        if (request_id == 101 || request_id == 102) {
            List<String> params = new ArrayList<>();
            params.add(category);
            params.add(page_size + "");
            params.add(pg + "");
            RequestManager.getNews(new NewsCallback(this), request_id, params);
        }else {
            List<String> params = new ArrayList<>();
            params.add("list");
            params.add(page_size + "");
            params.add(pg + "");
            params.add(category); // category
            RequestManager.getCategory(new NewsCallback(this), request_id , params);
        }
    }

    /**
     * category_id must be numeric, because Integer.parseInt throws NumberFormatException
     * otherwise; getNewsCategory has the same requirement.
     */
    public void getSelectedNewsCategory(String category_id){
        List<String> params = new ArrayList<>();
        params.add("selection");
        params.add(category_id);
        // request id is the category id plus 10
        RequestManager.getSelectedNews(new NewsCallback(this), Integer.parseInt(category_id)+10, params);
    }

    public void getNewsCategory(int pg, int page_size, String category_id){
        List<String> params = new ArrayList<>();
        params.add("list");
        params.add(page_size + "");
        params.add(pg + "");
        params.add(category_id); //category_id
        RequestManager.getCategory(new NewsCallback(this), Integer.parseInt(category_id), params);
    }

    // DATA HANDLER ---------------------------------------------------------------------------------

    public void onGetDataSuccessEvent(int requestId, List<Event> result){
        // formatting event date
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Same day gives "dd MMM yyyy". Different years give two full dates. The same month gives
        // "dd - dd MMM yyyy". Different months in one year give "dd MMM - dd MMM yyyy".
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy");
        int cnt_color = 1;
        for (Event modelEvent : result) {
            Date startDate = null;
            Date endDate = null;
            // If either date fails to parse, the catch leaves the formatted date unset, but the
            // event still gets its color.
            try {
                startDate = dateFormat.parse(modelEvent.getEventStartDate());
                endDate = dateFormat.parse(modelEvent.getEventEndDate());
                String start_dt = (String) DateFormat.format("dd", startDate);
                String end_dt = (String) DateFormat.format("dd", endDate);
                String start_monthName = (String) DateFormat.format("MMM", startDate);
                String end_monthName = (String) DateFormat.format("MMM", endDate);
                String st_year = (String) DateFormat.format("yyyy", startDate);
                String end_year = (String) DateFormat.format("yyyy", endDate);
                if (startDate.equals(endDate)) {
                    modelEvent.setFormatedDate(displayFormat.format(startDate));
                } else {
                    if (!st_year.equals(end_year)) {
                        modelEvent.setFormatedDate(displayFormat.format(startDate) + " - " + displayFormat.format(endDate));
                    } else {
                        if (start_monthName.equals(end_monthName)) {
                            modelEvent.setFormatedDate(start_dt + " - " + end_dt + " " + start_monthName + " " + st_year);
                        } else {
                            modelEvent.setFormatedDate(start_dt + " " + start_monthName + " - " + end_dt + " " + end_monthName + " " + st_year);
                        }
                    }
                }
            } catch (Exception exception) {
            }
            // colors cycle through 1..4
            modelEvent.setColor(cnt_color);
            cnt_color++;
            if (cnt_color == 5) {
                cnt_color = 1;
            }
        }

        // The formatted list is cached whole under ".EVENT".
        preferenceHelper.putList(".EVENT", result);
    }

    public void onGetDataSuccess(int requestId, List<News> result){
        // Network results always ask the view to animate, unlike cached lists shown by the
        // fragment.
        mView.showData(result, requestId, true);
    }

    public void onGetDataSuccessVideo(int requestId, List<Video> result){
        // Only regular videos (303) are cached; other request ids are ignored.
        switch (requestId){
            case 303:
                preferenceHelper.putList(".regular_video", result);
                break;
        }
    }

    /**
     * Failures end here and nothing is forwarded to the view.
     */
    public void onGetDataFailure(String result){

    }

    // LOGGING ANALYTICS ----------------------------------------------------------------------------

    public void initTracking(String id, String name){

        Bundle bundle = new Bundle();
        bundle.putString("category_id", id);
        bundle.putString("category_name", name);
        bundle.putString("timestamp", new Date().toString());

        // Answers records the category name and id with content type "Article Category".
        Answers.getInstance().logContentView(new ContentViewEvent()
        .putContentName(name)
        .putContentType("Article Category")
        .putContentId(id));
    }
}
