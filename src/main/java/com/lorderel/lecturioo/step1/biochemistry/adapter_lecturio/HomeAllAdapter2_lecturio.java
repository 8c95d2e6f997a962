/*
 * Binds a list of video entries to RecyclerView rows, each showing the video's name, category,
 * duration, a formatted view count and a thumbnail picked by the video's type. A tap on a row
 * stores the entry's id in the static Constant2_lecturio.LATEST_IDD and then starts the details
 * activity given by VideoSet_lecturio; the Intent carries no extras, so the id travels only
 * through that static field. The overflow icon opens a popup whose add or remove favourite option
 * depends on a DatabaseHelper2_lecturio lookup. The chosen option then writes to or deletes from
 * that helper's "favourite" table.
 */
package com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorderel.lecturioo.step1.biochemistry.VideoSet_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

public class HomeAllAdapter2_lecturio extends RecyclerView.Adapter<HomeAllAdapter2_lecturio.ItemRowHolder> {

    /**
     * Kept by reference as passed in; getItemCount treats a null list as empty.
     */
    private ArrayList<ItemLatest2_lecturio> dataList;
    private Context mContext;
    private DatabaseHelper2_lecturio databaseHelper2_lecturio;

    /**
     * Counts row taps across all rows of this adapter instance, and only while the full-ads flag
     * is "true"; it lives as long as the adapter.
     */
    private int AD_COUNT = 0;

    public HomeAllAdapter2_lecturio(Context context, ArrayList<ItemLatest2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        // Created once and shared by every row's popup, so all favourite lookups, inserts and
        // deletes go through this one helper.
        databaseHelper2_lecturio = new DatabaseHelper2_lecturio(mContext);
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here as
        // well would give the view a second parent.
        View mainGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_latest_item2, parent, false);
        return new ItemRowHolder(mainGroup);
    }

    @Override
    public void onBindViewHolder(final ItemRowHolder holder, int position) {


        final ItemLatest2_lecturio singleItem = dataList.get(position);
        holder.text.setText(singleItem.getLatestVideoName());
        holder.txt_cat_name.setText(singleItem.getLatestCategoryName());
        holder.txt_time.setText(singleItem.getLatestDuration());
        // The view count is stored as text; Integer.parseInt throws on null, empty, non-numeric or
        // out-of-int-range values, which stops this row from binding.
        holder.text_view.setText(JsonUtils_lecturio.Format(Integer.parseInt(singleItem.getLatestVideoView())));

        // A null type throws NullPointerException on the switch; a type matching no case loads
        // nothing, so a recycled holder keeps whatever image it showed before.
        switch (singleItem.getLatestVideoType()) {
            case "local":
                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(holder.image);

                break;
            case "server_url":
                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(holder.image);

                break;
            case "youtube":
                Picasso.with(mContext).load("http://img.youtube.com/vi/" + singleItem.getLatestVideoPlayId() + "/hqdefault.jpg").into(holder.image);

                break;
            case "dailymotion":

                // The Dailymotion thumbnail URL is the play id appended directly, with no suffix.
                Picasso.with(mContext).load("http://www.dailymotion.com/thumbnail/video/" + singleItem.getLatestVideoPlayId()).into(holder.image);

                break;
            case "vimeo":
                Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(holder.image);

                break;
        }


        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before any branch, so every path that opens details does so with this row's
                // id in place.
                Constant2_lecturio.LATEST_IDD = singleItem.getLatestId();

                // The flag must equal the exact string "true"; any other value, such as "TRUE",
                // skips the counter entirely.
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                    AD_COUNT = AD_COUNT + 1;
                    // SAVE_ADS_CLICK must parse as an integer. With "3", every third tap resets the
                    // count to 0; every tap opens details. A value below 1 is never
                    // matched.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {

                        AD_COUNT = 0;

                        if (!JsonUtils_lecturio.personalization_ad) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                        }

                        Intent intent = new Intent(mContext, VideoSet_lecturio.of(mContext).details);
                        mContext.startActivity(intent);

                    } else {
                        Intent intent = new Intent(mContext, VideoSet_lecturio.of(mContext).details);
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, VideoSet_lecturio.of(mContext).details);
                    mContext.startActivity(intent);
                }

            }
        });

        holder.image_pop_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored to the row's own icon so the menu appears beside it.
                PopupMenu popup = new PopupMenu(mContext, holder.image_pop_up);
                popup.inflate(R.menu.popup_menu2);
                Menu menu = popup.getMenu();
                // A found favourite hides the add option, otherwise the remove option is hidden,
                // so each opening shows just one of the two.
                if (databaseHelper2_lecturio.getFavouriteById(singleItem.getLatestId())) {
                    menu.findItem(R.id.option_add_favourite).setVisible(false);
                } else {
                    menu.findItem(R.id.option_remove_favourite).setVisible(false);
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.option_add_favourite:

                                ContentValues values = new ContentValues();
                                // These keys become the favourite row's columns; "rate" receives
                                // the raw view-count string.
                                values.put("id", singleItem.getLatestId());
                                values.put("title", singleItem.getLatestVideoName());
                                values.put("image", singleItem.getLatestVideoImgBig());
                                values.put("rate", singleItem.getLatestVideoView());
                                values.put("type", singleItem.getLatestVideoType());
                                values.put("playid", singleItem.getLatestVideoPlayId());
                                values.put("time", singleItem.getLatestDuration());
                                values.put("cname", singleItem.getLatestCategoryName());

                                // The insert is followed by the "added" toast.
                                databaseHelper2_lecturio.addFavourite("favourite", values, null);

                                Toast.makeText(mContext, mContext.getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                                break;

                            case R.id.option_remove_favourite:
                                databaseHelper2_lecturio.removeFavouriteById(singleItem.getLatestId());
                                Toast.makeText(mContext, mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                                break;
                        }
                        // Reports the click as not consumed for both options and for any other
                        // item id.
                        return false;
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called with it.
        return (null != dataList ? dataList.size() : 0);

    }


    /**
     * Caches the row's child views once per inflated layout so that binding does no repeated
     * lookups.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        private TextView text, txt_cat_name, txt_time, text_view;
        private LinearLayout lyt_parent;
        public ImageView image, image_pop_up;

        private ItemRowHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.image);
            // The id here comes from androidx.media.R rather than the app's R, so the lookup finds
            // the title view only if the row layout uses that same id; otherwise text is null and
            // binding throws.
            text = (TextView) view.findViewById(androidx.media.R.id.text);
            lyt_parent = (LinearLayout) view.findViewById(R.id.rootLayout);

            txt_cat_name = (TextView) view.findViewById(R.id.text_category);
            txt_time = (TextView) view.findViewById(R.id.text_time);
            text_view = (TextView) view.findViewById(R.id.text_view);
            image_pop_up = (ImageView) view.findViewById(R.id.image_pop_up);
        }
    }

}
