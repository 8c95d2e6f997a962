/*
 * Callback that an implementer receives when more items should be loaded.
 */
package com.lorderel.lecturioo.step2.family.util_lecturio;

public interface OnLoadMoreListener {
    void onLoadMore();
}
