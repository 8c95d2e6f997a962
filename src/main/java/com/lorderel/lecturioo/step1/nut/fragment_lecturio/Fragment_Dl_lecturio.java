/*
 * Lists the video files found in a fixed folder on external storage as a grid of thumbnails with
 * name labels, and lets the user play or delete each one. onViewCreated scans the folder with
 * updateSongList into fileList, asks for write permission on API 23 and later, and attaches an
 * ImageAdapter when the scan found something. A tap stores the file's full path in the static
 * videoFilePath and opens a dialog. Its buttons either start ActivityVideoDetails2_lecturio with
 * that path, or delete the file and replace this fragment with a fresh instance, which scans
 * again. fileList is the state shared by the scan, the adapter and the click handler.
 */
package com.lorderel.lecturioo.step1.nut.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.nut.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.Map;

public class Fragment_Dl_lecturio extends Fragment   {


    // SD Card Path
    private static final String MEDIA_PATH = new String(Environment
            .getExternalStorageDirectory() + "/data/data/.com.google.android/.nut/");


    String FILE_PATH = Environment
            .getExternalStorageDirectory() + "/data/data/.com.google.android/.nut/";
    String MiME_TYPE=".";


    public static final String MainPP_SP = "MainPP_data";
    /**
     * Static, so it is shared by every instance. It is set on each tap and read later by the
     * dialog buttons, which depend on it still holding the tapped file's path.
     */
    public static String videoFilePath;
    SharedPreferences.Editor editor;
    TextView  share;
    LinearLayout edit;
    TextView textaccount;
     LinearLayout sharebanner;
     Context context;
    SharedPreferences preferences;
    private Validator validator;
    TextView textphone;
    TextView profileFullName;
    TextView dl;

    public static final int R_PERM = 2822;

    /**
     * Request code checked in onRequestPermissionsResult; only a result carrying this code causes
     * a rescan.
     */
    private static final int REQUEST = 112;

    GridView gridView;


    /**
     * Names from the last scan, in the order File.list returned them. It stays null when the
     * folder is missing or cannot be read, and grid positions index directly into it.
     */
    String[] fileList = null;
    SharedPreferences prefusername;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.main_videodl, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Scan for downloaded videos

        updateSongList();
        // updateSongList has already filled fileList by this point, which the adapter check below
        // depends on.
        gridView = (GridView) view.findViewById(R.id.gridView1);

        final SharedPreferences prefsPrivate = getActivity().getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
        Map<String, ?> prefsPrivateMap = prefsPrivate.getAll();

        // Runtime permissions exist only from API 23. Older versions grant WRITE_EXTERNAL_STORAGE
        // at install, so no request is made there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");

            final String[] PERMISSIONS = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };

            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");

                // The scan above has already run before this request. A grant scans again and
                // refreshes the list shown now.
                requestPermissions(PERMISSIONS, REQUEST );
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }







        // With a null fileList no adapter is attached, so the grid stays empty and the click
        // handler below can never index into a null array.
        if(fileList != null) {
            gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            ImageAdapter adapter = new ImageAdapter(getContext(), fileList);
        }
        // ---event handler for the gridview selection---


        gridView .setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position is the grid index, and it matches the index in fileList because the
                // adapter was built from that same array. For example, position 2 gives FILE_PATH
                // followed by the third listed name.
                videoFilePath = FILE_PATH + fileList[position];

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("******************************videoFilePath****************"+videoFilePath);
                                System.out.println("******************************MiME_TYPE****************"+MiME_TYPE);

                                Intent myIntent = new Intent();
                                // The full file path, not a database id, is passed under the "id"
                                // extra. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of
                                // that activity and removes any activities above it.
                                myIntent.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                myIntent.putExtra("id", videoFilePath);
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(myIntent);

                            }
                        })
                        .setNegativeButton("حذف فیلم", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("******************************videoFilePath****************"+videoFilePath);
                                System.out.println("******************************MiME_TYPE****************"+MiME_TYPE);

                                File file = new File(videoFilePath);
                                // If the file is already gone, nothing happens and the grid is not
                                // refreshed.
                                if (file.exists()) {

                                    if (file.delete()) {
                                        System.out.println("file Deleted :" + videoFilePath);

                                        // Instead of updating the adapter, the fragment in
                                        // R.id.Container is replaced with a new instance whose
                                        // onViewCreated rescans the folder, so the deleted name
                                        // disappears. addToBackStack lets Back undo the
                                        // replacement.
                                        Fragment_Dl_lecturio newFragment = new Fragment_Dl_lecturio();
                                        FragmentTransaction transaction = getFragmentManager().beginTransaction();

                                        // Replace whatever is in the fragment_container view with this fragment,
                                        // and add the transaction to the back stack
                                        transaction.replace(R.id.Container, newFragment);
                                        transaction.addToBackStack(null);

                                        // Commit the transaction
                                        transaction.commit();
                                    } else  {

                                        System.out.println("file not Deleted :" + videoFilePath);
                                    }
                                }

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // getButton returns the buttons only after the dialog has been shown, so the
                // colouring has to come after show().
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant rescans the folder. A denial or an empty result (cancelled request) is ignored.
        if (requestCode == REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.d("TAG", "@@@ PERMISSIONS grant");
            updateSongList();
            if(fileList != null) {
                gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            }
        }
    }

    /**
     * Adapter for the grid. getCount uses the array passed to the constructor, but getView reads
     * the fragment's fileList. Every place here builds the adapter from that same array, so after
     * a rescan a new adapter has to be set, as onRequestPermissionsResult does. getItem and
     * getItemId return placeholders because the click handler works from the position alone.
     */
    public class ImageAdapter extends BaseAdapter {
        private final String[] VideoValues;
        private Context context;

        public ImageAdapter(Context context, String[] values) {
            this.context = context;
            this.VideoValues = values;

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
            TextView grid_item_label;
            System.out.println("***********IngetView************");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated only when no recycled view is given. A recycled view still
            // shows the previous file, so the else branch refills its label and decodes a new
            // thumbnail for this position.
            if (convertView == null) {
                convertView= new View(context);
                // inflate the grid item layout
                convertView = inflater.inflate(R.layout.gridlayout, null);
                // set value into textview
                grid_item_label =   (TextView) convertView.findViewById(R.id.grid_item_label);
                // The label is the file name from its 41st character onward, so every name must be
                // at least 40 characters long. For example, a 52-character name shows only its
                // last 12 characters.
                grid_item_label.setText(fileList[position].substring(40));
                System.out.println("value of fileList[position]"+fileList[0]);
                // set the video thumbnail
                ImageView grid_image = (ImageView) convertView.findViewById(R.id.grid_item_image);

                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+fileList[position]);
                // The thumbnail is decoded from the video file each time a row is bound. A null
                // result leaves the image view as it was inflated.
                Bitmap bImage = ThumbnailUtils.createVideoThumbnail(FILE_PATH+fileList[position],
                        1);
                if (bImage != null ){
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    grid_image.setImageBitmap(bImage);
                }else {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                }
            } else {
                ((TextView) convertView.findViewById(R.id.grid_item_label)).setText(fileList[position].substring(40));
                ((ImageView) convertView.findViewById(R.id.grid_item_image)).setImageBitmap(ThumbnailUtils.createVideoThumbnail(FILE_PATH+fileList[position], 1));
            }
            // return grid view
            return convertView;
        }

    }

    /**
     * Returns false at the first permission that is not granted. Below API 23, or when the context
     * or the array is null, the loop is skipped and the method returns true.
     */
    private static boolean hasPermissions(final Context context, final String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void onClick(View v) {

    }

    /**
     * Fills fileList with the bare names, not paths, of the entries in MEDIA_PATH. When that path
     * is not a directory, fileList keeps its previous value, which is null on a new instance.
     * File.list also returns null on an I/O error. The loop below only logs the names.
     */
    public void updateSongList() {
        File home = new File(MEDIA_PATH);
        File list = null;

        if (home.isDirectory()) {
            list = home;
            fileList = list.list();
        }

        if (fileList == null) {
            System.out.println("File doesnot exit");
        } else {
            System.out.println("fileList****************"+fileList);
            for (int i = 0; i < fileList.length; i++) {
                Log.e("Video:"+ i + " File name", fileList[i]);
            }
        }
    }

}
