/*
 * Shows the video files found in one folder on external storage as a grid of thumbnails and lets
 * the user play or delete each one. onViewCreated lists the folder into fileList, asks for write
 * access to storage on API 23 and above, and fills the grid through the inner ImageAdapter.
 * onRequestPermissionsResult lists the folder again once access is granted. Tapping a cell stores
 * the file's full path in the static videoFilePath and opens a dialog. Play passes that path to
 * ActivityVideoDetails2_lecturio as the extra "id"; delete removes the file and swaps in a new
 * instance of this fragment so the grid is rebuilt.
 */
package com.lorderel.lecturioo.step1.biology.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.biology.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.HashMap;

public class Fragment_Dl_lecturio extends Fragment {


    /**
     * The folder that updateSongList lists. FILE_PATH holds the same path and is used to build
     * full file paths, so the two must stay equal.
     */
    private static final String MEDIA_PATH = (new String(Environment.getExternalStorageDirectory()
            + "/data/data/.com.google.android/.biology/"));
    Context context;
    private Validator validator;
    LinearLayout sharebanner, edit;
    TextView profileFullName, share, dl;
    TextView textaccount, textphone;
    public static final String MainPP_SP = "MainPP_data";
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SharedPreferences prefusername;
    GridView gridView;
    public static final int R_PERM = 2822;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;
    /**
     * Holds bare file names from the folder listing, not full paths. It stays null while the
     * folder cannot be listed, and then the grid gets no adapter.
     */
    String[] fileList = null;
    String FILE_PATH = Environment.getExternalStorageDirectory()
            + "/data/data/.com.google.android/.biology/";
    String MiME_TYPE = ".";
    /**
     * Static, so all instances share it; it holds the path of the cell tapped last, and both
     * dialog buttons read it when clicked.
     */
    public static String videoFilePath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.main_videodl, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // fileList is filled here, before the permission request below, and again in
        // onRequestPermissionsResult when the permission is granted.
        updateSongList();
        gridView = (GridView) view.findViewById(R.id.gridView1);
        HashMap<String, ?> map = (HashMap<String, ?>) getActivity().getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE).getAll();

        // Runtime permission checks exist only from API 23. Below that nothing is requested and
        // the first listing is used as it is.
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

            // The request is asynchronous. The code below runs at once with whatever listing
            // updateSongList produced, and the grid is filled again in onRequestPermissionsResult
            // if access is granted.
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                requestPermissions(PERMISSIONS, REQUEST);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }

        if (fileList != null) {
            gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            ImageAdapter imageAdapter = new ImageAdapter(getContext(), fileList);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes fileList directly, because the adapter shows one cell per array
                // entry in the same order.
                videoFilePath = FILE_PATH + fileList[position];
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)

                        .setPositiveButton("نمایش فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("******************************videoFilePath****************" + videoFilePath);
                                System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);
                                final Intent intent = new Intent();
                                intent.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                intent.putExtra("id", videoFilePath);
                                // If that activity is already in the task, the activities above it
                                // are closed and it is brought to the front.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("حذف فیلم", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("******************************videoFilePath****************" + videoFilePath);
                                System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);
                                File file = new File(videoFilePath);
                                // If the file is already gone nothing happens. A failed delete
                                // only logs.
                                if (file.exists()) {
                                    if (file.delete()) {
                                        System.out.println("file Deleted :" + videoFilePath);
                                        // The grid is rebuilt by putting a new instance of this
                                        // fragment, whose onViewCreated lists the folder again,
                                        // into R.id.Container. This assumes the fragment is hosted
                                        // there. The transaction goes on the back stack, so Back
                                        // returns to the earlier instance.
                                        Fragment_Dl_lecturio fragment_dl_biology = new Fragment_Dl_lecturio();
                                        FragmentTransaction trans = getFragmentManager()
                                                .beginTransaction();
                                        trans.replace(R.id.Container, fragment_dl_biology);
                                        trans.addToBackStack(null);
                                        trans.commit();
                                    } else {
                                        System.out.println("file not Deleted :" + videoFilePath);
                                    }
                                }
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                // getButton returns the buttons only after the dialog has been shown, so the
                // colours are set after show().
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is asked for, so only the first result is checked. A grant re-reads
        // the folder and fills the grid.
        if (requestCode == REQUEST && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                updateSongList();
                if (fileList != null) {
                    gridView.setAdapter(new ImageAdapter(getContext(), fileList));
                }
            }
        }
    }

    /**
     * Returns true below API 23, or when context or permissions is null, so only API 23 and above
     * with a context really checks. It returns false at the first permission that is not granted.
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
        // Only a directory is listed. If the path is missing or is a plain file, fileList keeps
        // its earlier value, which is null on the first run.
        File home = new File(MEDIA_PATH);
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

    public class ImageAdapter extends BaseAdapter {
        /**
         * The array given at construction. getCount uses its length, but getView reads the outer
         * fileList, so both must be the same array, as they are wherever this adapter is created.
         */
        private final String[] VideoValues;
        private Context context;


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
            // No item object or stable id is exposed; the click handler works from the position
            // alone.
            return null;
        }

        @Override
        public long getItemId(int i) {

            return 0;
        }


        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            System.out.println("***********IngetView************");
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView;
            // A recycled convertView is reused, and every view is given the label and thumbnail
            // for pos.
            if (convertView == null) {
                // The tag keeps the layout's own drawable on the view. A recycled cell whose video
                // has no thumbnail can then be reset to it instead of keeping the previous video's
                // image.
                gridView = new View(context);
                gridView = inflater.inflate(R.layout.gridlayout, null);
                ImageView defaultImage = (ImageView) gridView.findViewById(R.id.grid_item_image);
                defaultImage.setTag(R.id.grid_item_image, defaultImage.getDrawable());
            } else {
                gridView = (convertView);
            }
            {
                TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
                // The label drops the first 40 characters of the file name, so a 45-character name
                // shows its last 5. A name shorter than 40 characters makes substring throw
                // StringIndexOutOfBoundsException.
                textView.setText(fileList[pos].substring(40));
                System.out.println("value of fileList[position]" + fileList[0]);
                ImageView imageView = (ImageView) gridView
                        .findViewById(R.id.grid_item_image);

                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + fileList[pos]);
                // The thumbnail is decoded from the video file on every getView call, on the main
                // thread that lays out the grid. createVideoThumbnail returns null when no frame
                // can be read.
                final Bitmap thumb = ThumbnailUtils.createVideoThumbnail(FILE_PATH
                        + fileList[pos], MediaStore.Images.Thumbnails.MINI_KIND);

                if (thumb != null) {

                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

                    imageView.setImageBitmap(thumb);
                } else {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageDrawable((Drawable) imageView.getTag(R.id.grid_item_image));
                }
            }

            return gridView;
        }
    }
}
