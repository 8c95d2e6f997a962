/*
 * Shows the entries returned by DatabaseHelper2_lecturio_buy.getFavourite() in a two-column grid.
 * onCreateView builds the grid, the database helper and the empty-state views. onResume then
 * reloads the list and calls displayData each time the fragment comes back to the foreground.
 * displayData shows the text, banner and container when there is nothing to show, and hides them
 * otherwise.
 */
package com.lorderel.lecturioo.step1.physio_lect.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.physio_lect.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.physio_lect.favorite_lecturio.DatabaseHelper2_lecturio_buy;
import com.lorderel.lecturioo.step1.physio_lect.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.physio_lect.util_lecturio.ItemOffsetDecoration2_lecturio;

import java.util.ArrayList;

public class FavoriteFragment2_lecturio_buy extends Fragment {
    public  RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    ArrayList<ItemLatest2_lecturio> mListItem;
    TextView textView;
    LinearLayout lin;
    ImageView favorite_banner;
    DatabaseHelper2_lecturio_buy databaseHelper2Lecturio_buy;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_favorite2, container, false);
        mListItem = new ArrayList<>();

        // The helper is created here because onResume runs after onCreateView and uses it on every
        // resume.
        databaseHelper2Lecturio_buy = new DatabaseHelper2_lecturio_buy(getActivity());

        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // The second argument gives two cells per row, and R.dimen.item_offset sets the spacing
        // the decoration adds around each cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemDecoration2_lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration2_lecturio);
        textView = (TextView) itemView.findViewById(R.id.txt_no);
        lin = (LinearLayout) itemView.findViewById(R.id.lin) ;
        favorite_banner = (ImageView) itemView.findViewById(R.id.favorite_banner);
        return itemView;

    }



    @Override
    public void onResume() {
        super.onResume();
        // The list is read again on each resume, so rows added or removed while the fragment was
        // in the background appear without recreating the view.
        mListItem = databaseHelper2Lecturio_buy.getFavourite();
        displayData();
    }

    private void displayData() {

        // A new adapter is built on every call rather than updating the old one. The grid
        // therefore always shows exactly the list that was just loaded.
        allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
        recyclerView.setAdapter(allVideoAdapterLecturio);

  // Deciding from the adapter's count means an empty result shows the placeholder views, and any
  // non-empty result hides them.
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
