/*
 * Shows the items returned by the database helper's getFavourite() as a two-column grid, with an
 * empty-state text, banner and layout shown only when there are none. onCreateView builds the
 * views and the helper once. onResume reloads the list and binds a new adapter each time the
 * fragment comes back to the foreground, relying on the lifecycle having run onCreateView first.
 */
package com.lorderel.lecturioo.step2.internal.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.internal.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.internal.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step2.internal.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {


    /**
     * Replaced on every resume, so the empty list made in onCreateView is discarded on the first
     * resume.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    TextView textView;
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    ImageView favorite_banner;
    LinearLayout lin;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite2, container, false);

        mListItem = new ArrayList<>();
        // Created with the view; onResume queries it, so it must exist before the first resume.
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two cells per row; the decoration below is sized from R.dimen.item_offset.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        ItemOffsetDecoration2_lecturio itemOffsetDecoration2Lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration2Lecturio);

        textView = (TextView)view.findViewById(R.id.txt_no);
        lin = (LinearLayout) view.findViewById(R.id.lin);
         favorite_banner = (ImageView)view. findViewById(R.id.favorite_banner);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume, rather than once, picks up items added or removed while
        // another screen was showing.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();

    }

    private void displayData() {

        // A fresh adapter per call rebinds the grid from scratch, so getItemCount below counts
        // exactly the list just loaded.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);


        // Zero items shows all three empty-state views; one or more hides them with GONE, so they
        // take no layout space.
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
