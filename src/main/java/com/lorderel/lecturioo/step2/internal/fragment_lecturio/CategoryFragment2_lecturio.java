/*
 * Lists video categories in a three-column grid and opens one category's video list on tap.
 * onCreateView fetches the category list through getSubCat when the network is up, parsing each
 * entry's name, id and image into mListItem. A tap writes the chosen id and name to the static
 * fields CATEGORY_IDD and CATEGORY_TITLEE. CategoryListFragment2_lecturio reads those fields in
 * its own onCreateView, so the writes must come before the transaction. The new fragment is added
 * over this hidden one and pushed onto the back stack, so Back returns to this grid.
 */
package com.lorderel.lecturioo.step2.internal.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.internal.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step2.internal.adapter_lecturio.CategoryAdapter2_lecturio;
import com.lorderel.lecturioo.step2.internal.item_lecturio.ItemCategory2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.JsonUtils_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.RecyclerTouchListener2_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment2_lecturio extends Fragment {

    public RecyclerView recyclerView;
    ArrayList<ItemCategory2_lecturio> mListItem;
    CategoryAdapter2_lecturio categoryAdapter2Lecturio;
    /**
     * Holds the most recently tapped category, overwritten on each tap.
     */
    ItemCategory2_lecturio itemCategory2Lecturio;
    private ProgressBar progressBar;
    private FragmentManager fragmentManager;

    //ad
    private int AD_COUNT = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category2, container, false);

        mListItem = new ArrayList<>();

        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_category));

        progressBar = view.findViewById(R.id.progressBar);

        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ItemOffsetDecoration2_lecturio itemOffsetDecoration2Lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration2Lecturio);

        // Kept so the click listener can start transactions on the manager that holds this
        // fragment.
        fragmentManager = getFragmentManager();

        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getSubCat().execute("https://lectures.example/videos/internal/api.php?cat_list");
        }

        // The position from the touch helper indexes mListItem, which is the same list the adapter
        // was built with, so the two stay aligned.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener2_lecturio(getActivity(), recyclerView, new RecyclerTouchListener2_lecturio.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                FragmentTransaction fragmentTransaction;
                itemCategory2Lecturio = mListItem.get(position);

                String category_id = itemCategory2Lecturio.getCategoryId();
                String category_name = itemCategory2Lecturio.getCategoryName();

                // These static fields are the hand-off to the category list screen. They must be
                // set before the new fragment is created, because it reads them when it builds its
                // view.
                Constant2_lecturio.CATEGORY_IDD = category_id;
                Constant2_lecturio.CATEGORY_TITLEE = category_name;

                // The switch is a string compared with "true"; any other value, including a
                // differently cased one, takes the last branch.
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {

                    // Counts taps only while full-screen ads are on.
                    AD_COUNT++;
                    // parseInt throws NumberFormatException if SAVE_ADS_CLICK is not a whole
                    // number. For example, with a value of 3, taps give counts 1, 2 and 3; the
                    // third matches and the count goes back to 0.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {

                        AD_COUNT = 0;

                        if (!JsonUtils_lecturio.personalization_ad) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                        }
                        CategoryListFragment2_lecturio fragment2 = new CategoryListFragment2_lecturio();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        // Hiding rather than replacing keeps this fragment and its loaded list
                        // alive, so Back shows the grid again without fetching it anew.
                        fragmentTransaction.hide(CategoryFragment2_lecturio.this);
                        fragmentTransaction.add(R.id.Container, fragment2, Constant2_lecturio.CATEGORY_TITLEE);
                        // The entry is named after the category title. Popping it reverses both
                        // the add and the hide.
                        fragmentTransaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        // commit schedules the change instead of applying it at once. The toolbar
                        // title is set directly right after it.
                        fragmentTransaction.commit();
                        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(category_name);
                    } else {
                        // Below the threshold, the category opens with the same transaction, so
                        // every tap navigates whatever the count.
                        CategoryListFragment2_lecturio fragment2 = new CategoryListFragment2_lecturio();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.hide(CategoryFragment2_lecturio.this);
                        fragmentTransaction.add(R.id.Container, fragment2, Constant2_lecturio.CATEGORY_TITLEE);
                        fragmentTransaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        fragmentTransaction.commit();
                        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(category_name);
                    }
                } else {
                    // With full-screen ads off, the category opens on every tap without touching
                    // the counter.
                    CategoryListFragment2_lecturio fragment2 = new CategoryListFragment2_lecturio();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.hide(CategoryFragment2_lecturio.this);
                    fragmentTransaction.add(R.id.Container, fragment2, Constant2_lecturio.CATEGORY_TITLEE);
                    fragmentTransaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                    fragmentTransaction.commit();
                    ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(category_name);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return view;
    }

    @SuppressLint("StaticFieldLeak")
    private class getSubCat extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the single category-list URL given to execute.
            return JsonUtils_lecturio.getJSONString(params[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);


            // Null or empty means no data. The toast is shown only while the fragment is attached.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemCategory2_lecturio objItem = new ItemCategory2_lecturio();
                        objItem.setCategoryName(objJson.getString("category_name"));
                        // Category entries carry their id under cid, whereas the video feeds use
                        // cat_id.
                        objItem.setCategoryId(objJson.getString("cid"));
                        objItem.setCategoryImageUrl(objJson.getString("category_image"));
                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also runs after a parse failure, so a partial or empty grid is shown instead of
                // the toast.
                displayData();

            } else {
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }
        }
    }


    private void displayData() {
        // Binding is skipped if the fragment detached during the request.
        if (getActivity() != null) {
            categoryAdapter2Lecturio = new CategoryAdapter2_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(categoryAdapter2Lecturio);
        }


    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs on each resume of this fragment. Showing it again after a hide is not a resume, so Back
     * alone does not reset the title here.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_category));
    }

}
