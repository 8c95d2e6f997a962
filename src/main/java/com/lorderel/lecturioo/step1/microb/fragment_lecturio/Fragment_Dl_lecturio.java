/*
 * Lists the files in a fixed folder on external storage as a grid, each with a video thumbnail and
 * a shortened name, and lets the user play or delete each one. onViewCreated reads the folder into
 * fileList through updateSongList, asks for the write-storage permission on API 23 and above when
 * it is missing, and binds an ImageAdapter if a listing was found. onRequestPermissionsResult
 * reads the folder again and rebinds once the permission is granted. A tap stores the full path in
 * the static videoFilePath and opens a dialog whose buttons either start
 * ActivityVideoDetails2_lecturio with that path or delete the file and replace this fragment with
 * a new instance, which lists the folder again.
 */
package com.lorderel.lecturioo.step1.microb.fragment_lecturio;

import android.Manifest;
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
import com.lorderel.lecturioo.step1.microb.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.HashMap;

public class Fragment_Dl_lecturio extends Fragment {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Name of the preference file that onViewCreated reads in full.
     */
    public static final String MainPP_SP = "MainPP_data";
    Context context;
    @Nullable
    private Validator validator;
    TextView textphone, textaccount, profileFullName, share,dl;
    LinearLayout edit,sharebanner;
    SharedPreferences prefusername;

    /**
     * Null until updateSongList finds the folder; it holds bare file names, not paths, so
     * FILE_PATH is put in front of them wherever a full path is needed.
     */
    String[] fileList = null;

    GridView gridView;

    /**
     * Same folder as FILE_PATH. This constant is used only for listing in updateSongList, while
     * FILE_PATH builds the paths for thumbnails, playback and deletion.
     */
    private static final String MEDIA_PATH = new String(Environment
            .getExternalStorageDirectory()
            + "/data/data/.com.google.android/.microb/");

    String FILE_PATH = Environment
            .getExternalStorageDirectory()
            + "/data/data/.com.google.android/.microb/";

    /**
     * Static, so it is shared by every instance; it is set on each tap before the dialog opens and
     * read by both dialog buttons.
     */
    public static String videoFilePath ;
    String MiME_TYPE = ".";

    public static final int R_PERM = 2822;
    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;

    /**
     * Public no-argument constructor, needed for system recreation and also used to build the
     * replacement fragment after a delete.
     */
    public Fragment_Dl_lecturio() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_videodl, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view1, @Nullable Bundle savedInstanceState) {
        // Reads the folder first, so fileList is ready for the adapter binding further down.
        updateSongList();

        gridView = (GridView) view1.findViewById(R.id.gridView1);

        SharedPreferences RO = getActivity().getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
        HashMap<String, ?> data = (HashMap<String, ?>) RO.getAll();

        // Runtime permissions only exist from API 23; below that they are granted at install, so
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");

                // The request returns at once. The grid built below from fileList is rebuilt
                // when a grant arrives.
                requestPermissions(PERMISSIONS, REQUEST);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");

            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }
        // If the folder was missing or unreadable, fileList stays null and the grid has no adapter
        // until a permission grant rebinds it.
        if (fileList != null) {
            gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            ImageAdapter imageAdapter = new ImageAdapter(getContext(), fileList);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // position indexes fileList directly, in the same order ImageAdapter draws its
                // cells.
                videoFilePath = FILE_PATH + fileList[position];
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Cancelable, so Back or a tap outside closes the dialog and nothing happens.
                builder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // if this button is clicked,you will play video

                                        System.out.println("******************************videoFilePath****************" + videoFilePath);
                                        System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);
                                        Intent intent = new Intent();
                                        // The full path is sent as the "id" extra;
                                        // FLAG_ACTIVITY_CLEAR_TOP brings a running instance of
                                        // that activity to the top and clears the activities above
                                        // it, instead of stacking another copy.
                                        intent.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                        intent.putExtra("id", videoFilePath);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);

                                    }
                                })
                        .setNegativeButton("حذف فیلم",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // if this button is clicked,you will delete video

                                        System.out.println("******************************videoFilePath****************" + videoFilePath);
                                        System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);
                                        File file = new File(videoFilePath);
                                        // If the file is already gone, nothing happens, and the
                                        // grid is not refreshed.
                                        if (file.exists()) {
                                            if (file.delete()) {
                                                System.out.println("file Deleted :" + videoFilePath);
                                                // Replacing this fragment with a new instance runs
                                                // onViewCreated again, which lists the folder again
                                                // so the deleted entry disappears; the replace is
                                                // added to the back stack, so Back undoes it.
                                                Fragment_Dl_lecturio dlfrag = new Fragment_Dl_lecturio();
                                                FragmentTransaction fragmentTransaction= getFragmentManager().beginTransaction();
                                                fragmentTransaction.replace(R.id.Container, dlfrag);
                                                fragmentTransaction.addToBackStack(null);
                                                fragmentTransaction.commit();


                                            } else {
                                                System.out.println("file not Deleted :" + videoFilePath);
                                            }
                                        }

                                    }
                                });
                // The dialog buttons exist only after show(); getButton returns null before that,
                // so the buttons are recoloured afterwards.
                AlertDialog alert = builder.create();
                alert.show();
                //customizing buttons:
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

            }
        });

    }

    /**
     * Handles only REQUEST. An empty grantResults means the request was interrupted, and only the
     * first result is checked because just one permission is requested.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
     * Returns true below API 23, or when context or permissions is null, so in those cases no
     * request is made; otherwise it returns false at the first permission not granted.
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

    /**
     * When MEDIA_PATH is not a directory, fileList keeps its previous value, which is null on a
     * new instance. File.list() returns names only and can itself return null on an I/O error.
     */
    public void updateSongList() {

        File home = new File(MEDIA_PATH);
        if (home.isDirectory()) {
            fileList = home.list();
        }

        if (fileList == null) {
            System.out.println("File doesnot exit");
        } else {
            // Concatenating the array prints only its reference; the loop below logs each name
            // with its index.
            System.out.println("fileList****************" + fileList);
            for (int i = 0; i < fileList.length; i++) {

                Log.e("Video:" + i + " File name", fileList[i]);
            }
        }
    }

    public void onClick(View v) {

    }

    /**
     * Takes the names array only for its count, while getView reads the outer fileList; every
     * binding in this class passes that same array.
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
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View gridView;

            // A new cell is inflated only when no recycled view is offered; otherwise the recycled
            // cell gets this position's label and thumbnail.
            if (convertView == null) {

                gridView = new View(context);

                // get layout from gridlayout.xml
                gridView = inflater.inflate(R.layout.gridlayout, null);

                // set value into textview
                TextView textView = (TextView) gridView
                        .findViewById(R.id.grid_item_label);
                // substring(40) drops the first 40 characters of the name; a name of exactly 40
                // characters gives an empty label, and a shorter one throws
                // StringIndexOutOfBoundsException.
                textView.setText(fileList[position].substring(40));
                System.out.println("value of fileList[position]" + fileList[0]);
                // set the video thumbnail
                ImageView imageView = (ImageView) gridView
                        .findViewById(R.id.grid_item_image);

                String path = fileList[position];

                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + path);

                // MINI_KIND asks for the smaller thumbnail size; the result is null when no frame
                // can be read, which leaves the layout's default image in place.
                Bitmap bMap = ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position],
                        MediaStore.Images.Thumbnails.MINI_KIND);
                if (bMap != null) {

                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

                    imageView.setImageBitmap(bMap);

                } else
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

            } else {
                // Here a null thumbnail goes straight to setImageBitmap, which clears the image
                // instead of keeping the recycled cell's old one.
                gridView = (View) convertView;
                ((TextView) gridView.findViewById(R.id.grid_item_label)).setText(fileList[position].substring(40));
                ((ImageView) gridView.findViewById(R.id.grid_item_image)).setImageBitmap(ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position],
                        MediaStore.Images.Thumbnails.MINI_KIND));
            }

            return gridView;
        }

        @Override
        public int getCount() {
            // One grid cell per file name.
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
