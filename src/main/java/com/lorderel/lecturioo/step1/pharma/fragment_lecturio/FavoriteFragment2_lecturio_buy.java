/*
 * Lists the user's purchased or favourite videos from a local database in a two-column grid and
 * swaps in an empty-state message when nothing is stored. The view is built once in onCreateView.
 * The data is reloaded in onResume, so returning to this screen picks up changes made elsewhere.
 * displayData then binds a fresh adapter and picks which of the two states to show from the
 * adapter's item count.
 */
package com.lorderel.lecturioo.step1.pharma.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.pharma.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.pharma.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step1.pharma.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.pharma.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {

    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    public RecyclerView recyclerView;
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_favorite2,container,false);

        // Starts as an empty list so the field is never null before the first onResume replaces it
        // with the database result.
        mListItem = new ArrayList<>();
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_video);
        // Declares that adapter changes never resize the RecyclerView itself, which lets it skip
        // re-measuring on each data update.
        recyclerView.setHasFixedSize(true);
        // Two cells per row; the item decoration below adds the spacing between cells.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        textView = (TextView) view.findViewById(R.id.txt_no);
        lin = (LinearLayout) view.findViewById(R.id.lin);

        favorite_banner = view.findViewById(R.id.favorite_banner);


        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queried on every resume instead of once at creation, so items added or removed on
        // another screen appear when the user comes back.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }

    private void displayData() {
        // A new adapter is built each time rather than updating the old one, so the grid always
        // matches the latest query result.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // An empty result shows the text, banner and layout together; any items hide all three so
        // only the grid is visible.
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
