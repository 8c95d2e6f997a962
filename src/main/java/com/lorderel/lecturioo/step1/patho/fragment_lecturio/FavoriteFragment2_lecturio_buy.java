/*
 * Shows the entries returned by a database helper's getFavourite in a two-column grid, and shows a
 * set of empty-state views when that list has nothing in it. onCreateView builds the grid and
 * looks up the views. Each onResume reloads the list from the helper and passes it to displayData,
 * which binds a fresh adapter and switches the empty-state views. onCreateView must run before
 * onResume, because displayData uses the views it stores.
 */
package com.lorderel.lecturioo.step1.patho.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.patho.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.patho.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step1.patho.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.patho.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {
    public RecyclerView recyclerView;
    DatabaseHelper2_lecturio_buy databaseHelper2_lecturio_buy;
    /**
     * Holds an empty list from onCreateView until the first onResume, then whatever the helper
     * returns on each resume.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorite2, container, false);
        mListItem = new ArrayList<>();
        databaseHelper2_lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());
        recyclerView = rootView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // A span count of 2 lays the items out in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // The spacing between cells comes from the R.dimen.item_offset dimension resource.
        ItemOffsetDecoration2_lecturio itemOffsetDecoration=new ItemOffsetDecoration2_lecturio(requireActivity(),R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        textView = rootView.findViewById(R.id.txt_no);
        lin = rootView.findViewById(R.id.lin);
        favorite_banner = rootView.findViewById(R.id.favorite_banner);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Update the list when the data changes
        mListItem = databaseHelper2_lecturio_buy.getFavourite();
        // displayData reads mListItem, so the reload on the line above must come first.
        displayData();

    }

    private void displayData() {

        // A new adapter is built on every call instead of notifying the old one, so whatever
        // changed in the database since the last resume appears.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
        // Zero items shows all three empty-state views. Otherwise GONE hides them so they take no
        // layout space.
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
