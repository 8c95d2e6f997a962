/*
 * Lists the files in the folder given by VideoSet_lecturio's downloads(), shows them in a grid
 * with video thumbnails, and offers play or delete for each. onViewCreated fills the fields
 * fileList and FILE_PATH through updateSongList, asks for storage permission on API 23 and above,
 * and sets the adapter only when a listing exists. A grant in onRequestPermissionsResult lists the
 * folder again. A cell click joins FILE_PATH and the clicked name into the static videoFilePath,
 * and both dialog buttons read that value. Deleting a file rebuilds the screen by swapping in a
 * new instance of this fragment.
 */
package com.lorderel.lecturioo.step1.biochemistry.fragment_lecturio;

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
import android.provider.MediaStore.Video.Thumbnails;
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
import com.lorderel.lecturioo.step1.biochemistry.VideoSet_lecturio;

import java.io.File;
import java.util.Map;

/**
 * Lists the video files of the host's download folder on external storage in a grid, and lets the
 * user play or delete each one.
 */
public class Fragment_Dl_lecturio extends Fragment {
    SharedPreferences.Editor editor;
    TextView profileFullName;
    TextView textphone;
    TextView textaccount;
    TextView dl;
    TextView share;
    LinearLayout sharebanner;
    /**
     * Static, so it is shared by every instance; each grid click overwrites it before the dialog's
     * buttons read it.
     */
    public static String videoFilePath;
    public static final String MainPP_SP = "MainPP_data";
    SharedPreferences preferences;
    SharedPreferences prefusername;
    LinearLayout edit;
    Context context;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise this fragment's storage request.
     */
    private static final int REQUEST = 112;
    public static final int R_PERM = 2822;

    /*************GRID VIEW*********/
    GridView gridView;
    /**
     * Null until updateSongList lists a directory successfully; while it is null, no adapter is
     * set and the grid stays empty.
     */
    String[] fileList = null;
    /** The folder of the host's set the videos are listed from; names are joined onto it. */
    String FILE_PATH;
    String MiME_TYPE = ".";

    private Validator validator;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_videodl, container, false);
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        /////// GridView//////
        updateSongList();
        gridView = view.findViewById(R.id.gridView1);
        SharedPreferences prefs = getActivity().getSharedPreferences(
                MainPP_SP, 0);
        Map<String, ?> keys = prefs.getAll();
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");

                // The request goes through this fragment, so the result arrives here with code
                // REQUEST. The folder is listed again when a grant comes in.
                requestPermissions(PERMISSIONS, REQUEST);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }
        // The adapter and the click handler both index this same array, so a grid position always
        // maps to the name shown in that cell.
        if (fileList != null) {
            gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            ImageAdapter adapter = new ImageAdapter(getContext(), fileList);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                // The name is appended with no separator added, so FILE_PATH must end with one;
                // for example "/x/dl/" and "a.mp4" give "/x/dl/a.mp4".
                videoFilePath = FILE_PATH + fileList[position];
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        getActivity());
                alert.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                        System.out
                                                .println("******************************videoFilePath****************"
                                                        + videoFilePath);
                                        System.out
                                                .println("******************************MiME_TYPE****************"
                                                        + MiME_TYPE);

                                            Intent i = new Intent();
                                            i.setClass(getContext(), VideoSet_lecturio.of(getActivity()).player);

                                        // The player receives the full file path under the "id"
                                        // key.
                                        i.putExtra("id",videoFilePath );

                                        // If the player activity is already in the task, the
                                        // activities above it are closed and that instance is
                                        // reused instead of a second one being stacked.
                                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    }
                                })
                        .setNegativeButton("حذف فیلم",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        System.out
                                                .println("******************************videoFilePath****************"
                                                        + videoFilePath);
                                        System.out
                                                .println("******************************MiME_TYPE****************"
                                                        + MiME_TYPE);
                                        File deleteFile = new File(
                                                videoFilePath);
                                        // A file that is already gone is ignored: nothing is
                                        // deleted and the grid is not refreshed.
                                        if (deleteFile.exists()) {
                                            if (deleteFile.delete()) {
                                                System.out
                                                        .println("file Deleted :"
                                                                + videoFilePath);
                                                // A new instance relists the folder in its own
                                                // onViewCreated, so the deleted file drops out of
                                                // the grid; the back stack entry makes Back return
                                                // to the previous instance.
                                                Fragment_Dl_lecturio fragment_dl_lecturio = new Fragment_Dl_lecturio();
                                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                                fragmentTransaction.replace(R.id.Container, fragment_dl_lecturio);
                                                fragmentTransaction.addToBackStack(null);
                                                fragmentTransaction.commit();
                                            } else {
                                                System.out
                                                        .println("file not Deleted :"
                                                                + videoFilePath);
                                            }
                                        }
                                    }
                                });
                AlertDialog dialogz = alert.create();
                dialogz.show();
                // getButton only returns the buttons once the dialog has been shown, so the
                // colours must be set after show().
                dialogz.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
                dialogz.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });
    }


    public void onClick(View view) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant lists the folder again. A denial leaves the screen as it was.
        if (requestCode == REQUEST) {
            // An empty grantResults array means the request was interrupted. Only the first entry
            // is checked because only one permission is requested.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                updateSongList();
                if (fileList != null) {
                    gridView.setAdapter(new ImageAdapter(getContext(), fileList));
                }
            }
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install, and also when context
     * or permissions is null. Otherwise it returns false at the first permission not granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void updateSongList() {
        // FILE_PATH is re-read on every call, so each listing uses the current downloads folder.
        FILE_PATH = VideoSet_lecturio.of(getActivity()).downloads();
        File home = new File(FILE_PATH);

        // If the path is not a directory, fileList keeps its previous value, which is null on the
        // first call.
        if (home.isDirectory()) {
            // File.list() returns null on an I/O error, which leaves fileList null.
            // The library's folder holds the courses' folders: only the video files are listed.
            fileList = home.list((dir, name) -> new File(dir, name).isFile());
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


    /**
     * getCount uses the array passed in, while getView reads the fragment's fileList and
     * FILE_PATH. The two agree as long as a new adapter is set each time fileList is reassigned,
     * as both setAdapter calls do.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private final String[] VideoValues;

        public ImageAdapter(Context context, String[] VideoValues) {
            this.context = context;
            this.VideoValues = VideoValues;
        }


        @Override
        public int getCount() {
            return VideoValues.length;
        }

        @Override
        public Object getItem(int position) {
            // The grid's click listener works from the position alone, so neither the item nor its
            // id is needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            System.out.println("***********IngetView************");

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new cell is inflated only when there is no recycled view to reuse.
            if (view == null) {

                view = new View(context);
                view = inflater.inflate(R.layout.gridlayout,
                        null);
                // The layout's default image is kept in the tag so that a recycled cell, which may
                // still show an earlier thumbnail, can be reset to it when no thumbnail is made.
                view.setTag(((ImageView) view.findViewById(R.id.grid_item_image)).getDrawable());
            }

                TextView textView = view
                        .findViewById(R.id.grid_item_label);
                // Names longer than 40 characters show only what follows the first 40: a
                // 45-character name shows its last 5 characters, and a 40-character name shows in
                // full.
                textView.setText(fileList[position].length() > 40 ? fileList[position].substring(40) : fileList[position]);
                System.out.println("value of fileList[position]" + fileList[0]);
                final ImageView imageView = (ImageView) view
                        .findViewById(R.id.grid_item_image);
                System.out
                        .println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
                                + fileList[position]);

                // The thumbnail is decoded on the calling thread each time a cell is bound. A
                // null result, such as for an unreadable or non-video file, leaves the layout's
                // default image in place.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
                        FILE_PATH + fileList[position],
                        Thumbnails.MINI_KIND);

                if (thumbnail != null) {
                    System.out
                            .println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

                    imageView.setImageBitmap(thumbnail);
                } else {

                    System.out
                            .println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    imageView.setImageDrawable((Drawable) view.getTag());
                }

            return view;

        }

    }

}
