package com.lorderel.lecturioo.step1.allinonevideo.item;

/** The course API's "settings" answer. */
public class ItemAbout2 {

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
