/*
 * Loads the category list from a remote JSON endpoint into a three-column grid and opens a
 * category's video list when a cell is tapped. A tap copies the chosen category's id and name into
 * static fields of Constant2_lecturio. CategoryListFragment2_lecturio reads those fields when it
 * builds its view, so the writes must come before the transaction that adds it. Opening a category
 * hides this fragment instead of replacing it, which keeps its loaded list and view for the back
 * press. The ad settings only decide whether a tap counter advances; every branch performs the
 * same navigation.
 */
package com.lorderel.lecturioo.step1.immun.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.immun.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step1.immun.adapter_lecturio.CategoryAdapter2_lecturio;
import com.lorderel.lecturioo.step1.immun.item_lecturio.ItemCategory2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.JsonUtils_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.RecyclerTouchListener2_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment2_lecturio extends Fragment {

    /**
     * Tap counter kept for the life of this fragment instance, compared against SAVE_ADS_CLICK and
     * reset to zero on a match.
     */
    private int AD_COUNT = 0;

    public RecyclerView recyclerView;
    ItemCategory2_lecturio itemCategory2Lecturio;
    ArrayList<ItemCategory2_lecturio> mListItem;
    CategoryAdapter2_lecturio categoryAdapter2Lecturio;

    private FragmentManager fragmentManager;

    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category2, container, false);
        mListItem = new ArrayList<>();

        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_category));

        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ItemOffsetDecoration2_lecturio ItemOffsetDecoration2_lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(ItemOffsetDecoration2_lecturio);

        // Captured once here and reused by every tap to begin its transaction.
        fragmentManager = getFragmentManager();

        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            // Without network no request is sent and the grid stays empty, so no cell exists to
            // tap.
            new getSubCat().execute("https://videoapi.example/videos/immun/api.php?cat_list");
        }

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener2_lecturio(getActivity(), recyclerView, new RecyclerTouchListener2_lecturio.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // position indexes mListItem directly, which holds because the adapter is built
                // from this same list.
                itemCategory2Lecturio = mListItem.get(position);
                Constant2_lecturio.CATEGORY_IDD = itemCategory2Lecturio.getCategoryId();
                Constant2_lecturio.CATEGORY_TITLEE = itemCategory2Lecturio.getCategoryName();

                // Only the exact string "true" enables counting; any other value, such as "TRUE"
                // or "false", goes straight to the plain branch.
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {

                    // every SAVE_ADS_CLICK-th click is the ad slot
                    AD_COUNT = AD_COUNT + 1;
                    // With SAVE_ADS_CLICK "3", tap 3 resets the count; every tap opens its
                    // category. A value of 0 or below is never matched. A non-number throws
                    // NumberFormatException here.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {
                        AD_COUNT = 0;
                        if (!JsonUtils_lecturio.personalization_ad) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                        }
                        CategoryListFragment2_lecturio categoryListFragment2Lecturio = new CategoryListFragment2_lecturio();
                        // hide followed by add keeps this fragment in the manager, and
                        // addToBackStack lets back pop the added list and show this grid again
                        // with its data intact.
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.hide(CategoryFragment2_lecturio.this);
                        // The category name serves as both the fragment tag and the back-stack
                        // entry name, so two categories with the same name share a tag.
                        ft.add(R.id.Container, categoryListFragment2Lecturio, Constant2_lecturio.CATEGORY_TITLEE);
                        ft.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        ft.commit();

                        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                    } else {
                        CategoryListFragment2_lecturio categoryListFragment2Lecturio = new CategoryListFragment2_lecturio();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.hide(CategoryFragment2_lecturio.this);
                        ft.add(R.id.Container, categoryListFragment2Lecturio, Constant2_lecturio.CATEGORY_TITLEE);
                        ft.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        ft.commit();

                        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                    }
                } else {
                    CategoryListFragment2_lecturio categoryListFragment2Lecturio = new CategoryListFragment2_lecturio();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // Same transaction as the counted branches: the new fragment reads the id and
                    // title just stored in the static fields.
                    ft.hide(CategoryFragment2_lecturio.this);
                    ft.add(R.id.Container, categoryListFragment2Lecturio, Constant2_lecturio.CATEGORY_TITLEE);
                    ft.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                    ft.commit();

                    ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                }

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        return rootView;
    }

    private void displayData() {
        if (getActivity() != null) {
            categoryAdapter2Lecturio = new CategoryAdapter2_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(categoryAdapter2Lecturio);
        }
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
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (response == null || response.length() == 0) {
                if (getActivity() != null) showToast(getString(R.string.no_data));
                return;
            }
            try {
                JSONObject mainJson = new JSONObject(response);
                // Categories arrive under the same ALL_IN_ONE_VIDEO key as videos, but each entry
                // needs only category_name, cid and category_image.
                JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
                    ItemCategory2_lecturio objItem = new ItemCategory2_lecturio();
                    objItem.setCategoryName(objJson.getString("category_name"));
                    // The id stored here is what later becomes the cat_id query of the tapped
                    // category's video request.
                    objItem.setCategoryId(objJson.getString("cid"));
                    objItem.setCategoryImageUrl(objJson.getString("category_image"));
                    mListItem.add(objItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Called after success or after a caught JSONException, so entries parsed before a bad
            // one are still listed.
            displayData();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        // Puts the category-menu title back on each resume, overwriting any category title a tap
        // had set.
        super.onResume();
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_category));
    }
}
