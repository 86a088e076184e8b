/*
 * Event carrying a search string, readable as a field or through getSearch.
 */
package com.ralvalor.worldzs.event;

public class SearchEvent {
    public String search;

    public SearchEvent(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }
}
