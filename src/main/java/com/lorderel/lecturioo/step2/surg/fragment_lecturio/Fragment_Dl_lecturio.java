/*
 * Lists the files found in a fixed folder on external storage as a grid of video thumbnails and
 * lets the user play or delete one. onViewCreated reads the folder's names into fileList through
 * updateSongList, asks for the write-storage permission on API 23 and up, and sets an ImageAdapter
 * over the names when the list is not null. If the permission is granted later,
 * onRequestPermissionsResult reads the folder again and resets the adapter. A tap opens a dialog.
 * Its positive button starts ActivityVideoDetails2_lecturio with the file's full path. Its
 * negative button deletes the file and replaces this fragment with a new instance, so the grid
 * reloads.
 */
package com.lorderel.lecturioo.step2.surg.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.surg.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.Map;

public class Fragment_Dl_lecturio extends Fragment {
    /**
     * Names of the folder's entries as File.list returns them. It stays null until updateSongList
     * finds the folder. The adapter, the labels and the click handler all index into this array.
     */
    String[] fileList = null;
    public static final String MainPP_SP="MainPP_data";
    public static final int R_PERM = 2822;
    /**
     * Static, so the path of the last tapped file is shared by every instance, and both dialog
     * buttons read it.
     */
    public static String videoFilePath;
    /**
     * MEDIA_PATH is the folder that gets listed. FILE_PATH, built the same way, is put in front of
     * each name to form a full path. Both end with a slash, so plain concatenation gives a valid
     * path.
     */
    private static final String MEDIA_PATH = new String(Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.surg/");
    String FILE_PATH = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.surg/";
    String MiME_TYPE = ".";
    GridView gridView;
    Context context;
    SharedPreferences.Editor editor ;
    private Validator validator;
    SharedPreferences preferences;
    SharedPreferences prefusername;
    TextView profileFullName , textaccount , share ,textphone,dl;
    LinearLayout edit,sharebanner;
    private static final int REQUEST = 112;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.main_videodl, container, false);
        return root;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The folder is read before the grid is set up. If the folder is not seen as a directory,
        // fileList stays null and the grid gets no adapter until the permission callback runs.
        updateSongList();
        gridView = (GridView) view.findViewById(R.id.gridView1);
        Map<String,?> keys = getActivity().getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE).getAll();

        // Runtime permission requests exist only from API 23. Below that the permission is granted
        // at install, so nothing is asked.
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };

            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG","@@@ IN IF hasPermissions");
                // The answer comes back in onRequestPermissionsResult with request code REQUEST.
                requestPermissions(PERMISSIONS, REQUEST );
            } else {
                Log.d("TAG","@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");

        }


        if (fileList != null) {
            gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            ImageAdapter imageAdapter = new ImageAdapter(getContext(),fileList);


        }


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Set before the dialog is built, so both buttons act on the file at the tapped
                // position.
                videoFilePath = FILE_PATH + fileList[position];


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                System.out.println("******************************videoFilePath****************"+videoFilePath);
                                System.out.println("******************************MiME_TYPE****************"+MiME_TYPE);
                                Intent intentwee = new Intent();

                                    intentwee.setClass(getContext(), ActivityVideoDetails2_lecturio.class);

                                // The full path goes to the details screen as the "id" extra.
                                // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that
                                // activity forward and clears the activities above it, instead of
                                // stacking another one.
                                intentwee.putExtra("id", videoFilePath);
                                intentwee.setFlags(intentwee.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentwee);




                            }
                        })
                        .setNegativeButton("حذف فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("******************************videoFilePath****************"+videoFilePath);
                                System.out.println("******************************MiME_TYPE****************"+MiME_TYPE);
                                // Only an existing file is deleted. On success the fragment
                                // replaces itself in R.id.Container with a new instance, whose
                                // onViewCreated lists the folder again, and the transaction goes
                                // on the back stack. If the delete fails, the grid is left as it
                                // is.
                                File file = new File(videoFilePath);
                                if(file.exists()){
                                    if(file.delete()){
                                        System.out .println("file Deleted :" + videoFilePath);
                                        Fragment_Dl_lecturio fragmentPlayer=new Fragment_Dl_lecturio();
                                        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                        transaction.replace(R.id.Container, fragmentPlayer);
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    }else{
                                        System.out .println("file not Deleted :" + videoFilePath);
                                    }
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // getButton returns the buttons only after show(), so the red text color has to be
                // set here.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);
            }
        });




    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST: {
                // Only the first result is checked because one permission is requested. An empty
                // result array, which Android sends when the request is interrupted, counts as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG","@@@ PERMISSIONS grant");
                    updateSongList();
                    if (fileList != null) {
                        gridView.setAdapter(new ImageAdapter(getContext(), fileList));
                    }
                }
            }
        }
    }

    /**
     * Returns false as soon as one permission is missing. Below API 23, or with a null context or
     * array, it returns true without checking.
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


    public void onClick(View v) {

    }

    /**
     * Grid adapter over the file names. getCount uses the array passed in, but getView reads the
     * outer fileList, so the two must be the same array, as they are at both call sites.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private final String[] VideoValues;


        public ImageAdapter(Context context, String[] VideoValues) {
            this.context = context;
            this.VideoValues =VideoValues;
        }

        public View getView(int position, View view, ViewGroup parent) {
            System.out.println("***********IngetView************");

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A view is inflated only when none is passed in; every view then gets the label and
            // thumbnail of this position.
            if (view == null) {

                view = new View(context);
                view = inflater.inflate(R.layout.gridlayout, null);
                ImageView defaultImage = (ImageView) view.findViewById(R.id.grid_item_image);
                // The layout's default image is kept in the tag. A recycled view that showed a
                // thumbnail can then be reset when a later file has none.
                defaultImage.setTag(defaultImage.getDrawable());
            }
                // set value into textview

                TextView textView = (TextView) view.findViewById(R.id.grid_item_label);
                // The label shows each file name from its 41st character on; a name of 40
                // characters or fewer is shown whole.
                textView.setText(fileList[position].length() > 40 ? fileList[position].substring(40,fileList[position].length()) : fileList[position]);
                System.out.println("value of fileList[position]"+fileList[0]);

                ImageView imageView = (ImageView) view.findViewById(R.id.grid_item_image);


                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + fileList[position]);
                // Builds the thumbnail from the file on each call. When it returns null, the
                // layout's own image is put back.
                Bitmap videoBitmapThumb = ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position], MediaStore.Images.Thumbnails.MINI_KIND);
                if (videoBitmapThumb != null) {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageBitmap(videoBitmapThumb);
                } else {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageDrawable((Drawable) imageView.getTag());
                }

            return view;
        }

        @Override
        public int getCount() {
            // One cell per array entry, so every name File.list returned becomes a cell, whatever
            // kind of entry it is.
            return VideoValues.length;
        }

        @Override
        public Object getItem(int arg0) {
            // No item object or stable id is offered. The click handler works from the position
            // and fileList instead.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

    }

    /**
     * Fills fileList only when MEDIA_PATH is a directory; otherwise the previous value, null at
     * first, is kept. File.list also returns null on an I/O error, and its names come in no set
     * order. Each name found is logged.
     */
    public void updateSongList(){

        File home = new File(MEDIA_PATH);

        if (home.isDirectory()) {
            fileList = home.list();
        }

        if(fileList == null){
            System.out.println("File doesnot exit");
        }
        else {
            System.out.println("fileList****************"+fileList);
            for(int i=0; i < fileList.length; i++)
            {
                Log.e("Video:"+i+" File name", fileList[i]);
            }


        }

    }

}
