/*
 * Holds one category's id, name and image URL as plain strings, each read and written through its
 * own getter and setter. Nothing is checked or defaulted, so a field that is never set stays null.
 */
package com.lorderel.lecturioo.step2.family.item_lecturio;

public class ItemCategory2_lecturio {

    private String CategoryId;
    private String CategoryName;
    private String CategoryImageUrl;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCategoryImageUrl() {
        return CategoryImageUrl;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        CategoryImageUrl = categoryImageUrl;
    }
}
