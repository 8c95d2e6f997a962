/*
 * Lists the files in a hidden folder under external storage as a grid of video thumbnails, and on
 * a tap offers to play the file or delete it. onViewCreated reads the folder through
 * updateSongList, asks for the write-storage permission on Android 6 and above, then binds
 * ImageAdapter. A granted permission triggers a second read and rebind in
 * onRequestPermissionsResult. A tapped file's path is FILE_PATH plus its bare name, and after a
 * delete the fragment replaces itself with a new instance so the folder is read again.
 */
package com.lorderel.lecturioo.step2.internal.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.internal.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.HashMap;

public class Fragment_Dl_lecturio extends Fragment  {

    public static final int R_PERM =  2822 ;
    /**
     * Holds bare file names from File.list, not paths. It stays null until updateSongList finds
     * the folder, and both the adapter and the click handler index into it by grid position.
     */
    String[] fileList = null;
    GridView gridView;

    /**
     * Static, so the path from the last tap is shared by every instance of this fragment; both
     * dialog buttons read it at the moment they are pressed.
     */
    static public String videoFilePath ;

    /**
     * Must name the same folder as MEDIA_PATH, since names are listed from MEDIA_PATH but opened,
     * thumbnailed and deleted through this prefix; the trailing slash lets a bare name be appended
     * directly.
     */
    String FILE_PATH =Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.internal/";
    String MiME_TYPE=".";

    /**
     * Matched in onRequestPermissionsResult; results carrying any other code are ignored there.
     */
    private static final int REQUEST = 112;

    public static final String MainPP_SP = "MainPP_data";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_videodl, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before the permission check, so on a first launch without the grant the listing may
        // come back null and only the grant callback fills the grid.
        updateSongList();
        gridView = (GridView) view.findViewById(R.id.gridView1);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
        HashMap<String, ?> hashMap = (HashMap<String, ?>) sharedPreferences.getAll();


        // Runtime permission requests exist only from API 23; below that, manifest permissions are
        // held from install, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");

            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

            if (!hasPermissions(getActivity(), perms)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");


                // The fragment's own requestPermissions routes the answer to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(perms, REQUEST);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }


        // With no listing the grid gets no adapter and stays empty, though the click listener
        // below is still attached.
        if (fileList != null) {

            gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            ImageAdapter gridViewImageAdapter = new ImageAdapter(getContext(), fileList);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // A file named clip.mp4 gives FILE_PATH + "clip.mp4"; the static field keeps it
                // for whichever dialog button is pressed.
                videoFilePath = FILE_PATH + fileList[position];


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // The positive button plays the video and the negative one deletes it;
                // setCancelable(true) lets Back or an outside tap dismiss with no action.
                builder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                System.out.println("******************************videoFilePath****************" + videoFilePath);
                                System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);
                                Intent intent = new Intent();
                                intent.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                // The full file path is passed under the key "id".
                                intent.putExtra("id", videoFilePath);
                                // FLAG_ACTIVITY_CLEAR_TOP brings forward an existing instance of
                                // the details activity in the task, closing the activities above
                                // it, instead of stacking a second one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);


                            }
                        })
                        .setNegativeButton("حذف فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                                System.out.println("******************************videoFilePath****************" + videoFilePath);
                                System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);

                                File file = new File(videoFilePath);

                                // If the file is already gone nothing happens and the grid is left
                                // as is; a failed delete only logs.
                                if (file.exists()) {

                                    if (file.delete()) {
                                        System.out.println("file Deleted :" + videoFilePath);

                                        // reload the list by replacing this fragment with a fresh one
                                        Fragment_Dl_lecturio lecturio = new Fragment_Dl_lecturio();
                                        // The new instance reads the folder again in its
                                        // onViewCreated, so the deleted name drops out of the
                                        // grid; addToBackStack records this replacement on the
                                        // back stack.
                                        FragmentTransaction manager = getFragmentManager().beginTransaction();
                                        manager.replace(R.id.Container, lecturio);
                                        manager.addToBackStack(null);
                                        manager.commit();
                                    } else {
                                        System.out.println("file not Deleted :" + videoFilePath);
                                    }
                                }
                            }
                        });


                //Creating dialog box
                AlertDialog dialog = builder.create();

                dialog.show();
                // getButton returns the buttons only after show() has built the dialog's views, so
                // the colouring must follow show().
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
                }

        });

    }





    public void onClick(View v) {

    }







    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which matches the single permission requested in
        // onViewCreated; an empty grantResults, as from an interrupted request, is skipped.
        if (requestCode == REQUEST && grantResults.length > 0) {

            // A grant lists the folder again, since the listing in onViewCreated ran before it.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                updateSongList();
                if (fileList != null) {
                    // A denial skips this block and leaves whatever listing onViewCreated
                    // produced.
                    gridView.setAdapter(new ImageAdapter(getContext(), fileList));
                }

            }
        }
    }

    /**
     * Returns true below API 23, when context or permissions is null, or when every permission is
     * granted; it returns false at the first one not granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, permission)) {
                    return false;
                }
            }
        }
        return true;
    }









    /**
     * Binds each file name to a grid cell with a label and a video thumbnail. getCount uses
     * VideoValues while getView uses the fragment's fileList, so each adapter must be built from
     * fileList itself, as both setAdapter calls do.
     */
    public class ImageAdapter extends BaseAdapter{

        private Context context;
        private final String[] VideoValues;

        public ImageAdapter(Context context, String[] fileList ) {

            this.context = context;
            this.VideoValues = fileList;
        }

        /**
         * Reuses convertView when the grid recycles a cell and inflates gridlayout only for a new
         * one; the thumbnail is decoded again on every bind.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView textView ;
            System.out.println("***********IngetView************");
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = convertView;
            if (convertView == null) {

                // Get a new instance of the row layout view
                gridView = new View(context);

                gridView = inflater.inflate(R.layout.gridlayout, null);
            }


                textView = (TextView) gridView.findViewById(R.id.grid_item_label);

                // A name of at most 40 characters shows in full; a longer one shows only what
                // follows the 40th character, so a 52-character name shows its last 12.
                textView.setText(fileList[position].length() > 40 ? fileList[position].substring(40) : fileList[position]);
                System.out.println("value of fileList[position]" + (fileList[0]));

              String file_path_new = FILE_PATH+ fileList[position];

                ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);

                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+fileList[position]);

                Bitmap bmThumbnail;
                // MINI_KIND asks the platform for a reduced-size frame taken from the video at
                // file_path_new.
                bmThumbnail = ThumbnailUtils.createVideoThumbnail(file_path_new, MediaStore.Video.Thumbnails.MINI_KIND);

                // Null when no frame can be extracted; a new ImageView then keeps its layout
                // default and a recycled one is cleared.
                if(bmThumbnail !=null) {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageBitmap(bmThumbnail);
                }
                else{
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    if (convertView != null) imageView.setImageDrawable(null);
                }

            return gridView;
        }

        /**
         * Both call sites build the adapter only when fileList is non-null, so VideoValues has a
         * length here.
         */
        public int getCount() {
            return VideoValues.length;
        }

        /**
         * Returning null here and 0 from getItemId is enough because the click listener works from
         * the position alone.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }


    }





    /**
     * Names the same folder as FILE_PATH; this constant is the one read when listing.
     */
    private static final String MEDIA_PATH = new String(Environment.getExternalStorageDirectory()
            + "/data/data/.com.google.android/.internal/");


    /**
     * Leaves fileList unchanged when the path is not a directory, so a new instance keeps null.
     * File.list returns null on an I/O error and gives names in no guaranteed order, so grid order
     * is whatever the file system returns.
     */
    public void updateSongList() {
        File home = new File(MEDIA_PATH);

        if (home.isDirectory()) {
            fileList = home.list();
        }

        if(fileList == null ){
            System.out.println("File doesnot exit");
        }
        else
        {
            System.out.println("fileList****************"+fileList);

            for (int i = 0; i < fileList.length; i++) {

                Log.e("Video:" + i + " File name", fileList[i]);

            }
        }


    }


    private Validator validator;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    SharedPreferences prefusername;

    TextView profileFullName, textphone, textaccount,share,dl;
    LinearLayout edit,sharebanner;
    Context context;

}
