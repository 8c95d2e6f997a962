/*
 * Shows a list of video items as rows with a thumbnail, title, category, duration and formatted
 * view count. onCreateViewHolder inflates one row layout and ItemRowHolder caches its child views,
 * then onBindViewHolder fills them from the item at that position. Tapping a row stores the item's
 * id in a static field on Constant2_lecturio and then opens ActivityVideoDetails_lecturio. Each
 * row's overflow icon opens a popup whose add or remove favourite option depends on a lookup in a
 * database helper that the adapter creates in its constructor.
 */
package com.lorderel.lecturioo.step2.family.adapter_lecturio;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.squareup.picasso.Picasso;
import com.lorderel.lecturioo.step2.family.ActivityVideoDetails_lecturio;
import com.lorderel.lecturioo.step2.family.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step2.family.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

public class RelatedAdapter2_lecturio extends RecyclerView.Adapter<RelatedAdapter2_lecturio.ItemRowHolder> {

    /**
     * Held by reference rather than copied, so the row count follows this list; a null list gives
     * zero rows.
     */
    private ArrayList<ItemLatest2_lecturio> dataList;
    private Context mContext;
    /**
     * One helper per adapter, shared by every row's popup to check, add and remove favourites.
     */
    private DatabaseHelper2_lecturio databaseHelper2Lecturio;
    private int AD_COUNT = 0;

    public RelatedAdapter2_lecturio(Context context, ArrayList<ItemLatest2_lecturio> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        databaseHelper2Lecturio=new DatabaseHelper2_lecturio(mContext);
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent lets the row's layout params resolve, and attachToRoot is false
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent
                .getContext()).inflate(R.layout.row_home_latest_item2, parent, false);
        return new ItemRowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemRowHolder holder, int position) {
        // The adapter position indexes dataList directly, with no offset for other row kinds.
        final ItemLatest2_lecturio singleItem = dataList.get(position);
        holder.text.setText(singleItem.getLatestVideoName());
        holder.txt_cat_name.setText(singleItem.getLatestCategoryName());
        holder.txt_time.setText(singleItem.getLatestDuration());
        // The view count arrives as text and must be a decimal integer, because Integer.parseInt
        // throws NumberFormatException otherwise. The parsed number is then formatted by
        // JsonUtils_lecturio.Format.
        holder.text_view.setText(JsonUtils_lecturio.Format(Integer.parseInt(singleItem.getLatestVideoView())));

        // The type picks the thumbnail source. The local, server_url and vimeo types load the big
        // image URL stored on the item, while youtube and dailymotion build a thumbnail URL from
        // the play id. For any other type the image view is left as it was.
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
                        .load("http://img.youtube.com/vi/" + singleItem.getLatestVideoPlayId() + "/hqdefault.jpg")
                        .into(holder.image);
                break;
            case "dailymotion":
                Picasso.with(mContext)
                        .load("http://www.dailymotion.com/thumbnail/video/" + singleItem.getLatestVideoPlayId())
                        .into(holder.image);
                break;
            case "vimeo":
                Picasso.with(mContext)
                        .load(singleItem.getLatestVideoImgBig())
                        .into(holder.image);
                break;
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen id is passed through a static field instead of an intent extra, so it
                // has to be set before the activity starts.
                Constant2_lecturio.LATEST_IDD = singleItem.getLatestId();
                Intent intent = new Intent(mContext, ActivityVideoDetails_lecturio.class);
                // With CLEAR_TOP, if a details activity is already in the back stack, the
                // activities above it are finished instead of a new one being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });
        holder.image_pop_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The popup is anchored to the overflow icon of this row.
                PopupMenu popup = new PopupMenu(mContext,  holder.image_pop_up);
                //inflating  menu from xml resource
                popup.inflate(R.menu.popup_menu2);
                Menu menuOpts = popup.getMenu();

                // The database is queried each time the popup opens, so the menu shows the current
                // state. Exactly one option stays visible: remove when the id is already a
                // favourite, add when it is not.
                if(databaseHelper2Lecturio.getFavouriteById(singleItem.getLatestId())){
                    MenuItem target = menuOpts.findItem(R.id.option_add_favourite);
                    target.setVisible(false);
                }else{
                    MenuItem target = menuOpts.findItem(R.id.option_remove_favourite);
                    target.setVisible(false);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.option_add_favourite:
                                // The keys are column names of the "favourite" table. The "rate"
                                // column receives the view count text, and every field of the item
                                // is stored so the row can be shown again later.
                                ContentValues values = new ContentValues();
                                values.put("id", singleItem.getLatestId());
                                values.put("title", singleItem.getLatestVideoName());
                                values.put("image", singleItem.getLatestVideoImgBig());
                                values.put("rate", singleItem.getLatestVideoView());
                                values.put("type", singleItem.getLatestVideoType());
                                values.put("playid", singleItem.getLatestVideoPlayId());
                                values.put("time", singleItem.getLatestDuration());
                                values.put("cname", singleItem.getLatestCategoryName());
                                databaseHelper2Lecturio.addFavourite("favourite", values, null);
                                Toast.makeText(mContext, mContext.getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.option_remove_favourite:
                                // The favourite is removed by id alone, matching the id that was
                                // stored on add.
                                databaseHelper2Lecturio.removeFavouriteById(singleItem.getLatestId());
                                Toast.makeText(mContext, mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                                break;
                        }
                        return false;
                    }
                });
                //displaying the popup
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row needs no further
     * searches.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private LinearLayout lyt_parent;
        private TextView txt_cat_name, txt_time,text_view;
        public ImageView image,image_pop_up;

        private ItemRowHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            text =  itemView.findViewById(R.id.text);
            // The casts require rootLayout to be a LinearLayout and the other ids to be a TextView
            // or ImageView in row_home_latest_item2.
            lyt_parent = (LinearLayout) itemView.findViewById(R.id.rootLayout);
            txt_cat_name = (TextView) itemView.findViewById(R.id.text_category);
            txt_time = (TextView) itemView.findViewById(R.id.text_time);
            text_view = (TextView) itemView.findViewById(R.id.text_view);
            image_pop_up = (ImageView) itemView.findViewById(R.id.image_pop_up);
        }
    }

}
