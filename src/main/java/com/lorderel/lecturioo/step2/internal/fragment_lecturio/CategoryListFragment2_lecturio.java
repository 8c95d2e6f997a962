/*
 * Shows the videos of one category in a two-column grid. The category id and title come from
 * static fields in Constant2_lecturio, which the category grid sets before adding this fragment,
 * so they must be written first. The title goes to the toolbar and the id is appended to the
 * request URL. getCatList fetches and parses the same ALL_IN_ONE_VIDEO shape as the all-videos
 * screen into ItemLatest2_lecturio objects, and displayData binds them through
 * CatListAdapter2_lecturio. It reuses the category layout with its progress bar and rv_video grid.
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
import com.lorderel.lecturioo.step2.internal.adapter_lecturio.CatListAdapter2_lecturio;
import com.lorderel.lecturioo.step2.internal.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step2.internal.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListFragment2_lecturio extends Fragment {

    public RecyclerView recyclerView;
    ArrayList<ItemLatest2_lecturio> mListItem;
    CatListAdapter2_lecturio catListAdapter2Lecturio;

    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category2, container, false);

        // Created per view, so each opened category starts from an empty list before its own
        // fetch.
        mListItem = new ArrayList<>();

        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);

        progressBar = view.findViewById(R.id.progressBar);

        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two columns here, unlike the three of the category grid that shares this layout.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio itemOffsetDecoration2Lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemOffsetDecoration2Lecturio);

        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            // The id is read at creation time. For example, an id of 7 ends the query with
            // cat_id=7, so later changes to the static field do not affect this instance.
            new getCatList().execute("https://lectures.example/videos/internal/api.php?cat_id=" + Constant2_lecturio.CATEGORY_IDD);
        }

        return view;
    }

    @SuppressLint("StaticFieldLeak")
    private class getCatList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The grid stays hidden until the response has been handled.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the category-specific URL built in onCreateView.
            return JsonUtils_lecturio.getJSONString(params[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);


            // A null or empty response shows the no-data toast only while the fragment is
            // attached, since getString needs a context.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    // Each field is read with getString, so a missing key throws and stops the
                    // loop. Items added before it are kept and still shown.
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
                // Called even when parsing stopped early, so the grid reflects whatever was
                // parsed.
                displayData();

            } else {
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }
        }
    }


    private void displayData() {
        // Skips binding if the fragment detached while the request was running.
        if (getActivity() != null) {
            catListAdapter2Lecturio = new CatListAdapter2_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(catListAdapter2Lecturio);
        }


    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }


}
