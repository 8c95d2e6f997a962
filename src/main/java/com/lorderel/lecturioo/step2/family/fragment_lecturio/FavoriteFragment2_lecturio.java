/*
 * Shows the favourite videos stored in the local database in a two-column grid, with an
 * empty-state block when there are none. onCreateView only builds the views and the database
 * helper; the list is read in onResume, so it is reloaded and a new adapter installed each time
 * the fragment comes to the foreground, picking up favourites added or removed elsewhere.
 */
package com.lorderel.lecturioo.step2.family.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.family.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.family.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step2.family.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio extends Fragment {

    ArrayList<ItemLatest2_lecturio> mListItem;
    DatabaseHelper2_lecturio databaseHelper2Lecturio;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    public RecyclerView recyclerView;
    /**
     * favorite_banner, lin and textView together form the empty state and are shown or hidden as
     * one.
     */
    ImageView favorite_banner;
    LinearLayout lin;
    TextView textView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorite2, container, false);

        mListItem = new ArrayList<>();
        // Created with the host activity as context and kept for every later reload in onResume.
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(getActivity());

        recyclerView = rootView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        textView = rootView.findViewById(R.id.txt_no);
        lin = rootView.findViewById(R.id.lin);

        favorite_banner = rootView.findViewById(R.id.favorite_banner);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the list with a fresh result from the database on each resume rather than
        // adding to the old one.
        mListItem = databaseHelper2Lecturio.getFavourite();
        displayData();
    }

    private void displayData() {
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // The count comes from the adapter just built over the new list; zero shows all three
        // empty-state views, any other count hides them.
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
