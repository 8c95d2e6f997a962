/*
 * Lists video categories in a three-column grid and opens the chosen category's video list.
 * onCreateView starts getSubCat against the category-list endpoint when the network is available.
 * Its onPostExecute turns ALL_IN_ONE_VIDEO elements into ItemCategory2_lecturio entries (name,
 * cid, image), and displayData binds them. A tap writes the category's id and title into static
 * fields of Constant2_lecturio, which CategoryListFragment2_lecturio reads when it builds its
 * view. The tap then hides this fragment and adds the list fragment to R.id.Container on the back
 * stack. While full-screen ads are switched on, AD_COUNT counts taps between resets.
 */
package com.lorderel.lecturioo.step1.biology.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.biology.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step1.biology.adapter_lecturio.CategoryAdapter2_lecturio;
import com.lorderel.lecturioo.step1.biology.item_lecturio.ItemCategory2_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.JsonUtils_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.RecyclerTouchListener2_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment2_lecturio extends Fragment {
    CategoryAdapter2_lecturio categoryAdapter2Lecturio;
    ArrayList<ItemCategory2_lecturio> mListItem;
    ItemCategory2_lecturio itemCategory2Lecturio;
    private FragmentManager fragmentManager;
    /**
     * Tap counter compared against SAVE_ADS_CLICK; it belongs to the fragment instance, so it
     * starts again at zero whenever the fragment is recreated.
     */
    private int AD_COUNT = 0;
    private ProgressBar progressBar;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category2, container, false);
        mListItem = new ArrayList<>();

        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_category));

        progressBar = root.findViewById(R.id.progressBar);
        recyclerView = root.findViewById(R.id.rv_video);

        recyclerView.setHasFixedSize(true);
        // Three columns here, against two in the video grids, since each cell holds only a
        // category name and image.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        // The manager that hosts this fragment; the tap handler uses it to hide this fragment and
        // stack the list fragment in the same container.
        fragmentManager = getFragmentManager();

        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getSubCat().execute("https://videos-api.example/videos/biology/api.php?cat_list");
        }

        // Tap positions index straight into mListItem, which lines up with the grid because
        // displayData hands the adapter this same list. Long presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener2_lecturio(getActivity(), recyclerView, new RecyclerTouchListener2_lecturio.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                itemCategory2Lecturio = mListItem.get(position);
                // Both shared fields must be set before the transaction commits, because the new
                // fragment reads CATEGORY_IDD for its request URL and CATEGORY_TITLEE for its
                // toolbar title in onCreateView.
                Constant2_lecturio.CATEGORY_IDD = itemCategory2Lecturio.getCategoryId();
                Constant2_lecturio.CATEGORY_TITLEE = itemCategory2Lecturio.getCategoryName();

                // equals is called on the constant itself, so SAVE_ADS_FULL_ON_OFF must be
                // non-null here; only the exact text "true" turns on counting.
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {

                    AD_COUNT++;
                    // parseInt throws NumberFormatException unless SAVE_ADS_CLICK holds an
                    // integer. With "3", taps 1 and 2 take the else branch, and tap 3 resets
                    // AD_COUNT to 0 and takes this branch. Both branches open the same fragment. A
                    // value below 1 is never matched, so the counter keeps growing.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {
                        AD_COUNT = 0;
                        if (!JsonUtils_lecturio.personalization_ad) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                        }
                        CategoryListFragment2_lecturio newFragment = new CategoryListFragment2_lecturio();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Hiding rather than replacing keeps this fragment's view and loaded list
                        // alive; popping the back-stack entry shows the same grid again without a
                        // new request.
                        transaction.hide(CategoryFragment2_lecturio.this);
                        // The category title is both the fragment tag and the back-stack name, so
                        // two categories with the same title share a tag.
                        transaction.add(R.id.Container, newFragment, Constant2_lecturio.CATEGORY_TITLEE);
                        transaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        transaction.commit();
                        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                    } else {
                        CategoryListFragment2_lecturio newFragment = new CategoryListFragment2_lecturio();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.hide(CategoryFragment2_lecturio.this);
                        transaction.add(R.id.Container, newFragment, Constant2_lecturio.CATEGORY_TITLEE);
                        transaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        transaction.commit();
                        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                    }
                } else {

                    // Ads switched off: the same transaction runs without touching AD_COUNT.
                    CategoryListFragment2_lecturio newFragment = new CategoryListFragment2_lecturio();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(CategoryFragment2_lecturio.this);
                    transaction.add(R.id.Container, newFragment, Constant2_lecturio.CATEGORY_TITLEE);
                    transaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                    transaction.commit();
                    ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);

                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return root;
    }

    /**
     * Skipped when the task finishes after the fragment is detached; the parsed categories stay in
     * mListItem unseen.
     */
    private void displayData() {
        if (getActivity() != null) {
            categoryAdapter2Lecturio = new CategoryAdapter2_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(categoryAdapter2Lecturio);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Restores the category title on resume after the list fragment or another screen has changed
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_category));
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
        protected String doInBackground(String... strings) {
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty response shows the no-data toast while attached and leaves the grid
            // without an adapter.
            if (json == null || json.length() == 0) {
                if (getActivity() != null) showToast(getString(R.string.no_data));
            } else {
                // A missing key in any element stops parsing at that element; the categories read
                // before it are still displayed.
                try {
                    JSONObject mainJson = new JSONObject(json);

                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        ItemCategory2_lecturio objItem = new ItemCategory2_lecturio();
                        // The category id comes from "cid" in this response, whereas video entries
                        // carry it as "cat_id".
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setCategoryId(objJson.getString("cid"));
                        objItem.setCategoryImageUrl(objJson.getString("category_image"));

                        mListItem.add(objItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                displayData();
            }
        }
    }
}
