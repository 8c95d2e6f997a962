/*
 * Shows the items returned by the helper's getFavourite in a two-column grid and reloads them on
 * every resume. onCreateView creates the helper and looks up the views once. onResume then queries
 * the helper and passes the list to displayData, which installs a new adapter and switches the
 * empty-state views.
 */
package com.lorderel.lecturioo.step2.gyn.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.gyn.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.gyn.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step2.gyn.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.gyn.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {
    LinearLayout lin;
    TextView textView;
    ImageView favorite_banner;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    ArrayList<ItemLatest2_lecturio> mListItem;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_favorite2, container, false);
        mListItem = new ArrayList<>();
        // The helper is created once per view and queried again on every resume.
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());
        recyclerView = (RecyclerView) root.findViewById(R.id.rv_video);
        // This tells RecyclerView that changes to the adapter's contents do not change the list's
        // own size, so it can skip some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        textView = root.findViewById(R.id.txt_no);
        lin = root.findViewById(R.id.lin);
        favorite_banner = root.findViewById(R.id.favorite_banner);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreateView means changes made on other screens appear when
        // the user returns.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }

    /**
     * A new adapter is built on each call instead of updating the old one, so the grid always
     * matches the latest query.
     */
    private void displayData() {
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
        // The three empty-state views move together: all three are shown when the adapter reports
        // no items, and all three are hidden otherwise.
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
