/*
 * Builds a grid of tiles for the products the user owns: one tile for each SharedPreferences file
 * whose int "status" equals 1, plus one AccessMedicine tile when any of seven access files is set.
 * onViewCreated runs every check in a fixed sequence, so the order of tiles in grid1 follows that
 * sequence. Each passing check hides the nobuy view, which otherwise opens Packages when tapped.
 * Each tile is a vertical LinearLayout holding a 200×200 image above a label, and tapping the
 * image starts a matching activity. The DDx Checker tile goes through a trial flow that reads
 * default preferences and shows showdialog1 or showdialog2, and both of those share the myDialog
 * field.
 */
package com.valradex.androidebook.MainFragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.Abg;
import com.valradex.androidebook.Activity_access;
import com.valradex.androidebook.Bmj;
import com.valradex.androidebook.BuyUpddxchecker;
import com.valradex.androidebook.Calc2;
import com.valradex.androidebook.ContentMenu11;
import com.valradex.androidebook.ContentMenu33;
import com.valradex.androidebook.ContentMenu4;
import com.valradex.androidebook.ContentMenu6;
import com.valradex.androidebook.ContentMenu8;
import com.valradex.androidebook.ContentMenu9;
import com.valradex.androidebook.Dictionary;
import com.valradex.androidebook.Dictionary2;
import com.valradex.androidebook.DownloadDbs;
import com.valradex.androidebook.DownloadProblems;
import com.valradex.androidebook.Ecg2;
import com.valradex.androidebook.IranWait;
import com.valradex.androidebook.Lexi;
import com.valradex.androidebook.MainMenuNew;
import com.valradex.androidebook.Nejm;
import com.valradex.androidebook.Noskhe;
import com.valradex.androidebook.Packages;
import com.valradex.androidebook.PersianDigitConverter;
import com.valradex.androidebook.Sanford;
import com.valradex.androidebook.Search;
import com.valradex.androidebook.SeasonMenu10;
import com.valradex.androidebook.SeasonMenu13;
import com.valradex.androidebook.SeasonMenu18;
import com.valradex.androidebook.SeasonMenu19;
import com.valradex.androidebook.SeasonMenu2;
import com.valradex.androidebook.SeasonMenu3;
import com.valradex.androidebook.SeasonMenu5;
import com.valradex.androidebook.SeasonMenu7;
import com.valradex.androidebook.SeasonMenu9;
import com.valradex.androidebook.TextViewPlus;
import com.valradex.androidebook.upddx;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

import java.io.File;

/**
 * All of this fragment's state lives in fields that onViewCreated fills once per view. The click
 * listeners created there read those fields later, after onViewCreated has returned, so the fields
 * must stay assigned for as long as the view lives.
 */
public class Fragment_buyed extends Fragment {
    /**
     * Starts false for each fragment instance. The nobuy handler and several tile handlers set it
     * to true just before they call startActivity; the handlers that pass the "from" extra do not
     * set it.
     */
    boolean intenthappen = false;
    /**
     * Shared layout templates built in onViewCreated: params_linear for each tile container,
     * params for each tile image and params_text for each label. The same instance of each
     * template is passed to every tile, rather than a copy per tile.
     */
    LinearLayout.LayoutParams params, params_linear,params_text;
    /**
     * Placeholder view from the layout for a user who owns nothing. Every passing product check
     * sets it to GONE, and its click handler opens Packages.
     */
    LinearLayout nobuy;
    /**
     * Grid container from fragment_buyed. The tile of each owned product is appended to it in the
     * order the checks run.
     */
    GridLayout grid1;
    /**
     * Bold typeface loaded once from assets and applied to every tile label.
     */
    Typeface sansb;
    /**
     * Reused by nearly every product check: each check reassigns it to a different preferences
     * file before reading "status". The DDx Checker click handler also reassigns it when tapped,
     * so its value after onViewCreated depends on the last code that touched it.
     */
    private SharedPreferences sp;
    /**
     * sp2 to sp7 are read only by the AccessMedicine check, together with sp. Each one is bound to
     * an access-package preferences file just before that check.
     */
    private SharedPreferences sp2;
    private SharedPreferences sp3;
    private SharedPreferences sp4;
    private SharedPreferences sp5;
    private SharedPreferences sp6;
    private SharedPreferences sp7;
    /**
     * Single Dialog reused by showdialog1 and showdialog2. Each call swaps in the custompopup_test
     * layout and rebinds its views and listeners before showing the dialog.
     */
    Dialog myDialog;
    Intent intent;

    /**
     * Inflates fragment_buyed without attaching it, because the fragment framework adds the
     * returned view to the container itself. The tiles are added later, in onViewCreated, once
     * grid1 and nobuy can be looked up.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buyed, container, false);

    }

    /**
     * Runs each ownership check in turn and builds one tile for each check that passes. Nothing
     * here removes views from grid1, so the tiles are appended to a freshly inflated layout each
     * time the view is created. Each check reads its file with a default of 0, so a missing file
     * or key adds no tile.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Built with the activity instead of the application context, because a Dialog needs an
        // activity window to show on. The dialog stays empty until showdialog1 or showdialog2
        // fills it.
        myDialog = new Dialog(getActivity());


        // createFromAsset throws if fonts/sans_bold.ttf is missing from the assets. That would
        // stop onViewCreated before any tile is added.
        sansb = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sans_bold.ttf");


        // Default preferences of the application. They are read once here for the active flag, and
        // the DDx Checker handler and showdialog1 open the same store again when tapped.
        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // Only the exact string "1" hides the seven subject tiles further down, userp2 to userp8.
        // An unset value yields the default "0", and then those tiles are shown when owned.
        String active = prefs2.getString("active_pref_order", "0");


        // Tile container template. It wraps its content, and the margins below give it 10px on the
        // left and right, 30px above and none below.
        params_linear = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin=10;
        int topMargin=30;
        int rightMargin=10;
        int bottomMargin=0;
        params_linear.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        // Weight 1 asks for an equal share of spare space, and the gravity centres the container
        // horizontally, wherever the parent applies LinearLayout parameters.
        params_linear.weight = 1;
        params_linear.gravity = Gravity.CENTER_HORIZONTAL;

        // The image size is given in raw pixels, not dp, so its physical size depends on screen
        // density. For example, 200px is 200dp on a 1x screen but only 100dp on a 2x screen.
        params = new LinearLayout.LayoutParams(200, 200);
        // Zero margins on the image leave all spacing to the container margins set above.
        params.setMargins(0, 0, 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;


        // Label template. It wraps the text, and the zero margins and horizontal centring set
        // below place the label directly under the image.
        params_text = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        params_text.setMargins(0, 0, 0, 0);
        params_text.gravity = Gravity.CENTER_HORIZONTAL;


        // Both ids must exist in fragment_buyed. A missing id makes findViewById return null, and
        // the first addView or setOnClickListener on it would then fail.
        grid1 = view.findViewById(R.id.grid1);
        nobuy = view.findViewById(R.id.nobuy);

        // Wired before any check runs. The listener stays attached even when a passing check hides
        // the view.
        nobuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                intenthappen = true;


                // The intent is built with the application context, but it is launched through the
                // fragment's startActivity, which uses the host activity, so no new-task flag is
                // needed.
                Intent intent = new Intent(getContext().getApplicationContext(), Packages.class);

                startActivity(intent);

            }
        });


        // First ownership check: the "userp" file must hold status 1. Every later check follows
        // the same pattern of a file name plus the "status" key. Because each passing check
        // appends to grid1, this tile comes first when it is owned.
        sp = getContext().getApplicationContext().getSharedPreferences("userp", Context.MODE_PRIVATE);


        // Status 1 is the only value that counts as owned; 0, the default, or any other number
        // adds no tile.
        if (sp.getInt("status", 0) == 1) {

            // Hiding nobuy inside each passing branch means it becomes GONE as soon as one product
            // is owned. Later calls that set GONE again have no further effect.
            nobuy.setVisibility(View.GONE);

            //1    عنوان کتاب نسخـه آمـاده بیمـاری هـا

            int drawableId = getResources().getIdentifier("rxx", "mipmap", getActivity().getPackageName());

            // The tile container is vertical and centred and uses the shared params_linear. It is
            // added to grid1 before its children, so this addView fixes the tile's position in the
            // grid.
            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // The tile's position comes from the order of the addView calls. Moving a check block
            // earlier or later in this method moves its tile in the grid.
            grid1.addView(linearLayout);


            // The icon id above comes from getIdentifier, which resolves it by name and type at
            // run time and returns 0 when no rxx resource exists under mipmap. setImageResource
            // with 0 leaves the image empty rather than failing.
            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            // The image is added first, so in the vertical container it sits above the label.
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("نسخه آماده بیماری ها");
            textview.setVisibility(View.VISIBLE);
            // The label uses the shared text template and the bold typeface. setTextSize with a
            // single argument treats 11 as sp, so the text scales with the user's font-size
            // setting.
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            // ContextCompat.getColor resolves the colour resource on every API level; the
            // application context is used here, so the application theme applies.
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            // Only the image is clickable; the label and the container have no listener. This
            // handler starts Noskhe directly, with no extras and without setting intenthappen.
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext().getApplicationContext(), Noskhe.class);
                    startActivity(intent);

                }
            });
        }

        // Reads "userpall". The same file is checked again near the end of onViewCreated, so
        // owning it produces two tiles: this one and a later one with a different icon and target.
        sp = getContext().getApplicationContext().getSharedPreferences("userpall", Context.MODE_PRIVATE);


        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            // ic_treatment_plan is looked up among the drawables, not the mipmaps; a name looked
            // up in the wrong resource type resolves to 0.
            int drawableId = getResources().getIdentifier("ic_treatment_plan", "drawable", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("همه اوردرها");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set before the activity starts, as in the Sanford, Lexicomp, NEJM,
                    // AccessMedicine and BMJ handlers below.
                    intenthappen = true;


                    // Starts SeasonMenu13 with no extras, unlike the subject tiles further down
                    // that pass "from" = "list".
                    Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu13.class);

                    startActivity(intent);


                }
            });
        }



        // Online reference tile, shown for status 1 in "userpup_online". Its handler requires a
        // network before it opens Search.
        sp = getContext().getApplicationContext().getSharedPreferences("userpup_online", Context.MODE_PRIVATE);

        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            // Uses the same "up" mipmap icon as the next tile, so the two can be told apart only
            // by their labels.
            int drawableId = getResources().getIdentifier("up", "mipmap", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("Online UpToDate");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked when the user taps, not when the grid is built, so a
                    // device that goes offline after the grid is drawn still gets the dialog.
                    ConnectivityManager cm = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // A null active network means no connection. isConnectedOrConnecting also
                    // counts a link that is still coming up, so a half-established connection lets
                    // the user through.
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                    if (isConnected) {
                        // The online branch does not set intenthappen before starting Search,
                        // unlike the offline tile's branch below.
                        Intent intent = new Intent(getContext().getApplicationContext(), Search.class);
                        startActivity(intent);

                    } else {
                        // A new no-network dialog is built on every failed tap, using the
                        // df_dialog style. It cannot be dismissed with the back key or by touching
                        // outside, so its button is the only way to close it.
                        final Dialog dialog = new Dialog(getActivity(),R.style.df_dialog);
                        dialog.setContentView(R.layout.dialog_no_internet);
                        dialog.setCancelable(false);

                        dialog.setCanceledOnTouchOutside(false);

                        // The message view id comes from dialog_no_internet. If the id is absent
                        // there, findViewById returns null and setText throws.
                        TextView spinAndWinReward = dialog.findViewById(R.id.spinAndWinReward);

                        spinAndWinReward.setText(
                                "برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
                        // The button only dismisses the dialog and does not retry, so the user
                        // taps the tile again once connected.
                        dialog.findViewById(R.id.btnSpinAndWinRedeem)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        // Shown on top of the activity. The dialog is not stored in any field, so
                        // nothing else in the class can dismiss it.
                        dialog.show();
                    }


                }
            });
        }

        // Second reference tile, gated by "userpup". Its handler uses the same network check as
        // the online tile, but on success it sets intenthappen and opens IranWait instead of
        // Search.
        sp = getContext().getApplicationContext().getSharedPreferences("userpup", Context.MODE_PRIVATE);

        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            // Resolves the same "up" icon as the online tile, by the same name and resource type.
            int drawableId = getResources().getIdentifier("up", "mipmap", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("Offline UpToDate");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Connectivity is checked again at tap time. The result of the online tile's
                    // check is not shared, because each handler asks ConnectivityManager
                    // separately.
                    ConnectivityManager cm = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                    // Reaching IranWait needs a connected or connecting network. Without one, the
                    // user sees the same message text as on the online tile.
                    if (isConnected) {
                        intenthappen = true;


                        Intent intent = new Intent(getContext().getApplicationContext(), IranWait.class);

                        startActivity(intent);

                    } else {
                        // This dialog instance belongs to this tap alone, with the same style and
                        // no-cancel settings as the online tile's dialog.
                        final Dialog dialog = new Dialog(getActivity(),R.style.df_dialog);
                        dialog.setContentView(R.layout.dialog_no_internet);
                        dialog.setCancelable(false);

                        dialog.setCanceledOnTouchOutside(false);

                        TextView spinAndWinReward = dialog.findViewById(R.id.spinAndWinReward);

                        spinAndWinReward.setText(
                                "برای استفاده از UpToDate آنلاین باید ابتدا اینترنت خود را متصل کنید.");
                        dialog.findViewById(R.id.btnSpinAndWinRedeem)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                        // The handler returns after show; nothing waits for the dialog, and the
                        // dismiss button closes it.
                        dialog.show();
                    }


                }
            });
        }

        // DDx Checker tile, shown for status 1 in "userpupddx". Its click handler is the only one
        // here that chooses between ownership, trial and purchase.
        sp = getContext().getApplicationContext().getSharedPreferences("userpupddx", Context.MODE_PRIVATE);


        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            // The icon name upddx is looked up under mipmap.
            int drawableId = getResources().getIdentifier("upddx", "mipmap", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("UpToDate DDx Checker");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            // Route on tap: owned status goes to upddx. Otherwise a started trial is tested
            // against its expiry, and a trial not yet started is offered through showdialog1.
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Status is read again when the user taps instead of being captured when the
                    // tile was built, so a value written to "userpupddx" after the grid was drawn
                    // decides the route. Status 1 goes straight to upddx.
                    sp = getContext().getApplicationContext().getSharedPreferences("userpupddx", Context.MODE_PRIVATE);

                    if (sp.getInt("status", 0) == 1) {

                        intenthappen = true;


                        Intent intent = new Intent(getContext().getApplicationContext(), upddx.class);

                        startActivity(intent);


                    } else {

                        // Non-owner path. pref_upddx_set equal to "1" means the trial was accepted
                        // through showdialog1; any other value, including the unset default, leads
                        // to the trial offer.
                        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
                        String settting4 = defaultPrefs.getString("pref_upddx_set", "Some default value");

                        if (settting4.equals("1")) {
                            // The expiry is stored as a string in the default preferences and has
                            // to be parsed before it can be compared.
                            String current_notify = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).getString("pref_uptodateddx_expire", "Some default value");


                            // Both times are epoch milliseconds. pref_uptodateddx_expire must hold
                            // a decimal long for parseLong to succeed.
                            Long tsLong = System.currentTimeMillis();
                            // The boxed Long values are unboxed for the <= comparison below, so
                            // the numbers are compared, not the object references.
                            Long tsLong2 = Long.parseLong(current_notify);

                            // trial period is over
                            if (tsLong2 <= tsLong) {

                                // Reached when the stored expiry is at or before now. For example,
                                // expiry 1,000 and now 2,000 gives 1000 <= 2000, so the trial is
                                // over. Status is read once more: 1 opens upddx, any other value
                                // opens BuyUpddxchecker.
                                sp = getContext().getApplicationContext().getSharedPreferences("userpupddx", Context.MODE_PRIVATE);


                                if (sp.getInt("status", 0) == 1) {


                                    Intent intent = new Intent(getContext().getApplicationContext(), upddx.class);
                                    startActivity(intent);

                                } else {
                                    {
                                        Intent intent = new Intent(getContext().getApplicationContext(), BuyUpddxchecker.class);
                                        startActivity(intent);

                                    }


                                }

                            } else {


                                // The expiry is still in the future, for example 5,000 against a
                                // current time of 2,000, so the trial is running. showdialog2
                                // offers entry or purchase.
                                showdialog2();


                            }


                        } else {
                            // No trial has been started yet. showdialog1 offers one and, when the
                            // user confirms, writes pref_upddx_set as "1" so the next tap takes
                            // the expiry branch.
                            showdialog1();
                        }


                    }


                }
            });
        }

        // Sanford tile, gated by "userpSanford". Like the Lexicomp and NEJM tiles after it, it
        // sets intenthappen and starts its activity with no extras.
        sp = getContext().getApplicationContext().getSharedPreferences("userpSanford", Context.MODE_PRIVATE);

        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);

            // Each of these reference tiles takes its icon from mipmap under its own name.
            int drawableId = getResources().getIdentifier("sanford", "mipmap", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("Sanford");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intenthappen = true;


                    // Only the class is passed; Sanford receives no extras from this list.
                    Intent intent = new Intent(getContext().getApplicationContext(), Sanford.class);
                    startActivity(intent);


                }
            });


        }


        // Lexicomp tile, gated by "userplexi".
        sp = getContext().getApplicationContext().getSharedPreferences("userplexi", Context.MODE_PRIVATE);

        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);

            int drawableId = getResources().getIdentifier("lexi", "mipmap", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("Lexicomp");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intenthappen = true;


                    // Starts Lexi with no extras, after setting intenthappen.
                    Intent intent = new Intent(getContext().getApplicationContext(), Lexi.class);
                    startActivity(intent);


                }
            });


        }


        // NEJM tile, gated by "userpnejm".
        sp = getContext().getApplicationContext().getSharedPreferences("userpnejm", Context.MODE_PRIVATE);

        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);

            int drawableId = getResources().getIdentifier("nejm", "mipmap", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("NEJM");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intenthappen = true;


                    // Starts Nejm with no extras, after setting intenthappen.
                    Intent intent = new Intent(getContext().getApplicationContext(), Nejm.class);
                    startActivity(intent);


                }
            });


        }


        // any AccessMedicine package shows the AccessMedicine tile
        sp = getContext().getApplicationContext().getSharedPreferences("userpaccessmedicine", Context.MODE_PRIVATE);
        // sp2 to sp7 are bound only here, each to one access-package file, for the combined check
        // below.
        sp2 = getContext().getApplicationContext().getSharedPreferences("userpaccesscardio", Context.MODE_PRIVATE);
        sp3 = getContext().getApplicationContext().getSharedPreferences("userpaccessgyn", Context.MODE_PRIVATE);
        sp4 = getContext().getApplicationContext().getSharedPreferences("userpaccessneuro", Context.MODE_PRIVATE);
        sp5 = getContext().getApplicationContext().getSharedPreferences("userpaccessped", Context.MODE_PRIVATE);
        sp6 = getContext().getApplicationContext().getSharedPreferences("userpaccessped", Context.MODE_PRIVATE);
        sp7 = getContext().getApplicationContext().getSharedPreferences("userpaccesspharm", Context.MODE_PRIVATE);


        // The || chain stops at the first file with status 1. For example, owning only the cardio
        // package makes the sp2 test pass, and the later files are not read. Only one tile is
        // added, however many of these packages are owned.
        if (sp.getInt("status", 0) == 1 ||
                sp2.getInt("status", 0) == 1 ||
                sp3.getInt("status", 0) == 1 ||
                sp4.getInt("status", 0) == 1 ||
                sp5.getInt("status", 0) == 1 ||
                sp6.getInt("status", 0) == 1 ||
                sp7.getInt("status", 0) == 1         ) {

            nobuy.setVisibility(View.GONE);
            // One shared "access" mipmap icon stands for every AccessMedicine package.
            int drawableId = getResources().getIdentifier("access", "mipmap", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("AccessMedicine");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    intenthappen = true;


                    // The same activity opens whichever access package made the check pass; no
                    // extra says which one it was.
                    Intent intent = new Intent(getContext().getApplicationContext(), Activity_access.class);
                    startActivity(intent);

                }
            });
        }

        // BMJ tile, gated by "userpbmj". It sets intenthappen and opens Bmj with no extras.
        sp = getContext().getApplicationContext().getSharedPreferences("userpbmj", Context.MODE_PRIVATE);

        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);

            int drawableId = getResources().getIdentifier("bmj", "mipmap", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("BMJ Best Practice");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intenthappen = true;


                    Intent intent = new Intent(getContext().getApplicationContext(), Bmj.class);
                    startActivity(intent);


                }
            });
        }


        // Dictionary tile from "userp16". From here on, every tile except the second "userpall"
        // one passes the string extra "from" = "list".
        sp = getContext().getApplicationContext().getSharedPreferences("userp16", Context.MODE_PRIVATE);



        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            // ic_dic is a drawable, so it is looked up under drawable rather than mipmap.
            int drawableId = getResources().getIdentifier("ic_dic", "drawable", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);

            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("دیکشنری واژگان پزشکی");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // userp16 maps to Dictionary2, while the next tile, userp17, maps to
                    // Dictionary; the digits in the file names do not match the class names.
                    Intent intent = new Intent(getContext().getApplicationContext(), Dictionary2.class);
                    intent.putExtra("from", "list");
                    startActivity(intent);


                }
            });
        }


        // Abbreviation tile from "userp17", using the ic_abr drawable.
        sp = getContext().getApplicationContext().getSharedPreferences("userp17", Context.MODE_PRIVATE);


        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            int drawableId = getResources().getIdentifier("ic_abr", "drawable", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("فرهنگ اختصارات پزشکی");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens Dictionary with "from" = "list".
                    Intent intent = new Intent(getContext().getApplicationContext(), Dictionary.class);
                    intent.putExtra("from", "list");
                    startActivity(intent);


                }
            });
        }

        // Tile from "userp10" with the db10 mipmap icon. It opens SeasonMenu10.
        sp = getContext().getApplicationContext().getSharedPreferences("userp10", Context.MODE_PRIVATE);

        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            int drawableId = getResources().getIdentifier("db10", "mipmap", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("تشخیص های افتراقی");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu10.class);
                    intent.putExtra("from", "list");
                    startActivity(intent);


                }
            });
        }


        // Tile from "userp18" with the rectangle mipmap icon. It opens SeasonMenu18.
        sp = getContext().getApplicationContext().getSharedPreferences("userp18", Context.MODE_PRIVATE);


        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            int drawableId = getResources().getIdentifier("rectangle", "mipmap", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("اپروچ های الگوریتمی");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu18.class);
                    intent.putExtra("from", "list");
                    startActivity(intent);


                }
            });
        }


        // Tile from "userp19" with the ic_test drawable. It opens SeasonMenu19.
        sp = getContext().getApplicationContext().getSharedPreferences("userp19", Context.MODE_PRIVATE);


        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            int drawableId = getResources().getIdentifier("ic_test", "drawable", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("تفسیر آزمایشات");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu19.class);
                    intent.putExtra("from", "list");
                    startActivity(intent);


                }
            });
        }

        // Tile from "userp14" with the ic_heart_monitor drawable. It opens Ecg2.
        sp = getContext().getApplicationContext().getSharedPreferences("userp14", Context.MODE_PRIVATE);


        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            int drawableId = getResources().getIdentifier("ic_heart_monitor", "drawable", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);

            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("تفسیر هوشمند ECG");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext().getApplicationContext(), Ecg2.class);
                    intent.putExtra("from", "list");
                    startActivity(intent);


                }
            });
        }


        // Tile from "userpabg" with the abg mipmap icon. It opens Abg.
        sp = getContext().getApplicationContext().getSharedPreferences("userpabg", Context.MODE_PRIVATE);


        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            int drawableId = getResources().getIdentifier("abg", "mipmap", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);

            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("تفسیر ABG");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext().getApplicationContext(), Abg.class);
                    intent.putExtra("from", "list");
                    startActivity(intent);


                }
            });
        }


        // Tile from "userp12" with the ic_calculator drawable. It opens Calc2.
        sp = getContext().getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);


        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            int drawableId = getResources().getIdentifier("ic_calculator", "drawable", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("محاسبات پزشکی");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext().getApplicationContext(), Calc2.class);
                    intent.putExtra("from", "list");
                    startActivity(intent);


                }
            });
        }


        // The seven subject tiles, userp2 to userp8, are each wrapped in the same guard on active.
        // When active is "1" they are skipped even when owned and they leave nobuy untouched, so
        // nobuy stays visible unless some other check passed.
        if (!active.equals("1")) {
            // Inside the guard, sp is bound to "userp2" only when the guard passes, so with active
            // "1" sp keeps the file from the previous check.
            sp = getContext().getApplicationContext().getSharedPreferences("userp2", Context.MODE_PRIVATE);


            if (sp.getInt("status", 0) == 1) {

                nobuy.setVisibility(View.GONE);
                // bpressure is a mipmap icon.
                int drawableId = getResources().getIdentifier("bpressure", "mipmap", getActivity().getPackageName());

                final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.setLayoutParams(params_linear);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                grid1.addView(linearLayout);


                ImageView imageview = new ImageView(getContext().getApplicationContext());
                imageview.setImageResource(drawableId);
                imageview.setVisibility(View.VISIBLE);

                imageview.setLayoutParams(params);
                linearLayout.addView(imageview);

                //Creating the TextView
                TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
                textview.setText("داخلی");
                textview.setVisibility(View.VISIBLE);
                textview.setLayoutParams(params_text);
                textview.setTypeface(sansb);
                textview.setTextSize(11);
                textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
                linearLayout.addView(textview);

                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // userp2 opens SeasonMenu2 with "from" = "list".
                        Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu2.class);
                        intent.putExtra("from", "list");
                        startActivity(intent);


                    }
                });
            }
        }

        // Same guard on active, now for "userp3", which opens SeasonMenu3.
        if (!active.equals("1")) {
            sp = getContext().getApplicationContext().getSharedPreferences("userp3", Context.MODE_PRIVATE);


            if (sp.getInt("status", 0) == 1) {

                nobuy.setVisibility(View.GONE);
                // ic_baby is taken from drawable.
                int drawableId = getResources().getIdentifier("ic_baby", "drawable", getActivity().getPackageName());

                final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.setLayoutParams(params_linear);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                grid1.addView(linearLayout);


                ImageView imageview = new ImageView(getContext().getApplicationContext());
                imageview.setImageResource(drawableId);
                imageview.setVisibility(View.VISIBLE);

                imageview.setLayoutParams(params);
                linearLayout.addView(imageview);

                //Creating the TextView
                TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
                textview.setText("اطفال");
                textview.setVisibility(View.VISIBLE);
                textview.setLayoutParams(params_text);
                textview.setTypeface(sansb);
                textview.setTextSize(11);
                textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
                linearLayout.addView(textview);

                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu3.class);
                        intent.putExtra("from", "list");
                        startActivity(intent);

                    }
                });
            }
        }


        // Guarded tile for "userp4". Unlike its neighbours, it opens ContentMenu4 rather than a
        // SeasonMenu class.
        if (!active.equals("1")) {
            sp = getContext().getApplicationContext().getSharedPreferences("userp4", Context.MODE_PRIVATE);


            if (sp.getInt("status", 0) == 1) {

                nobuy.setVisibility(View.GONE);
                // preg is a mipmap icon.
                int drawableId = getResources().getIdentifier("preg", "mipmap", getActivity().getPackageName());

                final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.setLayoutParams(params_linear);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                grid1.addView(linearLayout);


                ImageView imageview = new ImageView(getContext().getApplicationContext());
                imageview.setImageResource(drawableId);
                imageview.setVisibility(View.VISIBLE);

                imageview.setLayoutParams(params);
                linearLayout.addView(imageview);

                //Creating the TextView
                TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
                textview.setText("زنان");
                textview.setVisibility(View.VISIBLE);
                textview.setLayoutParams(params_text);
                textview.setTypeface(sansb);
                textview.setTextSize(11);
                textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
                linearLayout.addView(textview);

                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu4.class);
                        intent.putExtra("from", "list");
                        startActivity(intent);

                    }
                });
            }
        }


        // Guarded tile for "userp5" with the ic_heart drawable. It opens SeasonMenu5.
        if (!active.equals("1")) {
            sp = getContext().getApplicationContext().getSharedPreferences("userp5", Context.MODE_PRIVATE);


            if (sp.getInt("status", 0) == 1) {

                nobuy.setVisibility(View.GONE);
                int drawableId = getResources().getIdentifier("ic_heart", "drawable", getActivity().getPackageName());

                final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.setLayoutParams(params_linear);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                grid1.addView(linearLayout);


                ImageView imageview = new ImageView(getContext().getApplicationContext());
                imageview.setImageResource(drawableId);
                imageview.setVisibility(View.VISIBLE);

                imageview.setLayoutParams(params);
                linearLayout.addView(imageview);

                //Creating the TextView
                TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
                textview.setText("قلب");
                textview.setVisibility(View.VISIBLE);
                textview.setLayoutParams(params_text);
                textview.setTypeface(sansb);
                textview.setTextSize(11);
                textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
                linearLayout.addView(textview);

                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu5.class);
                        intent.putExtra("from", "list");
                        startActivity(intent);


                    }
                });
            }
        }


        // Guarded tile for "userp6" with the bacteriaa mipmap icon. It opens ContentMenu6.
        if (!active.equals("1")) {
            sp = getContext().getApplicationContext().getSharedPreferences("userp6", Context.MODE_PRIVATE);


            if (sp.getInt("status", 0) == 1) {

                nobuy.setVisibility(View.GONE);
                int drawableId = getResources().getIdentifier("bacteriaa", "mipmap", getActivity().getPackageName());

                final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.setLayoutParams(params_linear);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                grid1.addView(linearLayout);


                ImageView imageview = new ImageView(getContext().getApplicationContext());
                imageview.setImageResource(drawableId);
                imageview.setVisibility(View.VISIBLE);

                imageview.setLayoutParams(params);
                linearLayout.addView(imageview);

                //Creating the TextView
                TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
                textview.setText("عفونی");
                textview.setVisibility(View.VISIBLE);
                textview.setLayoutParams(params_text);
                textview.setTypeface(sansb);
                textview.setTextSize(11);
                textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
                linearLayout.addView(textview);

                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu6.class);
                        intent.putExtra("from", "list");
                        startActivity(intent);

                    }
                });
            }
        }


        // Guarded tile for "userp7" with the poiss mipmap icon. It opens SeasonMenu7.
        if (!active.equals("1")) {
            sp = getContext().getApplicationContext().getSharedPreferences("userp7", Context.MODE_PRIVATE);


            if (sp.getInt("status", 0) == 1) {

                nobuy.setVisibility(View.GONE);
                int drawableId = getResources().getIdentifier("poiss", "mipmap", getActivity().getPackageName());

                final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.setLayoutParams(params_linear);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                grid1.addView(linearLayout);


                ImageView imageview = new ImageView(getContext().getApplicationContext());
                imageview.setImageResource(drawableId);
                imageview.setVisibility(View.VISIBLE);

                imageview.setLayoutParams(params);
                linearLayout.addView(imageview);

                //Creating the TextView
                TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
                textview.setText("مسمومیت ها");
                textview.setVisibility(View.VISIBLE);
                textview.setLayoutParams(params_text);
                textview.setTypeface(sansb);
                textview.setTextSize(11);
                textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
                linearLayout.addView(textview);

                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu7.class);
                        intent.putExtra("from", "list");
                        startActivity(intent);

                    }
                });
            }
        }

        // Last guarded tile, for "userp8", with the ic_brain drawable. It opens ContentMenu8.
        if (!active.equals("1")) {

            sp = getContext().getApplicationContext().getSharedPreferences("userp8", Context.MODE_PRIVATE);


            if (sp.getInt("status", 0) == 1) {

                nobuy.setVisibility(View.GONE);
                int drawableId = getResources().getIdentifier("ic_brain", "drawable", getActivity().getPackageName());

                final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.setLayoutParams(params_linear);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                grid1.addView(linearLayout);


                ImageView imageview = new ImageView(getContext().getApplicationContext());
                imageview.setImageResource(drawableId);
                imageview.setVisibility(View.VISIBLE);

                imageview.setLayoutParams(params);
                linearLayout.addView(imageview);

                //Creating the TextView
                TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
                textview.setText("نورولوژی");
                textview.setVisibility(View.VISIBLE);
                textview.setLayoutParams(params_text);
                textview.setTypeface(sansb);
                textview.setTextSize(11);
                textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
                linearLayout.addView(textview);

                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu8.class);
                        intent.putExtra("from", "list");
                        startActivity(intent);

                    }
                });
            }

        }

        // Second check on "userpall". It adds a separate tile, with the checklist mipmap icon,
        // after all the subject tiles.
        sp = getContext().getApplicationContext().getSharedPreferences("userpall", Context.MODE_PRIVATE);


        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            int drawableId = getResources().getIdentifier("checklist", "mipmap", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);
            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("اوردرهای سریع");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MainMenuNew.tabnum9 is a static field read when the user taps, not when the
                    // tile is built. The value 1 opens ContentMenu9 and any other value opens
                    // SeasonMenu9; both branches set intenthappen and pass no extras.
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
        }


        // Final tile, from "userp11" with the ic_doctor drawable. It opens ContentMenu11 with
        // "from" = "list".
        sp = getContext().getApplicationContext().getSharedPreferences("userp11", Context.MODE_PRIVATE);


        if (sp.getInt("status", 0) == 1) {

            nobuy.setVisibility(View.GONE);
            int drawableId = getResources().getIdentifier("ic_doctor", "drawable", getActivity().getPackageName());

            final LinearLayout linearLayout = new LinearLayout(getContext().getApplicationContext());
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(params_linear);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            grid1.addView(linearLayout);


            ImageView imageview = new ImageView(getContext().getApplicationContext());
            imageview.setImageResource(drawableId);
            imageview.setVisibility(View.VISIBLE);

            imageview.setLayoutParams(params);
            linearLayout.addView(imageview);

            //Creating the TextView
            TextViewPlus textview = new TextViewPlus(getContext().getApplicationContext());
            textview.setText("گایدلاین طرح");
            textview.setVisibility(View.VISIBLE);
            textview.setLayoutParams(params_text);
            textview.setTypeface(sansb);
            textview.setTextSize(11);
            textview.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.black));
            linearLayout.addView(textview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext().getApplicationContext(), ContentMenu11.class);
                    intent.putExtra("from", "list");
                    startActivity(intent);


                }
            });
        }


    }

    public void onClick(View view) {

    }

    /**
     * Offers the 24-hour DDx Checker trial. It is called from the DDx tile when pref_upddx_set is
     * not "1". Confirming starts upddx and records that the trial has been taken.
     */
    public void showdialog1() {
        // setContentView inflates custompopup_test again, so views and listeners set by an earlier
        // showdialog2 call do not carry over; each lookup below finds fresh views.
        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);
        TextView titlehere = myDialog.findViewById(R.id.title);
        // The title and body texts are passed through PersianDigitConverter.PerisanNumber before
        // display; the 24 in them is the number this conversion applies to.
        titlehere.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته UpToDate DDx Checker"));
        txtclose.setText("X");
        TextView subhere = myDialog.findViewById(R.id.subtitle);
        subhere.setText(PersianDigitConverter.PerisanNumber("با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به UpToDate DDx Checker دسترسی داشته باشید. "));
        TextView subhere2 = myDialog.findViewById(R.id.subtitle2);
        subhere2.setText(PersianDigitConverter.PerisanNumber(""));
        Button btn2 = myDialog.findViewById(R.id.btn2);

        // Only one action is offered here, so btn2 is hidden. The layout is inflated again on each
        // call, so this GONE does not carry into showdialog2.
        btn2.setVisibility(View.GONE);
        Button btn1 = myDialog.findViewById(R.id.btn1);
        btn1.setText("تایید");


        // On confirm, the handler shows a toast, starts upddx and then stores pref_upddx_set =
        // "1". apply updates the in-memory preferences at once and writes to disk in the
        // background, so the next tap on the DDx tile already sees "1".
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), PersianDigitConverter.PerisanNumber("تست 24 ساعته UpToDate DDx Checker برای شما فعال شد!"), Toast.LENGTH_LONG).show();

                Intent intent = new Intent(getActivity(), upddx.class);
                startActivity(intent);


                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putString("pref_upddx_set", "1").apply();


            }
        });


        // The X text view closes the dialog without writing anything.
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        // A transparent window background leaves only the layout's own background visible around
        // the popup.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();

    }

    /**
     * Shown while the trial has not expired. btn1 re-enters upddx without touching preferences,
     * and btn2 leads to purchase through BuyUpddxchecker.
     */
    public void showdialog2() {
        // Reinflating the layout restores btn2 to its layout default, which undoes the GONE that
        // showdialog1 may have set.
        myDialog.setContentView(R.layout.custompopup_test);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);

        TextView titlehere = myDialog.findViewById(R.id.title);

        titlehere.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته UpToDate DDx Checker"));

        txtclose.setText("X");
        TextView subhere = myDialog.findViewById(R.id.subtitle);
        // The body lines are also passed through PersianDigitConverter.PerisanNumber, like the
        // title.
        subhere.setText(PersianDigitConverter.PerisanNumber("دسترسی آزمایشی به UpToDate DDx Checker برای شما همچنان برقرار است."));

        TextView subhere2 = myDialog.findViewById(R.id.subtitle2);
        subhere2.setText(PersianDigitConverter.PerisanNumber("در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی UpToDate DDx Checker برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید."));
        Button btn2 = myDialog.findViewById(R.id.btn2);
        Button btn1 = myDialog.findViewById(R.id.btn1);
        // The two button labels are set here because both dialogs share a layout whose defaults
        // these calls override.
        btn1.setText("ورود");
        btn2.setText("فعالسازی");


        // Entering during the trial only shows a toast and starts upddx; no expiry value is read
        // or changed.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته UpToDate DDx Checker هستید!"), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getActivity(), upddx.class);
                startActivity(intent);


            }
        });

        // Purchase path, the same target the DDx tile uses after the trial has expired.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), BuyUpddxchecker.class);
                startActivity(intent);

            }
        });




        // Closing hides the shared dialog. The next showdialog call fills and shows it again.
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();

    }


    /**
     * Shows a multi-line snackbar with the fixed message text. 0xFF444444 is an opaque dark grey
     * background and 0xFFFFFFFF opaque white text, both given as ARGB.
     */
    private void snack() {
        SnackbarManager.show(
                Snackbar.with(getContext().getApplicationContext())
                        .color(0xFF444444)
                        .type(SnackbarType.MULTI_LINE)
                        .text("این قسمت در آپدیت بعدی اضافه خواهد شد")
                        .textColor(0xFFFFFFFF)

        );
    }


    /**
     * Chooses a screen by checking for files in the app's databases folder: bookcontrol2.db
     * present leads to ContentMenu33, and if it is absent DownloadDbs starts instead.
     */
    private void checkdb() {


        // The path is built by hand from /data/data plus the package name rather than asked for
        // from the Context.
        if (new File("/data/data/" + getActivity().getPackageName() + "/databases/bookcontrol2.db").exists()) {


            // a10.jpg is tested only after the database has been found. Its absence leads to
            // DownloadProblems.
            File f = new File("/data/data/" + getActivity().getPackageName() + "/databases/a10.jpg");

            // ContentMenu33 is started before the a10.jpg test. When the image is missing,
            // DownloadProblems is started second and so ends up on top of ContentMenu33.
            Intent intenthha = new Intent(getContext().getApplicationContext(), ContentMenu33.class);
            startActivity(intenthha);

            if(!f.exists())
            {

                Intent intent = new Intent(getContext().getApplicationContext(), DownloadProblems.class);
                startActivity(intent);

            }


        } else {

            // With no bookcontrol2.db, only DownloadDbs is started, and a10.jpg is not checked.
            Intent intent = new Intent(getContext().getApplicationContext(), DownloadDbs.class);
            startActivity(intent);
        }


    }


}
