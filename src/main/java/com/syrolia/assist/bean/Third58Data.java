package com.syrolia.assist.bean;

/**
 * A third-party (58) entry shown in turn: its title and link, and whether it has had its turn.
 */
public class Third58Data {
    private int rowId;
    private String title;
    private String url;
    private boolean used;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
