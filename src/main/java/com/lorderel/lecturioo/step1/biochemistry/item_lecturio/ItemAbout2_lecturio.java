package com.lorderel.lecturioo.step1.biochemistry.item_lecturio;

/** The course's "settings" answer: developer name and ad settings. */
public class ItemAbout2_lecturio {

    private String appDevelpoby;
    private String appBannerId;
    private String appFullId;
    private String appBannerOn;
    private String appFullOn;
    private String appFullPub;
    private String appFullAdsClick;

    public void setappDevelpoby(String appDevelpoby) {
        this.appDevelpoby = appDevelpoby;
    }

    public String getappBannerId() {
        return appBannerId;
    }

    public void setappBannerId(String appBannerId) {
        this.appBannerId = appBannerId;
    }

    public String getappFullId() {
        return appFullId;
    }

    public void setappFullId(String appFullId) {
        this.appFullId = appFullId;
    }

    public String getappBannerOn() {
        return appBannerOn;
    }

    public void setappBannerOn(String appBannerOn) {
        this.appBannerOn = appBannerOn;
    }

    public String getappFullOn() {
        return appFullOn;
    }

    public void setappFullOn(String appFullOn) {
        this.appFullOn = appFullOn;
    }

    public String getappFullPub() {
        return appFullPub;
    }

    public void setappFullPub(String appFullPub) {
        this.appFullPub = appFullPub;
    }

    public String getappFullAdsClick() {
        return appFullAdsClick;
    }

    public void setappFullAdsClick(String appFullAdsClick) {
        this.appFullAdsClick = appFullAdsClick;
    }
}
