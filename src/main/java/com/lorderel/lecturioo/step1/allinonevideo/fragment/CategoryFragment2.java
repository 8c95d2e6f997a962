package com.lorderel.lecturioo.step1.allinonevideo.fragment;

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
import com.valradex.androidebook.MainActivity;
import com.lorderel.videoscommon.adapter.CategoryAdapter2;
import com.lorderel.lecturioo.step1.allinonevideo.item.ItemCategory2;
import com.lorderel.lecturioo.step1.allinonevideo.util.Constant2;
import com.lorderel.lecturioo.step1.allinonevideo.util.ItemOffsetDecoration2;
import com.lorderel.lecturioo.step1.allinonevideo.util.JsonUtils;
import com.lorderel.lecturioo.step1.allinonevideo.util.RecyclerTouchListener2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three-column grid of categories. Tapping one opens CategoryListFragment2 for that
 * category on top of this fragment.
 */
public class CategoryFragment2 extends Fragment {
    private ProgressBar progressBar;
    ArrayList<ItemCategory2> mListItem;
    public RecyclerView recyclerView;
    CategoryAdapter2 categoryAdapter2Lecturio;
    ItemCategory2 itemCategory2Lecturio;
    private FragmentManager fragmentManager;
    /**
     * Clicks counted since the last ad slot, kept per fragment instance. It starts at 0 each time
     * the fragment is created.
     */
    private int AD_COUNT = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category2, container, false);

        mListItem = new ArrayList<>();

        ((MainActivity) requireActivity()).setToolbarTitle(getString(R.string.menu_category));

        progressBar = root.findViewById(R.id.progressBar);

        recyclerView = root.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);


        ItemOffsetDecoration2 itemDecoration = new ItemOffsetDecoration2(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);


        // Taken once here and reused for every click's transaction.
        fragmentManager = getFragmentManager();

        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            new getSubCat().execute("http://api.example/videos/api.php?cat_list");
        }


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener2(getActivity(), recyclerView, new RecyclerTouchListener2.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // The position indexes mListItem directly because the adapter is built from this
                // same list.
                itemCategory2Lecturio = mListItem.get(position);

                // These statics must be set before the list fragment is created. It reads the id
                // to build its request URL and the title for its toolbar.
                Constant2.CATEGORY_IDD = itemCategory2Lecturio.getCategoryId();
                Constant2.CATEGORY_TITLEE = itemCategory2Lecturio.getCategoryName();


                // Only the exact string "true" enables counting. Any other value opens the list on
                // every click.
                if (Constant2.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                    AD_COUNT++;
                    // SAVE_ADS_CLICK must parse as an integer, or this throws. With "3", clicks 1
                    // and 2 open the list and click 3 only resets the counter.
                    if (AD_COUNT == Integer.parseInt(Constant2.SAVE_ADS_CLICK)) {

                        // Ad slot: the counter is reset and no fragment is opened on this click
                        AD_COUNT = 0;


                        if (!JsonUtils.personalization_ad) {
                            new Bundle().putString("npa", "1");
                        }

                    } else {
                        CategoryListFragment2 newFragment = new CategoryListFragment2();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Hide and add are used instead of replace, so this fragment keeps its
                        // view and loaded list. Popping the back stack shows it again without a
                        // new request.
                        transaction.hide(CategoryFragment2.this);
                        transaction.add(R.id.Container, newFragment, Constant2.CATEGORY_TITLEE);
                        // The category title is both the fragment tag and the back stack entry
                        // name.
                        transaction.addToBackStack(Constant2.CATEGORY_TITLEE);
                        transaction.commit();
                        ((MainActivity) requireActivity()).setToolbarTitle(Constant2.CATEGORY_TITLEE);

                    }
                } else {
                    CategoryListFragment2 newFragment = new CategoryListFragment2();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(CategoryFragment2.this);
                    transaction.add(R.id.Container, newFragment, Constant2.CATEGORY_TITLEE);
                    transaction.addToBackStack(Constant2.CATEGORY_TITLEE);
                    transaction.commit();
                    ((MainActivity) requireActivity()).setToolbarTitle(Constant2.CATEGORY_TITLEE);

                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }

        }));


        return root;
    }

    /**
     * Skipped when the task ends after the fragment has lost its activity.
     */
    private void displayData() {
        if (getActivity() != null) {
            categoryAdapter2Lecturio = new CategoryAdapter2(getActivity(), mListItem);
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
            return JsonUtils.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A null or empty response gives only the no-data toast. The list stays empty, so
            // clicks have nothing to index.
            if (s != null && s.length() != 0) {

                try {
                    JSONObject Obj = new JSONObject(s);
                    // Categories come under the same "ALL_IN_ONE_VIDEO" key as videos, but here
                    // the id field is "cid", not "cat_id".
                    JSONArray jsonArray = Obj.getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);

                        ItemCategory2 itemCategory = new ItemCategory2();

                        itemCategory.setCategoryName(object.getString("category_name"));
                        itemCategory.setCategoryId(object.getString("cid"));
                        itemCategory.setCategoryImageUrl(object.getString("category_image"));


                        mListItem.add(itemCategory);

                    }

                } catch (JSONException e) {
                    // Categories parsed before the failing entry are kept and still displayed.
                    e.printStackTrace();

                }
                displayData();
            } else {
                showToast(getString(R.string.no_data));
            }

        }

    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).setToolbarTitle(getString(R.string.menu_category));
    }


}
