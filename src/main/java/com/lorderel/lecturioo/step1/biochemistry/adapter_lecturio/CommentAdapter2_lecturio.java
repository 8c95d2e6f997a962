/*
 * Shows a list of comments, each row showing the commenter's name and the message text from a
 * comment item. The adapter keeps the caller's list and reads it by position; the holder finds the
 * row's views once when the layout is inflated, so binding only fills in the two texts.
 */
package com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemComment2_lecturio;

import java.util.ArrayList;

public class CommentAdapter2_lecturio extends RecyclerView.Adapter<CommentAdapter2_lecturio.ItemRowHolder> {

    private ArrayList<ItemComment2_lecturio> dataList;
    private Context mContext;

    public CommentAdapter2_lecturio(Context context, ArrayList<ItemComment2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comment_item2, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, int position) {

        // Only the name and the message are bound; the image and root layout found by the holder
        // are left as the layout inflated them.
        final ItemComment2_lecturio singleItem = dataList.get(position);
        holder.text_user.setText(singleItem.getCommentName());
        holder.text_msg.setText(singleItem.getCommentMsg());
    }

    /**
     * Caches the lookups of the row_comment_item2 views so that recycled rows skip findViewById.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        private TextView text_user;
        private LinearLayout lyt_parent;
        private TextView text_msg;

        private ItemRowHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            text_user = (TextView) itemView.findViewById(R.id.text_user);
            lyt_parent = (LinearLayout) itemView.findViewById(R.id.rootLayout);
            text_msg = (TextView) itemView.findViewById(R.id.text_comment);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty list view instead of a NullPointerException.
        return (null != dataList ? dataList.size() : 0);
    }
}
