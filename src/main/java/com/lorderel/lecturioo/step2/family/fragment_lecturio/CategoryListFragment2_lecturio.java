/*
 * Shows the videos of one category in a two-column grid. The category id and title come from
 * static fields of Constant2_lecturio, which CategoryFragment2_lecturio sets before it adds this
 * fragment, so a new instance always shows the category chosen most recently. onCreateView sets
 * the title, prepares the grid and, when the network is available, starts a getCatList task. The
 * task parses each entry into an ItemLatest2_lecturio for CatListAdapter2_lecturio. Unlike the
 * other two screens it has no onResume, so the title is set only when the view is created.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step2.family.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step2.family.adapter_lecturio.CatListAdapter2_lecturio;
import com.lorderel.lecturioo.step2.family.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.family.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListFragment2_lecturio extends Fragment {

    /**
     * Filled only by the task's onPostExecute and recreated empty with each view.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    CatListAdapter2_lecturio catListAdapter2Lecturio;
    public RecyclerView recyclerView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Reuses the category screen's layout, which provides the progressBar and rv_video views
        // looked up below.
        View rootView = inflater.inflate(R.layout.fragment_category2, container, false);
        mListItem = new ArrayList<>();

        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);

        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.rv_video);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            // The category id is appended as is, so an id of 5 gives a query of cat_id=5.
            new getCatList().execute("http://videos-api.example/videos/family/api.php?cat_id=" + Constant2_lecturio.CATEGORY_IDD);
        }

        return rootView;
    }

    /**
     * Callbacks run on the main thread except doInBackground, and they touch this fragment's views
     * directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class getCatList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument passed to execute is used as the address.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Null or empty text skips parsing and shows the no-data toast instead.
            if (json != null && json.length() != 0) {
                // getString throws when a key is missing, which stops the loop. The videos parsed
                // up to that entry stay in mListItem and are still displayed.
                try {
                    JSONObject mainJson = new JSONObject(json);
                    // Category results use the same array key and entry fields as the all-videos
                    // response.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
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
                        objItem.setLatestVideoView(objJson.getString("totel_viewer"));
                        mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                displayData();
            } else {
                // Checks for the activity first, because getString fails once the fragment is
                // detached.
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }
        }
    }


    /**
     * A new adapter is installed on each call, and only while an activity is attached.
     */
    private void displayData() {
        if (getActivity() != null) {
            catListAdapter2Lecturio = new CatListAdapter2_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(catListAdapter2Lecturio);
        }
    }

    /**
     * Uses a long toast duration with the current activity as its context.
     */
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

}
