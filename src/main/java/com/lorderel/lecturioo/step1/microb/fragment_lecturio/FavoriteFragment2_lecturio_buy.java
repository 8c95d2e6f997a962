/*
 * Shows the favourites stored by DatabaseHelper2_lecturio_buy in a two-column grid, and shows an
 * empty-state text, banner and layout when there are none. onCreateView inflates the layout,
 * creates the database helper, configures the RecyclerView and finds the empty-state views.
 * onResume then reloads the list from the database, and displayData binds a fresh adapter and
 * shows or hides the empty-state views. Because the reload runs in onResume, favourites changed
 * elsewhere appear each time the fragment comes back to the foreground.
 */
package com.lorderel.lecturioo.step1.microb.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.microb.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.microb.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step1.microb.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.microb.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {

    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    /**
     * Replaced as a whole on each onResume; the adapter built in displayData receives this exact
     * list.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;

    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public FavoriteFragment2_lecturio_buy(){

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorite2, container, false);

        // Starts empty; onResume replaces it before any adapter is set, so the grid is first
        // filled there.
        mListItem = new ArrayList<>();
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_video);
        // Tells RecyclerView that item changes never change its own size, so it can skip a full
        // relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // requireActivity throws IllegalStateException if the fragment is not attached; the
        // decoration adds spacing taken from the item_offset dimension.
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        textView = (TextView) rootView.findViewById(R.id.txt_no);
        lin = (LinearLayout)rootView.findViewById(R.id.lin);
        favorite_banner = (ImageView)rootView.findViewById(R.id.favorite_banner);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading here rather than in onCreateView picks up favourites added or removed while this
        // fragment was in the background.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }

    private void displayData() {

        // A new adapter is built on every resume instead of updating the old one.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio (getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // The three empty-state views always show or hide together, driven by the adapter's count
        // for the loaded list.
        if (allVideoAdapterLecturio.getItemCount() == 0) {
            textView.setVisibility(View.VISIBLE);
            favorite_banner.setVisibility(View.VISIBLE);
            lin.setVisibility(View.VISIBLE);

        } else {
            textView.setVisibility(View.GONE);
            favorite_banner.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
        }

    }

}
