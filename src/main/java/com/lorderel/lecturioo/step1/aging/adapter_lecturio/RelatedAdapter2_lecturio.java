/*
 * Shows related videos as cards in a RecyclerView, each with title, category, duration, a
 * formatted view count and a thumbnail whose source depends on the video type. Tapping a card
 * writes the item's id into a static field on Constant2_lecturio and opens the details activity;
 * the intent carries no extras, so the id travels only through that field. Each card's popup menu
 * checks the favourites database when opened, shows either the add or the remove option, then
 * inserts or deletes the row. One database helper, built in the constructor, serves every row.
 */
package com.lorderel.lecturioo.step1.aging.adapter_lecturio;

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
import com.lorderel.lecturioo.step1.aging.ActivityVideoDetails_lecturio;
import com.lorderel.lecturioo.step1.aging.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step1.aging.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.aging.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.aging.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

public class RelatedAdapter2_lecturio extends RecyclerView.Adapter<RelatedAdapter2_lecturio.ItemRowHolder> {

	private ArrayList<ItemLatest2_lecturio> dataList;
	private Context mContext;
	private int AD_COUNT = 0;
	/**
	 * Created once per adapter and reused by every popup menu, so rows do not open their own
	 * helpers.
	 */
	private DatabaseHelper2_lecturio databaseHelper2Lecturio;

	public RelatedAdapter2_lecturio(Context context, ArrayList<ItemLatest2_lecturio> dataList) {
		this.dataList = dataList;
		this.mContext = context;
		databaseHelper2Lecturio = new DatabaseHelper2_lecturio(mContext);
	}

	@Override
	public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_latest_item2, parent, false);
		return new ItemRowHolder(view);
	}

	@Override
	public void onBindViewHolder(final ItemRowHolder holder, int position) {
		final ItemLatest2_lecturio singleItem = dataList.get(position);
		holder.text.setText(singleItem.getLatestVideoName());
		holder.txt_cat_name.setText(singleItem.getLatestCategoryName());
		holder.txt_time.setText(singleItem.getLatestDuration());
		// The view count is stored as a string; parseInt throws NumberFormatException if it is
		// empty or not a whole number, which would abort binding this row.
		holder.text_view.setText(JsonUtils_lecturio.Format(Integer.parseInt(singleItem.getLatestVideoView())));

		// A null type throws here, and a type not listed loads nothing, leaving a recycled
		// holder's image view as it was.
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
				Picasso.with(mContext).load("http://www.dailymotion.com/thumbnail/video/" + singleItem.getLatestVideoPlayId()).into(holder.image);
				break;
			case "vimeo":
				Picasso.with(mContext).load(singleItem.getLatestVideoImgBig()).into(holder.image);
				break;
		}

		holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Must be set before startActivity, because the id reaches the details screen only
				// through this shared static field.
				Constant2_lecturio.LATEST_IDD = singleItem.getLatestId();

				Intent intent = new Intent(mContext, ActivityVideoDetails_lecturio.class);
				// If the details activity is already in the task, activities above it are cleared
				// and that instance is reused.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
			}
		});

		holder.image_pop_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popup = new PopupMenu(mContext, holder.image_pop_up);
				//inflating menu from xml resource
				popup.inflate(R.menu.popup_menu2);

				Menu menu1 = popup.getMenu();

				// Queried each time the popup opens, so the menu matches the current database
				// state even after changes made from other rows.
				if(databaseHelper2Lecturio.getFavouriteById(singleItem.getLatestId())){
					menu1.findItem(R.id.option_add_favourite).setVisible(false);
				}else{
					menu1.findItem(R.id.option_remove_favourite).setVisible(false);
				}

				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
							case R.id.option_add_favourite:
								// Keys are the favourite table's column names; "rate" stores the
								// view count string, not a rating.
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
								databaseHelper2Lecturio.removeFavouriteById(singleItem.getLatestId());
								Toast.makeText(mContext, mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
								break;
						}
						// Returning false reports the click as not handled, even after a favourite
						// was added or removed.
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
		// A null list is treated as empty so the RecyclerView shows nothing instead of throwing.
		return (null != dataList ? dataList.size() : 0);
	}

	/**
	 * Looks up each child view once when the holder is created, so binding only sets values.
	 */
	public class ItemRowHolder extends RecyclerView.ViewHolder {
		private TextView text, txt_cat_name, txt_time, text_view;
		public ImageView image, image_pop_up;
		private LinearLayout lyt_parent;

		private ItemRowHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.image);
			text = view.findViewById(R.id.text);
			lyt_parent = view.findViewById(R.id.rootLayout);
			txt_cat_name = view.findViewById(R.id.text_category);
			txt_time = view.findViewById(R.id.text_time);
			text_view = view.findViewById(R.id.text_view);
			image_pop_up = (ImageView) view.findViewById(R.id.image_pop_up);
		}
	}
}
