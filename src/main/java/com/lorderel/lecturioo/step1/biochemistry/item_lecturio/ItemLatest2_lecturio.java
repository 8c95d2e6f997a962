package com.lorderel.lecturioo.step1.biochemistry.item_lecturio;

/** One video of the course API (or one banner of "home_banner"). */
public class ItemLatest2_lecturio {

    private String LatestId;
    private String LatestCategoryId;
    private String LatestCategoryName;
    private String LatestVideoUrl;
    private String LatestVideoPlayId;
    private String LatestVideoName;
    private String LatestDuration;
    private String LatestDescription;
    private String LatestVideoImgBig;
    private String LatestVideoType;
    private String LatestVideoRate;
    private String LatestVideoView;

    public String getLatestId() {
        return LatestId;
    }

    public void setLatestId(String latestId) {
        LatestId = latestId;
    }

    public void setLatestCategoryId(String latestCategoryId) {
        LatestCategoryId = latestCategoryId;
    }

    public String getLatestCategoryName() {
        return LatestCategoryName;
    }

    public void setLatestCategoryName(String latestCategoryName) {
        LatestCategoryName = latestCategoryName;
    }

    public String getLatestVideoUrl() {
        return LatestVideoUrl;
    }

    public void setLatestVideoUrl(String latestVideoUrl) {
        LatestVideoUrl = latestVideoUrl;
    }

    public String getLatestVideoPlayId() {
        return LatestVideoPlayId;
    }

    public void setLatestVideoPlayId(String latestVideoPlayId) {
        LatestVideoPlayId = latestVideoPlayId;
    }

    public String getLatestVideoName() {
        return LatestVideoName;
    }

    public void setLatestVideoName(String latestVideoName) {
        LatestVideoName = latestVideoName;
    }

    public String getLatestDuration() {
        return LatestDuration;
    }

    public void setLatestDuration(String latestDuration) {
        LatestDuration = latestDuration;
    }

    public String getLatestDescription() {
        return LatestDescription;
    }

    public void setLatestDescription(String latestDescription) {
        LatestDescription = latestDescription;
    }

    public String getLatestVideoImgBig() {
        return LatestVideoImgBig;
    }

    public void setLatestVideoImgBig(String latestVideoImgBig) {
        LatestVideoImgBig = latestVideoImgBig;
    }

    public String getLatestVideoType() {
        return LatestVideoType;
    }

    public void setLatestVideoType(String latestVideoType) {
        LatestVideoType = latestVideoType;
    }

    public void setLatestVideoRate(String latestVideoRate) {
        LatestVideoRate = latestVideoRate;
    }

    public String getLatestVideoView() {
        return LatestVideoView;
    }

    public void setLatestVideoView(String latestVideoView) {
        LatestVideoView = latestVideoView;
    }
}
