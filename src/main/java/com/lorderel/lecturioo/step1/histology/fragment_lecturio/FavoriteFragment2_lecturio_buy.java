/*
 * Lists the user's saved favourite videos in a two-column grid, and shows an empty-state message,
 * banner and layout when there are none. onCreateView builds the views and the database helper
 * once. onResume then reloads the list from DatabaseHelper2_lecturio_buy.getFavourite() and calls
 * displayData, which sets a fresh adapter and switches the empty-state views. Because the list
 * reloads on every resume, changes made on another screen show when the user comes back.
 */
package com.lorderel.lecturioo.step1.histology.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.histology.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.histology.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step1.histology.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.histology.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {
    ArrayList<ItemLatest2_lecturio> mListItem;
    TextView textView;
    ImageView favorite_banner;
    LinearLayout lin;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_favorite2, container, false);

        mListItem = new ArrayList<>();
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // A span count of 2 puts two items in each row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        textView = (TextView) rootView.findViewById(R.id.txt_no);

        lin = (LinearLayout) rootView.findViewById(R.id.lin);

        favorite_banner = (ImageView) rootView.findViewById(R.id.favorite_banner);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreateView, so the helper and recyclerView already exist here. The
        // list is replaced rather than merged, so entries do not pile up across resumes.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }


    private void displayData() {

        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // The three empty-state views change together: all are visible when the adapter has zero
        // items, and all are gone otherwise.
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
