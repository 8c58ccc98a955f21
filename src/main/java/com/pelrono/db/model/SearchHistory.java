package com.pelrono.db.model;

/**
 * A stored text entry of some type (the login screen keeps the user's push tags as type "tag");
 * a row of the SEARCH_HISTORY table (see SearchHistoryDao).
 */
public class SearchHistory {
    private Long id;
    private String search;
    /**
     * A primitive long, so it is 0 when never set. The column is NOT NULL.
     */
    private long time;
    private String type;

    /**
     * SearchHistoryDao.readEntity needs this no-argument constructor.
     */
    public SearchHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
