/*
 * Lists the video files kept in a fixed folder on external storage as a grid of thumbnails and
 * lets the user play or delete one. updateSongList fills fileList from the folder. onViewCreated
 * asks for write-storage permission on API 23 and above, and attaches an ImageAdapter when the
 * list is non-null. onRequestPermissionsResult rescans and attaches the adapter again once
 * permission is granted. A click stores the full path in videoFilePath, and the dialog buttons
 * then either open ActivityVideoDetails2_lecturio with that path or delete the file and swap in a
 * fresh instance of this fragment. fileList is shared by the click listener, the adapter and the
 * permission callback.
 */
package com.lorderel.lecturioooo.fragment_lecturio;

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
import com.lorderel.lecturioooo.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.HashMap;

public class Fragment_Dl_lecturio extends Fragment {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;

    public static final String MainPP_SP = "MainPP_data";

    /**
     * Folder scanned by updateSongList. FILE_PATH holds the same path and is put in front of the
     * bare file names to build full paths, so the two must stay equal.
     */
    private static final String MEDIA_PATH = new String(Environment.getExternalStorageDirectory()+"/data/data/.com.google.android/");



    /**
     * Bare names as returned by File.list(). It stays null until updateSongList finds the folder,
     * and while null no adapter is set.
     */
    String[] fileList = null;

    public static final int R_PERM = 2822;

    GridView gridView;

    TextView profileFullName, textaccount, textphone;

    LinearLayout edit;

    TextView dl, share;
    Context context;

    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    SharedPreferences prefusername;

    LinearLayout sharebanner;

    private Validator validator;
    /**
     * Static: written by the grid click listener and read later by the dialog buttons it creates.
     */
    public static String videoFilePath;

    String FILE_PATH = Environment.getExternalStorageDirectory()+"/data/data/.com.google.android/";
    String MiME_TYPE = ".";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.main_videodl, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The scan runs before the permission check. If it finds nothing, the grid stays empty
        // until onRequestPermissionsResult rescans after a grant.
        updateSongList();

        gridView = (GridView) view.findViewById(R.id.gridView1);

        SharedPreferences pref_requestone = getActivity().getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);

        HashMap<String, ?> requesttwo = (HashMap<String, ?>) pref_requestone.getAll();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // hasPermissions returns false as soon as any listed permission is not granted, and
            // only then is the request made.
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                requestPermissions(PERMISSIONS, REQUEST );
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }

        // With fileList null no adapter is set, so the grid has no items and the click listener
        // below never fires.
        if (fileList!=null) {
            gridView.setAdapter(new ImageAdapter(getContext(), fileList));

            new ImageAdapter(getContext(), fileList);



        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()

        {



            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // position indexes fileList, the same array the adapter draws from. For example,
                // position 2 gives FILE_PATH plus the third name.
                videoFilePath = FILE_PATH + fileList[position];


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.out.println("******************************videoFilePath****************" + videoFilePath);
                                System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);

                                Intent intent = new Intent();
                                intent.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                intent.putExtra("id", videoFilePath);
                                // CLEAR_TOP: if the details activity is already in the back stack,
                                // the activities above it are closed instead of stacking a new
                                // copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("حذف فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {



                                System.out.println("******************************videoFilePath****************"+videoFilePath);
                                System.out.println("******************************MiME_TYPE****************"+MiME_TYPE);

                                // If the file is already gone, the dialog just closes and the list
                                // is not refreshed.
                                File file = new File(videoFilePath);
                                if (file.exists() ) {
                                    if (file.delete() == true) {
                                        System.out.println("file Deleted :" + videoFilePath);

                                        // reload the list by replacing this fragment with a fresh one
                                        Fragment_Dl_lecturio fragm = new Fragment_Dl_lecturio();
                                        // The new instance runs onViewCreated again, which rescans
                                        // the folder so the deleted file no longer shows.
                                        // addToBackStack lets Back return to the old instance. The
                                        // host layout must contain R.id.Container.
                                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                        transaction.replace(R.id.Container, fragm);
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
                // The buttons are looked up only after show(), because the dialog builds its
                // button views at that point.
                Button aa = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                aa.setTextColor(Color.RED);
                Button bb = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                bb.setTextColor(Color.RED);

            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST:
                // Only the first result is checked, since exactly one permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
     * Returns true below API 23, or when context or permissions is null. Otherwise it returns
     * false at the first permission not granted, for example WRITE_EXTERNAL_STORAGE still denied.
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

    public void updateSongList() {
        // If the path is missing or is not a directory, fileList keeps its current value, which is
        // null on a new instance. File.list() also returns null on an I/O error.
        File home = new File(MEDIA_PATH);

        if (home.isDirectory())
            fileList = home.list();



        if (fileList == null) {
            System.out.println("File doesnot exit");
        } else {
            System.out.println("fileList****************" + fileList);
            for (int i = 0; i < fileList.length; i++) {

                Log.e("Video:" + i + " File name", fileList[i]);


            }
        }
    }



    //GridAdapter
    public class ImageAdapter extends BaseAdapter {
        /**
         * getCount uses this array while getView indexes the outer fileList. Callers pass fileList
         * itself, so both lengths match.
         */
        private final String[] VideoValues;
        private Context context;



        public ImageAdapter(Context c,String[] fileList1) {
            context = c;
            this.VideoValues = fileList1;



        }



        public int getCount() {
            return VideoValues.length;
        }

        /**
         * These return placeholders; the grid click listener uses only the position.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // create a new grid item view for each file referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {

            System.out.println("***********IngetView************");

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View gridView;

            // With no recycled view, the cell is inflated. Otherwise the recycled cell's label and
            // image are overwritten. The label drops the first 40 characters, so a 52-character
            // name shows only its last 12. Each call decodes a thumbnail from the video on the
            // calling thread.
            if (convertView == null) {
                gridView = new View(context);
                gridView = inflater.inflate(R.layout.gridlayout, null);
                // set value into textview
                TextView textView = (TextView) gridView
                        .findViewById(R.id.grid_item_label);


                // The first 40 characters of the file name are left out of the label; a name of
                // 40 or fewer is shown whole.
                textView.setText(("" +(fileList[position].length() > 40 ? fileList[position].substring(40) : fileList[position])));

                System.out.println("value of fileList[position]" + fileList[0]);


                // set the video thumbnail
                ImageView imageView = (ImageView) gridView
                        .findViewById(R.id.grid_item_image);

                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+fileList[position]);


                    Bitmap bmThumbnail=ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position],MediaStore.Images.Thumbnails.MINI_KIND);

                    // A null thumbnail means no frame could be read from the file; the new cell
                    // then keeps the image set in its layout.
                    if (bmThumbnail!=null) {
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                        imageView.setImageBitmap(bmThumbnail);
                    }
                    else{
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    }

            } else {
                // In this branch a null thumbnail is passed straight to setImageBitmap, which
                // clears the recycled image.
                gridView = (View) convertView;
                ((TextView) gridView.findViewById(R.id.grid_item_label)).setText(("" +(fileList[position].length() > 40 ? fileList[position].substring(40) : fileList[position])));
                ((ImageView) gridView.findViewById(R.id.grid_item_image)).setImageBitmap(ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position],MediaStore.Images.Thumbnails.MINI_KIND));
            }

            return gridView;
        }

    }//--end of gridadapter








    public void onClick(View v) {
    }

}
