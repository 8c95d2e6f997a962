/*
 * Shows a two-column grid of items loaded from DatabaseHelper2_lecturio_buy, with an empty-state
 * message, banner and layout shown in place of the grid when there are none. onCreateView builds
 * the views and the helper once per view. onResume reloads the list and displayData binds it, so
 * onCreateView must run before onResume, which the fragment lifecycle ensures.
 */
package com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class FavoriteFragment2_lecturio_buy extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Replaced wholesale on each resume by the list the helper returns; the empty list created in
     * onCreateView is never displayed.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    TextView textView;
    LinearLayout lin;
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    ImageView favorite_banner;

    public FavoriteFragment2_lecturio_buy() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite2, container, false);
        mListItem = new ArrayList<>();
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());
        recyclerView = view.findViewById(R.id.rv_video);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Added once per view here; adding it in onResume would stack one more decoration, and its
        // offsets, on every resume.
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        textView = view.findViewById(R.id.txt_no);
        lin = view.findViewById(R.id.lin);
        favorite_banner = view.findViewById(R.id.favorite_banner);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets changes made on other screens show up when the user
        // returns here.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }


    private void displayData() {
        // A fresh adapter is built on each call instead of updating the old one, so the grid
        // always reflects exactly mListItem.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
        // All three empty-state views switch together: visible when the list is empty, gone
        // otherwise.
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
