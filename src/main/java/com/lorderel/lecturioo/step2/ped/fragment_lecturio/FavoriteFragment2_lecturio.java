/*
 * Shows the favourite videos held by DatabaseHelper2_lecturio in a two-column grid, using the same
 * adapter as the full video list. The view is built only in onCreateView, while each onResume
 * reloads the list from the database and rebuilds the adapter, so favourites changed on another
 * screen appear when this one comes back. When the adapter reports no items, the text, the banner
 * and the lin layout are made visible; otherwise they are hidden.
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
import com.lorderel.lecturioo.step2.ped.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step2.ped.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.ped.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio extends Fragment {
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    public RecyclerView recyclerView;
    ArrayList<ItemLatest2_lecturio> mListItem;
    DatabaseHelper2_lecturio databaseHelper2Lecturio;
    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite2, container, false);
        mListItem = new ArrayList<>();
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(getActivity());

        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        ItemOffsetDecoration2_lecturio itemOffsetDecoration2Lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration2Lecturio);

        textView = view.findViewById(R.id.txt_no);
        lin = view.findViewById(R.id.lin);
        favorite_banner = view.findViewById(R.id.favorite_banner);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the list with a fresh query result rather than merging into it, so removed
        // favourites disappear.
        mListItem = databaseHelper2Lecturio.getFavourite();
        displayData();
    }

    /**
     * Has no attachment check, unlike the network fragments, because it only runs from onResume
     * while the fragment is attached.
     */
    private void displayData() {
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // The empty state follows the adapter's count of the list it was given: zero items shows
        // all three views, and one or more hides them.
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
