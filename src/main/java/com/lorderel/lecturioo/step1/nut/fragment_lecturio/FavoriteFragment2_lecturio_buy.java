/*
 * Shows the saved favourite videos as a two-column grid, with an empty-state message, banner and
 * layout shown when there are none. onCreateView builds the grid and finds the views once.
 * onResume then reloads the list from DatabaseHelper2_lecturio_buy, and displayData attaches a new
 * adapter, so returning to the fragment shows items added or removed elsewhere. onResume relies on
 * onCreateView having already set the helper and the views.
 */
package com.lorderel.lecturioo.step1.nut.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.nut.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.nut.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step1.nut.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.nut.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    ArrayList<ItemLatest2_lecturio> mListItem;
    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;
    public FavoriteFragment2_lecturio_buy() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mListItem starts empty here and is replaced by the database result in onResume before
        // any adapter is attached.
        View root =inflater.inflate(R.layout.fragment_favorite2, container, false);
        mListItem = new ArrayList<>();
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());
        recyclerView =  root.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two items per row, and the decoration adds spacing from the item_offset dimension around
        // each one.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        textView = root.findViewById(R.id.txt_no);
        lin = root.findViewById(R.id.lin);
        favorite_banner = root.findViewById(R.id.favorite_banner);
        return root ;
}


    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume rather than once, so the grid reflects the database
        // as it is each time the fragment becomes visible.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }


    private void displayData() {
        // A new adapter is built from the current list each time instead of updating the old one.
        // Its count then decides visibility: zero items shows all three empty-state views, and one
        // or more hides them.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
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
