/*
 * Holds one category's id, name and image URL, filled through setters and read through getters;
 * each field is null until its setter runs.
 */
package com.lorderel.lecturioo.step1.biochemistry.item_lecturio;

public class ItemCategory2_lecturio {

    /**
     * All three values are kept as strings, ids included, with no parsing or checks.
     */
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
