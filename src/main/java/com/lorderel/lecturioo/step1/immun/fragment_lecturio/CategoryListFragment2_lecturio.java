/*
 * Shows the videos of one category in a two-column grid. It takes the category from the static
 * CATEGORY_IDD and CATEGORY_TITLEE fields that the category grid sets on tap, so those fields must
 * be set before its view is created. The id goes into the request URL and the name into the
 * toolbar. The getCatList task follows the same path as the full video list: show progress, fetch,
 * parse, then displayData. Each entry becomes an ItemLatest2_lecturio with the same fields.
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
import com.lorderel.lecturioo.step1.immun.adapter_lecturio.CatListAdapter2_lecturio;
import com.lorderel.lecturioo.step1.immun.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.immun.util_lecturio.JsonUtils_lecturio;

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
        View rootView = inflater.inflate(R.layout.fragment_category2, container, false);
        // New list per view creation, so a recreated view fetches the same category again instead
        // of growing the old list.
        mListItem = new ArrayList<>();

        ((MainActivityVideo_lecturio) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);

        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ItemOffsetDecoration2_lecturio ItemOffsetDecoration2_lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(ItemOffsetDecoration2_lecturio);

        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            // The id is appended unchanged; for an id of "7" the request ends in
            // "api.php?cat_id=7".
            new getCatList().execute("https://videoapi.example/videos/immun/api.php?cat_id=" + Constant2_lecturio.CATEGORY_IDD);
        }
        return rootView;
    }

    private void displayData() {
        // Skips the adapter when the task finishes after the fragment has left its activity.
        if (getActivity() != null) {
            catListAdapter2Lecturio = new CatListAdapter2_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(catListAdapter2Lecturio);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class getCatList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A null or empty response shows a toast and returns, leaving no adapter on the grid.
            if (response == null || response.length() == 0) {
                if (getActivity() != null) showToast(getString(R.string.no_data));
                return;
            }
            try {
                JSONObject mainJson = new JSONObject(response);
                // The response uses the same ALL_IN_ONE_VIDEO key and entry fields as the full
                // video list.
                JSONArray ALL_IN_ONE_VIDEO = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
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
                    // Each getString throws JSONException on a missing key, ending the loop with
                    // only the entries added so far.
                    objItem.setLatestVideoView(objJson.getString("totel_viewer"));
                    mListItem.add(objItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs after success or after a caught JSONException, so a partial list is still
            // shown.
            displayData();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }
}
