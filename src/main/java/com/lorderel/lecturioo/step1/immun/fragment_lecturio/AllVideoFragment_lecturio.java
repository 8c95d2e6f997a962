/*
 * Fetches the full video list from a remote JSON endpoint and shows it in a two-column grid.
 * onCreateView builds the grid and starts the getAllVideo task only when the network check passes.
 * That task hides the grid behind the progress bar and downloads the text on a background thread.
 * Back on the main thread it parses each entry into mListItem and hands the list to a new adapter
 * through displayData. The toolbar title is set both when the view is created and on each resume,
 * so it is restored whenever this fragment resumes.
 */
package com.lorderel.lecturioo.step1.immun.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.immun.MainActivityVideo_lecturio;
import com.lorderel.lecturioo.step1.immun.adapter_lecturio.AllVideoAdapter_lecturio;
import com.lorderel.lecturioo.step1.immun.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoFragment_lecturio extends Fragment {

    public RecyclerView recyclerView;
    ArrayList<ItemLatest2_lecturio> mListItem;
    AllVideoAdapter_lecturio allVideoAdapterLecturio;

    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_video, container, false);
        // A fresh list each time the view is built, so a recreated view fetches again rather than
        // appending to old items.
        mListItem = new ArrayList<>();

        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(getString(R.string.menu_video));

        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio ItemOffsetDecoration2_lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(ItemOffsetDecoration2_lecturio);

        // With no network no task starts, so no adapter is ever attached and the grid stays empty.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getAllVideo().execute("https://videoapi.example/videos/immun/api.php?All_videos");
        }
        return rootView;
    }

    private void displayData() {
        // The task may finish after the fragment has left its activity; the adapter is then
        // skipped instead of being built without a context.
        if (getActivity() != null) {
            allVideoAdapterLecturio = new AllVideoAdapter_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(allVideoAdapterLecturio);
        }
    }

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
            // Only the raw response string is returned here; all parsing waits for onPostExecute
            // on the main thread.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A null or zero-length response ends here with a toast, and the adapter is never set.
            if (response == null || response.length() == 0) {
                if (getActivity() != null) showToast(getString(R.string.no_data));
               return;
            }
            try {
                JSONObject mainJson = new JSONObject(response);
                JSONArray ALL_IN_ONE_VIDEO = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                // Every field is read with getString, so a missing key throws and stops the loop;
                // items added before that entry stay in the list.
                for (int i = 0; i < ALL_IN_ONE_VIDEO.length(); i++) {
                    JSONObject objJson = ALL_IN_ONE_VIDEO.getJSONObject(i);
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

            // Reached after success or after a caught JSONException, so a partly parsed list is
            // still shown; an empty array yields an adapter with no rows.
            displayData();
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
