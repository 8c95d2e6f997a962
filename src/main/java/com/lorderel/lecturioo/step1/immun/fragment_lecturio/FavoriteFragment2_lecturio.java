/*
 * Lists the videos saved as favorites in a local database in a two-column grid, with no network
 * request. The view is built once in onCreateView, while onResume reloads the list and rebuilds
 * the adapter on every resume, so favorites changed elsewhere show on return. When the list is
 * empty, a message, a banner and a layout are shown in place of grid content.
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
import com.lorderel.lecturioo.step1.immun.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step1.immun.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio extends Fragment {

    public RecyclerView recyclerView;
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;

    DatabaseHelper2_lecturio databaseHelper2Lecturio;

    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorite2, container, false);
        mListItem = new ArrayList<>();

        // Created with the view and queried again on every resume.
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(getActivity());

        recyclerView = rootView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio ItemOffsetDecoration2_lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(ItemOffsetDecoration2_lecturio);

        textView = rootView.findViewById(R.id.txt_no);
        lin = rootView.findViewById(R.id.lin);
        favorite_banner = rootView.findViewById(R.id.favorite_banner);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the list rather than adding to it, so entries never pile up across resumes.
        mListItem = databaseHelper2Lecturio.getFavourite();
        displayData();
    }

    private void displayData() {
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // The count comes from the adapter just built, so it matches the list just loaded; zero
        // items show the three empty-state views, and any other count hides them.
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
