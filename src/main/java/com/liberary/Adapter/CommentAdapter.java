package com.liberary.Adapter;

/**
 * The comment list of a library book. The wait screens (PhoneWaitBuyApp, PhoneWaitBuyAllLib,
 * PhoneWait) only hold a field of this type.
 */
public class CommentAdapter {
}
