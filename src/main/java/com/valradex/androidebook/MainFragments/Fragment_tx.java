/*
 * Builds a grid of book icons. It first hides small per-book marker icons for any book whose
 * purchase preference does not record status 1. Then it wires each book icon to open a screen.
 * Most books choose between a content screen and a season screen using a static flag on
 * MainMenuNew, read at tap time. Books 4 and 8 instead check whether a local database file exists
 * and otherwise open the download screen. Finally, an order preference of exactly "1" hides most
 * book icons and their titles.
 */
package com.valradex.androidebook.MainFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.ContentMenu11;
import com.valradex.androidebook.ContentMenu13;
import com.valradex.androidebook.ContentMenu2;
import com.valradex.androidebook.ContentMenu3;
import com.valradex.androidebook.ContentMenu4;
import com.valradex.androidebook.ContentMenu5;
import com.valradex.androidebook.ContentMenu6;
import com.valradex.androidebook.ContentMenu7;
import com.valradex.androidebook.ContentMenu8;
import com.valradex.androidebook.ContentMenu9;
import com.valradex.androidebook.DownloadDbs;
import com.valradex.androidebook.MainMenuNew;
import com.valradex.androidebook.Noskhe;
import com.valradex.androidebook.SeasonMenu11;
import com.valradex.androidebook.SeasonMenu13;
import com.valradex.androidebook.SeasonMenu2;
import com.valradex.androidebook.SeasonMenu3;
import com.valradex.androidebook.SeasonMenu5;
import com.valradex.androidebook.SeasonMenu6;
import com.valradex.androidebook.SeasonMenu7;
import com.valradex.androidebook.SeasonMenu9;
import com.valradex.androidebook.TextViewPlus;
import com.mobsandgeeks.saripaar.Validator;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.io.File;

public class Fragment_tx extends Fragment {
    LinearLayout edit, sharebanner;
    TextView profileFullName, textaccount, share, textphone,dl, moshahede;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    SharedPreferences prefusername;
    private SharedPreferences sp;
    private Validator validator;
    boolean intenthappen = false;
    Intent intent;
    Context context;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tx, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {


        //check purchases . if not bought ... hide the corresponding icon
        SharedPreferences userdetails_All = getContext().getApplicationContext().getSharedPreferences("userpall", 0);
        int status_All = userdetails_All.getInt("status", 0);
        if (status_All != 1) {
            ImageView db12_2 = view.findViewById(R.id.vdb13);
            db12_2.setVisibility(View.GONE);
        }

        // The file without a numeric suffix maps to marker vdb1, and "userpall" above maps to
        // vdb13; the other files map suffix N to vdbN.
        SharedPreferences userdetails_0 = getContext().getApplicationContext().getSharedPreferences("userp", 0);
        int status_0 = userdetails_0.getInt("status", 0);
        if (status_0 != 1) {
            ImageView db12_2 = view.findViewById(R.id.vdb1);
            db12_2.setVisibility(View.GONE);
        }


        SharedPreferences userdetails_1 = getContext().getApplicationContext().getSharedPreferences("userp2", 0);
        int status_1 = userdetails_1.getInt("status", 0);
        if (status_1 != 1) {
            ImageView db12_1 = view.findViewById(R.id.vdb2);
            db12_1.setVisibility(View.GONE);
        }

        SharedPreferences userdetails_2 = getContext().getApplicationContext().getSharedPreferences("userp3", 0);
        int status_2 = userdetails_2.getInt("status", 0);
        if (status_2 != 1) {
            ImageView db12_3 = view.findViewById(R.id.vdb3);
            db12_3.setVisibility(View.GONE);
        }


        SharedPreferences userdetails_3 = getContext().getApplicationContext().getSharedPreferences("userp4", 0);
        int status_3 = userdetails_3.getInt("status", 0);
        if (status_3 != 1) {
            ImageView db12_4 = view.findViewById(R.id.vdb4);
            db12_4.setVisibility(View.GONE);
        }


        SharedPreferences userdetails_4 = getContext().getApplicationContext().getSharedPreferences("userp5", 0);
        int status_4 = userdetails_4.getInt("status", 0);
        if (status_4 != 1) {
            ImageView db12_5 = view.findViewById(R.id.vdb5);
            db12_5.setVisibility(View.GONE);
        }


        SharedPreferences userdetails_5 = getContext().getApplicationContext().getSharedPreferences("userp6", 0);
        int status_5 = userdetails_5.getInt("status", 0);
        if (status_5 != 1) {
            ImageView db12_6 = view.findViewById(R.id.vdb6);
            db12_6.setVisibility(View.GONE);
        }


        SharedPreferences userdetails_6 = getContext().getApplicationContext().getSharedPreferences("userp7", 0);
        int status_6 = userdetails_6.getInt("status", 0);
        if (status_6 != 1) {
            ImageView db12_7 = view.findViewById(R.id.vdb7);
            db12_7.setVisibility(View.GONE);
        }


        SharedPreferences userdetails_7 = getContext().getApplicationContext().getSharedPreferences("userp8", 0);
        int status_7 = userdetails_7.getInt("status", 0);
        if (status_7 != 1) {
            ImageView db12_8 = view.findViewById(R.id.vdb8);
            db12_8.setVisibility(View.GONE);
        }


        SharedPreferences userdetails_8 = getContext().getApplicationContext().getSharedPreferences("userp9", 0);
        int status_8 = userdetails_8.getInt("status", 0);
        if (status_8 != 1) {
            ImageView db12_9 = view.findViewById(R.id.vdb9);
            db12_9.setVisibility(View.GONE);
        }


        // No file with suffix 10 is checked. "userp11" drives marker vdb11.
        SharedPreferences userdetails_9 = getContext().getApplicationContext().getSharedPreferences("userp11", 0);
        int status_9 = userdetails_9.getInt("status", 0);
        if (status_9 != 1) {
            ImageView db12_11 = view.findViewById(R.id.vdb11);
            db12_11.setVisibility(View.GONE);
        }
        //check purchases
        ImageView db1 = view.findViewById(R.id.db1);
        // Book 1 always opens Noskhe, with no flag or file check and without setting intenthappen.
        db1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext().getApplicationContext(), Noskhe.class);
                startActivity(intent);
            }
        });


        ImageView db2 = view.findViewById(R.id.db2);
        db2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainMenuNew.tabnum2 is read when the icon is tapped, not when the view is built,
                // so the screen chosen follows the flag's value at that moment: 1 opens
                // ContentMenu2, and any other value opens SeasonMenu2.
                if (MainMenuNew.tabnum2 == 1) {
                    // Set in both branches before launching, so it only records that one of these
                    // book screens was started from this fragment.
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu2.class);
                    startActivity(intent);
                } else {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu2.class);
                    startActivity(intent);
                }
            }
        });

        ImageView db3 = view.findViewById(R.id.db3);

        db3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainMenuNew.tabnum3 == 1) {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu3.class);
                    startActivity(intent);
                } else {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu3.class);
                    startActivity(intent);
                }
            }
        });

        ImageView db4 = view.findViewById(R.id.db4);
        db4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Book 4 has no tab flag; the choice depends only on the database file checked in
                // checkdb4.
                checkdb4();
            }
        });


        ImageView db5 = view.findViewById(R.id.db5);
        db5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainMenuNew.tabnum5 == 1) {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu5.class);
                    startActivity(intent);
                } else {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu5.class);
                    startActivity(intent);
                }
            }
        });


        ImageView db6 = view.findViewById(R.id.db6);
        db6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainMenuNew.tabnum6 == 1) {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu6.class);
                    startActivity(intent);
                } else {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu6.class);
                    startActivity(intent);
                }
            }
        });


        ImageView db7 = view.findViewById(R.id.db7);
        db7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainMenuNew.tabnum7 == 1) {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu7.class);
                    startActivity(intent);
                } else {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu7.class);
                    startActivity(intent);
                }
            }
        });

        ImageView db8 = view.findViewById(R.id.db8);
        db8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Book 8 uses the same database-file rule as book 4, through checkdb8.
                checkdb8();
            }
        });

        ImageView db13 = view.findViewById(R.id.db13);
        db13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainMenuNew.tabnum13 == 1) {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu13.class);
                    startActivity(intent);
                } else {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu13.class);
                    startActivity(intent);
                }
            }
        });

        ImageView db11 = view.findViewById(R.id.db11);
        db11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainMenuNew.tabnum11 == 1) {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu11.class);
                    startActivity(intent);
                } else {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu11.class);
                    startActivity(intent);
                }
            }
        });

        ImageView db9 = view.findViewById(R.id.db9);
        db9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainMenuNew.tabnum9 == 1) {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu9.class);
                    startActivity(intent);
                } else {
                    intenthappen = true;
                    Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu9.class);
                    startActivity(intent);
                }
            }
        });

        // The order preference is stored as a string with default "0". Only the exact value "1"
        // hides anything; a missing key, "0" or any other text leaves the full grid visible.
        SharedPreferences preforder = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        String preforde = preforder.getString("active_pref_order", "0");
        if (preforde.equals("1")) {

            // db1, db9 and db11 are not hidden, so in this mode those three icons remain, along
            // with their listeners set above.
            db2.setVisibility(View.GONE);
            db3.setVisibility(View.GONE);
            db4.setVisibility(View.GONE);
            db5.setVisibility(View.GONE);
            db6.setVisibility(View.GONE);
            db7.setVisibility(View.GONE);
            db8.setVisibility(View.GONE);
            db13.setVisibility(View.GONE);


            // The title views are looked up only inside this branch because they are only needed
            // when hiding them. db9 and db11 have no titles hidden here.
            TextViewPlus db2t = view.findViewById(R.id.db2t);
            TextViewPlus db3t = view.findViewById(R.id.db3t);
            TextViewPlus db4t = view.findViewById(R.id.db4t);
            TextViewPlus db5t = view.findViewById(R.id.db5t);
            TextViewPlus db6t = view.findViewById(R.id.db6t);
            TextViewPlus db7t = view.findViewById(R.id.db7t);
            TextViewPlus db8t = view.findViewById(R.id.db8t);
            TextViewPlus db15t1 = view.findViewById(R.id.all);
            TextViewPlus db15t2 = view.findViewById(R.id.titr);
            // "khat" is hidden together with the "all" and "titr" labels.
            View khat = view.findViewById(R.id.khat);
            db2t.setVisibility(View.GONE);
            db3t.setVisibility(View.GONE);
            db4t.setVisibility(View.GONE);
            db5t.setVisibility(View.GONE);
            db6t.setVisibility(View.GONE);
            db7t.setVisibility(View.GONE);
            db8t.setVisibility(View.GONE);
            db15t1.setVisibility(View.GONE);
            db15t2.setVisibility(View.GONE);
            khat.setVisibility(View.GONE);
        }

    }

    /**
     * Opens ContentMenu4 if bookcontrol2.db exists in the app's databases directory, and otherwise
     * opens DownloadDbs. Only the success branch sets intenthappen. Needs the fragment to be
     * attached, since it uses both getActivity() and getContext().
     */
    private void checkdb4() {

        // The path is built by hand from the package name under /data/data/, rather than asked
        // from the context, so it matches only when the app's data directory is at that location.
        Boolean Isbookrequest=new File("/data/data/" + getActivity().getPackageName() + "/databases/bookcontrol2.db").exists();
        if (Isbookrequest) {
            intenthappen = true;
            Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu4.class);
            startActivity(intent);
        } else {
            // The download screen is opened with no extras, so nothing tells it which book
            // triggered the request.
            Intent intent = new Intent(getContext().getApplicationContext(), DownloadDbs.class);
            startActivity(intent);

        }

    }

    /**
     * Checks the same bookcontrol2.db file as checkdb4. So books 4 and 8 become available or
     * unavailable together, differing only in which content screen they open.
     */
    private void checkdb8() {

        Boolean Isbookrequest=new File("/data/data/" + getActivity().getPackageName() + "/databases/bookcontrol2.db").exists();
        if (Isbookrequest) {
            intenthappen = true;
            Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu8.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext().getApplicationContext(), DownloadDbs.class);
            startActivity(intent);

        }

    }

    @SuppressLint("ResourceAsColor")
    private void snack() {
        // Each snack method builds a multi-line snackbar from the application context with white
        // text and shows it through SnackbarManager. This one takes its message from a string
        // resource, while the others use fixed Persian text.
        Snackbar snackbar = Snackbar.with(getContext().getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text(R.string.exittoast)
                .textColor(Color.WHITE);
        SnackbarManager.show(snackbar);
    }

    @SuppressLint("ResourceAsColor")
    private void snack2() {
        Snackbar snackbar = Snackbar.with(getContext().getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("دیتابیس آپتودیت از روی حافظه پاک شد.")
                .textColor(Color.WHITE);
        SnackbarManager.show(snackbar);
    }

    @SuppressLint("ResourceAsColor")
    private void snack3() {
        // Differs from the other messages only in its red background and its text.
        Snackbar snackbar = Snackbar.with(getContext().getApplicationContext())
                .color(Color.RED)
                .type(SnackbarType.MULTI_LINE)
                .text("دیتابیس آپتودیت روی حافظه گوشی شما ذخیره نشده است.")
                .textColor(Color.WHITE);
        SnackbarManager.show(snackbar);
    }

    @SuppressLint("ResourceAsColor")
    private void snack4() {
        Snackbar snackbar = Snackbar.with(getContext().getApplicationContext())
                .color(Color.DKGRAY)
                .type(SnackbarType.MULTI_LINE)
                .text("لطفا چند لحظه صبر کنید، در حال پاک کردن دیتابیس آپتودیت ...")
                .textColor(Color.WHITE);
        SnackbarManager.show(snackbar);
    }

    public void onClick(View view) {

    }
}
