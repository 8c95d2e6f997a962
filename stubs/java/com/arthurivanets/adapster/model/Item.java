// Stand-in for com.arthurivanets.adapster (Adapster 1.0.13, not served), the runtime dependency of
// persistentsearchview 1.1.3: an item that makes its own view holder (from its layout) and binds it.
package com.arthurivanets.adapster.model;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.adapster.Adapter;
import com.arthurivanets.adapster.markers.ItemResources;

public interface Item<VH extends RecyclerView.ViewHolder, IR extends ItemResources> {

    VH init(Adapter adapter, ViewGroup parent, LayoutInflater inflater, IR resources);

    void bind(Adapter adapter, VH viewHolder, IR resources);

    /** The item's layout; it is also its view type. */
    int getLayout();
}
