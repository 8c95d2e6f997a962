/*
 * Shows a two-column grid of the items returned by DatabaseHelper2_lecturio_buy.getFavourite(), or
 * an empty-state text, banner and layout when there are none. onCreateView builds the views and
 * the helper once, and onResume reloads the list and calls displayData each time the fragment
 * returns to the foreground. displayData relies on the views stored by onCreateView, so it must
 * run after that method.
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
import com.lorderel.lecturioo.step2.family.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step2.family.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {


    public RecyclerView recyclerView;
    ArrayList<ItemLatest2_lecturio> mListItem;

    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;

    public FavoriteFragment2_lecturio_buy() {


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_favorite2, container, false);

        // Starts empty, and onResume replaces it with the list the helper returns.
        mListItem = new ArrayList<>();
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());


        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // A span count of 2 places items in two columns, filled row by row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        textView = (TextView) rootView.findViewById(R.id.txt_no);
        lin = (LinearLayout) rootView.findViewById(R.id.lin);
        favorite_banner = (ImageView) rootView.findViewById(R.id.favorite_banner);


        return rootView;



    }

    @Override
    public void onResume() {
        super.onResume();
        // The query runs here rather than in onCreateView, so items added or removed on another
        // screen appear when the user comes back.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }

    private void displayData() {

        // A new adapter is built on every resume instead of updating the old one, and setAdapter
        // makes the grid drop the previous adapter.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // The empty state is chosen from the adapter's count. The text, banner and layout are
        // always shown or hidden together.
        if (allVideoAdapterLecturio.getItemCount() == 0){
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
