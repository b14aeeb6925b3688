/*
 * Screen contract whose implementer receives the SearchResult list to display through showData.
 */
package com.brirevio.telkomsel.de.feature.main.more.bookmark;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.SearchResult;

import java.util.List;

public interface BookmarkView extends BaseView {
    void showData(List<SearchResult> data);
}
