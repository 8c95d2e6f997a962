package com.liberary.Activity;

/**
 * The library the learn page and PhoneWaitBuyAllLib open: the same screen as
 * com.valradex.androidebook.MainActivity, under the library's name.
 */
public class MainActivity extends com.valradex.androidebook.MainActivity {
}
