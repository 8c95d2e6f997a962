/*
 * Lists the files in a fixed folder on external storage and shows each one in a grid cell with a
 * video thumbnail and a shortened name. Tapping a cell opens a dialog that either opens
 * ActivityVideoDetails2_lecturio with the file path or deletes the file. onViewCreated reads the
 * folder into fileList, asks for storage write permission on API 23 and above, and fills the grid.
 * onRequestPermissionsResult reads the folder again and refills the grid once permission is
 * granted. The click handler and both dialog buttons share the static videoFilePath, which holds
 * the path of the last tapped cell.
 */
package com.lorderel.lecturioo.step1.genetic.fragment_lecturio;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.lorderel.lecturioo.step1.genetic.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.HashMap;

public class Fragment_Dl_lecturio extends Fragment {

    TextView textaccount;
    GridView gridView;
    Context context;

    TextView dl,share, profileFullName, textphone;
    LinearLayout edit,sharebanner;

    public static final int R_PERM = 2822;
    private static final int REQUEST=112;
    /**
     * Folder that updateSongList lists; it is built the same way as FILE_PATH, so names listed
     * from here can be appended to FILE_PATH to get full paths.
     */
    private static final String MEDIA_PATH = new String(Environment.getExternalStorageDirectory()
            + "/data/data/.com.google.android/.genetic/");
    /**
     * Static, so it is shared by every instance of this fragment; it is written on each grid tap
     * and read by whichever dialog button is pressed.
     */
    public static String videoFilePath;
    /**
     * Prefix joined with a listed file name to build the path used for thumbnails, playback and
     * deletion.
     */
    String FILE_PATH =  Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.genetic/";
    /**
     * Stays null until updateSongList finds the folder; the grid is only given an adapter when it
     * is non-null.
     */
    String[] fileList = null ;
    public static final String MainPP_SP = "MainPP_data";

    String MiME_TYPE = ".";

    private Validator validator;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    SharedPreferences prefusername;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.main_videodl, container, false);



    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The folder is listed before the permission request below, and again when it is
        // granted.
        updateSongList();
        gridView = (GridView) view.findViewById(R.id.gridView1);

        // Reads every entry in the MainPP_data preference file.
        SharedPreferences prefresolution = getActivity().getSharedPreferences(MainPP_SP, getActivity().MODE_PRIVATE);

        HashMap<String, ?> allEntries = (HashMap<String, ?>) prefresolution.getAll();


        // Runtime permission requests exist only from API 23; below that the permission is granted
        // at install time and nothing is asked.
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                // The answer arrives in onRequestPermissionsResult under the REQUEST code.
                requestPermissions(PERMISSIONS, REQUEST );
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }



        // Fills the grid with what was listed before the permission request; on a first run
        // without permission this can be empty or null and is refilled after the grant.
        if (fileList != null) {
            gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            new ImageAdapter(getContext(), fileList);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v,
                                    final int position, long id) {
                // The position is an index into the fragment's fileList, the same array the
                // adapter shows. For example, position 2 gives FILE_PATH plus the third listed
                // name.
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
                                intent.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                intent.putExtra("id", videoFilePath);
                                // Clears any activities above an existing
                                // ActivityVideoDetails2_lecturio in the task instead of stacking a
                                // second copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            }
                        })

                        .setNegativeButton("حذف فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                System.out.println("******************************videoFilePath****************" + videoFilePath);
                                System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);

                                File file = new File(videoFilePath);
                                if (file.exists()) {
                                    // After a successful delete, a new instance of this fragment
                                    // replaces the one in the Container view, so the folder is
                                    // listed again without the deleted file. The old screen stays
                                    // on the back stack. If the file is missing or cannot be
                                    // deleted, the grid is left unchanged.
                                    if (file.delete()) {
                                        System.out.println("file Deleted :" + videoFilePath);
                                        Fragment_Dl_lecturio newFragment = new Fragment_Dl_lecturio();
                                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                        transaction.replace(R.id.Container, newFragment);
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    } else {
                                        System.out.println("file not Deleted :" + videoFilePath);
                                    }
                                }

                            }
                        });
                final AlertDialog dialog = builder.create();

                dialog.show();

                // The buttons are looked up after show(), because the dialog builds its button
                // views only when it is shown.
                Button nbutton= dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton= dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);


            }
        });

    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // On a grant the folder is read again and the grid filled.
            case REQUEST:{
                // If request is cancelled, the result array is empty
                if(grantResults.length>0
                        && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    Log.d("TAG", "@@@ PERMISSIONS grant");
                    updateSongList();
                    if (fileList != null) {
                        gridView.setAdapter(new ImageAdapter(getContext(), fileList));
                    }
                }

            }
        }
    }



    /**
     * Grid adapter that produces one cell per listed file name, with a thumbnail decoded from the
     * file itself.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context context;
        /**
         * Gives the count only; getView reads names from the fragment's fileList, which holds the
         * same array when the adapter is built.
         */
        private final String[] VideoValues;

        public ImageAdapter(Context context, String[] fileList) {
            this.context = context;
            this.VideoValues = fileList;
        }

        /**
         * Inflates a cell only when no recycled view is passed in, then always rebinds the label
         * and the thumbnail, because a recycled cell still shows an earlier file.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            System.out.println("***********IngetView************");
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View gridView;

            if (convertView == null) {

                gridView = new View(context);

                // get layout from gridlayout.xml
                gridView = inflater.inflate(R.layout.gridlayout, null);
                // Keeps the layout's own image so a recycled cell can show it again.
                gridView.setTag(((ImageView) gridView.findViewById(R.id.grid_item_image)).getDrawable());

            } else {
                gridView = (View) convertView;
            }

                // set value into textview
                TextView textView = (TextView) gridView
                        .findViewById(R.id.grid_item_label);
                // The label shows the file name from its 41st character onward, leaving out the
                // first 40 characters.
                textView.setText(fileList[position].substring(40));
                System.out.println("value of fileList[position]" + fileList[0]);
                // set the video thumbnail
                ImageView imageView = (ImageView) gridView
                        .findViewById(R.id.grid_item_image);
                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + fileList[position]);
                // Returns null when the file cannot be decoded as a video. The layout's own image
                // is then shown.
                Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(FILE_PATH
                        + fileList[position], MediaStore.Video.Thumbnails.MINI_KIND);
                if (bmThumbnail != null) {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageBitmap(bmThumbnail);
                } else {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageDrawable((Drawable) gridView.getTag());
                }

            return gridView;
        }

        @Override
        public int getCount() {
            // The number of cells equals the number of names listed when the adapter was built.
            return VideoValues.length;

        }

        @Override
        public Object getItem(int position) {
            // Item objects and ids are not used; the click handler works only from the position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }

    /**
     * Returns true below API 23 or when the context or the permission array is null. Otherwise it
     * returns false at the first permission not granted; for example, one missing permission out
     * of two gives false.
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


    /**
     * Updates fileList only when the folder exists as a directory. Otherwise the previous value is
     * kept, which is null on first use. File.list() can itself return null on an I/O error.
     */
    public void updateSongList() {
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
}
