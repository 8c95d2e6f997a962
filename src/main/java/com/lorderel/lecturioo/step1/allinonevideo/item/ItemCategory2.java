package com.lorderel.lecturioo.step1.allinonevideo.item;

public class ItemCategory2 {

    private String CategoryId;
    private String CategoryName;
    private String CategoryImageUrl;


    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String latestVideoId) {
        CategoryId = latestVideoId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String latestVideoUrl) {
        CategoryName = latestVideoUrl;
    }

    public String getCategoryImageUrl() {
        return CategoryImageUrl;
    }

    public void setCategoryImageUrl(String latestVideoImageUrl) {
        CategoryImageUrl = latestVideoImageUrl;
    }


}
