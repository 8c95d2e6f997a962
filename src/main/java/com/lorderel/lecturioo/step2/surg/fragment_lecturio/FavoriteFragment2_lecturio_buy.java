/*
 * Shows the records kept by DatabaseHelper2_lecturio_buy in a two-column grid. When there are no
 * records, it shows an empty-state message, banner and layout instead. onCreateView builds the
 * helper and finds the views. onResume then reloads the list from the helper and calls
 * displayData, which puts a new AllVideoAdapter_lecturio on the grid and sets the empty-state
 * visibility from its item count. Because the reload sits in onResume, the grid is rebuilt each
 * time the fragment comes back to the foreground.
 */
package com.lorderel.lecturioo.step2.surg.fragment_lecturio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step2.surg.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.surg.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step2.surg.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.surg.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Replaced on each onResume by the list getFavourite returns. The empty list set in
     * onCreateView only holds its place until then.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    TextView textView;

    LinearLayout lin;
    ImageView favorite_banner;

    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite2, container, false);

        mListItem = new ArrayList<>();

        databaseHelper2Lecturio_buy= new DatabaseHelper2_lecturio_buy(getActivity());

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // Spacing between grid cells comes from the item_offset dimension resource.
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(),
                R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);



        textView = (TextView)view.findViewById(R.id.txt_no);

        lin=(LinearLayout)view.findViewById(R.id.lin);
        favorite_banner=(ImageView)view.findViewById(R.id.favorite_banner);



        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is read here rather than in onCreateView, so changes made on other screens show
        // when the user returns.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();

        displayData();
    }

    private void displayData() {


        // A new adapter is set on every call instead of updating the old one.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // The check reads the adapter's count, so the message, banner and layout show only when
        // the list is empty and are hidden otherwise.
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
