/*
 * Binds a list of related videos into RecyclerView rows, showing name, category, duration and a
 * formatted view count, and loading a thumbnail whose source depends on the video type. Tapping a
 * row stores the item's id in a shared static field and restarts the current screen's activity
 * class, which reads that field to decide what to show. Each row's popup menu checks the
 * favourites database when opened, so it offers only add or only remove, and then writes or
 * deletes the row through the helper created in the constructor.
 */
package com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.squareup.picasso.Picasso;
import com.lorderel.lecturioo.step1.biochemistry.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

public class RelatedAdapter2_lecturio extends RecyclerView.Adapter<RelatedAdapter2_lecturio.ItemRowHolder> {

    private Context mContext;
    private ArrayList<ItemLatest2_lecturio> dataList;
    private DatabaseHelper2_lecturio databaseHelper2Lecturio;
    private int AD_COUNT = 0;

    public RelatedAdapter2_lecturio(Context context, ArrayList<ItemLatest2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        // One database helper is built per adapter and shared by every row's popup menu.
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(mContext);
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row correct layout params while
        // leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_latest_item2, parent, false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, final int position) {
        final ItemLatest2_lecturio singleItem = dataList.get(position);
        holder.text.setText(singleItem.getLatestVideoName());
        holder.txt_cat_name.setText(singleItem.getLatestCategoryName());
        holder.txt_time.setText(singleItem.getLatestDuration());
        // The stored view count must hold a decimal integer, since Integer.parseInt throws
        // NumberFormatException otherwise.
        holder.text_view.setText(JsonUtils_lecturio.Format(Integer.parseInt(singleItem.getLatestVideoView())));

        // The local, server_url and vimeo types use the stored big image URL, while youtube and
        // dailymotion build a thumbnail URL from the play id; any other type loads nothing, so a
        // recycled holder keeps the previous row's picture.
        switch (singleItem.getLatestVideoType()) {
            case "local":
                Picasso.with(mContext)
                        .load(singleItem.getLatestVideoImgBig())
                        .into(holder.image);
                break;
            case "server_url":
                Picasso.with(mContext)
                        .load(singleItem.getLatestVideoImgBig())
                        .into(holder.image);
                break;
            case "youtube":
                Picasso.with(mContext)
                        .load("http://img.youtube.com/vi/" +
                                singleItem.getLatestVideoPlayId() +
                                "/hqdefault.jpg")
                        .into(holder.image);
                break;
            case "dailymotion":
                Picasso.with(mContext)
                        .load("http://www.dailymotion.com/thumbnail/video/" +
                                singleItem.getLatestVideoPlayId())
                        .into(holder.image);
                break;
            case "vimeo":
                Picasso.with(mContext)
                        .load(singleItem.getLatestVideoImgBig())
                        .into(holder.image);
                break;
            default:
                break;
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field is the only hand-off to the opened screen, so it must be set
                // before startActivity runs.
                Constant2_lecturio.LATEST_IDD = singleItem.getLatestId();
                // Both the all-in-one and the course details screens list related videos here: the
                // chosen one opens in the same kind of screen as the one showing the list.
                Intent intent = new Intent(mContext, mContext.getClass());
                // With CLEAR_TOP, if an instance of this activity is already in the task, the
                // activities above it are finished and that instance receives the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });

        holder.image_pop_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(mContext, holder.image_pop_up);
                popup.inflate(R.menu.popup_menu2);
                Menu menuOpts = popup.getMenu();
                // The favourite state is read each time the menu opens, so it reflects changes
                // made from other rows or screens since the row was bound.
                Boolean isFavorite = databaseHelper2Lecturio.getFavouriteById(singleItem.getLatestId());
                if (isFavorite) {
                    menuOpts.findItem(R.id.option_add_favourite).setVisible(false);
                } else {
                    menuOpts.findItem(R.id.option_remove_favourite).setVisible(false);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.option_add_favourite:
                                ContentValues values = new ContentValues();
                                // These keys are the columns of the favourite table; the view
                                // count is stored under rate, and each row's values come from the
                                // item captured when it was bound.
                                values.put("id", singleItem.getLatestId());
                                values.put("title", singleItem.getLatestVideoName());
                                values.put("image", singleItem.getLatestVideoImgBig());
                                values.put("rate", singleItem.getLatestVideoView());
                                values.put("type", singleItem.getLatestVideoType());
                                values.put("playid", singleItem.getLatestVideoPlayId());
                                values.put("time", singleItem.getLatestDuration());
                                values.put("cname", singleItem.getLatestCategoryName());
                                // The insert uses the table name favourite with a null third
                                // argument.
                                databaseHelper2Lecturio.addFavourite("favourite", values, null);
                                Toast.makeText(mContext, mContext.getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.option_remove_favourite:
                                databaseHelper2Lecturio.removeFavouriteById(singleItem.getLatestId());
                                Toast.makeText(mContext, mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                                break;
                        }
                        // Returning false reports the click as not consumed, whichever item was
                        // chosen.
                        return false;
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than a failure.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values and listeners on
     * the cached references.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        private TextView txt_cat_name, text, txt_time, text_view;
        public ImageView image, image_pop_up;
        private LinearLayout lyt_parent;

        private ItemRowHolder(View itemView) {
            super(itemView);
            image = (itemView).findViewById(R.id.image);
            text = (itemView).findViewById(R.id.text);
            lyt_parent = (itemView).findViewById(R.id.rootLayout);
            txt_cat_name = (itemView).findViewById(R.id.text_category);
            txt_time = (itemView).findViewById(R.id.text_time);
            text_view = (itemView).findViewById(R.id.text_view);
            image_pop_up = (itemView).findViewById(R.id.image_pop_up);
        }
    }
}
