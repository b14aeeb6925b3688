package com.brirevio.telkomsel.de.feature.main.news.category;

import android.content.Context;
import android.view.View;

import com.brirevio.telkomsel.de.base.BaseFragmentPresenter;
import com.brirevio.telkomsel.de.model.News;
import com.brirevio.telkomsel.de.network.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the key lists for RequestManager and routes responses to the view by request code.
 */
public class CategoryPresenter implements BaseFragmentPresenter {
    private CategoryView mView;
    private Context context;
    /**
     * Holds the id from the last request. Responses whose code equals it go to the chosen row.
     */
    private int category = 0;

    public CategoryPresenter(CategoryView mView) {
        this.mView = mView;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
    }

    @Override
    public void onCreateView(View v) {
        mView.initView(v);
        mView.initListener();
    }

    @Override
    public void onViewCreated(View v) {

    }

    public void getFeatured(String cat){
        // parseInt throws NumberFormatException for a non-numeric category.
        category = Integer.parseInt(cat);
        List<String> keys = new ArrayList<>();
        keys.add("slide");
        keys.add("4");
        keys.add(cat);

        RequestManager.getFeatured(new CategoryCallback(this), 312, keys);
   }

   public void getSelectedNews(String cat){
       category = Integer.parseInt(cat);
       List<String> keys = new ArrayList<>();
       keys.add("selection");
       keys.add(cat);

       // the category id doubles as the request code so the response can be told apart
       RequestManager.getSelectedNews(new CategoryCallback(this), category, keys);
   }

   public void getNews(int page, int page_size, String cat, int request){
       category = Integer.parseInt(cat);
       List<String> keys = new ArrayList<>();
       keys.add("list");
       // Key order is type, size, page, category. Page 2, size 4, category "7" gives
       // ["list","4","2","7"].
       keys.add(page_size+"");
       keys.add(page+"");
       keys.add(cat);
       RequestManager.getCategory(new CategoryCallback(this), request, keys);
   }

    public void onGetDataSuccess(int requestCode, List<News> data) {

        // The featured request (312) fills the slider. Any other code, including a list request,
        // goes to the main list. A list request code equal to the category id would land in the
        // chosen row.
        if(requestCode==312){
            mView.showDataSlider(data);
        }else if(requestCode==category){
            mView.showDataChoosen(data);
        }else {
            mView.showData(data);
        }

    }

    public void onGetDataFailure(String message) {
        // The incoming message is dropped, and the same connection toast is always shown.
        mView.infoToast("Tolong periksa koneksi internet kamu");
    }

    @Override
    public Context getContext() {
        return context;
    }
    @Override
    public void onDetach() {

    }
}
