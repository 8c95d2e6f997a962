/*
 * Shows the videos saved as favourites in a two-column grid, read from the local database helper
 * rather than the network. The list is reloaded and a new adapter bound on every resume, so
 * favourites changed on other screens appear when the user returns. An empty result reveals the
 * no-favourites text, banner and layout; a non-empty one hides them.
 */
package com.lorderel.lecturioo.step2.internal.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.internal.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.internal.favorite_lecturio.DatabaseHelper2_lecturio;
import com.lorderel.lecturioo.step2.internal.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Replaced with a fresh list from the database on each resume rather than appended to.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;

    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    DatabaseHelper2_lecturio databaseHelper2Lecturio;
    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite2, container, false);

        mListItem = new ArrayList<>();
        // Created once per view and reused by every later resume.
        databaseHelper2Lecturio = new DatabaseHelper2_lecturio(getActivity());

        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemOffsetDecoration2Lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration2Lecturio);

        // These three views form the empty state that displayData shows or hides together.
        textView = view.findViewById(R.id.txt_no);
        lin = view.findViewById(R.id.lin);
        favorite_banner = view.findViewById(R.id.favorite_banner);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reading the whole list again each time means repeated resumes never duplicate items.
        mListItem = databaseHelper2Lecturio.getFavourite();
        displayData();
    }

    private void displayData() {
        // A new adapter is built on every call, so the grid always matches the list just read.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

        // The adapter's count mirrors the list just loaded. Zero shows the three empty-state
        // views; any other count hides them.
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
