/*
 * Builds a home screen that downloads a banner feed and then a home feed, shows the banners in a
 * pager that advances on its own, and fills three horizontal lists: latest videos, all videos and
 * categories. Loading is chained. onCreateView starts HomeSlider, whose result fills mSliderList
 * and calls setResultSlider. That method sets up the pager and starts HomeVideo, which fills the
 * other lists and calls setHomeVideo to attach their adapters. The buttons and category taps hide
 * this fragment, add another fragment to the activity's container on the back stack, and set the
 * host's toolbar title. Banner and category taps share one click counter and pass the chosen item
 * through static fields of Constant2_lecturio.
 */
package com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drfarhadi.tarh.R;
import com.squareup.picasso.Picasso;
import com.lorderel.lecturioo.step1.allinonevideo.util.EnchantedViewPager2;
import com.lorderel.lecturioo.step1.biochemistry.VideoSet_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.HomeAllAdapter2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.HomeCatAdapter2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.adapter_lecturio.HomeLatestAdapter2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemCategory2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.item_lecturio.ItemLatest2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.Constant2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.ItemOffsetDecoration2_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.JsonUtils_lecturio;
import com.lorderel.lecturioo.step1.biochemistry.util_lecturio.RecyclerTouchListener2_lecturio;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment2_lecturio extends Fragment {

    EnchantedViewPager2 mViewPager;
    RecyclerView recyclerViewAllVideo, recyclerViewLatestVideo, recyclerViewCatVideo;
    LinearLayout lay_1, lay_2, lay_3;
    Button btnLatest, btnAll, btnCategory;
    ScrollView mScrollView;
    /**
     * Backing lists shared with the adapters. HomeSlider appends to mSliderList, and HomeVideo
     * appends to mLatestList and mAllList; the adapters receive these same list objects.
     */
    ArrayList<ItemLatest2_lecturio> mSliderList, mAllList, mLatestList;
    ArrayList<ItemCategory2_lecturio> mCatList;
    private ProgressDialog pDialog;
    private FragmentManager fragmentManager;
    HomeLatestAdapter2_lecturio homeLatestAdapter2Lecturio;
    HomeAllAdapter2_lecturio homeAllAdapter2Lecturio;
    HomeCatAdapter2_lecturio homeCatAdapter2Lecturio;
    ItemCategory2_lecturio itemCategory2Lecturio;
    CustomViewPagerAdapter mAdapter;
    CircleIndicator circleIndicator;
    ProgressBar mProgressBar;
    /**
     * Counts auto-scroll ticks and is never reset; the page shown is this value modulo the page
     * count.
     */
    int currentCount = 0;

    /**
     * Click counter shared by banner taps and category taps; it goes back to 0 whenever it reaches
     * the configured limit.
     */
    private int AD_COUNT = 0;

    CardView invite;
    ImageView invite_image;

    RelativeLayout midbanner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The four lists are created again each time the view is inflated, so a recreated view
        // starts empty and relies on the fetch below to fill them.
        View view = inflater.inflate(R.layout.fragment_home2_lecturio, container, false);

        mSliderList = new ArrayList<>();
        mAllList = new ArrayList<>();
        mLatestList = new ArrayList<>();
        mCatList = new ArrayList<>();
        // Uses the activity's fragment manager rather than a child manager, so fragments added
        // from here go into the activity's R.id.Container next to this one.
        fragmentManager = requireActivity().getSupportFragmentManager();

        mProgressBar = view.findViewById(R.id.progressBar);
        mScrollView = view.findViewById(R.id.scrollView);
        mViewPager = view.findViewById(R.id.viewpager);
        circleIndicator = view.findViewById(R.id.indicator_unselected_background);
        recyclerViewLatestVideo = view.findViewById(R.id.rv_latest_video);
        recyclerViewAllVideo = view.findViewById(R.id.rv_all_video);
        recyclerViewCatVideo = view.findViewById(R.id.rv_cat_video);
        lay_1 = view.findViewById(R.id.lay_1);
        lay_2 = view.findViewById(R.id.lay_2);
        lay_3 = view.findViewById(R.id.lay_3);
        btnLatest = view.findViewById(R.id.btn_latest_video);
        btnAll = view.findViewById(R.id.btn_all_video);
        btnCategory = view.findViewById(R.id.btn_cat_video);

        // Nested scrolling is off for each list, so the outer ScrollView handles vertical
        // scrolling while each list scrolls only sideways.
        recyclerViewLatestVideo.setHasFixedSize(false);
        recyclerViewLatestVideo.setNestedScrollingEnabled(false);
        recyclerViewLatestVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // A single spacing decoration built from R.dimen.item_offset is shared by all three
        // horizontal lists.
        ItemOffsetDecoration2_lecturio itemOffsetDecoration2Lecturio = new ItemOffsetDecoration2_lecturio(requireActivity(), R.dimen.item_offset);
        recyclerViewLatestVideo.addItemDecoration(itemOffsetDecoration2Lecturio);

        recyclerViewAllVideo.setHasFixedSize(false);
        recyclerViewAllVideo.setNestedScrollingEnabled(false);
        recyclerViewAllVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewAllVideo.addItemDecoration(itemOffsetDecoration2Lecturio);

        recyclerViewCatVideo.setHasFixedSize(false);
        recyclerViewCatVideo.setNestedScrollingEnabled(false);
        recyclerViewCatVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewCatVideo.addItemDecoration(itemOffsetDecoration2Lecturio);

        if (getResources().getString(R.string.isRTL).equals("true")) {
            lay_1.setBackgroundResource(R.drawable.rounded_corner2);
            lay_2.setBackgroundResource(R.drawable.rounded_corner2);
            lay_3.setBackgroundResource(R.drawable.rounded_corner2);
        } else {
            lay_1.setBackgroundResource(R.drawable.rounded_corner2);
            lay_2.setBackgroundResource(R.drawable.rounded_corner2);
            lay_3.setBackgroundResource(R.drawable.rounded_corner2);
        }

        invite_image = view.findViewById(R.id.invite_image);
        // Loads the invite card image from a fixed remote address with Picasso, using the
        // application context.
        Picasso.with(getContext().getApplicationContext())
                .load("http://content-host.example/videos/invite/invite.png")
                .into(invite_image);

        // The username is read once, when the view is created, and the click listener below
        // captures it; if no value is stored, the fallback string is used.
        final String username = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("username", "Some default value");

        invite = view.findViewById(R.id.invite);

        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share text is read at click time, so unlike the username it reflects the
                // current preference value.
                String Sharetext = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("pref_share", "Some default value");
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared message is the share text, a newline and a space, a fixed label, and
                // then the username.
                sendIntent.putExtra(Intent.EXTRA_TEXT, Sharetext +"\n "+"نام کاربری من: "+username);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        // Each of the three buttons hides this fragment instead of replacing it, so its views and
        // loaded lists stay in memory and show again when the back stack is popped.
        btnLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LatestVideoFragment_lecturio latestVideoFragment2Lecturio = new LatestVideoFragment_lecturio();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.hide(HomeFragment2_lecturio.this);
                // The same string resource serves as the fragment tag, the back stack entry name
                // and the toolbar title.
                ft.add(R.id.Container, latestVideoFragment2Lecturio, getString(R.string.menu_latest));
                ft.addToBackStack(getString(R.string.menu_latest));
                // commit() only schedules the transaction, so the toolbar title is set before the
                // new fragment is actually shown.
                ft.commit();
                ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(getString(R.string.menu_latest));
            }
        });

        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllVideoFragment_lecturio allVideoFragment2Lecturio = new AllVideoFragment_lecturio();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.hide(HomeFragment2_lecturio.this);
                ft.add(R.id.Container, allVideoFragment2Lecturio, getString(R.string.menu_video));
                ft.addToBackStack(getString(R.string.menu_video));
                ft.commit();
                ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(getString(R.string.menu_video));
            }
        });

        btnCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryFragment2_lecturio categoryFragment2Lecturio = new CategoryFragment2_lecturio();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.hide(HomeFragment2_lecturio.this);
                ft.add(R.id.Container, categoryFragment2Lecturio, getString(R.string.menu_category));
                ft.addToBackStack(getString(R.string.menu_category));
                ft.commit();
                ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(getString(R.string.menu_category));
            }
        });

        // The banner fetch is the only entry point for loading. When there is no network, neither
        // request runs, the lists stay empty, and the progress bar is never shown.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            // The request URL is a fixed base, then the api path segment taken from
            // VideoSet_lecturio.of(activity), then the endpoint name.
            new HomeSlider().execute("http://content-host.example/" + VideoSet_lecturio.of(requireActivity()).api + "home_banner");
        }

        mViewPager.useScale();
        mViewPager.removeAlpha();
        return view;
    }

    /**
     * Called from HomeSlider after a non-empty response. The pager gets an adapter, an indicator
     * and auto-play only when at least one banner was parsed; with zero banners it is left without
     * an adapter.
     */
    private void setResultSlider() {
        if (!mSliderList.isEmpty()) {
            mAdapter = new CustomViewPagerAdapter();
            mViewPager.setAdapter(mAdapter);
            circleIndicator.setViewPager(mViewPager);
            autoPlay(mViewPager);
        }

        // The home feed request is chained here, so it starts only after the banner response
        // arrives and parses, whether or not any banners resulted. If the banner response is null
        // or empty, this method is never reached and the home feed never loads.
        if (JsonUtils_lecturio.isNetworkAvailable(requireActivity())) {
            new HomeVideo().execute("http://content-host.example/" + VideoSet_lecturio.of(requireActivity()).api + "home_videos");
        }
    }

    /**
     * Shows a long toast on the current activity. The callers in this file check getActivity()
     * before calling it.
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Posts a task to the pager's message queue that runs after 2500 ms. Each run moves to the
     * next page and reposts itself, so a single call keeps advancing the pager as long as the
     * adapter has pages.
     */
    private void autoPlay(final ViewPager viewPager) {
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // When the adapter is missing or has no pages, nothing is reposted and the
                    // chain stops until autoPlay is called again.
                    if (mAdapter != null && viewPager.getAdapter().getCount() > 0) {
                        // With 3 banners, successive ticks have currentCount 0, 1, 2, 3, 4 and
                        // show pages 0, 1, 2, 0, 1, so the pager wraps back to the first page.
                        int currentItemId = currentCount % mAdapter.getCount();
                        currentCount++;
                        viewPager.setCurrentItem(currentItemId);
                        autoPlay(viewPager);
                    }
                } catch (Exception e) {
                    // Any exception is logged and ends the chain, because the repost inside the
                    // try is skipped.
                    Log.e("TAG", "auto scroll pager error.", e);
                }
            }
        }, 2500);
    }

    /**
     * Pager adapter that reads mSliderList directly, so its page count is always the current list
     * size. Each page's inflated view is also the key object returned to the pager.
     */
    private class CustomViewPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        CustomViewPagerAdapter() {
            inflater = requireActivity().getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mSliderList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Compares the page view with the key object; this matches because instantiateItem
            // returns the view itself as the key.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View view = inflater.inflate(R.layout.row_slider_item2, container, false);

            TextView textView = view.findViewById(R.id.text);
            ImageView imageView = view.findViewById(R.id.image);
            LinearLayout rootLayout = view.findViewById(R.id.rootLayout);

            // Fills the page's title from the banner name and its image from the big image URL,
            // loaded with Picasso.
            ItemLatest2_lecturio itemSlider = mSliderList.get(position);
            textView.setText(itemSlider.getLatestVideoName());
            Picasso.with(getActivity()).load(itemSlider.getLatestVideoImgBig()).into(imageView);

            // Tags the page view with a fixed prefix followed by its position, for example the
            // prefix plus "2" for the third page.
            view.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the banner up again at click time, using the position captured when
                    // the page was created.
                    ItemLatest2_lecturio itemSlider = mSliderList.get(position);
                    String videoId = itemSlider.getLatestVideoUrl();

                    // A banner with an empty URL shows a short toast and opens nothing.
                    if (videoId.isEmpty()) {
                        Toast.makeText(getActivity(), getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    } else {
                        // The details intent carries no extras; the selected URL is passed only
                        // through this static field, which is set before the activity starts.
                        Constant2_lecturio.LATEST_IDD = videoId;

                        // Check if ads are enabled in the app's configuration.
                        if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                            // Increment the ad counter.
                            AD_COUNT++;

                            // Check if the number of clicks equals the set limit.
                            if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {

                                // Reset the ad counter.
                                AD_COUNT = 0;

                                // Reached when the counter hits the configured limit, which is
                                // parsed from a string, so a non-numeric setting throws when ads
                                // are on. For example, with a limit of "3", the first and second
                                // taps take the else branch and the third tap resets the counter
                                // to 0.
                                if (!JsonUtils_lecturio.personalization_ad) {
                                    // Create a Bundle object for non-personalized ads.
                                    Bundle extras = new Bundle();
                                    extras.putString("npa", "1");
                                }
                                // When the limit is reached, the same details activity is opened
                                // as in the other two branches.
                                Intent m = new Intent(getActivity(), VideoSet_lecturio.of(getActivity()).details);
                                getActivity().startActivity(m);

                            } else {
                                // Start the activity to display video details while the click limit is not reached.
                                Intent m = new Intent(getActivity(), VideoSet_lecturio.of(getActivity()).details);
                                getActivity().startActivity(m);
                            }

                        } else {
                            // Start the activity to display video details directly if ads are not enabled.
                            Intent m = new Intent(getActivity(), VideoSet_lecturio.of(getActivity()).details);
                            getActivity().startActivity(m);
                        }
                    }
                }
            });

            // Adds the page view to the pager's container at index 0 and returns it as the page
            // key.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the pager discards the page; the key is the view itself.
            container.removeView((View) object);
        }
    }

    /**
     * Downloads the banner feed off the main thread through JsonUtils_lecturio and parses it on
     * the main thread in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private class HomeSlider extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument is used as the URL.
            return JsonUtils_lecturio.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty response only shows a toast, and only while the fragment is
            // attached; setResultSlider is not called, so the home feed is never requested.
            if (null == result || result.length() == 0) {
                if (getActivity() != null) showToast(getString(R.string.no_data));
            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // Expects a top-level object whose "ALL_IN_ONE_VIDEO" key holds an array of
                    // banners, each with id, banner_name, banner_image and banner_url.
                    JSONArray jsonArray = mainJson.getJSONArray("ALL_IN_ONE_VIDEO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemLatest2_lecturio objItem = new ItemLatest2_lecturio();
                        objItem.setLatestId(objJson.getString("id"));
                        objItem.setLatestVideoName(objJson.getString("banner_name"));
                        objItem.setLatestVideoImgBig(objJson.getString("banner_image"));
                        objItem.setLatestVideoUrl(objJson.getString("banner_url"));
                        // Banners are appended in order. If a later element is missing a key, the
                        // JSONException ends the loop, and the banners already added are kept.
                        mSliderList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // setResultSlider runs even after a parse error, with whatever banners were
                // parsed, but only while the fragment is attached to an activity.
                if (getActivity() != null) setResultSlider();
            }
        }
    }

    /**
     * Downloads the home feed and splits it into the latest, all and category lists, then calls
     * setHomeVideo to attach them.
     */
    @SuppressLint("StaticFieldLeak")
    private class HomeVideo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the scrolling content and shows the progress bar while the request runs.
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils_lecturio.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress bar is hidden and the content shown again before the result is checked,
            // so the screen comes back on failure as well as on success.
            mProgressBar.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            if (null == result || result.length() == 0) {
                if (getActivity() != null) showToast(getString(R.string.no_data));
            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // In this feed "ALL_IN_ONE_VIDEO" is an object rather than an array. It holds
                    // three arrays: latest_video, all_video and category.
                    JSONObject jsonObject = mainJson.getJSONObject("ALL_IN_ONE_VIDEO");
                    JSONArray jsonArray = jsonObject.getJSONArray("latest_video");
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
                        // All three arrays are parsed in one try block. A missing key in
                        // latest_video ends parsing there, so all_video and category are then not
                        // read at all.
                        mLatestList.add(objItem);
                    }

                    // The all_video entries carry the same fields as latest_video and are mapped
                    // with the same setters.
                    JSONArray jsonAllArray = jsonObject.getJSONArray("all_video");
                    JSONObject objAllJson;
                    for (int i = 0; i < jsonAllArray.length(); i++) {
                        objAllJson = jsonAllArray.getJSONObject(i);
                        ItemLatest2_lecturio objAllItem = new ItemLatest2_lecturio();
                        objAllItem.setLatestId(objAllJson.getString("id"));
                        objAllItem.setLatestCategoryName(objAllJson.getString("category_name"));
                        objAllItem.setLatestCategoryId(objAllJson.getString("cat_id"));
                        objAllItem.setLatestVideoUrl(objAllJson.getString("video_url"));
                        objAllItem.setLatestVideoPlayId(objAllJson.getString("video_id"));
                        objAllItem.setLatestVideoName(objAllJson.getString("video_title"));
                        objAllItem.setLatestDuration(objAllJson.getString("video_duration"));
                        objAllItem.setLatestDescription(objAllJson.getString("video_description"));
                        objAllItem.setLatestVideoImgBig(objAllJson.getString("video_thumbnail_b"));
                        objAllItem.setLatestVideoType(objAllJson.getString("video_type"));
                        objAllItem.setLatestVideoRate(objAllJson.getString("rate_avg"));
                        objAllItem.setLatestVideoView(objAllJson.getString("totel_viewer"));
                        mAllList.add(objAllItem);
                    }

                    // Category entries use "cid" as their id, plus an image URL and a name.
                    JSONArray jsonCatArray = jsonObject.getJSONArray("category");
                    JSONObject objCatJson;
                    for (int i = 0; i < jsonCatArray.length(); i++) {
                        objCatJson = jsonCatArray.getJSONObject(i);
                        ItemCategory2_lecturio objCatItem = new ItemCategory2_lecturio();
                        objCatItem.setCategoryId(objCatJson.getString("cid"));
                        objCatItem.setCategoryImageUrl(objCatJson.getString("category_image"));
                        objCatItem.setCategoryName(objCatJson.getString("category_name"));
                        mCatList.add(objCatItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a parse error too, so the lists show whatever was added before the
                // failure.
                setHomeVideo();
            }
        }
    }

    /**
     * Builds each adapter only while the fragment is attached, passing the backing list itself.
     */
    private void setHomeVideo() {
        if (getActivity() != null) {
            homeLatestAdapter2Lecturio = new HomeLatestAdapter2_lecturio(getActivity(), mLatestList);
            recyclerViewLatestVideo.setAdapter(homeLatestAdapter2Lecturio);
        }
        if (getActivity() != null) {
            homeAllAdapter2Lecturio = new HomeAllAdapter2_lecturio(getActivity(), mAllList);
            recyclerViewAllVideo.setAdapter(homeAllAdapter2Lecturio);
        }
        if (getActivity() != null) {
            homeCatAdapter2Lecturio = new HomeCatAdapter2_lecturio(getActivity(), mCatList);
            recyclerViewCatVideo.setAdapter(homeCatAdapter2Lecturio);
        }
        // The category tap listener is registered outside the attachment checks; this method runs
        // once for each completed HomeVideo request.
        recyclerViewCatVideo.addOnItemTouchListener(new RecyclerTouchListener2_lecturio(getActivity(), recyclerViewCatVideo, new RecyclerTouchListener2_lecturio.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped position indexes mCatList, the same list the category adapter
                // displays.
                itemCategory2Lecturio = mCatList.get(position);
                // The category id and title are handed over through static fields; the category
                // list fragment below is created without arguments.
                Constant2_lecturio.CATEGORY_IDD = itemCategory2Lecturio.getCategoryId();
                Constant2_lecturio.CATEGORY_TITLEE = itemCategory2Lecturio.getCategoryName();

                // Check if ads are enabled in the app's configuration.
                if (Constant2_lecturio.SAVE_ADS_FULL_ON_OFF.equals("true")) {
                    // Increment the ad counter.
                    AD_COUNT++;

                    // Check if the number of clicks equals the set limit.
                    if (AD_COUNT == Integer.parseInt(Constant2_lecturio.SAVE_ADS_CLICK)) {
                        // Reset the ad counter.
                        AD_COUNT = 0;

                        // Reached when the shared counter equals the parsed limit, after the
                        // counter has been reset to 0. The navigation that follows is the same as
                        // in the other two branches.
                        if (!JsonUtils_lecturio.personalization_ad) {
                            // Create a Bundle object for non-personalized ads.
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                        }
                        CategoryListFragment2_lecturio categoryListFragment2Lecturio = new CategoryListFragment2_lecturio();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.hide(HomeFragment2_lecturio.this);
                        // The category name serves as the fragment tag, the back stack entry name
                        // and the toolbar title.
                        ft.add(R.id.Container, categoryListFragment2Lecturio, Constant2_lecturio.CATEGORY_TITLEE);
                        ft.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        ft.commit();
                        ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                    } else {
                        // Show the category list fragment on top of this one.
                        CategoryListFragment2_lecturio categoryListFragment2Lecturio = new CategoryListFragment2_lecturio();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.hide(HomeFragment2_lecturio.this);
                        ft.add(R.id.Container, categoryListFragment2Lecturio, Constant2_lecturio.CATEGORY_TITLEE);
                        ft.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                        ft.commit();
                        ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                    }
                } else {
                    // If ads are not enabled, directly show the category list fragment.
                    CategoryListFragment2_lecturio categoryListFragment2Lecturio = new CategoryListFragment2_lecturio();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.hide(HomeFragment2_lecturio.this);
                    ft.add(R.id.Container, categoryListFragment2Lecturio, Constant2_lecturio.CATEGORY_TITLEE);
                    ft.addToBackStack(Constant2_lecturio.CATEGORY_TITLEE);
                    ft.commit();
                    ((VideoSet_lecturio.Host) requireActivity()).setToolbarTitle(Constant2_lecturio.CATEGORY_TITLEE);
                }
            }

            // Long presses on a category do nothing.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }


}
