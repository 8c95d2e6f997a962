package com.lorderel.lecturioo.step1.allinonevideo;

/**
 * The all-in-one video home (bottom navigation: home, categories, downloads, favourites) is
 * com.valradex.androidebook.MainActivity; this name of it is the one the all-in-one screens
 * return to.
 */
public class MainActivityVideo extends com.valradex.androidebook.MainActivity {
}
