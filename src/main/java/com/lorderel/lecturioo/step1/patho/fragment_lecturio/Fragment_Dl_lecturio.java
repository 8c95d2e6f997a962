/*
 * Lists the file names in one fixed directory on external storage and shows them in a grid with a
 * video thumbnail for each. Tapping a cell opens a dialog that either starts
 * ActivityVideoDetails2_lecturio with the file's full path or deletes the file. After a delete,
 * the fragment replaces itself with a fresh instance, which lists the directory again.
 * onViewCreated calls updateSongList to fill fileList, asks for storage permission if needed, and
 * attaches the adapter only when the listing succeeded. A later permission grant lists the
 * directory again in onRequestPermissionsResult. The adapter, the click listener and the dialog
 * callbacks share fileList and the static videoFilePath.
 */
package com.lorderel.lecturioo.step1.patho.fragment_lecturio;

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
import com.lorderel.lecturioo.step1.patho.ActivityVideoDetails2_lecturio;

import java.io.File;
import java.util.HashMap;

public class Fragment_Dl_lecturio extends Fragment {
    /**
     * MEDIA_PATH is the directory that gets listed. FILE_PATH holds the same string and is put in
     * front of bare file names to make full paths. The trailing slash makes that concatenation a
     * valid path.
     */
    private static final String MEDIA_PATH = new String(Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.patho/");
    /**
     * Name of the SharedPreferences file that onViewCreated reads.
     */
    public static final String MainPP_SP = "MainPP_data";
    public static final int R_PERM=2822;
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private static final int REQUEST = 112;
    Context context;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Static, so every instance shares it. The item click sets it before the dialog is shown, and
     * both dialog buttons read it later.
     */
    public static String videoFilePath;
    SharedPreferences prefusername;
    String MiME_TYPE = ".";
    GridView gridView;
    /**
     * Stays null until updateSongList finds the directory. While it is null, no adapter is
     * attached.
     */
    String[] fileList = null;
    String FILE_PATH = Environment.getExternalStorageDirectory() + "/data/data/.com.google.android/.patho/";


    private Validator validator;
    TextView textphone, profileFullName , dl;
    LinearLayout edit;
    TextView textaccount;
    LinearLayout sharebanner;


    TextView share;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_videodl, container, false);
    }

    /**
     * getCount uses the array given to the constructor, while getView indexes the fragment's
     * fileList. Both call sites pass fileList itself, so the two agree.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private final String[] VideoValues;

        public ImageAdapter(Context context, String[] values) {
            this.context = context;
            this.VideoValues = values;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            System.out.println("***********IngetView************");

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflates a cell only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = new View(context);
                convertView = inflater.inflate(R.layout.gridlayout, null);
            }

            // Bind the item on every call so recycled cells show the right file
            TextView txtlabel = convertView.findViewById(R.id.grid_item_label);
            // Drops the first 40 characters of the file name. A 45-character name shows its last 5
            // characters, a 40-character name shows an empty label, and a shorter name throws
            // StringIndexOutOfBoundsException.
            txtlabel.setText((fileList[position]).substring(40));

            System.out.println("value of fileList[position]" + fileList[0]);

            final ImageView imageView = convertView.findViewById(R.id.grid_item_image);

            System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> file path>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + fileList[position]);

            // Decodes a frame from the video on every getView call, on the thread that lays out
            // the grid. If the file cannot be decoded, the result is null and the image view is
            // left unchanged.
            Bitmap thumb = android.media.ThumbnailUtils.createVideoThumbnail(FILE_PATH + fileList[position], MediaStore.Video.Thumbnails.MINI_KIND);
            if (thumb != null) {
                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>> THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                imageView.setImageBitmap(thumb);

            } else
                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>NO THUMB NAIL>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            return convertView;
        }

        @Override
        public int getCount() {
            return VideoValues.length;
        }

        @Override
        public Object getItem(int position) {
            // The click listener works from the position alone, so item lookup and ids are not
            // needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * updateSongList runs first, so fileList is set before the adapter is attached. The permission
     * request is asynchronous, and the listing has already been read when it is made. A grant
     * lists the directory again in onRequestPermissionsResult.
     */
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        updateSongList();
        gridView = view.findViewById(R.id.gridView1);
        SharedPreferences share = getActivity().getSharedPreferences(MainPP_SP, 0);
        HashMap<String, ?> allEntries = (HashMap<String, ?>) share.getAll();
        // Runtime permissions exist from API 23 (M) onward. Below that, nothing is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("TAG", "@@@ IN IF Build.VERSION.SDK_INT >= 23");
            String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The request is made only when a permission is missing, and its result arrives
            // asynchronously with code REQUEST.
            if (!hasPermissions(getActivity(), PERMISSIONS)) {
                Log.d("TAG", "@@@ IN IF hasPermissions");
                requestPermissions(PERMISSIONS, REQUEST);
            } else {
                Log.d("TAG", "@@@ IN ELSE hasPermissions");
            }
        } else {
            Log.d("TAG", "@@@ IN ELSE  Build.VERSION.SDK_INT >= 23");
        }

        // When the directory was not found, the grid stays without an adapter and has no cells to
        // click.
        if (fileList != null) {
            gridView.setAdapter(new ImageAdapter(getContext(), fileList));
            ImageAdapter adapter = new ImageAdapter(getContext(), fileList);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Builds the absolute path and stores it in the static field, where the dialog
                // callbacks read it after the user picks a button.
                videoFilePath = FILE_PATH + fileList[position];
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The dialog can be dismissed. The positive button plays the file and the negative
                // button deletes it.
                builder.setTitle("")
                        .setMessage("تصمیم به تماشای آفلاین این فیلم دارید یا می خواهید آن را حذف کنید؟")
                        .setCancelable(true)
                        .setPositiveButton("نمایش فیلم", new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("******************************videoFilePath****************" + videoFilePath);
                                        System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);

                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), ActivityVideoDetails2_lecturio.class);
                                        // The activity receives the full file path under the extra
                                        // key "id".
                                        intent.putExtra("id", videoFilePath);
                                        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
                                        // existing ActivityVideoDetails2_lecturio in the task
                                        // instead of stacking another one on top.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                        startActivity(intent);
                                    }
                                }).setNegativeButton("حذف فیلم", new

                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.out.println("******************************videoFilePath****************" + videoFilePath);
                                        System.out.println("******************************MiME_TYPE****************" + MiME_TYPE);
                                        final File file = new File(videoFilePath);
                                        // A file that no longer exists is ignored without any
                                        // message.
                                        if (file.exists()) {
                                            boolean deleted = file.delete();
                                            if (deleted) {
                                                System.out.println("file Deleted :" + videoFilePath);
                                                // The new instance runs onViewCreated again and
                                                // lists the directory afresh, so the deleted file
                                                // disappears. addToBackStack lets Back return to the
                                                // previous instance.
                                                Fragment_Dl_lecturio fragment_dl_lecturio = new Fragment_Dl_lecturio();
                                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                transaction.replace(R.id.Container, fragment_dl_lecturio);
                                                transaction.addToBackStack(null);
                                                transaction.commit();
                                            } else {
                                                System.out.println("file not Deleted :" + videoFilePath);
                                            }
                                        }
                                    }
                                });
                final AlertDialog alert = builder.create();
                alert.show();
                // AlertDialog returns its buttons only after show(), so the colouring has to come
                // after it.
                Button Nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                Button Pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                Nbutton.setTextColor(Color.RED);
                Pbutton.setTextColor(Color.RED);
            }

        });

    }


    public void onClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant reloads the list here.
        if (requestCode == REQUEST && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "@@@ PERMISSIONS grant");
                updateSongList();
                if (fileList != null) {
                    // Attaches an adapter over the new listing, so the grid fills in even if the
                    // first listing failed.
                    gridView.setAdapter(new ImageAdapter(getContext(), fileList));
                }
            }
        }
    }


    private static boolean hasPermissions(Context context, String... permissions) {
        // Returns true below API 23, or when the context or the permission array is null.
        // Otherwise it returns false at the first permission not granted.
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

        File home = new File(MEDIA_PATH);

        // fileList changes only when the path is a directory. Otherwise it keeps its previous
        // value, which is null on the first call. File.list can itself return null on an I/O
        // error.
        if (home.isDirectory()) {
            fileList = home.list();
        }
        if (fileList == null) {
            System.out.println("File doesnot exit");
        } else {
            System.out.println("fileList****************" + fileList);
            // Logs each name together with its index in the array.
            for (int i = 0; i < fileList.length; i++) {
                Log.e("Video:" + i + " File name", fileList[i]);
            }
        }

    }


}
