package com.valradex.androidebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drfarhadi.tarh.R;

import java.util.ArrayList;

/** Rows of the navigation drawer (layout drawer_list_item); the item without a title is the header. */
public class NavDrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
        }
        ImageView imgIcon = convertView.findViewById(R.id.icon);
        TextViewPlus txtTitle = convertView.findViewById(R.id.title);

        NavDrawerItem item = navDrawerItems.get(position);
        if (item.getIcon() > 0) {
            imgIcon.setImageResource(item.getIcon());
            imgIcon.setVisibility(View.VISIBLE);
        } else {
            imgIcon.setVisibility(View.GONE);
        }
        txtTitle.setText(item.getTitle());
        txtTitle.setTypeface(App.sansb);
        return convertView;
    }
}
