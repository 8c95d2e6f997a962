package com.lorderel.lecturioo.step1.allinonevideo.item;

/** One video of the course API (the JSON video object). */
public class ItemLatest2 {

    private String latestId;
    private String latestCategoryId;
    private String latestCategoryName;
    private String latestVideoUrl;
    private String latestVideoPlayId;
    private String latestVideoName;
    private String latestDuration;
    private String latestDescription;
    private String latestVideoImgBig;
    private String latestVideoType;
    private String latestVideoRate;
    private String latestVideoView;

    public String getLatestId() {
        return latestId;
    }

    public void setLatestId(String latestId) {
        this.latestId = latestId;
    }

    public void setLatestCategoryId(String latestCategoryId) {
        this.latestCategoryId = latestCategoryId;
    }

    public String getLatestCategoryName() {
        return latestCategoryName;
    }

    public void setLatestCategoryName(String latestCategoryName) {
        this.latestCategoryName = latestCategoryName;
    }

    public String getLatestVideoUrl() {
        return latestVideoUrl;
    }

    public void setLatestVideoUrl(String latestVideoUrl) {
        this.latestVideoUrl = latestVideoUrl;
    }

    public String getLatestVideoPlayId() {
        return latestVideoPlayId;
    }

    public void setLatestVideoPlayId(String latestVideoPlayId) {
        this.latestVideoPlayId = latestVideoPlayId;
    }

    public String getLatestVideoName() {
        return latestVideoName;
    }

    public void setLatestVideoName(String latestVideoName) {
        this.latestVideoName = latestVideoName;
    }

    public String getLatestDuration() {
        return latestDuration;
    }

    public void setLatestDuration(String latestDuration) {
        this.latestDuration = latestDuration;
    }

    public String getLatestDescription() {
        return latestDescription;
    }

    public void setLatestDescription(String latestDescription) {
        this.latestDescription = latestDescription;
    }

    public String getLatestVideoImgBig() {
        return latestVideoImgBig;
    }

    public void setLatestVideoImgBig(String latestVideoImgBig) {
        this.latestVideoImgBig = latestVideoImgBig;
    }

    public String getLatestVideoType() {
        return latestVideoType;
    }

    public void setLatestVideoType(String latestVideoType) {
        this.latestVideoType = latestVideoType;
    }

    public void setLatestVideoRate(String latestVideoRate) {
        this.latestVideoRate = latestVideoRate;
    }

    public String getLatestVideoView() {
        return latestVideoView;
    }

    public void setLatestVideoView(String latestVideoView) {
        this.latestVideoView = latestVideoView;
    }
}
