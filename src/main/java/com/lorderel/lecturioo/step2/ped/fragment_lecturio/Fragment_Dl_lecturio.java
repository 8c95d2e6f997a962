/*
 * Lists the files in a fixed folder on external storage as a grid of video thumbnails and lets the
 * user play or delete one. updateSongList fills the shared fileList from MEDIA_PATH. onViewCreated
 * lists the folder, asks for write-storage permission on API 23 and up, and binds ImageAdapter;
 * onRequestPermissionsResult lists the folder again after a grant. Tapping a cell sets the static
 * videoFilePath, and a dialog then either starts the video details screen with that path or
 * deletes the file and swaps in a new instance of this fragment so the folder is listed afresh.
 * The path must be set before either button reads it.
 */
package com.lorderel.lecturioo.step2.ped.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.ped.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.HashMap;

@SuppressWarnings("All")
public class Fragment_Dl_lecturio extends Fragment{
    public static final String MainPP_SP = "MainPP_data";
    public static final int R_PERM = 2822;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView2 = inflater.inflate(R.layout.main_videodl, container, false);

        return rootView2;
    }

    Context context;

    LinearLayout edit;
    LinearLayout sharebanner;
    TextView share;
    TextView dl;
    TextView textaccount;
    TextView textphone;
    GridView gridView;
    String[] fileList = null;
    TextView profileFullName;
    SharedPreferences.Editor editor;
    SharedPreferences prefusername,preferences;
    private Validator validator;

    /**
     * Same folder as MEDIA_PATH and ends in a slash, because bare names from File.list() are
     * appended to it to make full paths.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.ped/";
    String MiME_TYPE = ".";
    /**
     * Static, so it is shared by every instance; each tap overwrites it and the dialog buttons
     * read it later.
     */
    public static String videoFilePath = null;



    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState ) {
        // The listing runs before the permission check, so without the permission fileList can
        // stay null here; the grant callback lists again.
        updateSongList();
        gridView = (GridView) view.findViewById(R.id.gridView1);
        // load all entries from shared preferences
        SharedPreferences prefs = getActivity().getSharedPreferences(
                MainPP_SP, Context.MODE_PRIVATE);
        HashMap<String,?> keys = (HashMap<String,?>) prefs.getAll();

        // Runtime permission requests exist only from API 23; below that the permission is granted
        // at install.
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                requestPermissions(PERMISSIONS, REQUEST);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }

        // A null fileList, from a missing or unreadable folder, leaves the grid with no adapter
        // and no cells.
        if (fileList != null) {
            gridView.setAdapter(new ImageAdapter(getContext(), fileList));

            ImageAdapter imageAdapter = new ImageAdapter(getContext(), fileList);

        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes the same array the adapter draws from, so tapping the cell for
                // "a.mp4" gives FILE_PATH + "a.mp4".
                videoFilePath = FILE_PATH + fileList[position];


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("******************************videoFilePath****************" + videoFilePath);
                                System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);
                                Intent intent = new Intent();
                                // Passes the full file path under the "id" extra;
                                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of that
                                // screen if one is on the task.
                                intent.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                intent.putExtra("id", videoFilePath);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            }
                        })
                        .setNegativeButton("حذف فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("******************************videoFilePath****************" + videoFilePath);
                                System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);

                                // Nothing happens if the file is already gone, and a failed delete
                                // leaves the grid as it was.
                                File fdelete = new File(videoFilePath);
                                if (fdelete.exists()) {
                                    if (fdelete.delete()) {
                                        System.out.println("file Deleted :" + videoFilePath);
                                        Fragment_Dl_lecturio dlf = new Fragment_Dl_lecturio();
                                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                         /*fragment replacement needed because this fragment now is deleted and list the files agaun*/
                                        transaction.replace(R.id.Container, dlf);
                                        // Recording the replacement on the back stack lets Back
                                        // reverse it.
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    } else {
                                        System.out.println("file not Deleted :" + videoFilePath);
                                    }
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                (alert.getButton(DialogInterface.BUTTON_NEGATIVE)).setTextColor(Color.RED);
                (alert.getButton(DialogInterface.BUTTON_POSITIVE)).setTextColor(Color.RED);
            }
        });

    }


    /**
     * Computed once when the class loads; gives the same folder as FILE_PATH.
     */
    private static final String MEDIA_PATH = new String(Environment
            .getExternalStorageDirectory() + "/data/data/.com.google.android/.ped/" );

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant lists the folder again, since the listing in onViewCreated ran before it.
        if (requestCode == REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("TAG", "@@@ PERMISSIONS grant");
            // Only the first result is checked because only one permission is requested.
            updateSongList();
            if (fileList != null) {
                gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            }

        }
    }

    /**
     * Returns true below API 23, or when the context or array is null; otherwise it returns false
     * at the first permission not granted, so one missing grant out of two gives false.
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


    public void updateSongList() {
        // Find all files from the MEDIA_PATH
        File home = new File(MEDIA_PATH);

        // If the path is not a directory, fileList keeps its earlier value, which is null on a new
        // instance.
        if (home.isDirectory() == true) {
            fileList = home.list();


        }
        // Check whether the directory could be listed
        if (fileList == null) {
            System.out.println("File doesnot exit");
        } else {
            System.out.println("fileList****************" + fileList);
            // Log file name in the logcat
            for (int i = 0; i < fileList.length; i++) {
                Log.e("Video:" + i + " File name", fileList[i]);
            }
        }
    }

    public void onClick(View v) {

    }


    /**
     * Counts its cells from the array passed in, while getView reads the fragment's fileList;
     * every call here passes fileList, so the two match. getItem returns null and getItemId
     * returns 0 for every position.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context context;

        private final String[] VideoValues;

        public ImageAdapter(Context context, String[] VideoValues) {
            this.context = context;
            this.VideoValues = VideoValues;
        }

        @Override
        public int getCount() {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            System.out.println("***********IngetView************");
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            View gridView;
            // A recycled cell is reused as it is; otherwise gridlayout is inflated with no parent.
            if (convertView == null) {

                gridView = new View(context);

                //get layout from gridlayout.xml
                gridView = inflater.inflate(R.layout.gridlayout, null);
            } else {
                gridView = (View) convertView;
            }

                // For example, a 45-character name shows only its last 5 characters.
                TextView textView = (TextView) gridView
                        .findViewById(R.id.grid_item_label);
                // The label drops the first 40 characters of the file name; a name of 40 or
                // fewer is shown whole.
                textView.setText((fileList[position].length() > 40 ? fileList[position].substring(40) : fileList[position]));
                System.out.println("value of fileList[position]" + fileList[0]);

                ImageView imageView = (ImageView) gridView
                        .findViewById(R.id.grid_item_image);

                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + fileList[position]);
                // createVideoThumbnail returns null when no frame can be read; a new cell then
                // keeps the image from its layout and a recycled one is cleared.
                Bitmap bMap = ThumbnailUtils.createVideoThumbnail(FILE_PATH+fileList[position], MediaStore.Video.Thumbnails.MINI_KIND);
                if (bMap != null) {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageBitmap(bMap);
                } else {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    if (convertView != null) imageView.setImageDrawable(null);
                }

            return gridView;
        }
    }
}
