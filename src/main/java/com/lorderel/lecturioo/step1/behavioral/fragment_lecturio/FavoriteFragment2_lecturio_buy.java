/*
 * Shows the list returned by the purchase database helper as a two-column grid of video cards and,
 * when that list is empty, shows an empty-state text, banner and layout in its place. onCreateView
 * only inflates the layout, creates the helper and configures the grid. The data is loaded in
 * onResume, so the list is read again and a new adapter is attached each time the fragment returns
 * to the foreground.
 */
package com.lorderel.lecturioo.step1.behavioral.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.behavioral.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.behavioral.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step1.behavioral.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.behavioral.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {

    public RecyclerView recyclerView;
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    TextView textView;
    ImageView  favorite_banner;
    LinearLayout lin;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite2, container, false);
        // This empty list is replaced by the helper's result in onResume before any adapter uses
        // it.
        mListItem = new ArrayList<>();
        databaseHelper2Lecturio_buy =new DatabaseHelper2_lecturio_buy(getActivity());
        recyclerView= view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // by changing span count you can decide how many items you want in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // use item offset decorator class to apply margin to items
        ItemOffsetDecoration2_lecturio itemOffsetDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);
        textView=view.findViewById(R.id.txt_no);
        lin=view.findViewById(R.id.lin);
        favorite_banner=view.findViewById(R.id.favorite_banner);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //fetch data from database and display in reycler view.
        mListItem=databaseHelper2Lecturio_buy.getFavourite();
        displayData();

    }
    private void displayData(){
        // A new adapter is built on each call instead of updating the old one; the empty check
        // below reads its item count, which reflects the list just read.
        allVideoAdapterLecturio=new AllVideoAdapter_lecturio(getActivity(),mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);



        // The three empty-state views are toggled together, so none of them is left showing beside
        // a non-empty grid.
        if(allVideoAdapterLecturio.getItemCount()==0){
            textView.setVisibility(View.VISIBLE);
            favorite_banner.setVisibility(View.VISIBLE);
            lin.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
            favorite_banner.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
        }
    }
}
