/*
 * Lists the video files found in one directory on external storage as a grid of thumbnails and
 * lets the user play or delete each one. onViewCreated first fills fileList through
 * updateSongList, then asks for write access to external storage on API 23 and above; a grant in
 * onRequestPermissionsResult rereads the directory and rebinds the grid. A tap stores the full
 * path in the static videoFilePath and opens a two-button dialog. One button opens
 * ActivityVideoDetails2_lecturio with that path, and the other deletes the file and swaps in a new
 * instance of this fragment so the grid is rebuilt. ImageAdapter builds each cell from a file
 * name.
 */
package com.lorderel.lecturioo.step1.immun.fragment_lecturio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drfarhadi.tarh.R;
import com.mobsandgeeks.saripaar.Validator;
import com.lorderel.lecturioo.step1.immun.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.HashMap;

public class Fragment_Dl_lecturio extends Fragment {

    Context context;
    public static final String MainPP_SP = "MainPP_data";
    /**
     * Stays null until updateSongList finds the directory; the rest of the class checks for null
     * to decide whether to bind the grid.
     */
    String[] fileList = null;

    /**
     * Same directory as MEDIA_PATH. This copy builds full paths for playback, deletion and
     * thumbnails, while MEDIA_PATH is used for listing, so the two must stay equal.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.immun/";
    String MiME_TYPE = ".";

    /**
     * Static, so it holds the last tapped path across every instance of this fragment; the dialog
     * callbacks read it after the click handler sets it.
     */
    public static String videoFilePath;

    TextView share;
    TextView dl;
    TextView profileFullName;
    TextView textphone;
    TextView textaccount;
    GridView gridView;

    private Validator validator;
    SharedPreferences prefusername;

    public static final int R_PERM = 2822;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    LinearLayout sharebanner;
    LinearLayout edit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_videodl, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before the grid is looked up and before any permission check, so if the directory
        // cannot be listed yet the grid stays unbound until a grant triggers a reload.
        updateSongList();

        gridView = (GridView) view.findViewById(R.id.gridView1);
        SharedPreferences sp = getActivity().
                getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
        HashMap<String, ?> data = (HashMap<String, ?>) sp.getAll();

        // Only API 23 and above need a runtime request; on older versions nothing is asked.
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                // The answer arrives in onRequestPermissionsResult under request code REQUEST
                // (112).
                requestPermissions(PERMISSIONS, REQUEST);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }
        // With no list there is no adapter, so the grid is empty and no item can be clicked.
        if (fileList != null) {
            gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            ImageAdapter im = new ImageAdapter(getContext(), fileList);
        }

//On Click event for Single Gridview Item
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // Position indexes the same fileList the adapter showed, so for a file named a.mp4
                // the path is FILE_PATH followed by a.mp4.
                videoFilePath = FILE_PATH + fileList[position];

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Fragment_Dl_lecturio.this.getActivity());
                alertDialog.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("******************************videoFilePath****************" + videoFilePath);
                                System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);

                                Intent i = new Intent();
                                i.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                // The extra key "id" carries a full file path here, not a numeric
                                // id.
                                i.putExtra("id", videoFilePath);
                                // If ActivityVideoDetails2_lecturio is already in the task, the
                                // activities above it are closed before it receives this intent.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            }
                        })
                        .setNegativeButton("حذف فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("******************************videoFilePath****************" + videoFilePath);
                                System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);

                                File file = new File(videoFilePath);
                                // A missing file does nothing, and a failed delete only logs, so
                                // in both cases the grid keeps showing the entry.
                                if (file.exists()) {
                                    if (file.delete()) {
                                        System.out.println("file Deleted :" + videoFilePath);
                                        // Reload this fragment so the list reflects the deletion
                                        Fragment_Dl_lecturio lf = new Fragment_Dl_lecturio();
                                        FragmentTransaction transactionlc = getFragmentManager().beginTransaction();
                                        transactionlc.replace(R.id.Container, lf);
                                        transactionlc.addToBackStack(null);
                                        transactionlc.commit();
                                    } else {
                                        System.out.println("file not Deleted :" + videoFilePath);
                                    }
                                }
                            }
                        });

                AlertDialog alert = alertDialog.create();
                alert.show();

                // The dialog's buttons exist only after show(), so colouring must come after it.
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            // A grant reloads the list. A denial or an empty result array changes nothing here.
            case REQUEST: {

                // When request is cancelled, the results array are empty
                if (
                        (grantResults.length > 0) &&
                                (grantResults[0]
                                        == PackageManager.PERMISSION_GRANTED
                                )
                        ) {
                    // Permissions are granted
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                    // The directory is reread before rebinding, since it may not have been
                    // readable when onViewCreated ran.
                    updateSongList();
                    // fileList is still null if the directory is absent, in which case the grid is
                    // left as it was.
                    if (fileList != null) {
                        gridView.setAdapter(new ImageAdapter(getContext(), fileList));
                    }
                }

                return;
            }
        }
    }


    // Checks whether all given permissions are granted.
    private static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23, or when context or permissions is null, the loop is skipped and true is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (
                        ActivityCompat.checkSelfPermission(context, permission)
                                != PackageManager.PERMISSION_GRANTED
                        ) {
                    // A single missing permission returns false; the remaining ones are not
                    // checked.
                    return false;
                }
            }
        }
        return true;
    }

    public void onClick(View v) {

    }


    // directory holding the downloaded videos
    private static final String MEDIA_PATH = new String(Environment.getExternalStorageDirectory()
            + "/data/data/.com.google.android/.immun/");

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;

    //update or refresh the video file list
    public void updateSongList() {

        File home = new File(MEDIA_PATH);

        // When the path is missing or is not a directory, fileList keeps whatever it held before,
        // which is null on first use.
        if (home.isDirectory()) {

            // File.list gives bare names, not paths, with no guaranteed order, and returns null on
            // an I/O error.
            fileList = home.list();

        }
        if (fileList == null) {

            System.out.println("File doesnot exit");

        } else {

            System.out.println("fileList****************" + fileList);

            // Logs each listed name with its index.
            for (int i = 0; i < fileList.length; i++) {
                Log.e("Video:" + i + " File name", fileList[i]);
            }
        }
    }


  //creating ImageAdapter Class
    public class ImageAdapter extends BaseAdapter {

        private Context context;
        /**
         * Only its length is used, to report the cell count.
         */
        private final String[] VideoValues;

        public ImageAdapter(Context context, String[] VideoValues) {
            this.context = context;
            this.VideoValues = VideoValues;
        }

//Creating Grid view
        public View getView(int position, View convertView, ViewGroup parent) {


            System.out.println("***********IngetView************");

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View gridView;

            // A recycled cell is reused; a new one is inflated only when none is supplied.
            if (convertView == null) {

                gridView = new View(context);

                gridView = inflater.inflate(R.layout.gridlayout, null);

            } else {
                gridView = (View) convertView;
            }

            // set value into textview

            TextView textView = (TextView) gridView
                    .findViewById(R.id.grid_item_label);
            // Shows the name from its 41st character on; for example, a 45-character name displays
            // its last 5 characters. The text comes from the fragment's fileList, which is the
            // same array passed in as VideoValues.
            textView.setText(fileList[position].substring(40)); // File name

            System.out.println("value of fileList[position]" + fileList[0]);

            // set video thumbnail into ImageView
            ImageView imageView = (ImageView) gridView
                    .findViewById(R.id.grid_item_image);

            System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + fileList[position]);

            // Decodes a frame from the video on the calling thread each time a cell is bound;
            // MINI_KIND requests the smaller thumbnail size.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position], MediaStore.Images.Thumbnails.MINI_KIND);// Create the thumb nail

            // When no thumbnail can be made, the image view is left unchanged.
            if (thumb != null) {
                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

                imageView.setImageBitmap(thumb);//set the thumb nail to ImageView
            } else {
                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            }

            return gridView;
        }

        @Override
        public int getCount() {
            // The number of cells equals the number of names passed to the constructor.
            return VideoValues.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns null here and 0 from getItemId; the click handler works from the position
            // alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


    }
}
