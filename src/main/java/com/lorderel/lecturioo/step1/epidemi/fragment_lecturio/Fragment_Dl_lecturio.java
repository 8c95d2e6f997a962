/*
 * Lists the file names in a fixed folder on external storage and shows them in a GridView with a
 * video thumbnail for each. Tapping one opens a dialog that either starts
 * ActivityVideoDetails2_lecturio with the full path or deletes the file and swaps in a fresh
 * instance of this fragment. updateSongList fills the shared fileList, which the adapter and the
 * click listener both index. The static videoFilePath carries the tapped path into the dialog
 * buttons. On API 23 and above the write-storage permission is requested at runtime, and a grant
 * re-lists the folder and rebuilds the grid.
 */
package com.lorderel.lecturioo.step1.epidemi.fragment_lecturio;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.drfarhadi.tarh.R;
import com.mobsandgeeks.saripaar.Validator;
import com.lorderel.lecturioo.step1.epidemi.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Fragment_Dl_lecturio extends Fragment {
    Context context;
    GridView gridView;
    /**
     * Holds bare file names, not full paths; stays null until updateSongList finds the folder as a
     * directory.
     */
    String[] fileList = null;

    /**
     * Set on each tap and read later by both dialog buttons, so it always holds the most recently
     * tapped file.
     */
    public static String videoFilePath;
    /**
     * Prefixed to each name in fileList for thumbnails, playback and deletion; it builds the same
     * text as MEDIA_PATH, which is the folder that gets listed.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory()
            + "/data/data/.com.google.android/.epidemi/";
    /**
     * Only printed in the dialog handlers.
     */
    String MiME_TYPE = ".";

    /**
     * Request code matched in onRequestPermissionsResult to recognise this fragment's own request.
     */
    private static final int REQUEST = 112;
    /**
     * Name of the preferences file read in onViewCreated.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final int R_PERM = 2822;
    private static final String MEDIA_PATH =
            new String(Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.epidemi/");

    LinearLayout edit;
    private Validator validator;
    TextView textaccount;
    TextView textphone;
    TextView profileFullName;
    TextView dl;
    TextView share;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SharedPreferences prefusername;
    LinearLayout sharebanner;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_videodl, container, false);
    }


    /**
     * Grid adapter whose count comes from VideoValues while getView reads the fragment's fileList;
     * every construction here passes fileList, so both refer to the same array.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private final String[] VideoValues;


        public ImageAdapter(Context context, String[] VideoValues) {
            this.context = context;
            this.VideoValues = VideoValues;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            System.out.println("***********IngetView************");

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View gridView = convertView;

            // Inflates only when there is no recycled view; a recycled view keeps its earlier tag
            // and image.
            if (convertView == null) {

                gridView = new View(context);

                // get layout from gridlayout.xml
                gridView = inflater.inflate(R.layout.gridlayout, null);
                ImageView layoutImage = (ImageView) gridView.findViewById(R.id.grid_item_image);
                // Keeps the layout's original drawable in the tag, so a recycled cell with no
                // thumbnail can be reset instead of showing the previous file's frame.
                layoutImage.setTag(layoutImage.getDrawable());
            }
                // set value into textview
                TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
                // The label drops the first 40 characters of the name; for example, a 45-character
                // name shows only its last 5.
                textView.setText(fileList[position].substring(40));
                System.out.println("value of fileList[position]" + fileList[0]);
                // set image from the video thumbnail
                ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);

                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + fileList[position]);
                // Decodes a frame from the file on the calling thread and returns null when no
                // frame can be taken.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position], MediaStore.Video.Thumbnails.MINI_KIND);


                if (bitmap != null) {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageBitmap(bitmap);

                } else {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    // Restores the drawable saved in the tag when the cell was first inflated.
                    imageView.setImageDrawable((Drawable) imageView.getTag());
                }

            return gridView;
        }

        @Override
        public int getCount() {
            // The grid asks getView for exactly this many positions, from 0 to length minus one.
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // lists the downloaded videos on external storage
        updateSongList();
        // updateSongList has already run above, so fileList is ready before the adapter is built.
        gridView = (GridView) view.findViewById(R.id.gridView1);
        SharedPreferences prefs = getActivity().getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
        Map<String, ?> keyStringMap = prefs.getAll();
        HashMap<String, String> keyStringHashMap = (HashMap<String, String>) keyStringMap;

        // Below API 23 the permission is granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                // The request is asynchronous. The grid below is built from whatever
                // updateSongList already found; a grant fills it again.
                requestPermissions(PERMISSIONS, REQUEST);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }


        // With no listing the grid gets no adapter and stays empty until a permission grant fills
        // it.
        if (fileList != null) {
            gridView.setAdapter(new ImageAdapter(getContext(), fileList));

            new ImageAdapter(getContext(), fileList);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // The full path is built when the tap happens, from whatever fileList holds at
                // that moment.
                videoFilePath = FILE_PATH + fileList[position];

                // The positive button opens the player and the negative button deletes the file;
                // setCancelable(true) lets a tap outside or Back close the dialog without doing
                // either.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder
                        .setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("******************************videoFilePath****************" + videoFilePath);
                                        System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);

                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                        // The player receives the full file path under the "id"
                                        // extra.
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

                                        final File file = new File(videoFilePath);
                                        // Nothing happens when the file is missing or delete
                                        // returns false; the grid is rebuilt only after a
                                        // successful delete.
                                        if (file.exists() == true) {
                                            boolean deleted = file.delete();
                                            if (deleted == true) {
                                                System.out.println("file Deleted :" + videoFilePath);
                                                // The new instance re-lists the folder in its own
                                                // onViewCreated, so the deleted file drops out of
                                                // the grid.
                                                Fragment fragment = new Fragment_Dl_lecturio();
                                                androidx.fragment.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                transaction.replace(R.id.Container, fragment);
                                                // Because of the back stack, Back returns to the
                                                // earlier instance, which still lists the deleted
                                                // name.
                                                transaction.addToBackStack(null);
                                                transaction.commit();
                                            } else {
                                                System.out.println("file not Deleted :" + videoFilePath);
                                            }
                                        }
                                    }
                                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // The buttons are fetched after show() because AlertDialog.getButton returns null
                // before the dialog is created.
                Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);
            }


        });
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked, and a grant
        // re-reads the folder and fills the grid.
        if (requestCode == REQUEST
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("TAG", "@@@ PERMISSIONS grant");
            updateSongList();
            // The folder may still be missing after a grant, so the adapter is set only when a
            // listing came back.
            if (fileList != null) {
                gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            }
        }
    }

    /**
     * Returns true below API 23, or when context or permissions is null; otherwise it returns
     * false at the first permission not yet granted, so for example one denied permission out of
     * one gives false.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Fills fileList from MEDIA_PATH and logs each name, to both standard output and Log.e.
     */
    public void updateSongList() {
        File home = new File(MEDIA_PATH);

        // When the path is not a directory, fileList keeps its previous value, which is null on
        // the first call; File.list can also return null on an I/O error.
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

    public void onClick(View view) {


    }
}
