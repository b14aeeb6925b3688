/*
 * Drives the home screen. onAttach loads cached user data from preferences. onCreateView then sets
 * up the view, shows cached menu sections or requests them, and refreshes the profile and quota
 * when a user is stored. Every request goes through RequestManager with a numeric request code,
 * and onRequestSuccess dispatches on that code: it parses the reply with Gson, updates the view
 * and caches results in preferences. userData is shared state that the profile and quota replies
 * rewrite and store back, keeping the auth token across each rewrite. A fresh menu reply also
 * triggers the MSISDN lookup, and failed quota requests are retried through the handler until
 * onDetach.
 */
package com.brirevio.telkomsel.de.feature.main.home;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.brirevio.telkomsel.de.base.BaseFragmentPresenter;
import com.brirevio.telkomsel.de.helper.PreferenceHelper;
import com.brirevio.telkomsel.de.model.Category;
import com.brirevio.telkomsel.de.model.ComicEdu;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.model.Program;
import com.brirevio.telkomsel.de.model.Section;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.model.loop.LoopInfo;
import com.brirevio.telkomsel.de.model.offer.Promo;
import com.brirevio.telkomsel.de.model.quota.Quota;
import com.brirevio.telkomsel.de.network.CallbackInterface;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class HomePresenter implements BaseFragmentPresenter, CallbackInterface {

    private HomeView mView;
    private Context context;
    private PreferenceHelper preferenceHelper;
    private UserData userData;
    /**
     * Counts the quick quota retries since the last back-off. The retry runnables raise it or
     * reset it, and onRequestFailure compares it with 5.
     */
    int count = 0;
    /**
     * Runs the delayed quota retries on the thread of onAttach, the main thread. onDetach removes
     * them and clears it, so no retry is posted for a screen that is gone.
     */
    private Handler handler;

    public UserData getUserData() {
        // Re-reads the stored copy on every call, so it reflects what onRequestSuccess last saved,
        // and it overwrites the field as well.
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        return userData;
    }

    /**
     * onAttach must run before any other method, because context, preferenceHelper and the handler
     * are set only there.
     */
    public HomePresenter(HomeView homeView) {
        mView = homeView;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onAttach(Context c) {
        context = c;
        preferenceHelper = new PreferenceHelper(context);
        // Stays null when nothing is stored. This decides whether onCreateView fetches the profile
        // and whether getMenuStatus sends a bearer header.
        userData = preferenceHelper.getObj(".USER_DATA", UserData.class);
        handler = new Handler();
    }

    @Override
    public void onDetach() {
        // Passing null removes every pending retry posted to this handler.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onViewCreated(View view) {

    }

    @Override
    public void onCreateView(View view) {
        mView.initView(view);
        mView.initListener();

        // Cached sections win over the network. The list is requested only when nothing is cached,
        // and that reply (402) sorts the sections, caches them and shows them.
        List<Section> sections = preferenceHelper.getList(".menustatus", Section[].class);
        if (sections != null) {
            mView.showSectionData(preferenceHelper.getList(".menustatus", Section[].class));
        } else {
            getMenuStatus();
        }


        if (userData != null) {
            getProfileDetail();
        }
    }

    public void getInitData() {
        // The reply to 408 is plain text rather than JSON, and onRequestSuccess reads the number
        // from its third line.
        RequestManager.getMsisdn(this, 408);
    }

    public void getCategories() {
        // Follows the same cache-first pattern as the sections: the network is used only when no
        // categories are stored.
        List<Category> categories = preferenceHelper.getList(".menucategory", Category[].class);
        if (categories != null) {
            mView.showData(preferenceHelper.getList(".menucategory", Category[].class));
        } else {
            RequestManager.getCategories(this, 401);
        }
    }

    public void getJumperInfo() {
        RequestManager.getJumperInfo(this, 407);
    }

    public void getProgram() {
        RequestManager.getProgramHome(this, 406);
    }

    public void getComicEdu() {
        RequestManager.getComicEdu(this, 409);
    }


    public void getPromo() {
        // The single param names the promo group. Codes 403, 404 and 405 all use getPromoHome and
        // are told apart only by their request code, each with its own show and hide view methods.
        List<String> params = new ArrayList<String>();

        params.add("promo");

        RequestManager.getPromoHome(this, 403, params);
    }

    public void getPackage() {
        List<String> params = new ArrayList<String>();

        params.add("paket-pilihan");

        RequestManager.getPromoHome(this, 404, params);
    }

    public void getLimitedOffer() {
        List<String> params = new ArrayList<String>();

        params.add("limited-offer");

        RequestManager.getPromoHome(this, 405, params);
    }

    public void getMenuStatus() {
        // Without stored user data, the menu is fetched through the variant that sends no header,
        // under the same code 402.
        if (userData != null) {
            List<String> headers = new ArrayList<String>();
            headers.add("Bearer " + userData.getAuth_token());
            RequestManager.getMenuStatus(this, 402, headers);
        } else {
            RequestManager.getMenuStatus2(this, 402);
        }
    }

    /**
     * Params go in the order category, limit, page. The reply arrives under the caller's code, and
     * any code not matched in onRequestSuccess is treated as news, so callers must avoid the fixed
     * codes.
     */
    public void getNews(int page, int limit, String category, int requestCode) {
        List<String> params = new ArrayList<>();
        params.add(category);
        params.add(String.valueOf(limit));
        params.add(String.valueOf(page));
        RequestManager.getFeaturedNews(this, requestCode, params);
    }

    @Override
    public void onRequestSuccess(int requestCode, @Nullable String data) {

        // A null body is ignored for every request code.
        if (data != null) {
            Gson gson = new Gson();
            if (requestCode == 407) {
                // If parsing fails, the exception is swallowed and this empty LoopInfo is shown
                // instead.
                LoopInfo loopInfo = new LoopInfo();
                try {
                    JSONObject json = new JSONObject(data);
                    // The payload arrives as a string under "data" and is parsed again as a JSON
                    // element before it is mapped.
                    JsonElement resultData = new JsonParser().parse(json.getString("data"));
                    loopInfo = gson.fromJson(resultData, LoopInfo.class);
                } catch (Exception ex) {
                }
                mView.showLoopInfo(loopInfo);
            } else if (requestCode == 202) {
                Quota quota = null;
                // The token is read before userData is replaced, because the profile payload maps
                // into a fresh object that has no token; it is set back below.
                String token = userData.getAuth_token();

                try {
                    JSONObject json = new JSONObject(data);
                    JsonElement resultData = new JsonParser().parse(json.getString("data"));

                    // Keep the previously loaded quota across the profile refresh
                    if (userData.getQuota() != null) {
                        quota = userData.getQuota();
                    }

                    // If parsing fails before this line, the old userData stays in place and is
                    // still saved and shown.
                    userData = gson.fromJson(resultData, UserData.class);
                    userData.setQuota(quota);

                } catch (Exception ex) {
                }

                userData.setAuth_token(token);

                preferenceHelper.putObj(".USER_DATA", userData);
                mView.showUserData(userData);
            } else if (requestCode == 204) {

                // The quota reply edits userData in place, so the profile fields survive; the
                // token is written back as in the profile branch.
                String token = userData.getAuth_token();
                try {
                    JSONObject json = new JSONObject(data);
                    JsonElement resultData = new JsonParser().parse(json.getString("data"));

                    Quota quota = gson.fromJson(resultData, Quota.class);
                    userData.setQuota(quota);

                } catch (Exception ex) {
                }

                userData.setAuth_token(token);

                preferenceHelper.putObj(".USER_DATA", userData);
                mView.showUserData(userData);

            }else if (requestCode == 401) {
                // An empty list returns early and leaves both the cache and the view as they were.
                List<Category> categories = gson.fromJson(data, new TypeToken<List<Category>>() {
                }.getType());
                if (categories.size() == 0) {
                    return;
                }

                mView.showData(categories);

                preferenceHelper.putList(".menucategory", categories);
            } else if (requestCode == 402) {
                List<Section> sections = gson.fromJson(data, new TypeToken<List<Section>>() {
                }.getType());
                if (sections.size() == 0) {
                    return;
                }

                // Sections are ordered ascending by getOrder before they are shown and cached; for
                // example, orders 3, 1, 2 become 1, 2, 3.
                Collections.sort(sections, new Comparator<Section>() {
                    @Override
                    public int compare(Section s1, Section s2) {
                        return s1.getOrder().compareTo(s2.getOrder());
                    }
                });

                mView.showSectionData(sections);

                preferenceHelper.putList(".menustatus", sections);

                // The MSISDN lookup runs only after a fresh menu reply, not when the sections came
                // from the cache.
                getInitData();
            } else if (requestCode == 403) {
                List<Promo> promos = gson.fromJson(data, new TypeToken<List<Promo>>() {
                }.getType());
                if (promos.size() == 0) {
                    mView.hidePromo();
                    return;
                }

                mView.showPromo(promos);
            } else if (requestCode == 404) {
                List<Promo> promos = gson.fromJson(data, new TypeToken<List<Promo>>() {
                }.getType());
                if (promos.size() == 0) {
                    mView.hidePackage();
                    return;
                }

                mView.showPackage(promos);
            } else if (requestCode == 405) {
                List<Promo> promos = gson.fromJson(data, new TypeToken<List<Promo>>() {
                }.getType());
                if (promos.size() == 0) {
                    mView.hideOffer();
                    return;
                }

                mView.showOffer(promos);
            } else if (requestCode == 406) {
                List<Program> programs = gson.fromJson(data, new TypeToken<List<Program>>() {
                }.getType());
                if (programs.size() == 0) {
                    mView.hideKepoin();
                    return;
                }

                mView.showProgram(programs);
            } else if (requestCode == 408) {

                // The third response line holds the MSISDN; the 62 country prefix becomes a leading 0
                String[] splites = data.split("\n");
                // The reply needs at least three lines. For example, a third line "Result: 62812"
                // becomes " 62812", then "0812" after the replace and trim.
                String misidn = splites[2].replace("Result:","");
                preferenceHelper.putString(".MISISDN", misidn.replace(" 62","0").trim());

            }else if (requestCode == 409) {
                ComicEdu comicEdu = gson.fromJson(data, ComicEdu.class);

                mView.showComicEdu(comicEdu);
            } else {
                // This is the fallback for every other code: the news list is cached under
                // ".featured" plus the code, and the view is only told to refresh.
                List<News> news = gson.fromJson(data, new TypeToken<List<News>>() {
                }.getType());

                preferenceHelper.putList(".featured" + requestCode, news);
                mView.showUpdateDataNews();

            }
        }
    }

    @Override
    public void onRequestFailure(int requestCode, RequestManager.RequestFailureType type, String title, String message) {
        Log.e("error", requestCode + " " + message);

        // Retry the quota request, backing off after five quick attempts, while still attached
        if (requestCode == 204 && handler != null) {
            // Example: each failure below the limit posts a retry after 2 s, and count rises when
            // that retry runs, not when it fails. Once five retries have run, the next failure
            // waits 30 s, and that retry resets count to 0.
            if (count == 5) {

                handler.postDelayed(new Runnable() {
                    public void run() {
                        getQuota();
                        count = 0;
                    }
                }, 30000);

            } else {

                handler.postDelayed(new Runnable() {
                    public void run() {
                        getQuota();
                        count++;
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onRequestNotFound(int requestCode) {

    }

    public void getQuota() {
        List<String> headers = new ArrayList<>();
        // Requires userData to be non-null; the quota retries also come through here.
        headers.add("Bearer " + userData.getAuth_token());
        RequestManager.getQuota(this, 204, headers);
    }

    public void getProfileDetail() {
        List<String> headers = new ArrayList<>();
        headers.add("Bearer " + userData.getAuth_token());
        RequestManager.getProfileDetail(this, 202, headers);
        // Profile and quota requests share the same header. The 202 branch carries over any quota
        // already held on userData, so a quota reply that lands first is kept.
        RequestManager.getQuota(this, 204, headers);
    }

}
