/*
 * Shows the latest videos in a two-column grid, loaded as JSON from a remote endpoint.
 * onCreateView builds the grid and, only when the network check passes, starts the background
 * task. The task shows the progress bar, downloads on a worker thread, then parses the
 * ALL_IN_ONE_VIDEO array into mListItem. It then hands the list to a new adapter through
 * displayData. The toolbar title is set both when the view is created and on every resume.
 */
package com.lorderel.lecturioo.step1.aging.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.aging.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step1.aging.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.aging.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.aging.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.aging.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestVideoFragment_lecturio extends Fragment {

    public RecyclerView recyclerView;
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_video, container, false);

        // The list is recreated with each new view, so parsing always appends to an empty list
        // rather than to items from an earlier view.
        mListItem = new ArrayList<>();
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_latest));

        progressBar = root.findViewById(R.id.progressBar);
        recyclerView = root.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Span count 2 puts two items on each row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // When offline no request is made, no message is shown and the grid never receives an
        // adapter.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getLatestVideo().execute("http://videos-host.example/videos/aging/api.php?latest_video");
        }

        return root;
    }

    private void displayData() {
        // The task can finish after the fragment has left its activity; without an activity there
        // is no context for the adapter, so nothing is shown.
        if (getActivity() != null) {
            allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(allVideoAdapterLecturio);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * A non-static inner class, so it can reach the fragment's views and list; the annotation
     * silences the lint warning about keeping that reference.
     */
    @SuppressLint("StaticFieldLeak")
    private class getLatestVideo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the single URL given to execute; a null or empty result is handled in
            // onPostExecute.
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty response shows a toast only while attached and leaves the grid
            // without an adapter.
            if (null == json || json.length() == 0) {
                if (getActivity() != null) showToast(getString(R.string.no_data));
            } else {

                try {
                    JSONObject mainJson = new JSONObject(json);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    // Each array element becomes one item, and every listed key is required:
                    // getString throws JSONException when a key is absent.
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
                // This still runs after a parse error, so items parsed before the failure are
                // shown. For example, if the third object lacks "rate_avg", the first two still
                // appear in the grid.
                displayData();
            }
        }
    }

    @Override
    public void onResume() {
        // The title is set again here, so it is restored each time the fragment becomes active,
        // not only when its view is first built.
        super.onResume();
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_latest));
    }
}
