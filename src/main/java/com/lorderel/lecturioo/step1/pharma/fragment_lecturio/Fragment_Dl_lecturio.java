/*
 * Shows the video files found in one external-storage folder as a grid of thumbnails and lets the
 * user play or delete a file by tapping it. updateSongList fills the shared fileList array from
 * the folder. The grid adapter and the click listener both index into that array by position. On
 * API 23 and above, write permission is requested first; if it is granted later, the list is read
 * again and the adapter is reset. After a successful delete, the fragment replaces itself with a
 * new instance so the folder is listed again.
 */
package com.lorderel.lecturioo.step1.pharma.fragment_lecturio;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.lorderel.lecturioo.step1.pharma.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.HashMap;

public class Fragment_Dl_lecturio  extends Fragment {

    GridView gridView;
    TextView profileFullName,textaccount,textphone,share,dl;
    LinearLayout sharebanner, edit;
    private Validator validator;
    SharedPreferences.Editor editor;
    SharedPreferences preferences, prefusername;
    Context context;
    public static final String MainPP_SP = "MainPP_data";

    /**
     * Holds bare file names relative to the folder, not full paths. It stays null until
     * updateSongList finds the directory, and the adapter and click handler both read it by
     * position.
     */
    String[] fileList = null;
    /**
     * Holds the same folder string as MEDIA_PATH. This copy is prefixed to file names to build
     * full paths for playback, deletion and thumbnails, while MEDIA_PATH is only used for listing.
     */
    String FILE_PATH =  Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.pharma/";
    private static final String MEDIA_PATH = new String (Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.pharma/");
    private static final int REQUEST = 112;
    String MiME_TYPE = ".";
    public static final int R_PERM = 2822;
    /**
     * Static and overwritten on every tap, so the dialog buttons act on the most recently tapped
     * file.
     */
    public static String videoFilePath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_videodl, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The folder is listed before the permission check. On a first run without permission,
        // fileList may stay null and the grid empty until onRequestPermissionsResult lists it
        // again.
        updateSongList ();
        gridView = (GridView) view.findViewById(R.id.gridView1);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(MainPP_SP,Context.MODE_PRIVATE);
        HashMap<String,?> mapOfData = (HashMap<String, ?>) sharedPreferences.getAll();
        // Runtime permission requests exist only from API 23, so older versions skip straight to
        // the adapter setup.
        if( Build.VERSION.SDK_INT >= 23){
            Log.d("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
            if(!hasPermissions(getActivity(), PERMISSIONS)){
                Log.d("TAG","@@@ IN IF hasPermissions");
                requestPermissions(PERMISSIONS, REQUEST );
            }else{
                Log.d("TAG","@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }
        ImageAdapter adapter;
        // With no folder or an unreadable one, no adapter is attached and the grid stays blank.
        if(fileList !=null ){
            gridView.setAdapter(new ImageAdapter(getContext(),fileList));
            adapter = new ImageAdapter(getContext(),fileList);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                // The position from the grid maps directly to an index in fileList. For example,
                // tapping the third cell uses fileList[2] appended to FILE_PATH.
                videoFilePath = FILE_PATH + fileList[position];
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("******************************videoFilePath****************"+videoFilePath);
                                System.out.println("******************************MiME_TYPE****************"+MiME_TYPE);
                                Intent intent = new Intent();
                                intent.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                intent.putExtra("id",videoFilePath);
                                // Clears any activities above an existing instance of the player
                                // activity so that only one player sits on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }).setNegativeButton("حذف فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("******************************videoFilePath****************"+videoFilePath);
                                System.out.println("******************************MiME_TYPE****************"+MiME_TYPE);
                                // The delete button removes the file only if it is still on disk.
                                // A missing file does nothing.
                                File file = new File(videoFilePath);
                                if (file.exists()){
                                    boolean result = file.delete();
                                    if(result){
                                        System.out.println("file Deleted :" + videoFilePath);
                                        // On success, this fragment is swapped for a new instance
                                        // in R.id.Container, whose onViewCreated lists the folder
                                        // again. The back-stack entry means Back returns to the
                                        // old list.
                                        Fragment_Dl_lecturio Fragment_Dl = new Fragment_Dl_lecturio();
                                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                        fragmentTransaction.replace(R.id.Container , Fragment_Dl);
                                        fragmentTransaction.addToBackStack(null);
                                        fragmentTransaction.commit();
                                    }else{
                                        System.out.println("file not Deleted :" + videoFilePath);
                                    }
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // getButton only returns the buttons once the dialog has been shown, so both
                // buttons are coloured red after show().
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(0xFFFF0000);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xFFFF0000);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked. An empty result
        // array, which a cancelled request can produce, is ignored.
        if( requestCode == REQUEST && grantResults.length >0 ){
            if( grantResults[0] == PackageManager.PERMISSION_GRANTED ){
                Log.d("TAG","@@@ PERMISSIONS grant");
                updateSongList();
                if(fileList !=null ){
                    gridView.setAdapter(new ImageAdapter(getContext(),fileList));
                }
            }
        }

    }

    /**
     * Returns true below API 23 or when the context or array is null. Otherwise it returns false
     * at the first permission not granted.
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

    public void onClick(View v) {
    }

    /**
     * Grid adapter that shows one cell per file name, with the name as the label and a thumbnail
     * taken from the video.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context context;
        private final String[] VideoValues;
        public ImageAdapter(Context context, String[] VideoValues){
            this.context = context;
            this.VideoValues = VideoValues;
        }

        @Override
        public int getCount() {
            // The cell count comes from the array passed in, which in every use here is fileList
            // itself.
            return VideoValues.length;
        }

        @Override
        public Object getItem(int position) {
            // The click listener reads fileList by position, so no item object or stable id is
            // supplied.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            System.out.println("***********IngetView************");
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View gridView;

            // A fresh cell is inflated when there is nothing to recycle. Otherwise the else branch
            // reuses convertView and rebinds both its label and its thumbnail for the new
            // position.
            if(convertView == null){
                gridView = new View(context);
                gridView = inflater.inflate(R.layout.gridlayout, null);
                // set value into textview
                TextView textView = (TextView) gridView
                        .findViewById(R.id.grid_item_label);
                // The label is the file name from character index 40 onward. For example, a
                // 45-character name shows only its last 5 characters.
                textView.setText(fileList[position].substring(40));

                System.out.println("value of fileList[position]" + fileList[0]);

                // thumbnail of the video file
                ImageView imageView = (ImageView) gridView
                        .findViewById(R.id.grid_item_image);

                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+ fileList[position]);


                Bitmap bMap ;

                // The thumbnail is decoded from the video on the UI thread each time a cell is
                // bound. A null result leaves the image empty.
                bMap = ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position], 1);

                if(bMap!=null){
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageBitmap(bMap);
                }else{
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                }
            }
            else
            {
                gridView = (View) convertView;
                ((TextView) gridView.findViewById(R.id.grid_item_label)).setText(fileList[position].substring(40));
                ((ImageView) gridView.findViewById(R.id.grid_item_image)).setImageBitmap(ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position], 1));
            }

            return gridView;
        }

    }

    /**
     * Reads the folder's entries into fileList and logs each name. If the path is not a directory,
     * fileList keeps whatever value it already had.
     */
    public void updateSongList()
    {

        File home = new File(MEDIA_PATH);
        if (home.isDirectory())
        {

            // File.list returns null if the folder cannot be read, which leads to the "does not
            // exist" branch below.
            fileList = home.list();
        }
        if (fileList == null) {
            System.out.println("File doesnot exit");
        }
        else
             {
            System.out.println("fileList****************" + fileList);
            for (int i = 0; i < fileList.length; i++)
            {
                Log.e("Video:" + i + " File name", fileList[i]);

            }
        }
    }



}
