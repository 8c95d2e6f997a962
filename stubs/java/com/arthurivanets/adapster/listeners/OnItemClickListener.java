// Stand-in for com.arthurivanets.adapster (Adapster 1.0.13, not served), the runtime dependency of
// persistentsearchview 1.1.3: told which item (and where) was clicked.
package com.arthurivanets.adapster.listeners;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClicked(View view, T item, int position);
}
