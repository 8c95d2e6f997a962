/*
 * Shows the videos of one category in a two-column grid. The category comes from static fields of
 * Constant2_lecturio rather than from fragment arguments. CATEGORY_TITLEE becomes the toolbar
 * title and CATEGORY_IDD is appended to the cat_id query, so both must be set before this fragment
 * is created, as the category grid does on each tap. The getCatList task parses the reply into
 * ItemLatest2_lecturio items with the same fields as the all-videos screen. displayData then
 * attaches them through a CatListAdapter2_lecturio.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step2.obs.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step2.obs.adapter_lecturio.CatListAdapter2_lecturio;
import com.lorderel.lecturioo.step2.obs.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.obs.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.obs.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.obs.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is no onResume override, so the category title reaches the toolbar only when the view is
 * created.
 */
public class CategoryListFragment2_lecturio extends Fragment {
    CatListAdapter2_lecturio catListAdapter2Lecturio;
    ArrayList<ItemLatest2_lecturio> mListItem;
    public RecyclerView recyclerView;
    private ProgressBar progressBar;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the category screen's layout, which supplies the progressBar and rv_video ids
        // looked up below.
        View view = inflater.inflate(R.layout.fragment_category2, container, false);
        mListItem = new ArrayList<>();

        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);

        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemOffsetDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        // With no network the request is skipped and the grid stays empty without a toast.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            // The id is appended as it is stored: with CATEGORY_IDD set to "7", the query ends in
            // cat_id=7.
            new getCatList().execute("https://med-app.example/videos/obs/api.php?cat_id=" + Constant2_lecturio.CATEGORY_IDD);
        }

        return view;
    }

    private void displayData() {
        // Skips the adapter if the reply arrives after the fragment has been detached.
        if (getActivity() != null) {
            catListAdapter2Lecturio = new CatListAdapter2_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(catListAdapter2Lecturio);
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class getCatList extends AsyncTask<String, Void, String> {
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

            // A null or empty reply shows the no-data toast instead of a list.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();
                        objItem.setLatestId(objJson.getString("id"));
                        objItem.setLatestCategoryName(objJson.getString("category_name"));
                        objItem.setLatestCategoryId(objJson.getString("cat_id"));
                        objItem.setLatestVideoUrl(objJson.getString("video_url"));
                        objItem.setLatestVideoPlayId(objJson.getString("video_id"));
                        objItem.setLatestVideoName(objJson.getString("video_title"));
                        objItem.setLatestDuration(objJson.getString("video_duration"));
                        objItem.setLatestDescription(objJson.getString("video_description"));
                        objItem.setLatestVideoImgBig(objJson.getString("video_thumbnail_b"));
                        objItem.setLatestVideoType(objJson.getString("video_type"));
                        objItem.setLatestVideoRate(objJson.getString("rate_avg"));
                        // A key missing from any entry throws and stops the loop, so only the
                        // entries before it are kept.
                        objItem.setLatestVideoView(objJson.getString("totel_viewer"));

                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even after a parse failure, so a partly parsed reply still shows its first
                // items.
                displayData();

            } else {
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }
}
