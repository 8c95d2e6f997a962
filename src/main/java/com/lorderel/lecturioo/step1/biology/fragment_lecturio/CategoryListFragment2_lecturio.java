/*
 * Shows the videos of the category last chosen in CategoryFragment2_lecturio, in a two-column
 * grid. It reads the shared static CATEGORY_IDD and CATEGORY_TITLEE when its view is created, so
 * those fields must be set before the fragment is added. The id is appended to the request's query
 * string and the title goes to the toolbar. getCatList fetches the response and parses
 * ALL_IN_ONE_VIDEO elements into ItemLatest2_lecturio entries with the same keys as the all-videos
 * screen, and displayData binds them through CatListAdapter2_lecturio.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step1.biology.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step1.biology.adapter_lecturio.CatListAdapter2_lecturio;
import com.lorderel.lecturioo.step1.biology.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListFragment2_lecturio extends Fragment {
    CatListAdapter2_lecturio catListAdapter2Lecturio;
    ArrayList<ItemLatest2_lecturio> mListItem;
    private ProgressBar progressBar;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the category layout, which supplies the progressBar and rv_video ids looked up
        // below.
        View root = inflater.inflate(R.layout.fragment_category2, container, false);
        mListItem = new ArrayList<>();

        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
        progressBar = root.findViewById(R.id.progressBar);
        recyclerView = root.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            // The id is concatenated as is; for example, a CATEGORY_IDD of "7" requests
            // "...api.php?cat_id=7". Without a network no request is made and no message is shown.
            new getCatList().execute("https://videos-api.example/videos/biology/api.php?cat_id=" + Constant2_lecturio.CATEGORY_IDD);
        }

        return root;
    }

    /**
     * Guarded because the task can complete after the fragment is detached, in which case nothing
     * is bound.
     */
    private void displayData() {
        if (getActivity() != null) {
            catListAdapter2Lecturio = new CatListAdapter2_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(catListAdapter2Lecturio);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @SuppressLint("StaticFieldLeak")
    private class getCatList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The grid stays hidden behind the progress bar until onPostExecute runs.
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
            // Views are restored before the result is checked, so the grid shows again even after
            // a failed fetch.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty response shows the no-data toast only while attached and skips
            // displayData.
            if (json == null || json.length() == 0) {
                if (getActivity() != null) showToast(getString(R.string.no_data));
            } else {
                // getString throws on any missing key, ending the loop at that element; videos
                // parsed before it remain and are still shown.
                try {
                    JSONObject mainJson = new JSONObject(json);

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

                // Runs after both a full parse and a caught JSONException, so malformed JSON gives
                // an empty or partial grid instead of the toast.
                displayData();
            }
        }
    }
}
