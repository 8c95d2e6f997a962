/*
 * Shows the list returned by the favourite database helper in a two-column grid, and shows an
 * empty-state text, banner and layout when that list holds nothing. onCreateView builds the views
 * and the helper once. onResume reloads the list from the helper, and displayData builds a new
 * adapter each time, so the grid shows changes made while the fragment was off screen.
 */
package com.lorderel.lecturioo.step2.ped.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.ped.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.ped.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step2.ped.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.ped.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {

    public RecyclerView recyclerView;
    ArrayList<ItemLatest2_lecturio> mListItem;
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    TextView textView;
    ImageView favorite_banner;
    LinearLayout lin;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorite2, container, false);

        // Starts empty and is replaced in onResume, which runs after onCreateView, so displayData
        // gets the helper's list rather than this one.
        mListItem = new ArrayList<>();
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());

        this.recyclerView       =        v.findViewById(R.id.rv_video);
        this.recyclerView.setHasFixedSize(true);
        // Two cells per row; the decoration adds spacing taken from R.dimen.item_offset around
        // each cell.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration2_lecturio itemOffsetDecoration2Lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration2Lecturio);

        textView       =        v.findViewById(R.id.txt_no);
        lin       =        v.findViewById(R.id.lin);
        favorite_banner       =        v.findViewById(R.id.favorite_banner);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reading again on every resume picks up rows added or removed by other screens.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }

    private void displayData() {
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // Zero items shows all three placeholder views; one or more hides them all, so a list of 3
        // rows sets each to GONE.
        if (allVideoAdapterLecturio.getItemCount() == 0){
            textView.setVisibility(View.VISIBLE);
            favorite_banner.setVisibility(View.VISIBLE);
            lin.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
            favorite_banner.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
        }
    }
}
