/*
 * Shows a two-column grid of saved items taken from DatabaseHelper2_lecturio_buy, with an
 * empty-state message, banner and container shown when that list has no entries. onCreateView only
 * inflates the layout, creates the helper and wires the views. The list is loaded in onResume, so
 * it is read again each time the fragment returns to the foreground. displayData then builds a
 * fresh AllVideoAdapter_lecturio over that list and toggles the three empty-state views.
 */
package com.lorderel.lecturioo.step1.immun.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.immun.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.immun.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step1.immun.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {

    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    public RecyclerView recyclerView;
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;

    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorite2, container, false);

        // Starts empty so the field is non-null before onResume replaces it with the database
        // result.
        mListItem = new ArrayList<>();
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        // Spacing between grid cells comes from the item_offset dimension resource.
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);        recyclerView.addItemDecoration(itemDecoration);

        textView = (TextView) rootView.findViewById(R.id.txt_no);
        lin = (LinearLayout) rootView.findViewById(R.id.lin);
        favorite_banner=(ImageView)rootView.findViewById(R.id.favorite_banner);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreateView means entries changed on another screen show
        // up when the user comes back.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }

    /**
     * A new adapter is set on every call instead of updating the old one, so the grid always
     * matches mListItem as just read.
     */
    private void displayData() {
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // Zero items shows the message, banner and container together; any other count hides all
        // three.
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
