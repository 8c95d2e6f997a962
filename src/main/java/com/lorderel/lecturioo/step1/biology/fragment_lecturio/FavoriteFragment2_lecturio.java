/*
 * Shows the videos saved as favourites in a local database, in a two-column grid, with an
 * empty-state block when there are none. The list is reloaded from DatabaseHelper2_lecturio on
 * every resume rather than once at creation, so entries added or removed on other screens appear
 * when the user returns. This fragment makes no network request and does not set the toolbar
 * title.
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
import com.lorderel.lecturioo.step1.biology.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step1.biology.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio extends Fragment {
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    ArrayList<ItemLatest2_lecturio> mListItem;
    public RecyclerView recyclerView;
    DatabaseHelper2_lecturio databaseHelper2Lecturio;
    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_favorite2, container, false);
        mListItem = new ArrayList<>();
        // The helper is created once per view, with the hosting activity as context, and is reused
        // by every later resume.
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(getActivity());

        recyclerView = root.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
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
        // Replaces the list object rather than clearing it; displayData then builds a new adapter,
        // so the grid always shows the list just read.
        mListItem = databaseHelper2Lecturio.getFavourite();
        displayData();
    }

    private void displayData() {
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // The empty state follows the adapter's count: textView, favorite_banner and lin are shown
        // together at 0 and hidden together otherwise.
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
