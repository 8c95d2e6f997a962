/*
 * Lists the files in one fixed folder on external storage as a grid of video thumbnails, and lets
 * the user play or delete the file they tap. onViewCreated reads the folder into fileList,
 * requests write-storage permission on API 23 and later, and installs the adapter only if the
 * listing succeeded. The permission callback repeats the listing and the adapter setup. A tap
 * stores the full path in the static videoFilePath, and both dialog buttons read it. A deletion
 * replaces this fragment with a new instance, which lists the folder again.
 */
package com.lorderel.lecturioo.step2.gyn.fragment_lecturio;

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
import com.lorderel.lecturioo.step2.gyn.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.Map;

public class Fragment_Dl_lecturio extends Fragment {
    Context context;
    TextView dl;
    TextView share;
    LinearLayout sharebanner;
    TextView textaccount;
    TextView textphone;
    TextView profileFullName;
    SharedPreferences prefusername;
    LinearLayout edit;
    GridView gridView;
    SharedPreferences preferences;
    private Validator validator;
    SharedPreferences.Editor editor;
    /**
     * This stays null until the folder is listed as an existing directory. The adapter and the
     * click handler index into it by position.
     */
    String[] fileList = null;
    /**
     * MEDIA_PATH is built from the same string. That one is listed, while this one is put in front
     * of each listed name to rebuild a full path. The trailing slash makes the plain concatenation
     * valid.
     */
    String  FILE_PATH = Environment.getExternalStorageDirectory() +"/data/data/.com.google.android/.gyn/";
    String MiME_TYPE = ".";
    public static final String MainPP_SP = "MainPP_data";
    private static final String MEDIA_PATH = new String(Environment.getExternalStorageDirectory()+"/data/data/.com.google.android/.gyn/");
    public final static int R_PERM = 2822;
    /**
     * The permission callback matches this code before acting on the result.
     */
    private static final int REQUEST=112;
    /**
     * Because the field is static, it is shared by every instance. It is set on each tap and read
     * later by whichever dialog button is pressed.
     */
    public static String videoFilePath;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_videodl, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // The listing runs before the grid is looked up, because the adapter check below depends
        // on fileList.
        updateSongList();
        gridView = (GridView) view.findViewById(R.id.gridView1);
        SharedPreferences myPrefs = getActivity().getSharedPreferences(MainPP_SP, Context.MODE_PRIVATE);
        Map<String, ?> keys = myPrefs.getAll();
        // The runtime request is made only from API 23 on. The listing above has already run, so
        // the result callback lists the folder again after a grant.
        if(Build.VERSION.SDK_INT>=23){
            Log.d("TAG","@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if(!hasPermissions(getActivity(),PERMISSIONS)){
                Log.d("TAG","@@@ IN IF hasPermissions");
                // The request is made through the Fragment, so the result comes back to this
                // fragment's onRequestPermissionsResult.
                requestPermissions(PERMISSIONS,REQUEST );
            }else {
                Log.d("TAG","@@@ IN ELSE hasPermissions" );
            }
        } else {
            Log.d("TAG","@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }
        // If the folder is missing or unreadable, no adapter is set and the grid stays empty.
        if(fileList != null){
            gridView.setAdapter(new ImageAdapter(getContext(),fileList));
            new  Fragment_Dl_lecturio.ImageAdapter(getContext(), fileList);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick (AdapterView < ? > parent, View view,
                                      int position, long rowId) {
                // The position lines up with fileList because the adapter was built from the same
                // array.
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
                                // The "id" extra carries the full file path, not a numeric id.
                                intent.putExtra("id", videoFilePath);
                                // With FLAG_ACTIVITY_CLEAR_TOP, if the detail activity is already
                                // in the task, the activities above it are closed instead of
                                // another copy being stacked.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("حذف فیلم", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                System.out.println("******************************videoFilePath****************"+videoFilePath);
                                System.out.println("******************************MiME_TYPE****************"+MiME_TYPE);
                                File file = new File(videoFilePath);
                                // If the file is already gone, nothing happens and the grid is not
                                // refreshed.
                                if(file.exists()){
                                    boolean deleted = file.delete();
                                    if(deleted){
                                        System.out.println("file Deleted :" + videoFilePath);

                                        // The new instance runs onViewCreated again, so the grid
                                        // is rebuilt without the deleted file. addToBackStack lets
                                        // Back return to the previous instance. R.id.Container
                                        // must exist in the host activity's layout.
                                        Fragment_Dl_lecturio simpleFragment = new Fragment_Dl_lecturio();
                                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                        fragmentTransaction.replace(R.id.Container,simpleFragment);
                                        fragmentTransaction.addToBackStack(null);
                                        fragmentTransaction.commit();
                                    }
                                    else{
                                        System.out.println("file not Deleted :" + videoFilePath);

                                    }
                                }
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // getButton returns the buttons only after show(), which is why the colours are
                // set after it.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(Color.RED);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(Color.RED);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull  String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked.
        if(requestCode==REQUEST && grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            Log.d("TAG","@@@ PERMISSIONS grant");
            updateSongList();
            if(fileList != null){
                gridView.setAdapter(new ImageAdapter(getContext(),fileList));
            }
        }
    }
    /**
     * Returns true below API 23, or when context or permissions is null. Otherwise it returns
     * false at the first permission that is not granted.
     */
    private static boolean hasPermissions(Context context,String... permissions){
        if(Build.VERSION.SDK_INT>=23&&context !=null && permissions !=null){
            for (String permission : permissions){
                if(ActivityCompat.checkSelfPermission(context, permission)!= PackageManager.PERMISSION_GRANTED){
                    return false;
                }
            }
        }
        return true;
    }

    public void onClick(View v) {

    }

    /**
     * getCount comes from the array passed in, while the labels and thumbnails are read from the
     * fragment's fileList. Both call sites pass that same array.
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
            View gridView;
            System.out.println("***********IngetView************");
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A view is inflated only when there is nothing to recycle. The label and thumbnail
            // are set again on every call, including for a recycled view.
            if (convertView == null) {
                gridView = new View(context);
                gridView = inflater.inflate(R.layout.gridlayout, null);
                // The tag keeps the layout's default drawable. A recycled view whose file has no
                // thumbnail gets this placeholder back instead of keeping the previous row's
                // bitmap.
                gridView.setTag(((ImageView) gridView.findViewById(R.id.grid_item_image)).getDrawable());
            } else {
                gridView = (View) convertView;
            }
                TextView textView = (TextView) gridView
                        .findViewById(R.id.grid_item_label);
                // The label drops the first 40 characters of the file name. For example, a
                // 46-character name shows only its last 6; a name of 40 or fewer shows whole.
                textView.setText(fileList[position].length() > 40 ? fileList[position].substring(40) : fileList[position]);
                System.out.println("value of fileList[position]" +fileList[0]);
                ImageView imageView = (ImageView)gridView
                        .findViewById(R.id.grid_item_image);
                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" +fileList[position]);
                // The thumbnail is decoded from the file on every getView call, with no caching,
                // and the call returns null when no frame can be extracted.
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position], MediaStore.Images.Thumbnails.MINI_KIND);
                if(thumb !=null) {
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageBitmap(thumb);
                }
                else{
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" );
                    imageView.setImageDrawable((Drawable) gridView.getTag());
                }
            return gridView;
        }

        @Override
        public int getCount() {
            return VideoValues.length;
        }

        @Override
        public Object getItem(int position) {
            // The item click handler uses only the position, so getItem and getItemId are not
            // relied on.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * fileList is assigned only when the path is a directory, so otherwise it keeps its previous
     * value, which is null on a new instance. File.list() also returns null on an I/O error.
     */
    public void updateSongList() {
        File home = new File(MEDIA_PATH);
        if(home.isDirectory()){
            fileList = home.list();
        }
        if (fileList == null) {
            System.out.println("File doesnot exit");
        } else {
            System.out.println("fileList****************"+fileList);
            for (int flag = 0; flag < fileList.length; flag++) {
                Log.e("Video:" + flag + " File name", fileList[flag]);
            }
        }
    }
}
