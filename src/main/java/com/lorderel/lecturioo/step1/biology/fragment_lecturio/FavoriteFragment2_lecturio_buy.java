/*
 * Lists the rows returned by DatabaseHelper2_lecturio_buy.getFavourite() in a two-column grid.
 * When there are no rows it shows an empty-state text, banner and layout instead. onCreateView
 * only builds the views and the database helper. The list is loaded in onResume, so it is read
 * again and a new adapter is set each time the fragment returns to the foreground.
 */
package com.lorderel.lecturioo.step1.biology.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.biology.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.biology.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step1.biology.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {

    /**
     * Created in onCreateView and first used in onResume, which relies on the view having been
     * created first.
     */
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;
    /**
     * Public field that stays null until onCreateView has run.
     */
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_favorite2, container, false);

        // Starts empty; onResume replaces it with the list read from the database.
        mListItem = new ArrayList<>();
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());

        recyclerView = (RecyclerView) root.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two cells per row; the decoration below adds the spacing given by R.dimen.item_offset.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        textView = (TextView) root.findViewById(R.id.txt_no);
        lin = (LinearLayout) root.findViewById(R.id.lin);
        favorite_banner = (ImageView) root.findViewById(R.id.favorite_banner);
        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, not only the first, so rows added or removed while the
        // fragment was hidden show up.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }

    private void displayData() {
        // A new adapter is built on each call instead of updating the previous one.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // The three empty-state views are switched together. For example, 0 rows makes all three
        // VISIBLE, and 3 rows makes all three GONE.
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
