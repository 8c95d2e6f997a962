/*
 * Loads the category list as JSON, shows it in a three-column grid and, on a tap, opens
 * CategoryListFragment2_lecturio for the tapped category. The getSubCat task fetches on a worker
 * thread and fills mListItem with the name, id and image URL of each ALL_IN_ONE_VIDEO entry, then
 * displayData attaches a CategoryAdapter2_lecturio. A tap writes the chosen id and title into
 * static fields of Constant2_lecturio, which the next fragment reads in its own onCreateView, so
 * they must be set before the transaction commits. Navigation hides this fragment instead of
 * replacing it and records the step on the back stack.
 */
package com.lorderel.lecturioo.step2.ped.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.ped.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step2.ped.adapter_lecturio.CategoryAdapter2_lecturio;
import com.lorderel.lecturioo.step2.ped.item_lecturio.ItemCategory2_lecturio;
import com.lorderel.lecturioo.step2.ped.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.ped.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.ped.util_lecturio.JsonUtils_lecturio;
import com.lorderel.lecturioo.step2.ped.util_lecturio.RecyclerTouchListener2_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment2_lecturio extends Fragment {
    CategoryAdapter2_lecturio categoryAdapter2Lecturio;
    public RecyclerView recyclerView;
    /**
     * Backing list for both the adapter and the click listener; the tapped position indexes it
     * directly, so it must keep the same order the adapter shows.
     */
    ArrayList<ItemCategory2_lecturio> mListItem;
    ItemCategory2_lecturio itemCategory2Lecturio;
    private ProgressBar progressBar;
    private FragmentManager fragmentManager;
    /**
     * Counts taps while full-screen ads are switched on; it lives in the fragment instance, so it
     * starts again at zero whenever the fragment is recreated.
     */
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
        fragmentManager = getFragmentManager();

        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getSubCat().execute("http://videos-api.example/videos/ped/api.php?cat_list");
        }

        // The listener reports a position that is used as an index into mListItem; long presses
        // are ignored.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener2_lecturio(getActivity(), recyclerView, new RecyclerTouchListener2_lecturio.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                itemCategory2Lecturio = mListItem.get(position);
                Constant2_lecturio.CATEGORY_IDD = itemCategory2Lecturio.getCategoryId();
                Constant2_lecturio.CATEGORY_TITLEE = itemCategory2Lecturio.getCategoryName();

                // SAVE_ADS_FULL_ON_OFF is compared with the literal string true, so any other
                // value, including a different letter case, takes the plain branch at the bottom.
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                    AD_COUNT += 1;
                    // The counter resets when it equals SAVE_ADS_CLICK parsed as an integer; with
                    // 3, for example, taps one and two take the else branch and tap three resets
                    // it to 0. A value that is not a number makes parseInt throw
                    // NumberFormatException.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {
                        AD_COUNT = 0;
                        if (!JsonUtils_lecturio.personalization_ad) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                        }
                        Fragment myFragment = new CategoryListFragment2_lecturio();
                        FragmentTransaction trans = fragmentManager.beginTransaction();
                        // Hiding keeps this fragment and its loaded list alive under the new one;
                        // pressing back pops the added fragment and shows this one again without
                        // rebuilding its view.
                        trans.hide(CategoryFragment2_lecturio.this);
                        trans.add(R.id.Container, myFragment, Constant2_lecturio.CATEGORY_TITLEE);
                        // The category title serves as both the fragment tag and the back stack
                        // entry name, so two categories with the same title share a tag.
                        trans.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        trans.commit();
                        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);

                    } else {
                        Fragment myFragment = new CategoryListFragment2_lecturio();
                        FragmentTransaction trans = fragmentManager.beginTransaction();
                        trans.hide(CategoryFragment2_lecturio.this);
                        trans.add(R.id.Container, myFragment, Constant2_lecturio.CATEGORY_TITLEE);
                        trans.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        trans.commit();
                        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                    }
                } else {
                    // With ads off, each tap navigates the same way as above without touching the
                    // counter.
                    Fragment myFragment = new CategoryListFragment2_lecturio();
                    FragmentTransaction trans = fragmentManager.beginTransaction();
                    trans.hide(CategoryFragment2_lecturio.this);
                    trans.add(R.id.Container, myFragment, Constant2_lecturio.CATEGORY_TITLEE);
                    trans.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                    trans.commit();
                    ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        return view;
    }

    /**
     * Only attaches the adapter while the fragment still has an activity, because the task can
     * complete after the fragment is detached.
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
     * Restores the category title on resume, since a tap switches the toolbar to the chosen
     * category's title.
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
        protected String doInBackground(String... arg0) {
            return JsonUtils_lecturio.getJSONString(arg0[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty body shows the no_data toast; otherwise parsing runs, and the grid
            // is shown afterwards even if parsing failed.
            if (json != null && json.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(json);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;


                    // The category id comes from the cid key; a missing key throws JSONException,
                    // which stops the loop but keeps the categories already added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);

                        ItemCategory2_lecturio objItem = new ItemCategory2_lecturio();

                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setCategoryId(objJson.getString("cid"));
                        objItem.setCategoryImageUrl(objJson.getString("category_image"));

                        mListItem.add(objItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                displayData();
            } else {
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }
        }
    }

}
