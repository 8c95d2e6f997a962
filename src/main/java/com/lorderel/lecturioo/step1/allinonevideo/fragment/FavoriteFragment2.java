package com.lorderel.lecturioo.step1.allinonevideo.fragment;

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
import com.lorderel.videoscommon.adapter.AllVideoAdapter;
import com.lorderel.lecturioo.step1.allinonevideo.favorite.DatabaseHelper2;
import com.lorderel.lecturioo.step1.allinonevideo.item.ItemLatest2;
import com.lorderel.lecturioo.step1.allinonevideo.util.ItemOffsetDecoration2;

import java.util.ArrayList;

/**
 * Grid of videos read from the local favourites database; no network request is made.
 */
public class FavoriteFragment2 extends Fragment {
    DatabaseHelper2 databaseHelper2Lecturio;
    public RecyclerView recyclerView;
    ArrayList<ItemLatest2> mListItem;
    AllVideoAdapter allVideoAdapterLecturio;
    TextView textView;
    LinearLayout lin;

    ImageView favorite_banner;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_favorite2, container, false);

        mListItem = new ArrayList<>();

        // Created in onCreateView, which always runs before onResume, so onResume can use it.
        databaseHelper2Lecturio = new DatabaseHelper2(getActivity());

        recyclerView = root.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        textView = root.findViewById(R.id.txt_no);
        lin = root.findViewById(R.id.lin);
        favorite_banner = root.findViewById(R.id.favorite_banner);


        return root;
    }

    /**
     * Reloaded on every resume, so favourites added or removed on other screens appear on return.
     * A new adapter replaces the old one each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        mListItem = databaseHelper2Lecturio.getFavourite();
        displayData();
    }

    private void displayData() {
        allVideoAdapterLecturio = new AllVideoAdapter(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);
        // With no favourites, the text, banner and lin container are shown. Any entry hides all
        // three.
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
