/*
 * Lists video categories in a three-column grid and opens the videos of a tapped category. The
 * getSubCat task fetches the category list the same way the video screens fetch videos, building
 * one ItemCategory2_lecturio per entry. A tap copies the category's id and title into the static
 * fields CATEGORY_IDD and CATEGORY_TITLEE of Constant2_lecturio. It then adds a new
 * CategoryListFragment2_lecturio, which reads those fields when its view is created, so they must
 * be written before the transaction commits. When full-screen ads are switched on, taps are also
 * counted against a configured limit.
 */
package com.lorderel.lecturioo.step2.obs.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.obs.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step2.obs.adapter_lecturio.CategoryAdapter2_lecturio;
import com.lorderel.lecturioo.step2.obs.item_lecturio.ItemCategory2_lecturio;
import com.lorderel.lecturioo.step2.obs.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.obs.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.obs.util_lecturio.JsonUtils_lecturio;
import com.lorderel.lecturioo.step2.obs.util_lecturio.RecyclerTouchListener2_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment2_lecturio extends Fragment {
    CategoryAdapter2_lecturio categoryAdapter2Lecturio;
    ArrayList<ItemCategory2_lecturio> mListItem;
    public RecyclerView recyclerView;
    private ProgressBar progressBar;
    private FragmentManager fragmentManager;
    ItemCategory2_lecturio itemCategory2Lecturio;
    /**
     * Counts taps since the last reset. As a plain field it survives a recreated view of this
     * instance, but each new instance starts again at 0.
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
        // Three columns per row here, against two on the video screens.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ItemOffsetDecoration2_lecturio itemOffsetDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        // Kept for the click handler, which builds every navigation transaction from it.
        fragmentManager = getFragmentManager();

        // Without a network no request is made, so the grid stays empty and taps have nothing to
        // select.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getSubCat().execute("https://med-app.example/videos/obs/api.php?cat_list");
        }


        // The listener turns a touch into an adapter position. That position indexes mListItem
        // directly, which matches the adapter because displayData passes it this same list.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener2_lecturio(getActivity(), recyclerView, new RecyclerTouchListener2_lecturio.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // These static fields must be set before navigating, because
                // CategoryListFragment2_lecturio builds its query and title from them in
                // onCreateView; each later tap overwrites them.
                itemCategory2Lecturio = mListItem.get(position);
                Constant2_lecturio.CATEGORY_IDD = itemCategory2Lecturio.getCategoryId();
                Constant2_lecturio.CATEGORY_TITLEE = itemCategory2Lecturio.getCategoryName();

                // Only the exact lowercase text "true" turns on counting; any other value goes to
                // the last branch. The field must not be null, since equals is called on it.
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                    AD_COUNT = AD_COUNT + 1;
                    // parseInt throws NumberFormatException if SAVE_ADS_CLICK is not a whole
                    // number, on every tap while ads are on. Example: with "3", taps 1 and 2 open
                    // the list, and tap 3 sets the counter back to 0 and opens it too.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {
                        AD_COUNT = 0;
                        if (!JsonUtils_lecturio.personalization_ad) {
                            Bundle b = new Bundle();
                            b.putString("npa", "1");
                        }
                        CategoryListFragment2_lecturio articleListFragment = new CategoryListFragment2_lecturio();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // hide plus add, rather than replace, keeps this fragment and its loaded
                        // list alive under the new one. The back-stack entry named after the
                        // category lets the back key pop the list and show this grid again without
                        // fetching it anew.
                        fragmentTransaction.hide(CategoryFragment2_lecturio.this);
                        fragmentTransaction.add(R.id.Container, articleListFragment, Constant2_lecturio.CATEGORY_TITLEE);
                        fragmentTransaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        fragmentTransaction.commit();
                        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                    } else {
                        // onBack Press Fragment
                        CategoryListFragment2_lecturio articleListFragment = new CategoryListFragment2_lecturio();
                        // Navigates exactly like the branch above; the only difference is that the
                        // counter is not reset and keeps climbing toward the limit.
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.hide(CategoryFragment2_lecturio.this);
                        fragmentTransaction.add(R.id.Container, articleListFragment, Constant2_lecturio.CATEGORY_TITLEE);
                        fragmentTransaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        fragmentTransaction.commit();
                        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                        // onBack Press Fragment
                    }
                } else {
                    // onBack Press Fragment
                    CategoryListFragment2_lecturio articleListFragment = new CategoryListFragment2_lecturio();
                    // With ads off each tap just navigates, and AD_COUNT stays where it was.
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.hide(CategoryFragment2_lecturio.this);
                    fragmentTransaction.add(R.id.Container, articleListFragment, Constant2_lecturio.CATEGORY_TITLEE);
                    fragmentTransaction.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                    fragmentTransaction.commit();
                    ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                    // onBack Press Fragment
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return view;
    }

    private void displayData() {
        if (getActivity() != null) {
            categoryAdapter2Lecturio = new CategoryAdapter2_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(categoryAdapter2Lecturio);
        }

    }

    /**
     * Inner class for direct access to the fragment's views and list; the annotation silences the
     * lint check this raises.
     */
    @SuppressLint("StaticFieldLeak")
    private class getSubCat extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        protected String doInBackground(String... arg0) {
            return JsonUtils_lecturio.getJSONString(arg0[0]);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // The category reply uses the same top-level key as the video replies. If the
                    // key is missing, the grid stays empty and no toast is shown.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemCategory2_lecturio objItem = new ItemCategory2_lecturio();
                        objItem.setCategoryName(objJson.getString("category_name"));
                        // The id is read from cid here, and it is this value that a tap later
                        // copies into CATEGORY_IDD for the list query.
                        objItem.setCategoryId(objJson.getString("cid"));
                        objItem.setCategoryImageUrl(objJson.getString("category_image"));

                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even after a parse failure, showing the categories read before it.
                displayData();

            } else {
                // An empty or null reply shows the toast only while the fragment is still
                // attached.
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        // Puts the category title back on the toolbar each time this fragment resumes.
        super.onResume();
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_category));
    }
}
