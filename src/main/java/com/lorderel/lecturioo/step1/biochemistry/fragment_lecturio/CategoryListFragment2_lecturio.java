/*
 * Shows the videos of one category in a two-column grid, reusing the fragment_category2 layout. It
 * takes its toolbar title and category id from the static Constant2_lecturio fields that
 * CategoryFragment2_lecturio's tap handler fills. The id is appended after "cat_id=" to the
 * request URL. The getCatList task then fetches, parses and shows the videos the same way the
 * all-videos screen does. With no onResume override, the title is set only when the view is
 * created.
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
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.CatListAdapter2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListFragment2_lecturio extends Fragment{
    private ProgressBar progressBar;
    /**
     * Created empty each time the view is built and filled only by the task.
     */
    ArrayList<ItemLatest2_lecturio> mListItem;
    public RecyclerView recyclerView;
    CatListAdapter2_lecturio catListAdapter2Lecturio;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category2, container, false);

        mListItem = new ArrayList<>();

        ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);


        progressBar = root.findViewById(R.id.progressBar);

        recyclerView = root.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Two columns, so 5 videos fill three rows, the last one holding a single cell.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        ItemOffsetDecoration2_lecturio itemDecoration = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);


        // The id is concatenated unchanged, so category id 12 gives a URL ending in "cat_id=12";
        // without a network no request is made.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new getCatList().execute("http://api.example/" + VideoSet_lecturio.of(requireActivity()).api + "cat_id=" + Constant2_lecturio.CATEGORY_IDD);
        }


        return root;
    }

    /**
     * Skipped when the fragment has already left its activity, since the adapter needs the
     * activity as context.
     */
    private void displayData() {
        if (getActivity() != null) {
            catListAdapter2Lecturio = new CatListAdapter2_lecturio(getActivity(), mListItem);
            recyclerView.setAdapter(catListAdapter2Lecturio);
        }

    }

    /**
     * Being an inner class, the task keeps a reference to this fragment and updates its views on
     * the main thread before and after the fetch.
     */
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (s != null && s.length() != 0) {

                // On a JSONException the entries parsed so far remain in mListItem and displayData
                // still runs, so a partial category can appear.
                try {
                    JSONObject Obj = new JSONObject(s);
                    JSONArray jsonArray = Obj.getJSONArray("ALL_IN_ONE_VIDEO");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);

                        ItemLatest2_lecturio itemLatest2Lecturio = new ItemLatest2_lecturio();

                        // Each of these keys must be present in every entry, because getString
                        // throws on a missing one and ends the loop.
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
                // Guarded because getString needs the fragment to be attached.
                if (getActivity() != null) showToast(getString(R.string.no_data));
            }

        }

    }

    /**
     * Uses the activity as the toast's context; its only caller checks getActivity() first.
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

}
