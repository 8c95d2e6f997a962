/*
 * Loads rows from DatabaseHelper2_lecturio_buy and shows them in a two-column grid, with a text,
 * banner and layout shown only when there are none. onCreateView finds the views and sets up the
 * grid once. onResume then reloads the list and calls displayData, which relies on those views
 * already being set.
 */
package com.lorderel.lecturioo.step1.epidemi.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.epidemi.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.epidemi.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step1.epidemi.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.epidemi.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    ArrayList<ItemLatest2_lecturio> mListItem;
    public RecyclerView recyclerView;
    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite2, container, false);
        // Starts empty; onResume replaces it with the list returned by getFavourite.
        mListItem = new ArrayList<>();
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());

        recyclerView = view.findViewById(R.id.rv_video);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(
                new GridLayoutManager(getActivity(), 2));
        // Added here, once per view, because adding it in onResume would stack another offset on
        // every resume.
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
        // Reloading on every resume lets rows added or removed on other screens appear when the
        // user comes back.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }

    private void displayData() {
        // A fresh adapter is built each time rather than updating the old one, and the empty check
        // uses its item count.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
        // The three placeholder views are always shown or hidden together.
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
