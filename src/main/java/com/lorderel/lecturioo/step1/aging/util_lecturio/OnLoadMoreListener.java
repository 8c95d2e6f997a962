package com.lorderel.lecturioo.step1.aging.util_lecturio;

public interface OnLoadMoreListener {
    void onLoadMore();
}
