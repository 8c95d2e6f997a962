// Stand-in for com.arthurivanets.adapster (Adapster 1.0.13, not served), the runtime dependency of
// persistentsearchview 1.1.3: an item wrapping its model, with the view holder type its subclasses extend.
package com.arthurivanets.adapster.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.adapster.Adapter;
import com.arthurivanets.adapster.markers.ItemResources;

public abstract class BaseItem<IM, VH extends BaseItem.ViewHolder<IM>, IR extends ItemResources>
        implements Item<VH, IR> {

    private final IM itemModel;

    public BaseItem(IM itemModel) {
        this.itemModel = itemModel;
    }

    public IM getItemModel() {
        return itemModel;
    }

    /** Subclasses call this first, then fill their own views. */
    @Override
    public void bind(Adapter adapter, VH viewHolder, IR resources) {
    }

    public static class ViewHolder<IM> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
