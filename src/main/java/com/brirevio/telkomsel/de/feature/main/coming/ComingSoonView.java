/*
 * Callbacks the presenter uses to show news data or the advice-sent sheet.
 */
package com.brirevio.telkomsel.de.feature.main.coming;

import com.brirevio.telkomsel.de.base.BaseFragmentView;
import com.brirevio.telkomsel.de.model.News;

import java.util.List;

public interface ComingSoonView extends BaseFragmentView {
    void showData(List<News> newsList);
    void showSuccessAdviceDialog();
}
