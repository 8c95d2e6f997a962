/*
 * Lists the files in one fixed folder on external storage and shows them in a GridView, one cell
 * per file with a video thumbnail and a shortened name. updateSongList fills the shared fileList
 * array, which the adapter, the click listener and the permission callback all read. Because of
 * this, the folder must be listed before an adapter is set, and it is listed again when
 * write-storage permission is granted. Tapping a cell stores the full path in the static
 * videoFilePath and opens a dialog. One button starts ActivityVideoDetails2_lecturio with that
 * path, and the other deletes the file and replaces this fragment with a new instance so the
 * folder is listed again.
 */
package com.lorderel.lecturioo.step1.physio_lect.fragment_lecturio;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drfarhadi.tarh.R;
import com.mobsandgeeks.saripaar.Validator;
import com.lorderel.lecturioo.step1.physio_lect.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.Map;

@SuppressWarnings("ALL")
public class Fragment_Dl_lecturio extends Fragment {
    TextView profileFullName, dl, textaccount, textphone, share;
    LinearLayout edit, sharebanner;
    Context context;
    SharedPreferences.Editor editor;
    private Validator validator;
    public static final String MainPP_SP = "MainPP_data";
    GridView gridView;
    public static final int R_PERM =2822;

    String[] fileList = null;
    /**
     * Both paths are the same folder and end with '/'. MEDIA_PATH is what gets listed, and
     * FILE_PATH + a bare file name gives the full path used for thumbnails, playback and deletion.
     */
    private static final String MEDIA_PATH = new String(Environment.getExternalStorageDirectory()
            + "/data/data/.com.google.android/.physio_lect/");
    String FILE_PATH = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.physio_lect/";
    String MiME_TYPE = ".";
    SharedPreferences prefusername;
    /**
     * The field is static, so the last tapped path is shared by every instance. The dialog buttons
     * read it after the tap sets it.
     */
    public static String videoFilePath;
    SharedPreferences preferences;
    private static final int REQUEST = 112;

    public void onClick(View view) {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View itemView = inflater.inflate(R.layout.main_videodl, container, false);
        return itemView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // This only fills fileList and runs before the permission request below. A grant lists
        // the folder again in onRequestPermissionsResult.
        updateSongList();


        gridView = (GridView) view.findViewById(R.id.gridView1);
        SharedPreferences prefs = getActivity().getSharedPreferences(
                MainPP_SP, Context.MODE_PRIVATE);
        Map<String, ?> keys = prefs.getAll();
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


        // When the folder is missing or cannot be listed, fileList stays null and no adapter is
        // set. The grid then stays empty until a later listing succeeds.
        if (fileList != null) {
            gridView.setAdapter(new ImageAdapter(getContext(),fileList));
            ImageAdapter objAdapter = new ImageAdapter(getContext(), fileList);

        }
        
        // The click position indexes fileList directly. This is the same array the adapter was
        // built from, so cell N maps to file N.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
printLog:
                videoFilePath = FILE_PATH + fileList[position];

                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        printLog:
                                        {
                                            System.out.println("******************************videoFilePath****************"
                                                    + videoFilePath);
                                            System.out.println("******************************MiME_TYPE****************"
                                                    + MiME_TYPE);

                                            Intent i = new Intent();
                                            i.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                            // The activity receives the absolute file path under
                                            // the "id" extra.
                                            i.putExtra("id", videoFilePath);
                                            // With FLAG_ACTIVITY_CLEAR_TOP, an
                                            // ActivityVideoDetails2_lecturio instance already in
                                            // the task is brought forward and the activities above
                                            // it are closed, instead of stacking another copy.
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            break printLog;
                                        }
                                    }

                                }
                        )
                        .setNegativeButton("حذف فیلم",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        printLog:
                                        {
                                            System.out.println("******************************videoFilePath****************"
                                                    + videoFilePath);
                                            System.out.println("******************************MiME_TYPE****************"
                                                    + MiME_TYPE);

                                            File file = new File(videoFilePath);

                                            // Nothing happens if the file is already gone. A
                                            // failed delete is only logged, and the grid keeps
                                            // showing the file.
                                            if (file.exists()) {
                                                if (file.delete()) {
                                                    System.out.println("file Deleted :" + videoFilePath);

                                                    // reload the list by replacing this fragment with a fresh one
                                                    Fragment_Dl_lecturio fragment_download3 = new Fragment_Dl_lecturio();
                                                    FragmentManager fm = getFragmentManager();
                                                    FragmentTransaction ft = fm.beginTransaction();
                                                    // The host layout must contain a view with id
                                                    // R.id.Container. The new instance lists the folder
                                                    // again in onViewCreated, so the deleted file drops
                                                    // out of the grid.
                                                    ft.replace(R.id.Container, fragment_download3);
                                                    // Adding to the back stack means Back returns to the
                                                    // previous entry instead of leaving the screen.
                                                    ft.addToBackStack(null);
                                                    ft.commit();
                                                } else {
                                                    System.out.println("file not Deleted :" + videoFilePath);
                                                }
                                            }
                                            break printLog;
                                        }

                                    }

                                }
                        );
                final AlertDialog alert = builder.create();
                alert.show();
                // AlertDialog.getButton returns the buttons only after show() has created the
                // dialog, so the colours must be set after show().
                Button buttonbackground = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                buttonbackground.setTextColor(Color.RED);
                Button buttonbackground1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonbackground1.setTextColor(Color.RED);
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only REQUEST is handled; a grant reloads the list, a denial changes nothing on screen.
            case REQUEST: {
                // grantResults is empty when the request is interrupted. The length check keeps
                // index 0 from being read in that case.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                    updateSongList();
                    if (fileList != null) {
                        // Because the grid was empty before the grant, a new adapter is needed
                        // here for the listed files to appear.
                        gridView.setAdapter(new ImageAdapter(getContext(),fileList));
                    }
                }
                return;
            }
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install time. It also returns
     * true when context or permissions is null. Otherwise it returns false at the first permission
     * not yet granted.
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
     * Holds the array passed in for getCount, while getView reads the outer fileList. Every caller
     * passes fileList itself, so both refer to the same array.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private final String[] VideoValues;

        //Constructor to initialize values
        public ImageAdapter(Context context, String[] VideoValues) {
            this.context = context;
            this.VideoValues = VideoValues;
        }

        @Override
        public int getCount() {

            // Number of times getView method call depends upon gridValues.length
            return VideoValues.length;
        }

        @Override
        public Object getItem(int position) {

            // The grid's click listener works from the position alone, so it never needs these
            // item or id values.
            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            System.out.println("***********IngetView************");
            View grid;
            TextView label;
            ImageView image;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new view is inflated only when there is no convertView to reuse; label and
            // thumbnail are set on every call.
            if (convertView == null) {
                grid = new View(context);
                grid = inflater.inflate(R.layout.gridlayout, null);
                // The layout's default drawable is stored as the tag when the cell is first
                // inflated. A reused cell whose file has no thumbnail can then go back to it
                // instead of keeping the previous file's picture.
                grid.setTag(((ImageView) grid.findViewById(R.id.grid_item_image)).getDrawable());
            } else {
                grid = (View) convertView;
            }
                label = (TextView) grid.findViewById(R.id.grid_item_label);


                // The first 40 characters of the name are dropped for the label. substring throws
                // StringIndexOutOfBoundsException for a name shorter than 40 characters.
                label.setText(fileList[position].substring(40));
                System.out.println("value of fileList[position]"+fileList[0]);

                image = (ImageView) grid.findViewById(R.id.grid_item_image);

                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
                        + fileList[position]);
                // Decoded on the calling thread for every cell. The result is null when the
                // file cannot be decoded, leaving the layout's own image.
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(
                        FILE_PATH + fileList[position],
                        MediaStore.Images.Thumbnails.MINI_KIND);


                if (thumb != null) {
                    System.out
                    .println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    image.setImageBitmap(thumb);
                } else {
                    System.out
                            .println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    image.setImageDrawable((Drawable) grid.getTag());
                }

            return grid;
        }

    }


    /**
     * Updates fileList only when MEDIA_PATH is a directory, otherwise the earlier value (null at
     * first) is kept. File.list() may itself return null on an I/O error.
     */
    public void updateSongList() {

        File file = new File(MEDIA_PATH);

        if (file.isDirectory()) {

            fileList = file.list();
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
}
