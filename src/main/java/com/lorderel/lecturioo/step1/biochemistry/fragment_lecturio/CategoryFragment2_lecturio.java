/*
 * Lists video categories in a three-column grid and opens the chosen category's video list. If a
 * network is present, onCreateView starts the getSubCat task against the host's api segment plus
 * "cat_list". The task fills mListItem from the ALL_IN_ONE_VIDEO array before displayData attaches
 * a new adapter. A tap copies the category's id and name into the static fields
 * Constant2_lecturio.CATEGORY_IDD and CATEGORY_TITLEE, which CategoryListFragment2_lecturio reads
 * when it builds its view, so both must be set before the transaction commits. The list fragment
 * is added on top while this one is hidden, and the step goes on the back stack.
 */
package com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step1.biochemistry.VideoSet_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.CategoryAdapter2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemCategory2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.RecyclerTouchListener2_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment2_lecturio extends Fragment {
    private ProgressBar progressBar;
    ArrayList<ItemCategory2_lecturio> mListItem;
    public RecyclerView recyclerView;
    CategoryAdapter2_lecturio categoryAdapter2Lecturio;
    /**
     * Holds the most recently tapped category; read only inside the click handler.
     */
    ItemCategory2_lecturio itemCategory2Lecturio;
    private FragmentManager fragmentManager;
    /**
     * Counts taps while full-screen ads are switched on; it belongs to this fragment instance, so
     * a recreated fragment starts again from zero.
     */
    private int AD_COUNT = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category2, container, false);

        mListItem = new ArrayList<>();

        ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(getString(R.string.menu_category));

        progressBar = root.findViewById(R.id.progressBar);

        recyclerView = root.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Three columns, so for example 10 categories fill four rows, the last one holding a
        // single cell.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);


        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);


        // Captured once here and used by every tap to begin its transaction.
        fragmentManager = getFragmentManager();

        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getSubCat().execute("http://api.example/" + VideoSet_lecturio.of(requireActivity()).api + "cat_list");
        }


        // RecyclerTouchListener2_lecturio reports the tapped position, which is used directly as
        // an index into mListItem, the same list displayData hands to the adapter.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener2_lecturio(getActivity(), recyclerView, new RecyclerTouchListener2_lecturio.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                itemCategory2Lecturio = mListItem.get(position);

                Constant2_lecturio.CATEGORY_IDD = itemCategory2Lecturio.getCategoryId();
                Constant2_lecturio.CATEGORY_TITLEE = itemCategory2Lecturio.getCategoryName();


                // The flag is compared with the exact string "true", so any other value, including
                // "TRUE", takes the plain branch at the bottom.
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                    AD_COUNT++;
                    // SAVE_ADS_CLICK must parse as an integer, or this throws. With "3", every
                    // third click resets the counter; every click opens the list.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {

                        // Ad slot: the counter is reset
                        AD_COUNT = 0;


                        if (!JsonUtils_lecturio.personalization_ad) {
                            new Bundle().putString("npa", "1");
                        }
                        // All three branches open the list the same way, using the category title
                        // both as the fragment tag and as the back-stack entry name.
                        CategoryListFragment2_lecturio newFragment = new CategoryListFragment2_lecturio();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Hiding rather than replacing keeps this fragment's view and loaded list
                        // alive, so popping the back stack shows the categories again without
                        // another request.
                        transaction.hide(CategoryFragment2_lecturio.this);
                        transaction.add(R.id.Container, newFragment, Constant2_lecturio.CATEGORY_TITLEE);
                        transaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        transaction.commit();
                        ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);

                    } else {
                        CategoryListFragment2_lecturio newFragment = new CategoryListFragment2_lecturio();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.hide(CategoryFragment2_lecturio.this);
                        transaction.add(R.id.Container, newFragment, Constant2_lecturio.CATEGORY_TITLEE);
                        transaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        transaction.commit();
                        ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);

                    }
                } else {
                    CategoryListFragment2_lecturio newFragment = new CategoryListFragment2_lecturio();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(CategoryFragment2_lecturio.this);
                    transaction.add(R.id.Container, newFragment, Constant2_lecturio.CATEGORY_TITLEE);
                    transaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                    transaction.commit();
                    ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);

                }

            }

            // Long presses do nothing.
            @Override
            public void onLongClick(View view, int position) {

            }

        }));


        return root;
    }

    /**
     * Skipped when the fragment is no longer attached, since the adapter is built with the
     * activity as context.
     */
    private void displayData() {
        if (getActivity() != null) {
            categoryAdapter2Lecturio = new CategoryAdapter2_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(categoryAdapter2Lecturio);
        }

    }

    /**
     * Same flow as the other list screens: the progress bar shows during the fetch, then the grid
     * is shown and filled or a no-data toast appears.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSubCat extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (s != null && s.length() != 0) {

                // A malformed entry ends the loop, but the categories parsed before it stay in
                // mListItem and are still displayed.
                try {
                    JSONObject Obj = new JSONObject(s);
                    JSONArray jsonArray = Obj.getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);

                        ItemCategory2_lecturio itemCategory = new ItemCategory2_lecturio();

                        itemCategory.setCategoryName(object.getString("category_name"));
                        // Categories carry their id under "cid", while video entries use "cat_id";
                        // all three keys are required, since getString throws when one is missing.
                        itemCategory.setCategoryId(object.getString("cid"));
                        itemCategory.setCategoryImageUrl(object.getString("category_image"));


                        mListItem.add(itemCategory);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
                displayData();
            } else {
                // Checked first because getString and the toast both need an attached context.
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }

        }

    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Resets the title to the category menu name on resume, after the list screen has used a
     * category name as the title.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(getString(R.string.menu_category));
    }


}
