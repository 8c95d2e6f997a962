/*
 * Shows every video from the server in a two-column grid. onCreateView sets the toolbar title and
 * wires the grid. Only when JsonUtils_lecturio reports a network does it start the getAllVideo
 * task, with a URL built from the host's api segment plus "All_videos". The task hides the grid
 * behind the progress bar and fetches the JSON string off the main thread. It then parses each
 * entry of the ALL_IN_ONE_VIDEO array into mListItem and hands the list to a new adapter through
 * displayData.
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

public class AllVideoFragment_lecturio extends Fragment {
    private ProgressBar progressBar;
    /**
     * Filled only by the task's onPostExecute and created empty on every onCreateView, so a
     * recreated view fetches its items again instead of keeping old ones.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    public RecyclerView recyclerView;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_all_video, container, false);

        mListItem = new ArrayList<>();

        ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(getString(R.string.menu_video));

        progressBar = root.findViewById(R.id.progressBar);

        recyclerView = root.findViewById(R.id.rv_video);
        // The grid's own size does not depend on how many items it holds, so RecyclerView can skip
        // resizing itself when the data changes.
        recyclerView.setHasFixedSize(true);
        // Two columns, so for example 7 videos fill four rows, the last one holding a single cell.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // The network check happens once, when the view is created; when offline no task runs and
        // this code shows no toast, so the grid simply stays empty.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getAllVideo().execute("http://api.example/" + VideoSet_lecturio.of(requireActivity()).api + "All_videos");
        }

        return root;
    }

    /**
     * Builds a fresh adapter over mListItem on each call; the null check skips this when the
     * fragment has left its activity before the task finished, since the adapter needs a context.
     */
    private void displayData() {
        if (getActivity() != null) {
            allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(allVideoAdapterLecturio);


        }

    }


    /**
     * As an inner class the task keeps a reference to the fragment and touches its progress bar
     * and grid from onPreExecute and onPostExecute on the main thread.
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
            // Returns whatever JsonUtils_lecturio yields for the URL; a null or empty result sends
            // onPostExecute to the no-data toast instead of parsing.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (s != null && s.length() != 0) {

                // A JSONException stops parsing at the failing entry, but entries already added
                // stay in mListItem and displayData still runs, so a partial list can appear; e.g.
                // if entry 3 lacks "video_url", entries 0 to 2 are shown.
                try {
                    JSONObject Obj = new JSONObject(s);
                    JSONArray jsonArray = Obj.getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);

                        ItemLatest2_lecturio itemLatest2Lecturio = new ItemLatest2_lecturio();

                        // getString throws when a key is absent, so every key read below must
                        // exist in each entry; the viewer count is read from the key spelled
                        // "totel_viewer".
                        itemLatest2Lecturio.setLatestId(object.getString("id"));
                        itemLatest2Lecturio.setLatestCategoryName(object.getString("category_name"));
                        itemLatest2Lecturio.setLatestCategoryId(object.getString("cat_id"));
                        itemLatest2Lecturio.setLatestVideoUrl(object.getString("video_url"));
                        itemLatest2Lecturio.setLatestVideoPlayId(object.getString("video_id"));
                        itemLatest2Lecturio.setLatestVideoName(object.getString("video_title"));
                        itemLatest2Lecturio.setLatestDuration(object.getString("video_duration"));
                        itemLatest2Lecturio.setLatestDescription(object.getString("video_description"));
                        itemLatest2Lecturio.setLatestVideoImgBig(object.getString("video_thumbnail_b"));
                        itemLatest2Lecturio.setLatestVideoType(object.getString("video_type"));
                        itemLatest2Lecturio.setLatestVideoRate(object.getString("rate_avg"));
                        itemLatest2Lecturio.setLatestVideoView(object.getString("totel_viewer"));


                        mListItem.add(itemLatest2Lecturio);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
                displayData();
            } else {
                // The toast is shown only while attached, because getString needs the fragment's
                // resources and context.
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }

        }

    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Sets this screen's title again whenever it resumes, since other screens write their own
     * titles to the same toolbar.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(getString(R.string.menu_video));
    }

}
