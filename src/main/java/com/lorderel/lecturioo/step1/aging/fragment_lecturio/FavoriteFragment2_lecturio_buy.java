/*
 * Shows the stored favourites from DatabaseHelper2_lecturio_buy in a two-column grid, and switches
 * to an empty-state view when there are none. onCreateView builds the grid and finds the views
 * once. onResume then reloads the list and calls displayData, which attaches a fresh adapter and
 * toggles the empty-state views. The fields set in onCreateView are read by these later calls,
 * which relies on the fragment lifecycle running onCreateView before onResume.
 */
package com.lorderel.lecturioo.step1.aging.fragment_lecturio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step1.aging.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.aging.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step1.aging.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.aging.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment
{
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    ArrayList<ItemLatest2_lecturio> mListItem;
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_favorite2, container, false);
        mListItem = new ArrayList<>();
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // The grid has two columns. setHasFixedSize above tells the RecyclerView that changes to
        // the adapter's contents do not change its own size.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        ItemOffsetDecoration2_lecturio itemOffsetDecoration2Lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration2Lecturio);
        textView = (TextView)view.findViewById(R.id.txt_no);
        lin = (LinearLayout)view.findViewById(R.id.lin);
        favorite_banner = (ImageView) view.findViewById(R.id.favorite_banner);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The list is reloaded here rather than once in onCreateView, so a favourite added or
        // removed elsewhere shows up each time this fragment returns to the foreground.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }
    // show data android recycler view
    private void displayData()
    {
        // A new adapter is built on every resume instead of updating the old one, so the grid
        // always matches the list just read.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
        // When the count is zero, the message, the banner and the container are all shown;
        // otherwise all three are hidden.
        if(allVideoAdapterLecturio.getItemCount() == 0)
        {
            textView.setVisibility(View.VISIBLE);
            favorite_banner.setVisibility(View.VISIBLE);
            lin.setVisibility(View.VISIBLE);
        }
        else
        {
            textView.setVisibility(View.GONE);
            favorite_banner.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
        }
    }
}
