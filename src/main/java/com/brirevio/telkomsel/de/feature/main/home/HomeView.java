/*
 * Declares the calls HomePresenter makes on the home screen. The promo, package, offer and program
 * sections each pair a show method for non-empty data with a hide method that the presenter calls
 * when the list comes back empty. The remaining methods show user, loop, category, section and
 * comic data, while HomePresenter itself never calls hideExplore or hideArticle.
 */
package com.brirevio.telkomsel.de.feature.main.home;

import com.brirevio.telkomsel.de.base.BaseFragmentView;
import com.brirevio.telkomsel.de.model.Category;
import com.brirevio.telkomsel.de.model.ComicEdu;
import com.brirevio.telkomsel.de.model.Program;
import com.brirevio.telkomsel.de.model.Section;
import com.brirevio.telkomsel.de.model.UserData;
import com.brirevio.telkomsel.de.model.loop.LoopInfo;
import com.brirevio.telkomsel.de.model.offer.Promo;

import java.util.List;

public interface HomeView extends BaseFragmentView {
    public void showLoopInfo(LoopInfo loopInfo);

    public void showUserData(UserData userData);

    public void hideExplore();

    public void showData(List<Category> categories);

    /**
     * Carries no data. The presenter first stores the news under ".featured" plus the request
     * code, so implementations read it from preferences.
     */
    public void showUpdateDataNews();

    public void showSectionData(List<Section> sections);

    public void showPromo(List<Promo> promos);

    public void hidePromo();

    public void showPackage(List<Promo> promos);

    public void hidePackage();

    public void showOffer(List<Promo> promos);

    public void hideOffer();

    public void showProgram(List<Program> programs);

    public void hideKepoin();

    public void showComicEdu(ComicEdu comicEdu);
    public void hideArticle();
}
