/*
 * Shows the latest videos in a two-column grid, loaded from a JSON endpoint. onCreateView sets the
 * toolbar title through the host activity, which must implement VideoSet_lecturio.Host or the cast
 * throws, then sets up the RecyclerView and starts a background task only when a network is
 * available. The task shows the progress bar while it downloads the text off the main thread. It
 * then parses each entry of the "ALL_IN_ONE_VIDEO" array into an item appended to mListItem, and
 * displayData binds that list to a new adapter.
 */
package com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.biochemistry.VideoSet_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestVideoFragment_lecturio extends Fragment {

    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    /**
     * Created empty on each onCreateView, filled only by the task's onPostExecute, then passed to
     * the adapter.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    private ProgressBar progressBar;
    public RecyclerView recyclerView;

    public LatestVideoFragment_lecturio() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_all_video, container, false);

        mListItem = new ArrayList<ItemLatest2_lecturio>();

        ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(getString(R.string.menu_latest));

        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Span count 2 puts two video cards in each row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // When offline nothing is requested and no message is shown, so the grid stays without an
        // adapter.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getLatestVideo().execute("http://videos.example/" + VideoSet_lecturio.of(requireActivity()).api + "latest_video");
        }
        return view;
    }

    /**
     * The task is an inner class, so it uses this fragment's progressBar, recyclerView and
     * mListItem directly.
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
        protected String doInBackground(String... strings) {
            // Only the first argument is used; execute is called with the single latest_video URL.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A null or empty response skips parsing and shows the no_data toast instead.
            if (json != null && json.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(json);
                    // getJSONArray throws JSONException if the key is missing, which lands in the
                    // catch below.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);

                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();

                        // Each getString throws if its key is absent, which ends the loop; entries
                        // already added stay in mListItem.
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
                // Runs even after a JSONException, so the grid shows whatever entries were parsed
                // before the failure, possibly none.
                displayData();
            } else {
                // getString needs an attached fragment, so the toast is skipped if the view was
                // left before the download finished.
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }
        }
    }

    private void displayData() {
        // The adapter needs a Context, so binding is skipped when the fragment is no longer
        // attached.
        if (getActivity() != null) {
            allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(allVideoAdapterLecturio);
        }
    }

    public void showToast(String toast) {
        Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        // Sets the title again each time the fragment resumes, not only when its view is first
        // created.
        super.onResume();
        ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(getString(R.string.menu_latest));
    }
}
