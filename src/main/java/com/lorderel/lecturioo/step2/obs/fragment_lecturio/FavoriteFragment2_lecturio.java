/*
 * Shows the videos saved as favourites in the local database in a two-column grid. When there are
 * none, an empty-state text, banner and layout are shown instead. The view is built once in
 * onCreateView, but on every resume the list is reloaded from DatabaseHelper2_lecturio and a new
 * adapter is attached. This means favourites changed while the screen was away appear when it
 * returns. No network is used.
 */
package com.lorderel.lecturioo.step2.obs.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.obs.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.obs.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step2.obs.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.obs.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio extends Fragment {
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    ArrayList<ItemLatest2_lecturio> mListItem;
    public RecyclerView recyclerView;
    DatabaseHelper2_lecturio databaseHelper2Lecturio;
    TextView textView;
    ImageView favorite_banner;
    LinearLayout lin;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite2, container, false);
        mListItem = new ArrayList<>();
        // Created once per view with the activity as context; onResume queries it each time.
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(getActivity());

        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemOffsetDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        textView = view.findViewById(R.id.txt_no);
        lin = view.findViewById(R.id.lin);
        favorite_banner = view.findViewById(R.id.favorite_banner);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the empty list made in onCreateView, so nothing carries over from the previous
        // resume.
        mListItem = databaseHelper2Lecturio.getFavourite();
        displayData();
    }

    private void displayData() {
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
        
        // Checks the adapter's count, so the empty state matches what the grid shows: with zero
        // favourites the three hint views appear, and with one or more they are removed.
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
