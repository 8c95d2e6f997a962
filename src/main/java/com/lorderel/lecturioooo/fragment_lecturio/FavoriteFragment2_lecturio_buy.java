/*
 * Shows the user's favourite videos from a local database in a two-column grid. When the list is
 * empty it shows a message, a banner and a layout instead. onCreateView sets up the grid and finds
 * the views once. onResume reloads the list from the database and calls displayData, so the grid
 * is rebuilt each time the fragment comes back to the foreground.
 */
package com.lorderel.lecturioooo.fragment_lecturio;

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
import com.lorderel.lecturioooo.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioooo.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioooo.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioooo.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {

    /**
     * Created in onCreateView and queried in every onResume, so it is always ready before the
     * first query.
     */
    DatabaseHelper2_lecturio databaseHelper2Lecturio;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    public RecyclerView recyclerView;
    ArrayList<ItemLatest2_lecturio> mListItem;
    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite2, container, false);

        // Placeholder only; onResume replaces it with the database result before displayData reads
        // it.
        mListItem = new ArrayList<>();
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(getActivity());
        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two columns: items fill left to right, then wrap to the next row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

            // Adds spacing between grid cells, using the item_offset dimension resource.
            ItemOffsetDecoration2_lecturio itemDecoration2 = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
            recyclerView.addItemDecoration(itemDecoration2);


        textView = view.findViewById(R.id.txt_no);
        lin = view.findViewById(R.id.lin);
        favorite_banner = view.findViewById(R.id.favorite_banner);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreateView picks up favourites changed while another
        // screen was in front.
        mListItem = databaseHelper2Lecturio.getFavourite();
        displayData();
    }

    private void displayData() {

        // A new adapter is built on each resume instead of updating the old one, so the grid shows
        // exactly the list just returned.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // The three empty-state views switch together: all VISIBLE when the adapter holds zero
        // items, all GONE otherwise.
        if (allVideoAdapterLecturio.getItemCount()==0){
            textView.setVisibility(View.VISIBLE);
            favorite_banner.setVisibility(View.VISIBLE);
            lin.setVisibility(View.VISIBLE);
        }
        else{
            textView.setVisibility(View.GONE);
            favorite_banner.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
        }


    }



}
