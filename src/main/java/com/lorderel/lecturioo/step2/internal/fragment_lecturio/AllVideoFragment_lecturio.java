/*
 * Shows every video from the server in a two-column grid. onCreateView builds the grid and starts
 * getAllVideo only when the network check passes. That task fetches the JSON text off the main
 * thread. Back on the main thread it turns each entry of the ALL_IN_ONE_VIDEO array into an
 * ItemLatest2_lecturio in mListItem and calls displayData to bind a new adapter. The progress bar
 * and grid swap visibility around the fetch, and the toolbar title is set to the video menu label
 * on creation and again on every resume.
 */
package com.lorderel.lecturioo.step2.internal.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.internal.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step2.internal.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.internal.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoFragment_lecturio extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Filled by getAllVideo.onPostExecute and passed to the adapter, so the adapter shows exactly
     * what was parsed.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_video, container, false);

        // Created fresh for each view, so a recreated view never shows items from an earlier
        // fetch.
        mListItem = new ArrayList<>();

        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_video));

        progressBar = view.findViewById(R.id.progressBar);

        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemOffsetDecoration2Lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration2Lecturio);

        // With no network nothing is fetched and no toast is shown, so the grid stays empty.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getAllVideo().execute("https://lectures.example/videos/internal/api.php?All_videos");
        }

        return view;
    }

    /**
     * A non-static inner task, so its callbacks can reach this fragment's views and list directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class getAllVideo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the background work starts and hidden again in onPostExecute, whatever
            // the result.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the single URL given to execute.
            return JsonUtils_lecturio.getJSONString(params[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);


            // A null or empty response takes the no-data path. The toast needs a context, so it is
            // only shown while the fragment is still attached.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    // getString throws if a key is missing, so one malformed entry ends the loop.
                    // Entries parsed before it stay in the list and are still displayed.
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
                // Also runs after a parse failure, so a bad body gives an empty or partial grid
                // rather than the no-data toast.
                displayData();

            } else {
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }
        }
    }


    private void displayData() {
        // Binding is skipped if the fragment was detached while the request ran, because the
        // adapter is built with the activity.
        if (getActivity() != null) {
            allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(allVideoAdapterLecturio);
        }


    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_video));
    }

}
