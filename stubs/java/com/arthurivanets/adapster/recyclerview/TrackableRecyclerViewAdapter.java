// Stand-in for com.arthurivanets.adapster (Adapster 1.0.13, not served), the runtime dependency of
// persistentsearchview 1.1.3: a RecyclerView adapter over a list of items that make and bind their own view
// holders; items are found again by their track key.
package com.arthurivanets.adapster.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.arthurivanets.adapster.Adapter;
import com.arthurivanets.adapster.markers.ItemResources;
import com.arthurivanets.adapster.model.BaseItem;
import com.arthurivanets.adapster.model.markers.Trackable;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class TrackableRecyclerViewAdapter<KT, IT extends BaseItem & Trackable<KT>, VH extends BaseItem.ViewHolder>
        extends RecyclerView.Adapter<VH> implements Adapter {

    private final LayoutInflater inflater;
    private List<IT> items;

    public TrackableRecyclerViewAdapter(Context context, List<IT> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /** Shows these items (the list itself is kept, not a copy). */
    public void setItems(List<IT> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Removes the item that has the same track key. */
    public void deleteItem(IT item) {
        KT key = item.getTrackKey();
        for (int i = 0; i < items.size(); i++) {
            KT other = items.get(i).getTrackKey();
            if (key == null ? other == null : key.equals(other)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /** The resources handed to the items when they are bound; subclasses supply theirs. */
    public ItemResources getResources() {
        return null;
    }

    /** Called after each bind: subclasses attach their click listeners here. */
    protected void assignListeners(VH viewHolder, int position, IT item) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        for (IT item : items) {
            if (item.getLayout() == viewType) {
                return (VH) item.init(this, parent, inflater, getResources());
            }
        }
        throw new IllegalStateException("no item has the view type " + viewType);
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        IT item = items.get(position);
        item.bind(this, viewHolder, getResources());
        assignListeners(viewHolder, position, item);
    }
}
