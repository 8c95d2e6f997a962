// Stand-in for com.arthurivanets.adapster (Adapster 1.0.13, not served), the runtime dependency of
// persistentsearchview 1.1.3: a click on a view, handed on as a click on the item it shows.
package com.arthurivanets.adapster.listeners;

import android.view.View;

public class ItemClickListener<T> implements View.OnClickListener {

    private final T item;
    private final int position;
    private final OnItemClickListener<T> listener;

    public ItemClickListener(T item, int position, OnItemClickListener<T> listener) {
        this.item = item;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClicked(view, item, position);
    }
}
