/*
 * Shows the video files in one folder on external storage as a grid of thumbnails, and lets the
 * user play or delete each one. onViewCreated reads the folder's file names into fileList with
 * updateSongList, asks for storage write permission where runtime permissions apply, and binds an
 * ImageAdapter to the grid. onRequestPermissionsResult lists the folder and binds the grid again
 * once permission is granted. A tap stores the chosen file's full path in the static videoFilePath
 * and opens a dialog whose buttons either start the player activity with that path or delete the
 * file and reload this fragment.
 */
package com.lorderel.lecturioo.step1.histology.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.histology.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.HashMap;

public class Fragment_Dl_lecturio extends Fragment {


    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so only
     * this request leads to a new listing.
     */
    private static final int REQUEST = 112;

    /**
     * Null until updateSongList finds the folder. The adapter and the click handler index into it
     * by grid position, so the grid is bound only when it is non-null.
     */
    String[] fileList = null;
    /**
     * Static and public, so it holds the last tapped path across instances. The dialog buttons
     * read it when pressed, not when the dialog is built.
     */
    public static String videoFilePath;
    /**
     * Same folder as MEDIA_PATH: names are listed from MEDIA_PATH but joined onto FILE_PATH, so
     * the two strings must stay identical and end with a slash. For a name "a.mp4", the full path
     * is this string followed by "a.mp4".
     */
    String FILE_PATH = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.histology/";
    Context context;
    public static final String MainPP_SP = "MainPP_data";
    SharedPreferences prefusername;
    TextView textaccount;
    TextView profileFullName;
    GridView gridView;
    TextView textphone;
    LinearLayout edit;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private Validator validator;
    TextView dl;
    TextView share;
    LinearLayout sharebanner;
    String MiME_TYPE = ".";

    private static final String MEDIA_PATH = new String(Environment.getExternalStorageDirectory()
            + "/data/data/.com.google.android/.histology/");

    public static final int R_PERM = 2822;




    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_videodl, container, false);
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        // The listing runs before the permission check, so on a first launch without permission
        // the folder may not be readable yet. onRequestPermissionsResult lists it again after the
        // grant.
        updateSongList();
        gridView = (GridView) root.findViewById(R.id.gridView1);

        HashMap<String, ?> entries = (HashMap<String, ?>)
                getActivity().getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE).getAll();

        //** check the storage permission */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String PERMISSIONS = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
            // hasPermissions returns true below API 23, so the request is made only where runtime
            // permissions exist.
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                requestPermissions(new String[]{PERMISSIONS}, REQUEST);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }


        // When the folder was missing or unreadable, no adapter is set and the grid stays empty
        // until a later listing succeeds.
        if (fileList != null) {

            gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            new ImageAdapter(getContext(), fileList);

        }


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // The grid position is the index into fileList, because the adapter's count is
                // that array's length.
                videoFilePath = FILE_PATH + fileList[position];
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // S H O W   V I D E O S

                                        //**make intent to play file*/
                                        System.out.println("******************************videoFilePath****************" + videoFilePath);
                                        System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);
                                        Intent intent = new Intent();
                                        // The player gets the absolute file path under the "id"
                                        // extra. FLAG_ACTIVITY_CLEAR_TOP brings back an existing
                                        // instance of that activity and clears the activities
                                        // above it, instead of stacking another copy.
                                        intent.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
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
                                        File file = new File(videoFilePath);

                                        // A path that no longer exists is ignored without a
                                        // message, and a failed delete only logs. In both cases
                                        // the grid keeps showing the file.
                                        if (file.exists()) {
                                            boolean deleted = file.delete();
                                            if (deleted) {
                                                System.out.println("file Deleted :" + videoFilePath);
                                                // After a delete, a fresh instance replaces this one
                                                // in R.id.Container. Its onViewCreated lists the
                                                // folder again, so the removed file drops out.
                                                // addToBackStack keeps the previous screen reachable
                                                // with Back.
                                                Fragment_Dl_lecturio dl_lecturio =new Fragment_Dl_lecturio();
                                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                                fragmentTransaction.replace(R.id.Container, dl_lecturio);
                                                fragmentTransaction.addToBackStack(null);
                                                fragmentTransaction.commit();
                                            } else {
                                                System.out.println("file not Deleted :" + videoFilePath);
                                            }
                                        }
                                    }
                                });
                AlertDialog alert = builder.create();

                alert.show();

                // getButton returns the dialog's buttons only after show() has created them, so
                // the recolouring must come after show().
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST) {
            // grantResults is empty when the request is interrupted, so the length check guards
            // the index. Only a grant of the first and only permission lists the folder again and
            // rebinds the grid.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                updateSongList();
                if (fileList != null) {
                    gridView.setAdapter(new ImageAdapter(getContext(), fileList));
                }
            }
        }
    }

    /**
     * Returns false at the first permission not granted. Below API 23, or with a null context or
     * array, the loop is skipped and the result is true.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /*
     * Reads the names of the files in the media folder
     * into fileList
     */
    public void updateSongList() {

        // home.list() gives bare file names, not paths, and returns null on an I/O error.
        File home = new File(MEDIA_PATH);

        // If the path is not a directory, fileList keeps its earlier value, which is null before
        // any successful listing.
        if (home.isDirectory()) {
            fileList = home.list();
        }

        if (fileList == null) {
            System.out.println("File doesnot exit");

        } else {
            System.out.println("fileList****************" + fileList);

            for (int i = 0; i < fileList.length; i++) {
                Log.e("Video:" + i + " File name", fileList[i]);

            }
        }
    }


    public void onClick(View v) {

    }

    /**
     * Feeds the grid one cell per file name, each with a text label and a video thumbnail built
     * from the file itself.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private final String[] VideoValues;


        public ImageAdapter(Context context, String[] fileList) {
            this.context = context;
            this.VideoValues = fileList;


        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            System.out.println("***********IngetView************");

            final View singleRow;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {

                final View gridView = new View(context);

                // A new cell is inflated only when the grid has no old cell to reuse.
                singleRow = layoutInflater.inflate(R.layout.gridlayout, null);

                TextView textView = (TextView) singleRow.findViewById(R.id.grid_item_label);
                // The label shows the name from index 40 onward, so every file name in the folder
                // is expected to be at least 40 characters long.
                textView.setText(fileList[position].substring(40));

                System.out.println("value of fileList[position]" + fileList[0]);

                ImageView imageView = (ImageView) singleRow.findViewById(R.id.grid_item_image);


                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + fileList[position]);
                // The thumbnail is decoded from the video file on the calling thread each time a
                // cell is bound. When it returns null, the image view keeps whatever the layout
                // gave it.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position],  MediaStore.Video.Thumbnails.MINI_KIND);
                if (thumbnail != null) {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageBitmap(thumbnail);
                } else {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");


                }

                return singleRow;

            } else {
                // A recycled cell is bound again to the file at this position.
                ((TextView) convertView.findViewById(R.id.grid_item_label)).setText(fileList[position].substring(40));
                ((ImageView) convertView.findViewById(R.id.grid_item_image)).setImageBitmap(
                        ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position], MediaStore.Video.Thumbnails.MINI_KIND));
                return convertView;

            }

        }

        @Override
        public int getCount() {

            // The cell count comes from the array given to the constructor, so the grid shows one
            // cell per name the listing found.
            return VideoValues.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }
}
