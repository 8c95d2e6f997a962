/*
 * Shows the video categories in a three-column grid and opens a category when it is tapped. A
 * getSubCat task fetches the category list and fills mListItem through the same progress-bar,
 * parse and displayData steps the video screens use. A tap stores the chosen category's id and
 * title in static fields of Constant2_lecturio, then hides this fragment and adds a
 * CategoryListFragment2_lecturio to R.id.Container on the back stack. The category list reads
 * those static fields in its onCreateView, so they must be set before the transaction runs. While
 * full-screen ads are switched on, taps are also counted in AD_COUNT.
 */
package com.lorderel.lecturioo.step2.family.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.family.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step2.family.adapter_lecturio.CategoryAdapter2_lecturio;
import com.lorderel.lecturioo.step2.family.item_lecturio.ItemCategory2_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.JsonUtils_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.RecyclerTouchListener2_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment2_lecturio extends Fragment {

    /**
     * The category tapped most recently.
     */
    ItemCategory2_lecturio itemCategory2Lecturio;
    ArrayList<ItemCategory2_lecturio> mListItem;
    CategoryAdapter2_lecturio categoryAdapter2Lecturio;
    public RecyclerView recyclerView;
    private ProgressBar progressBar;
    private FragmentManager fragmentManager;
    /**
     * Counts taps while SAVE_ADS_FULL_ON_OFF is "true". Each fragment instance starts at 0, and
     * the count returns to 0 when it reaches SAVE_ADS_CLICK.
     */
    private int AD_COUNT = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category2, container, false);
        mListItem = new ArrayList<>();

        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_category));

        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.rv_video);

        recyclerView.setHasFixedSize(true);
        // Three spans per row, where the video screens use two.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // The manager that holds this fragment. The click handler uses it to hide this fragment
        // and add the category list in the same container.
        fragmentManager = getFragmentManager();

        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getSubCat().execute("http://videos-api.example/videos/family/api.php?cat_list");
        }

        // RecyclerTouchListener2_lecturio turns touches into click callbacks with an adapter
        // position, which indexes mListItem directly. Before data arrives the grid has no rows, so
        // no position can be reported.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener2_lecturio(getActivity(), recyclerView, new RecyclerTouchListener2_lecturio.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                itemCategory2Lecturio = mListItem.get(position);
                // CategoryListFragment2_lecturio reads these two static values to build its
                // request URL and toolbar title.
                Constant2_lecturio.CATEGORY_IDD = itemCategory2Lecturio.getCategoryId();
                Constant2_lecturio.CATEGORY_TITLEE = itemCategory2Lecturio.getCategoryName();

                // Ads count as on only for the exact lowercase string "true"; calling equals on
                // the constant requires it to be non-null.
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                    AD_COUNT++;

                    // SAVE_ADS_CLICK must hold a decimal integer, or parseInt throws
                    // NumberFormatException. For example, with "3", taps one and two go to the
                    // else branch, and tap three resets the count to 0.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {
                        AD_COUNT = 0;

                        if (!JsonUtils_lecturio.personalization_ad) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                        }
                        // Hiding instead of replacing keeps this fragment's view and loaded list
                        // alive. The back-stack entry named by the title lets Back undo the add
                        // and the hide together.
                        Fragment fragment = new CategoryListFragment2_lecturio();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.hide(CategoryFragment2_lecturio.this);
                        // The category title doubles as the tag of the new fragment.
                        fragmentTransaction.add(R.id.Container, fragment, Constant2_lecturio.CATEGORY_TITLEE);
                        fragmentTransaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        fragmentTransaction.commit();
                        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                    } else {
                        // Taps that do not reach the ad threshold open the category the same way.
                        Fragment fragment = new CategoryListFragment2_lecturio();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.hide(CategoryFragment2_lecturio.this);
                        fragmentTransaction.add(R.id.Container, fragment, Constant2_lecturio.CATEGORY_TITLEE);
                        fragmentTransaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        fragmentTransaction.commit();
                        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                    }
                } else {
                    // With ads switched off, the same navigation runs without touching AD_COUNT.
                    Fragment fragment = new CategoryListFragment2_lecturio();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.hide(CategoryFragment2_lecturio.this);
                    fragmentTransaction.add(R.id.Container, fragment, Constant2_lecturio.CATEGORY_TITLEE);
                    fragmentTransaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                    fragmentTransaction.commit();
                    ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                }

            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return rootView;
    }

    /**
     * Same lifecycle as the video tasks: progress bar first, network read on a worker thread,
     * parsing on the main thread.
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
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (json != null && json.length() != 0) {
                try {
                    JSONObject mainJOSN = new JSONObject(json);
                    // Categories arrive under the same ALL_IN_ONE_VIDEO key as videos, but each
                    // entry carries only category_name, cid and category_image.
                    JSONArray jsonArray = mainJOSN.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemCategory2_lecturio objItem = new ItemCategory2_lecturio();
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setCategoryId(objJson.getString("cid"));
                        objItem.setCategoryImageUrl(objJson.getString("category_image"));
                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    // A missing key ends parsing early, and the categories read so far are still
                    // displayed.
                    e.printStackTrace();
                }
                displayData();
            } else {
                // Skipped once the fragment is detached, because getString needs an attached
                // context.
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }
        }
    }


    /**
     * Installs a new adapter over mListItem only while an activity is attached.
     */
    private void displayData() {
        if (getActivity() != null) {
            categoryAdapter2Lecturio = new CategoryAdapter2_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(categoryAdapter2Lecturio);
        }
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs only when this fragment resumes; hiding and showing it within the same activity does
     * not call onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_category));
    }

}
