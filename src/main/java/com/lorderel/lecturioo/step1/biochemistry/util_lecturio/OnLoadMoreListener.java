/*
 * A single-method callback: its holder calls onLoadMore, which takes no arguments and returns
 * nothing.
 */
package com.lorderel.lecturioo.step1.biochemistry.util_lecturio;

public interface OnLoadMoreListener {
    void onLoadMore();
}
