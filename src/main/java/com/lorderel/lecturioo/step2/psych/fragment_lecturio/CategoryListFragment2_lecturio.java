/*
 * Lists the videos of a single category in a two-column grid. The category comes from the static
 * Constant2_lecturio.CATEGORY_IDD, read once when the view is created to build the request URL.
 * The toolbar shows CATEGORY_TITLEE, set only in onCreateView because this fragment has no
 * onResume. getCatList fetches the JSON in the background and converts each ALL_IN_ONE_VIDEO
 * element into an ItemLatest2_lecturio in mListItem. displayData then binds the list to a
 * CatListAdapter2_lecturio.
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
import com.lorderel.lecturioo.step2.psych.adapter_lecturio.CatListAdapter2_lecturio;
import com.lorderel.lecturioo.step2.psych.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.psych.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.psych.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.psych.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListFragment2_lecturio extends Fragment {

    public RecyclerView recyclerView;
    /**
     * A new empty list is made in each onCreateView and filled only by getCatList, so switching
     * category means creating the view again.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    CatListAdapter2_lecturio catListAdapter2Lecturio;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category2, container, false);

        mListItem = new ArrayList<>();

        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);

        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            // The id is appended unchanged: a CATEGORY_IDD of 7 requests api.php?cat_id=7.
            // Changing the constant later does not affect a request already started. Without a
            // network, nothing is requested and the grid stays empty.
            new getCatList().execute("https://api-host.example/videos/psych/api.php?cat_id=" + Constant2_lecturio.CATEGORY_IDD);
        }

        return view;
    }

    private void displayData() {
        // Skips binding when the task completes after the fragment has left its activity, since
        // the adapter is built from that Context.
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
            // Called on the UI thread before doInBackground, so the spinner replaces the grid
            // while the request runs.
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
            // Both views are reset before the result is inspected, so every outcome ends with the
            // grid visible and the spinner gone.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A null or empty body only shows the no-data toast. mListItem keeps no entries and no
            // adapter is set.
            if ((null == json) || (json.length() == 0)) {
                if (getActivity() != null) showToast(getString(R.string.no_data));

            } else {
                try {

                    JSONObject mainJson = new JSONObject(json);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Any missing key makes getString throw and stops the loop at that index.
                        // Entries before it stay in mListItem, and later ones are never read.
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
                // Reached even after a JSONException, so a partially parsed list is still shown.
                displayData();
            }
        }
    }
}
