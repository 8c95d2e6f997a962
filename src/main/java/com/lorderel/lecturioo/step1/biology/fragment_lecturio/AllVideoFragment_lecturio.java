/*
 * Shows every video from a remote JSON endpoint in a two-column grid. onCreateView builds the grid
 * and starts the getAllVideo task only when the network check passes. The task's onPreExecute
 * hides the grid behind the progress bar, and doInBackground fetches the response text.
 * onPostExecute turns each element of the ALL_IN_ONE_VIDEO array into an ItemLatest2_lecturio in
 * mListItem, then displayData attaches a new adapter over that list. The toolbar title is set on
 * creation and again on every resume, and the host activity must be a MainActivityVideo_lecturio
 * or the cast throws.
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
import com.lorderel.lecturioo.step1.biology.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.biology.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.biology.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoFragment_lecturio extends Fragment {
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    ArrayList<ItemLatest2_lecturio> mListItem;
    private  ProgressBar progressBar;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_video, container, false);

        // The list is recreated each time the view is built, so items parsed for an earlier view
        // are dropped and the task fills a fresh list.
        mListItem = new ArrayList<>();
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_video));
        progressBar = root.findViewById(R.id.progressBar);
        recyclerView = root.findViewById(R.id.rv_video);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // Without a network nothing is fetched and no message is shown: the progress bar keeps its
        // layout visibility and the grid never gets an adapter.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getAllVideo().execute("https://videos-api.example/videos/biology/api.php?All_videos");
        }

        return root;
    }

    /**
     * Guarded because the task can finish after the fragment is detached; in that case the parsed
     * items stay in mListItem but are never shown.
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

    /**
     * Restores this screen's title whenever the fragment resumes, after another screen in the same
     * activity has changed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_video));
    }

    /**
     * A non-static inner class, so it reads and writes progressBar, recyclerView and mListItem of
     * the enclosing fragment directly.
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
        protected String doInBackground(String... strings) {
            // Only the first URL argument is used; this runs off the main thread, and
            // onPostExecute treats a null or empty result as no data.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            // Both views are restored before the result is checked, so the grid becomes visible
            // again even when the fetch returned nothing.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // On an empty result the no-data toast appears only while an activity is attached, and
            // displayData is skipped.
            if (json == null || json.length() == 0) {
                if (getActivity() != null) showToast(getString(R.string.no_data));
            } else {
                // getString throws on a missing key, so one element lacking any field ends the
                // loop: elements before it stay in mListItem and the rest are skipped. For
                // example, with 5 elements where the third has no "video_type", 2 videos are
                // shown.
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

                // Runs after both a complete parse and a caught JSONException, so a malformed body
                // gives an empty or partial grid rather than the toast.
                displayData();
            }
        }
    }

}
