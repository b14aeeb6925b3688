/*
 * Search screen contract: receives one page of mixed results plus news and video counts.
 */
package com.brirevio.telkomsel.de.feature.search;

import com.brirevio.telkomsel.de.base.BaseView;
import com.brirevio.telkomsel.de.model.SearchResult;

import java.util.List;

public interface SearchActView extends BaseView {
    void showData(List<SearchResult> list, int totalNews, int totalVideo);
}
