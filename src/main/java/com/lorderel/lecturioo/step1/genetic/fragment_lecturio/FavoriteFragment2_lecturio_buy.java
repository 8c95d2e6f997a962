/*
 * Shows the rows returned by DatabaseHelper2_lecturio_buy.getFavourite() in a two-column grid, or
 * an empty-state group (text, banner and layout) when there are none. onCreateView creates the
 * helper, the grid and the view references. onResume then reloads the list and calls displayData
 * each time the fragment returns to the foreground, so changes to the database made elsewhere show
 * up on return.
 */
package com.lorderel.lecturioo.step1.genetic.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.genetic.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.genetic.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step1.genetic.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.genetic.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {



    LinearLayout lin;
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    /**
     * Replaced by a fresh list from the database on every onResume; the empty list made in
     * onCreateView is never displayed.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    ImageView favorite_banner;
    TextView txt_no;




    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite2, container, false);

        mListItem = new ArrayList<>();
        // Created here so that it exists before the first onResume, which is the only place it is
        // queried.
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());

        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // Spacing between grid cells, taken from the item_offset dimension resource.
        ItemOffsetDecoration2_lecturio itemOffsetDecoration2Lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(),R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration2Lecturio);

        txt_no = view.findViewById(R.id.txt_no);
        lin = view.findViewById(R.id.lin);
        favorite_banner =view.findViewById(R.id.favorite_banner);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }

    private void displayData() {
        // A new adapter is built on each call instead of updating the old one, so the grid always
        // shows exactly the list loaded in onResume.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // The count is read from the adapter after it is set. For example, 0 favourites shows all
        // three placeholder views, and 3 favourites hides them.
        if (allVideoAdapterLecturio.getItemCount() == 0){
            txt_no.setVisibility(View.VISIBLE);
            favorite_banner.setVisibility(View.VISIBLE);
            lin.setVisibility(View.VISIBLE);
        }
        else {
            txt_no.setVisibility(View.GONE);
            favorite_banner.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
        }

    }
}
