/*
 * Lists the files found in a fixed folder on external storage as a grid of thumbnails and lets the
 * user either play one or delete it. onViewCreated reads the folder into fileList, asks for the
 * storage write permission on API 23 and up, and attaches an ImageAdapter over that array. If
 * permission is requested, onRequestPermissionsResult reads the folder again and attaches a new
 * adapter once it is granted. A tap stores the chosen full path in the static videoFilePath, and
 * the dialog buttons then either start the video details screen with it or delete the file and
 * swap in a new instance of this fragment.
 */
package com.lorderel.lecturioo.step1.behavioral.fragment_lecturio;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drfarhadi.tarh.R;
import com.mobsandgeeks.saripaar.Validator;
import com.lorderel.lecturioo.step1.behavioral.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.HashMap;

public class Fragment_Dl_lecturio extends Fragment

{

    public static final String MainPP_SP = "MainPP_data";
    public final static int R_PERM = 2822;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; the two
     * must stay equal for the reload after a grant to run.
     */
    private static final int REQUEST = 112;
    /**
     * Folder scanned by updateSongList. FILE_PATH below holds the same text and is used to build
     * full paths, so both must change together or thumbnails, playback and deletion will point at
     * a different folder than the listing.
     */
    private static final String MEDIA_PATH = new String(Environment.getExternalStorageDirectory()
            + "/data/data/.com.google.android/.behavioral/");
    /**
     * Static, so the path chosen by the last tap is shared by every instance and outlives this
     * fragment; the dialog callbacks read it instead of using the tapped position.
     */
    public static String videoFilePath = null;

    SharedPreferences.Editor editor;
    Context context;
    SharedPreferences prefusername,preferences;
    String FILE_PATH = Environment.getExternalStorageDirectory()+"/data/data/.com.google.android/.behavioral/";
    String MiME_TYPE = ".";
    /**
     * Names of the entries in the media folder, or null while the folder has not been found; grid
     * positions index straight into this array.
     */
    String[] fileList = null;
    GridView gridView;
    TextView textaccount;
    TextView textphone;
    TextView profileFullName;
    LinearLayout edit,sharebanner;

    TextView dl;
    TextView share;
    private Validator validator;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.main_videodl, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        // The folder is read before the permission check, so on a first run without permission the
        // list may still be null and the grid stays without an adapter until the grant arrives.
        updateSongList();
        gridView = (GridView)v.findViewById(R.id.gridView1);
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                MainPP_SP, Context.MODE_PRIVATE);
        HashMap<String,?> dataMap = (HashMap<String,?>) sharedPref.getAll();
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // hasPermissions reports true when every listed permission is held; only then is the
            // request skipped and the list read above used as is.
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                requestPermissions(PERMISSIONS, REQUEST);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }


        // getCount reads the array's length, so the adapter is attached only when the folder
        // listing succeeded.
        if (fileList != null) {
            gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            new ImageAdapter(getContext(), fileList);
        }

        gridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent,
                                            final View v, int position, long id) {
                        // Position maps directly to the array index: position 2 with fileList
                        // {"a", "b", "c.mp4"} gives FILE_PATH followed by c.mp4.
                        videoFilePath = FILE_PATH + fileList[position];

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("")
                                .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                                .setCancelable(true)
                                .setPositiveButton("نمایش فیلم", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("******************************videoFilePath****************" + videoFilePath);
                                        System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);
                                        Intent i = new Intent();
                                        i.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                        // The full file path, not a database id, is passed under
                                        // the key id.
                                        i.putExtra("id",videoFilePath);
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    }

                                })
                                .setNegativeButton("حذف فیلم", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        System.out.println("******************************videoFilePath****************" + videoFilePath);
                                        System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);
                                        File file = new File(videoFilePath);
                                        // Nothing happens when the file is already gone; when
                                        // delete fails only a message is printed and the grid
                                        // stays as it was.
                                        if (file.exists()) {
                                            if (file.delete()) {
                                                System.out.println("file Deleted :" + videoFilePath);
                                                // The grid is refreshed by replacing this fragment
                                                // with a new instance, whose onViewCreated reads the
                                                // folder again. This relies on the fragment sitting
                                                // in the container with id Container, and the back
                                                // stack entry lets Back undo the replacement.
                                                Fragment_Dl_lecturio secondFragment1 = new Fragment_Dl_lecturio();
                                                FragmentManager fragmentManager = getFragmentManager();
                                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                                fragmentTransaction.replace(R.id.Container, secondFragment1);
                                                fragmentTransaction.addToBackStack(null);
                                                fragmentTransaction.commit();
                                            } else {
                                                System.out.println("file not Deleted :" + videoFilePath);
                                            }
                                        }
                                    }
                                });
                        AlertDialog alert1 = builder.create();
                        alert1.show();
                        // The dialog's buttons exist only after show(), so their colors can only
                        // be set after that call.
                        alert1.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                        alert1.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);


                    }
                });
    }

    public void onClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST:
                // An empty result array means the request was interrupted, so it is treated like a
                // denial and nothing is reloaded.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                    updateSongList();
                    if (fileList != null) {
                        gridView.setAdapter(new ImageAdapter(getContext(), fileList));
                    }
                }
                break;
        }
    }

    /**
     * Returns true below Android M, or when context or the array is null, because no check is made
     * then; otherwise it stops at the first permission not granted and returns false.
     */
    private static boolean hasPermissions(Context context, String... PERMISSIONS) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && PERMISSIONS != null) {
            for (String permission : PERMISSIONS) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void updateSongList() {

        File home = new File(MEDIA_PATH);

        // fileList is assigned only when the path is a directory, so a missing folder keeps the
        // previous value, which is null on the first call.
        if (home.isDirectory()) {
            // File.list returns null on an I/O error, and the null check below covers that case
            // too.
            fileList = home.list();
        }
        if (fileList == null) // check whether file has null value or not .
        {
            System.out.println("File doesnot exit");
        } else {
            System.out.println("fileList****************" + fileList);
            for (int i = 0; i < fileList.length; i++) {
                Log.e("Video:" + i + " File name", fileList[i]);
            }
        }
    }


    /**
     * Backs the grid with one cell per name in the array passed in; getView reads names from the
     * outer fileList, which both call sites pass in, so the count and the content stay aligned.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private final String[] VideoValues;


        public View getView(int position, View convertView, ViewGroup parent) {
            System.out.println("***********IngetView************");
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A cell is inflated only when no recycled view is given, and the layout's original
            // image drawable is stored in its tag at that moment, so later calls on a recycled
            // cell can restore it.
            if (convertView == null) {

                convertView = new View(context);
                convertView = inflater.inflate(R.layout.gridlayout, null);
                convertView.setTag(((ImageView) convertView.findViewById(R.id.grid_item_image)).getDrawable());
            }
            TextView textView = (TextView) convertView.findViewById(R.id.grid_item_label);
            // The label shows the name from character 40 on, so every name in the folder is
            // expected to have at least 40 characters for substring to succeed.
            textView.setText(fileList[position].substring(40));
            System.out.println("value of fileList[position]" + fileList[0]);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
            System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + fileList[position]);
            Bitmap bmThumbnail;
            // The thumbnail is decoded from the file on every getView call. A null result means no
            // frame could be read, and the image view then shows the layout's own image again.
            bmThumbnail = ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position], MediaStore.Video.Thumbnails.MINI_KIND);
            if (bmThumbnail == null) { // THUMBNAIL CHECKING
                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                imageView.setImageDrawable((Drawable) convertView.getTag());
            } else {
                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                imageView.setImageBitmap(bmThumbnail);
            }

            return convertView;
        }

        public int getCount() {
            return VideoValues.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // Constructor
        public ImageAdapter(Context c, String[] VideoValues) {
            context = c;
            this.VideoValues = VideoValues;
        }

    }
}
