/*
 * Holds one promoted app's name, package and icon address plus a category count; MyAdapter reads
 * the name and icon URL of each entry to fill a list row. Strings stay null and the count zero
 * until their setters run.
 */
package com.evnonex.videoconverter;

public class LaunchDataModel {

    private String app_name;
    private String app_pakage;
    private int categoryCount;
    private String icon_url;

    public String getApp_name() {
        return app_name;
    }

    public String getApp_pakage() {
        return app_pakage;
    }

    public int getCategoryCount() {
        return categoryCount;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_pakage(String app_pakage) {
        this.app_pakage = app_pakage;
    }

    public void setCategoryCount(int categoryCount) {
        this.categoryCount = categoryCount;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
