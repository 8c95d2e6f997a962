/*
 * Lists the files in a fixed folder on external storage as a grid of names and video thumbnails,
 * and offers to play or delete the one that is tapped. onViewCreated calls updateSongList to fill
 * fileList, asks for storage write permission on API 23 and above, and sets an ImageAdapter only
 * when a list was read. onRequestPermissionsResult rescans and sets the adapter once permission is
 * granted. fileList is shared by the scan, the adapter and the click handler, and the static
 * videoFilePath carries the tapped path from the tap to the dialog buttons. After a delete, the
 * fragment replaces itself with a new instance, whose onViewCreated scans the folder again.
 */
package com.lorderel.lecturioo.step2.family.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.family.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.HashMap;

public class Fragment_Dl_lecturio extends Fragment {

    LinearLayout edit;
    LinearLayout sharebanner;
    Context context;
    TextView dl;
    TextView share;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;


    private Validator validator;
    SharedPreferences prefusername;


    TextView textphone;
    TextView profileFullName;
    TextView textaccount;
    /**
     * Built once when the class loads. The value ends in a slash, so a bare file name can be
     * appended to it.
     */
    private static final String MEDIA_PATH = new String(Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.family/");
    public static final String MainPP_SP = "MainPP_data";

    /**
     * Stays null until a scan finds MEDIA_PATH as a directory. It holds bare names, not full
     * paths.
     */
    String[] fileList = null;
    /**
     * Holds the same folder text as MEDIA_PATH and is used as the prefix for playback, deletion
     * and thumbnail paths.
     */
    String FILE_PATH = (Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.family/");
    /**
     * Static, so one value is shared by every instance. It keeps the last tapped path.
     */
    public static String videoFilePath;
    String MiME_TYPE = ".";
    GridView gridView;

    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.main_videodl, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The scan runs before the permission check. Without permission the folder may not be
        // listed, which leaves the grid without an adapter until the grant callback runs.
        updateSongList();



        gridView = (GridView) view.findViewById(R.id.gridView1);

        SharedPreferences prfs = getActivity().getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
        HashMap<String, ?> allEntries = (HashMap) prfs.getAll();

        // Runtime permission checks apply only from API 23 on. Below that, nothing is requested
        // here.
        if(Build.VERSION.SDK_INT>=23){
            Log.d("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if(!hasPermissions(getActivity(),PERMISSIONS)){
                Log.d("TAG","@@@ IN IF hasPermissions");
                // The Fragment's requestPermissions sends the answer to this fragment's
                // onRequestPermissionsResult under the code REQUEST.
                requestPermissions(PERMISSIONS,REQUEST );
            }else{
                Log.d("TAG","@@@ IN ELSE hasPermissions");
            }
        } else{
            Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }

        // When the scan found nothing, the grid stays empty and has no adapter.
        if (fileList != null){
            gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            new ImageAdapter(getContext(), fileList);
        }


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same array the adapter draws from, so the tapped cell
                // maps to its own file. For example, the name "a.mp4" becomes FILE_PATH + "a.mp4".
                videoFilePath = (FILE_PATH) + fileList[position];



                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The dialog is cancelable, so Back or a tap outside closes it without playing or
                // deleting anything.
                builder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Code to display the video
                                System.out.println("******************************videoFilePath****************"+videoFilePath);
                                System.out.println("******************************MiME_TYPE****************"+MiME_TYPE);
                                Intent intent = new Intent();

                                // The full file path goes into the "id" extra.
                                // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that
                                // activity to the top instead of stacking another one.
                                intent.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                intent.putExtra("id", videoFilePath);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        })

                        .setNegativeButton("حذف فیلم", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.out.println("******************************videoFilePath****************"+videoFilePath);
                                System.out.println("******************************MiME_TYPE****************"+MiME_TYPE);
                                // videoFilePath is read when the button is pressed, so it names
                                // the most recently tapped file.
                                File file = new File(videoFilePath);

                                // If the file is already gone, nothing happens. If deletion fails,
                                // the failure is only logged and the grid is left as it is.
                                if (file.exists()) {
                                    if (file.delete()) {
                                        System.out.println("file Deleted :" + videoFilePath);
                                        // The new instance replaces the content of R.id.Container
                                        // and rescans the folder in its own onViewCreated. Adding
                                        // it to the back stack lets Back return to the previous
                                        // entry.
                                        Fragment_Dl_lecturio fragment=new Fragment_Dl_lecturio();
                                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                        transaction.replace(R.id.Container,fragment);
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
                // AlertDialog creates its buttons only during show(), so they are looked up after
                // that call.
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);


            }
        });


    }

    public void onClick(View view) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, which matches the single permission requested. An
        // empty result array, as when the request is interrupted, is ignored.
        if (requestCode == REQUEST && grantResults.length > 0) {
            if (grantResults[0] ==   PackageManager.PERMISSION_GRANTED){
                Log.d("TAG","@@@ PERMISSIONS grant");
                updateSongList();
                // The adapter is set only if the rescan found the folder.
                if (fileList != null) {
                    gridView.setAdapter(new ImageAdapter(getContext(), fileList));
                }
            }
        }

    }



    /**
     * Returns true when below API 23, when context or permissions is null, or when every listed
     * permission is granted. It returns false at the first permission that is not granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
        {
            for (String permission : permissions){
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * fileList is replaced only when MEDIA_PATH is a directory. In any other case the previous
     * value is kept. File.list gives bare names in no guaranteed order, and null on an I/O error.
     */
    public void updateSongList() {
        File home = new File(MEDIA_PATH);
        if (home.isDirectory()) {
            fileList = home.list();

        }
        if (fileList == null) {
            System.out.println("File doesnot exit");

        } else {
            System.out.println("fileList****************"+fileList);
            for (int i = 0; i < fileList.length; i++) {
                Log.e("Video:"+i+" File name", fileList[i]); // shows you the list of file names in log cat
            }
        }
    }


    /**
     * getItem returns null and getItemId returns 0 for every position, so only getCount and
     * getView carry data.
     */
    public class ImageAdapter extends BaseAdapter {

        private final String[] VideoValues;
        private Context context;


        public ImageAdapter(Context context, String[] videoValues) {
            this.context = context;
            this.VideoValues = videoValues;
        }

        @Override
        public int getCount() {
            // In each construction shown, the array passed in is fileList itself. So this count
            // matches the names that getView reads.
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
            System.out.println("***********IngetView************");

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when no recycled view is passed. Every row, new or recycled,
            // gets the label and thumbnail of its current position.
                View gridView = convertView;
                // set layout

                if (gridView == null) gridView = inflater.inflate(R.layout.gridlayout, null);


                // set value into textview
                TextView textView = (TextView) gridView.findViewById(R.id.grid_item_label);
                // Names longer than 40 characters show only the part from index 40 on. For
                // example, a 45-character name shows its last 5 characters, and names of 40
                // characters or fewer are shown whole.
                textView.setText(fileList[position].length() > 40 ? fileList[position].substring(40) : fileList[position]);
                // Logs the first entry on every call, whatever the position.
                System.out.println("value of fileList[position]" + fileList[0]);

                // set the video thumbnail
                ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_item_image);

                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + fileList[position]);

                // Decodes a frame from the video file on the calling thread. It returns null when
                // no frame can be read; a new image view then keeps its layout default and a
                // recycled one is cleared.
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position],
                        MediaStore.Video.Thumbnails.MINI_KIND);


                if (thumb != null) {

                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageBitmap(thumb);

                } else {

                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    if (convertView != null) imageView.setImageDrawable(null);
                }

                // The same view, new or recycled, is returned with its label and image updated for
                // this position.
                return gridView;
        }




    }




}
