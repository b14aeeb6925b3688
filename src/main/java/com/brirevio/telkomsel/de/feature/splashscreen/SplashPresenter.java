/*
 * Runs the splash startup and caches news lists in shared preferences. onCreate must come first:
 * it stores the context, creates the PreferenceHelper the storage methods use, clears custom
 * preferences and at once tells the view to proceed. Results parsed by SplashCallback arrive
 * through onGetDataSuccess and onGetDataSuccessLatestPopular, which store them under fixed keys
 * and may call successTask(false). Failures are only logged. resetArticles clears the whole store
 * and writes back the entries it read beforehand.
 */
package com.brirevio.telkomsel.de.feature.splashscreen;

import android.content.Context;
import android.util.Log;

import com.brirevio.telkomsel.de.base.BasePresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Category;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.model.SearchResult;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

public class SplashPresenter implements BasePresenter {
    private SplashView view;
    private Context context;
    public ApiInterface apiService;

    /**
     * this shared preference instance must only be use to get not clearable data (favorite news, recent search, etc).
     * For every clear() you must re-put the not clearable data again like code below
     */
    private PreferenceHelper preferenceHelper;

    public SplashPresenter(SplashView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        // The helper is created only here, so a storage method called before onCreate finds it
        // null.
        preferenceHelper = new PreferenceHelper(context);

        preferenceHelper.clearCustom();

        // The view is told to proceed before any network result arrives, so leaving the splash
        // does not wait for data.
        view.successTask(true);
    }

    /**
     * Every kept value is read before clear() because clear() removes it. Recent searches and
     * bookmarks are written back as empty lists when none were stored, whereas a missing category
     * list is written back as null.
     */
    public void resetArticles(){
        List<SearchResult> recentSearchList = new ArrayList<>();
        if(preferenceHelper.getList(".RECENT_SEARCH", SearchResult[].class) != null){
            recentSearchList.addAll(preferenceHelper.getList(".RECENT_SEARCH", SearchResult[].class));
        }

        List<SearchResult> bookmarkList = new ArrayList<>();
        if(preferenceHelper.getList(".BOOKMARK", SearchResult[].class) != null) {
            bookmarkList.addAll(preferenceHelper.getList(".BOOKMARK", SearchResult[].class));
        }
        Object userData1 = preferenceHelper.getObj(".USER_DATA", UserData.class);
        UserData userData = null;
        if(userData1!=null){
            userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        }
        List<Category> megaMenuList = null;
        if(preferenceHelper.getList(".menucategory", Category[].class) != null){
            megaMenuList = new ArrayList<>();
            megaMenuList.addAll(preferenceHelper.getList(".menucategory", Category[].class));
        }
        String lastPopup = preferenceHelper.getString(".LAST_POPUP");
        if(lastPopup != null){
            preferenceHelper.putString(".LAST_POPUP", lastPopup);
        }
        String lastUpdatePopup = preferenceHelper.getString(".LAST_POPUP_UPDATE");
        if(lastUpdatePopup != null){
            preferenceHelper.putString(".LAST_POPUP_UPDATE", lastUpdatePopup);
        }
        int switchPromo = preferenceHelper.getInt(".SWITCH_PROMO");
        int switchInformation = preferenceHelper.getInt(".SWITCH_INFORMATION");
        preferenceHelper.clear();
        preferenceHelper.putList(".menucategory", megaMenuList);
        preferenceHelper.putList(".RECENT_SEARCH", recentSearchList);
        preferenceHelper.putList(".BOOKMARK", bookmarkList);
        preferenceHelper.putObj(".USER_DATA", userData);
        preferenceHelper.putString(".LAST_POPUP", lastPopup);
        preferenceHelper.putString(".LAST_POPUP_UPDATE", lastUpdatePopup);
        preferenceHelper.putInt(".SWITCH_PROMO", switchPromo);
        preferenceHelper.putInt(".SWITCH_INFORMATION", switchInformation);
    }

    public void onGetDataSuccessLatestPopular(List<News> data, int resourceId) {

        // 101 = latest, 102 = popular
        if (resourceId == 101) {
            preferenceHelper.putList(".TERBARU", data);
        } else if (resourceId == 102) {
            preferenceHelper.putList(".POPULER", data);
        }

        // The view is signalled only once both keys hold a list, whichever response comes first.
        // With neither stored, a 101 response saves its list and stops, and the following 102
        // response finds both lists and calls successTask(false). A resourceId other than 101 or
        // 102 stores nothing but still signals if both lists already exist.
        if(preferenceHelper.getList(".TERBARU", News[].class) != null
                && preferenceHelper.getList(".POPULER", News[].class) != null){
            view.successTask(false);
        }
    }

    public void onGetDataSuccess(List<News> terbaruFeatured, List<News> populerFeatured,
                                 List<News> mobileGamesFeatured, List<News> pcGamesFeatured,
                                 List<News> reviewFeatured, List<News> gadgetTechFeatured,
                                 List<News> eventFeatured, List<News> justFunFeatured, List<News> video,
                                 List<News> tipsTricksFeatured, List<News> animeFeatured, List<News> esports) {

        // Parameter order follows SplashCallback's keys: terbaruFeatured comes from key 98,
        // populerFeatured from 99, and the remaining lists from 1 to 10 in order.
        preferenceHelper.putList(".TERBARU_FEATURED",terbaruFeatured);
        preferenceHelper.putList(".POPULER_FEATURED",populerFeatured);
        preferenceHelper.putList(".MOBILE_GAMES_FEATURED", mobileGamesFeatured);
        preferenceHelper.putList(".PC_GAMES_FEATURED", pcGamesFeatured);
        preferenceHelper.putList(".REVIEW_FEATURED", reviewFeatured);
        preferenceHelper.putList(".GADGET_TECH_FEATURED", gadgetTechFeatured);
        preferenceHelper.putList(".EVENT_FEATURED", eventFeatured);
        preferenceHelper.putList(".JUST_FUN_FEATURED", justFunFeatured);
        preferenceHelper.putList(".TIPS_TRICKS_FEATURED", tipsTricksFeatured);
        preferenceHelper.putList(".ANIME_FEATURED", animeFeatured);
        preferenceHelper.putList(".ESPORTS", esports);

        // The view is signalled after every featured response, even one whose lists are partly or
        // wholly empty because parsing stopped early.
        view.successTask(false);
    }

    public void onGetDataFailure(String errorMessage) {
        // Only logs; the view is not told, so the splash leaves through the successTask call
        // already made in onCreate.
        Log.i("data ", errorMessage);
    }


    @Override
    public Context getContext(){
        return context;
    }

    @Override
    public void onResume(){

    }

    @Override
    public void onPause(){

    }

    @Override
    public void onDestroy(){

    }
}
