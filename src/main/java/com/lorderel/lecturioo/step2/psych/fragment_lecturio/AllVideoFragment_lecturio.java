/*
 * Shows every video from the remote list in a two-column grid. onCreateView builds the grid and
 * starts getAllVideo with the all-videos URL, but only when a network is available. That task
 * downloads the JSON off the UI thread and turns each element of the ALL_IN_ONE_VIDEO array into
 * an ItemLatest2_lecturio appended to mListItem. displayData then hands the list to a new adapter.
 * The toolbar title is set when the view is created and again on every resume.
 */
package com.lorderel.lecturioo.step2.psych.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.psych.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step2.psych.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.psych.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.psych.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.psych.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoFragment_lecturio extends Fragment {

    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    /**
     * Filled only by getAllVideo.onPostExecute. Each onCreateView replaces it with an empty list,
     * so a rebuilt view shows no items until the download finishes again.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_video, container, false);

        mListItem = new ArrayList<>();
        
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_video));

        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // Without a network no request is made and no adapter is attached, so the grid stays empty
        // and no message appears.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getAllVideo().execute("https://api-host.example/videos/psych/api.php?All_videos");
        }

        return view;
    }

    private void displayData() {
        // The task can finish after the fragment has been detached. In that case this check skips
        // binding, because the adapter needs a Context.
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
        // Reapplies the title whenever the fragment comes back to the foreground, not only when
        // its view is first created.
        super.onResume();
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_video));
    }

    @SuppressLint("StaticFieldLeak")
    private class getAllVideo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the download starts, swapping the grid for the spinner.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... args) {
            return JsonUtils_lecturio.getJSONString(args[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // Visibility is restored before the result is checked. The spinner is therefore hidden
            // after a success, an empty response or a parse failure alike.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty response ends here with a toast, shown only while attached. The list
            // stays empty and no adapter is set.
            if ((null == json) || (json.length() == 0)) {
                if (getActivity() != null) showToast(getString(R.string.no_data));

            } else {
                try {
                    JSONObject mainJson = new JSONObject(json);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // getString throws JSONException when a key is missing, and that ends the
                        // whole loop. With three objects where the second lacks "video_type", only
                        // the first object is added.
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
                // Also runs after a caught parse error, so any items added before the failure are
                // still displayed.
                displayData();
            }
        }
    }
}
