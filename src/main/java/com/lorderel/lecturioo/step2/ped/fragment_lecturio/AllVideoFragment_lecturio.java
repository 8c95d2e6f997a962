/*
 * Fetches the full video list as JSON on a background thread, turns each entry of its
 * ALL_IN_ONE_VIDEO array into an ItemLatest2_lecturio and shows the list in a two-column grid.
 * onCreateView builds the grid and starts the getAllVideo task only when JsonUtils_lecturio
 * reports a network. The task's onPostExecute fills mListItem and then calls displayData, which
 * wraps the list in an AllVideoAdapter_lecturio. The progress bar and the list swap visibility
 * around the request, and the toolbar title is set from the menu_video string both on view
 * creation and on every resume.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.lorderel.lecturioo.step2.ped.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step2.ped.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.ped.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.ped.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.ped.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoFragment_lecturio extends Fragment {
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    public RecyclerView recyclerView;
    /**
     * Items parsed from the response; a new empty list is made on each onCreateView, and the task
     * appends to it before the adapter is built.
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
        // Fixed size lets RecyclerView skip resizing itself when the adapter content changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemOffsetDecoration2Lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration2Lecturio);
        // With no network, no request starts: onPreExecute never runs, so the progress bar keeps
        // its layout state, the list stays empty and no toast is shown.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getAllVideo().execute("http://videos-api.example/videos/ped/api.php?All_videos");
        }
        return view;
    }

    /**
     * Skips the adapter when the fragment no longer has an activity, since the task can finish
     * after the user has left the screen.
     */
    private void displayData() {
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

    /**
     * onPreExecute and onPostExecute run on the main thread, so they may touch views;
     * doInBackground runs on a worker thread and only fetches the text.
     */
    @SuppressLint("StaticFieldLeak")
    private class getAllVideo extends AsyncTask<String, Void, String> {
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

            // A null or empty response shows the no_data toast instead of parsing; a response that
            // is present but malformed goes through the catch below.
            if (json != null && json.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(json);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;


                    // Every field is read with getString, so an entry lacking any one of these
                    // keys throws JSONException and ends the loop; entries already added stay in
                    // the list and are still displayed.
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
                // Runs after the try/catch, so the grid is shown even when parsing stopped early,
                // holding whatever items were collected, possibly none.
                displayData();
            } else {
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }
        }
    }

}
