/*
 * Shows every video from the server in a two-column grid. onCreateView builds the grid and, if a
 * network is reachable, starts the getAllVideo task. The task shows the progress bar and downloads
 * the reply off the main thread. It then turns each entry of the ALL_IN_ONE_VIDEO array into an
 * ItemLatest2_lecturio in mListItem. displayData wraps that list in an adapter and attaches it to
 * the grid. The toolbar title is set both when the view is created and on every resume.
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
import com.lorderel.lecturioo.step2.obs.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step2.obs.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.obs.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.obs.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoFragment_lecturio extends Fragment {
    AllVideoAdapter_lecturio allVideoAdapterLecturio;
    ArrayList<ItemLatest2_lecturio> mListItem;
    public RecyclerView recyclerView;
    private ProgressBar progressBar;
    

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_video, container, false);
        // A new list is made for each created view, so a recreated view fetches again from scratch
        // instead of reusing old items.
        mListItem = new ArrayList<>();
        
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_video));
        
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemOffsetDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration);
        
        // When no network is found no task starts, so the grid stays empty and, unlike an empty
        // reply, no toast is shown.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getAllVideo().execute("https://med-app.example/videos/obs/api.php?All_videos");
        }
        
        return view;
    }
    
    private void displayData() {
        // The reply can arrive after the fragment has left its activity; in that case no adapter
        // is created.
        if (getActivity() != null) {
            allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(allVideoAdapterLecturio);
        }
        
    }
    
    /**
     * An inner class so it can reach progressBar, recyclerView and mListItem directly; the
     * annotation silences the lint check this pattern raises.
     */
    @SuppressLint("StaticFieldLeak")
    private class getAllVideo extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the download: the spinner takes the grid's place
            // until onPostExecute swaps them back.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        
        protected String doInBackground(String... arg0) {
            // Runs on a worker thread and hands the raw reply text to onPostExecute.
            return JsonUtils_lecturio.getJSONString(arg0[0]);
        }
        
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            
            // A null or empty reply counts as no data: the toast is shown and displayData is
            // skipped.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // If the reply lacks this key, getJSONArray throws before any item is added,
                    // and the empty list is still handed to the adapter below.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();
                        // Each getString throws JSONException on a missing key, which ends the
                        // loop: with five entries where the third lacks video_duration, only the
                        // first two reach the list.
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
                
                // Runs after the try block, so a parse failure still shows whatever items were
                // added before it.
                displayData();
                
            } else {
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }
        }
    }
    
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }
    
    @Override
    public void onResume() {
        // Sets the title again on each resume, because the other fragments here write their own
        // titles to the same toolbar.
        super.onResume();
        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_video));
    }
}
