/*
 * Lists the video files kept in a fixed folder on external storage as a grid of thumbnails, and
 * lets the user play or delete one. updateSongList reads the folder's file names into fileList,
 * which both the grid adapter and the click handler index by position. onViewCreated reads the
 * folder, asks for storage write permission when needed and attaches the adapter;
 * onRequestPermissionsResult reads it again and reattaches once permission is granted. A tap
 * stores the chosen file's full path in the static videoFilePath and opens a dialog whose buttons
 * either start ActivityVideoDetails2_lecturio with that path or delete the file and reload this
 * fragment.
 */
package com.lorderel.lecturioo.step1.aging.fragment_lecturio;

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
import androidx.fragment.app.FragmentTransaction;

import com.drfarhadi.tarh.R;
import com.mobsandgeeks.saripaar.Validator;
import com.lorderel.lecturioo.step1.aging.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.Map;

public class Fragment_Dl_lecturio extends Fragment {

    public static final String MainPP_SP = "MainPP_data";
    String[] fileList = null;
    SharedPreferences prefusername;
    private Validator validator;
    SharedPreferences preferences;
    TextView dl;
    Context context;

    TextView share;
    LinearLayout edit;
    LinearLayout sharebanner;

    SharedPreferences.Editor editor;

    TextView profileFullName;
    TextView textphone;
    TextView textaccount;
    GridView gridView;
    private static final int REQUEST = 112;

    public static final int R_PERM = 2822;

    /**
     * FILE_PATH and MEDIA_PATH hold the same folder path. MEDIA_PATH is the folder that
     * updateSongList lists, and FILE_PATH is put in front of a bare file name to build the path
     * used for playback, deletion and thumbnails.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory()
            + "/data/data/.com.google.android/.aging/";
    String MiME_TYPE = ".";
    /**
     * This field is static, so the last chosen path is shared by every instance of this fragment.
     * Each grid tap overwrites it, and the dialog buttons read it.
     */
    public static String videoFilePath;
private static final String MEDIA_PATH = new String(Environment.getExternalStorageDirectory()
        + "/data/data/.com.google.android/.aging/");
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    return inflater.inflate(R.layout.main_videodl, container, false);
}

    @Override
    public void onViewCreated(View view,@Nullable  Bundle savedInstanceState) {
// This runs before the grid is looked up, so fileList is already filled, or left null, when the
// adapter check below runs.
updateSongList();

        gridView = view.findViewById(R.id.gridView1);
        SharedPreferences preferences = getActivity().getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
        Map<String,?> mapPerf = preferences.getAll();


        // The permission request does not wait for an answer. The directory has already been read
        // once above and is read again when permission is granted.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                requestPermissions(PERMISSIONS, REQUEST );
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }



// With no listing, no adapter is set and the grid stays empty until the permission callback reads
// the folder again.
if (fileList !=null){

    gridView.setAdapter(new ImageAdapter(getContext(),fileList));
    ImageAdapter listAdapter = new ImageAdapter(getContext(),fileList);
}


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id)
            {
                // The position indexes fileList directly, which matches the grid because the
                // adapter builds cell n from fileList[n]. For a file named a.mp4, the stored path
                // is FILE_PATH followed by a.mp4.
                videoFilePath = FILE_PATH+ fileList[position];



                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        System.out.println("******************************videoFilePath****************"+videoFilePath);
                                        System.out.println("******************************MiME_TYPE****************"+MiME_TYPE);
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                        intent.putExtra("id", videoFilePath);
                                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing
                                        // ActivityVideoDetails2_lecturio to the top and finishes
                                        // the activities above it, instead of stacking another
                                        // copy. The full path is passed under the key id.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                })
                        .setNegativeButton("حذف فیلم",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        System.out.println("******************************videoFilePath****************"+videoFilePath);
                                        System.out.println("******************************MiME_TYPE****************"+MiME_TYPE);

                                        // Delete the selected video file
                                        File file= new File(videoFilePath);
                                        // If the file is missing or the delete fails, only a
                                        // message is printed and the grid is left as it was.
                                        if(file.exists()){
                                            if( file.delete()){
                                                System.out.println("file Deleted :" + videoFilePath);
                                                // The grid is rebuilt by swapping in a new instance
                                                // of this fragment, whose onViewCreated reads the
                                                // folder again so the deleted file no longer
                                                // appears. addToBackStack keeps the old instance
                                                // reachable with Back.
                                                Fragment_Dl_lecturio myFragment = new Fragment_Dl_lecturio();
                                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                // Replace the contents of the container with the new fragment
                                                transaction.replace(R.id.Container, myFragment);
                                                // Complete the changes added above
                                                transaction.addToBackStack(null);
                                                transaction.commit();
                                            }else{
                                                System.out.println("file not Deleted :" + videoFilePath);
                                            }
                                        }

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                // AlertDialog returns its buttons only after show(), so their colours are set here
                // rather than on the builder.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);

                // Get the button from the alert dialog
                Button nbutton2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                nbutton2.setTextColor(Color.RED);

            }
        });
}

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, which covers the single permission requested in
        // onViewCreated.
        if (requestCode == REQUEST  && grantResults.length > 0) {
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
     * Returns true below API 23, where these permissions are granted at install time, and also
     * when context or permissions is null. Otherwise it returns false as soon as one permission is
     * not granted.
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
     * Grid adapter over the folder listing. The array passed in only sets the count, while getView
     * reads the outer fileList, which holds the same array when the adapter is built. getItem
     * returns null and getItemId returns 0, so callers rely on the position alone.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context context;
        private final String[] VideoValues;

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

        public View getView(int position, View convertView, ViewGroup parent) {
            System.out.println("***********IngetView************");
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View gridView = convertView;

            // A new cell is inflated only when there is no recycled convertView. Either way the
            // label and thumbnail are filled in for this position.
            if (gridView == null) {

                gridView = new View(context);

                // set layout
                gridView = inflater.inflate(R.layout.gridlayout, null);
                // The layout's default drawable is kept as the tag. A recycled cell whose video
                // yields no thumbnail then gets this default back instead of the previous video's
                // bitmap.
                gridView.setTag(((ImageView) gridView.findViewById(R.id.grid_item_image)).getDrawable());
            }

                // set value for text view
                TextView textView = (TextView) gridView
                        .findViewById(R.id.grid_item_label);
                // The label is the file name with its first 40 characters dropped, so each name
                // must be at least 40 characters long. A 45-character name shows only its last 5
                // characters.
                textView.setText(fileList[position].substring(40));
                System.out.println("value of fileList[position]"+fileList[0]);

                // set image based on selected image

                ImageView imageView = (ImageView) gridView
                        .findViewById(R.id.grid_item_image);

                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+fileList[position]);




                Bitmap thumbnail = null; // Android method
                // createVideoThumbnail returns null when no frame can be read. The image view then
                // shows its layout default.
                thumbnail = ThumbnailUtils.createVideoThumbnail(FILE_PATH+fileList[position],MediaStore.Video.Thumbnails.MINI_KIND);

                if (thumbnail!= null){System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageBitmap(thumbnail);}
                else {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageDrawable((Drawable) gridView.getTag());
                }
            return gridView;
        }
    }
    /**
     * fileList is replaced only when the path is a directory; otherwise it keeps its previous
     * value, which is null the first time. dir.list() can itself return null, and the check below
     * reports that case.
     */
    public void updateSongList() {

        File dir = new File(MEDIA_PATH);


        if (dir.isDirectory()) {

            fileList = dir.list();


        }
        if(fileList == null){
            System.out.println("File doesnot exit");
    }
        else {
            System.out.println("fileList****************" + fileList);
            for (int i = 0; i < fileList.length; i++) {
                Log.e("Video:" + i + " File name", fileList[i]);
            }
        }
}
    public void onClick(View v) {

    }



}
