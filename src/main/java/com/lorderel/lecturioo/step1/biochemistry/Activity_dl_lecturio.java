/*
 * Lists the downloaded video files of one course folder in a grid and lets the user play or delete
 * each one. The folder and the player activity both come from videoSet(), which subclasses can
 * override. updateSongList() fills the shared FILE_PATH and fileList fields. ImageAdapter renders
 * thumbnails from those same fields, so every rescan is followed by a new adapter. A tap stores
 * the chosen path in the static videoFilePath, and the dialog's buttons read it back. On API 23
 * and up, storage permission is requested at start, and a grant triggers a fresh scan.
 */
package com.lorderel.lecturioo.step1.biochemistry;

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
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drfarhadi.tarh.R;
import com.mobsandgeeks.saripaar.Validator;

import java.io.File;
import java.util.HashMap;

public class Activity_dl_lecturio extends AppCompatActivity {


    public static final int R_PERM = 2822;
    public static final String MainPP_SP = "MainPP_data";
    /**
     * Static, so it is shared by every instance of this activity. Each grid tap overwrites it
     * before the dialog that reads it is shown.
     */
    public static String videoFilePath;
    LinearLayout edit, profile, search;
    TextView share, dl, textaccount, profileFullName, textphone;
    LinearLayout sharebanner;
    Context context;
    SharedPreferences.Editor editor;
    SharedPreferences prefusername, preferences;
    /**
     * Stays null until a scan finds a directory. Both the click handler and ImageAdapter index
     * into this array by grid position.
     */
    String[] fileList = null;
    /* Folder on external storage where the downloaded videos are kept: the one of videoSet() */
    String FILE_PATH;
    /* The MIME type of data that is to be read. */
    String MiME_TYPE = ".";
    private Validator validator;
    GridView gridView;

    private FragmentManager fragmentManager;

    /**
     * Request code sent with requestPermissions(); onRequestPermissionsResult ignores any result
     * that does not carry it.
     */
    private static final int REQUEST = 112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_videodl2);

        // Scans before the adapter is set, so fileList is ready when the grid is first filled.
        // Without permission the scan may find nothing yet.
        updateSongList();

        gridView = (GridView) findViewById(R.id.gridView1);
        fragmentManager = getSupportFragmentManager();
        SharedPreferences prefs = getSharedPreferences(MainPP_SP, MODE_PRIVATE);
        HashMap<String, String> loginHashMap = (HashMap<String, String>) prefs.getAll();

        // Runtime permission exists only from API 23. The request is asynchronous: the grid stays
        // empty until onRequestPermissionsResult rescans after a grant.
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!hasPermissions(this, PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }

        /* Use the ImageAdapter class to set the list of videos to be displayed in the GridView */

        if (fileList != null) {
            // Only set when the scan produced a list; otherwise the grid has no adapter at this
            // point.
            gridView.setAdapter(new ImageAdapter(this, fileList));
            ImageAdapter adapter = new ImageAdapter(this, fileList);
        }

        /// this is used to set the on click listener for whenever any item is clicked from the list of videos.
        /// following code is used to navigate to the next activity which plays the video.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // The name is appended directly to the folder, so downloads() must end with a
                // separator, e.g. "/videos/" + "a.mp4" gives "/videos/a.mp4".
                videoFilePath = FILE_PATH + fileList[position];
                // show a dialog to ask whether to delete or play the video.
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_dl_lecturio.this);

                // The dialog is cancelable, so pressing back or tapping outside closes it and does
                // nothing.
                builder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        System.out.println("******************************videoFilePath****************" + videoFilePath);
                                        System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);

                                        Intent intent = new Intent();
                                        // The player class comes from the same videoSet() as the
                                        // folder, so a subclass's files always open in that
                                        // subclass's player. The full path travels in the "id"
                                        // extra.
                                        intent.setClass(Activity_dl_lecturio.this, videoSet().player);
                                        intent.putExtra("id", videoFilePath);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                })
                        .setNegativeButton("حذف فیلم",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("******************************videoFilePath****************" + videoFilePath);
                                        System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);


                                        // Deletes only when the file still exists. The rescan
                                        // below runs either way, and a new adapter replaces the
                                        // old one so the removed name leaves the grid.
                                        File file = new File(videoFilePath);
                                        if (file.exists()) {
                                            if (file.delete()) {
                                                System.out.println("file Deleted :" + videoFilePath);
                                            } else {
                                                System.out.println("file not Deleted :" + videoFilePath);
                                            }
                                        }
                                        updateSongList();
                                        if (fileList != null) {
                                            gridView.setAdapter(new ImageAdapter(Activity_dl_lecturio.this, fileList));
                                        }

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                // getButton() returns the buttons only after show() has created them, which is why
                // the colouring comes after alert.show().
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);
            }
        });




    }


    /** The course's downloads; the all-in-one library's screen (allinonevideo.Activity_dl) names its own. */
    protected VideoSet_lecturio videoSet() {
        // Both downloads() and player are read from this one value, so overriding it switches
        // folder and player together.
        return VideoSet_lecturio.COURSE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            // Only one permission is requested, so checking the first result is enough. A grant
            // repeats the scan and adapter setup that may have found nothing in onCreate.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                updateSongList();
                if (fileList != null) {
                    gridView.setAdapter(new ImageAdapter(this, fileList));
                }
            }
        }
    }


    public void onClick(View v) {

    }


    /* LoadFragmnet function is used to load the fragment dynamically. The backstack is also cleared
    Fragment newfragment : Represents the fragment you want to display
    String hint : Optional tag for the transaction
    FragementManager fm: Fragementmanager instance
    */
    public void loadFrag(Fragment newfragment, String hint, FragmentManager fm) {
        // Empty Fragment Stack before adding new Fragment
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }

        FragmentTransaction ft = fm.beginTransaction();

        // replace() removes whatever fragment is in R.id.Container and adds newfragment under the
        // tag hint. This transaction is not added to the back stack.
        ft.replace(R.id.Container, newfragment, hint);
        ft.commit();
    }


    /**
     * Returns true below API 23, or when context or permissions is null. Otherwise it returns
     * false on the first permission not granted, e.g. WRITE_EXTERNAL_STORAGE denied gives false.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    // this function scans the video folder and stores the file names in an array
    // which the grid view uses later.
    public void updateSongList() {
        // The folder path is reset on every scan, so the grid and the delete/play paths always use
        // the current videoSet() folder.
        FILE_PATH = videoSet().downloads();
        File home = new File(FILE_PATH);
        // When the path is not a directory, fileList keeps whatever an earlier scan left in it,
        // null on a first scan.
        if (home.isDirectory()) {
            // The library's folder holds the courses' folders: only the video files are listed.
            fileList = home.list((dir, name) -> new File(dir, name).isFile());
        }
        if (fileList == null) {
            System.out.println("File doesnot exit");
        } else {
            System.out.println("fileList****************" + fileList);
            // Logs each found name with its index, which is also its grid position.
            for (int k = 0; k < fileList.length; k++) {
                Log.e("Video:" + k + " File name", fileList[k]);
            }

        }
    }

    /* This class is used by the GridView to display the videos as thumbnails. This also finds the thumbnail
        to be displayed by looking to the provided file path of the video*/
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        /**
         * Used only for getCount(). getView() reads the outer fileList and FILE_PATH, so the
         * adapter must be built from the current fileList.
         */
        private final String[] VideoValues;

        public ImageAdapter(Context context, String[] VideoArrayValues) {
            this.context = context;
            this.VideoValues = VideoArrayValues;
        }


        /**
         * A new cell is inflated from gridlayout; a recycled convertView is reused. Both branches
         * set the label and decode a thumbnail frame from the video file on every call.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            System.out.println("***********IngetView************");
            View gridView = null;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                gridView = new View(context);

                // get layout from gridlayout.xml
                gridView = inflater.inflate(R.layout.gridlayout, null);
                // set value into textview
                TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
                textView.setText(fileList[position].length() > 40 ? fileList[position].substring(40) : fileList[position]);
                System.out.println("value of fileList[position]" + fileList[0]);
                // set the thumbnail made from the video file

                ImageView imageView = (ImageView) gridView
                        .findViewById(R.id.grid_item_image);
                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + fileList[position]);
                // MINI_KIND asks for a small frame. When decoding fails the result is null, and a
                // new cell keeps the layout's default image.
                Bitmap bMap = ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position], MediaStore.Video.Thumbnails.MINI_KIND);

                if (bMap != null) {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageBitmap(bMap);

                } else {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                }

            } else {
                gridView = convertView;
                ((TextView) gridView.findViewById(R.id.grid_item_label)).setText(fileList[position].length() > 40 ? fileList[position].substring(40) : fileList[position]);
                ((ImageView) gridView.findViewById(R.id.grid_item_image)).setImageBitmap(ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position], MediaStore.Video.Thumbnails.MINI_KIND));
            }

            return gridView;
        }

        @Override
        public int getCount() {
            return VideoValues.length;

        }

        @Override
        public Object getItem(int arg0) {
            // The click listener works from position alone, so neither the item nor the id
            // returned here is consulted.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

    }
}
