/*
 * Builds a tools menu of image buttons, where each entry opens its tool, a download screen or a
 * purchase screen. onViewCreated hides marker images for each unlock flag, an int "status" equal
 * to 1 in files userp10, userp18, userp19, userp14, userpabg and userp12. It also hides the upddx
 * entry entirely unless the network country code is ir. Click listeners then re-read flags or
 * check files on disk at click time. The upddx entry adds a trial flow kept in default shared
 * preferences (pref_upddx_set, pref_uptodateddx_expire) and shown through showdialog1 or
 * showdialog2, which both fill the one shared myDialog created in onViewCreated.
 */
package com.valradex.androidebook.MainFragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drfarhadi.tarh.R;
import com.valradex.androidebook.Abg;
import com.valradex.androidebook.BuyAppAbg;
import com.valradex.androidebook.BuyUpddxchecker;
import com.valradex.androidebook.Calc2;
import com.valradex.androidebook.DownloadDbs;
import com.valradex.androidebook.DownloadEcg;
import com.valradex.androidebook.Ecg;
import com.valradex.androidebook.Ecg2;
import com.valradex.androidebook.PersianDigitConverter;
import com.valradex.androidebook.SeasonMenu10;
import com.valradex.androidebook.SeasonMenu18;
import com.valradex.androidebook.SeasonMenu19;
import com.valradex.androidebook.TextViewPlus;
import com.valradex.androidebook.upddx;

import java.io.File;

public class Fragment_dx extends Fragment {
    Intent  intent ;
    /**
     * Each listener reassigns this before reading it, so the value left by an earlier click never
     * affects a later one.
     */
    private SharedPreferences sp;
    /**
     * One Dialog reused by both showdialog methods; each call replaces its content view and
     * rebinds its buttons, and it exists only after onViewCreated, before any listener can run.
     */
    Dialog myDialog;

    /**
     * Set to true before most tool and download launches from this menu; purchase launches leave
     * it unchanged.
     */
    boolean intenthappen = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dx, container, false);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        myDialog = new Dialog(getActivity());

        // Each of these blocks keeps one rule: a missing key reads as 0, and any status other than
        // exactly 1 hides only the marker image, while the clickable button stays visible.
        SharedPreferences sp10=getContext().getApplicationContext().getSharedPreferences("userp10", Context.MODE_PRIVATE);
        int status10 = sp10.getInt("status",0);
        if(status10!=1){
            ImageView db10 = view.findViewById(R.id.vdb10);
            db10.setVisibility(View.GONE);
        }

        SharedPreferences p18 = getContext().getApplicationContext().getSharedPreferences("userp18",Context.MODE_PRIVATE);
        int status18 = p18.getInt("status",0);
        if(status18!=1){
            ImageView alg = view.findViewById(R.id.valg);
            alg.setVisibility(View.GONE);
        }

        SharedPreferences p19 = getContext().getApplicationContext().getSharedPreferences("userp19",Context.MODE_PRIVATE);
        int status19 = p19.getInt("status",0);
        if(status19!=1){
            ImageView lab = view.findViewById(R.id.vlab);
            lab.setVisibility(View.GONE);
        }

        SharedPreferences sp14 = getContext().getApplicationContext().getSharedPreferences("userp14",Context.MODE_PRIVATE);
        int status14 = sp14.getInt("status",0);

        if(status14!=1){
            ImageView vdbbb = view.findViewById(R.id.vdbbb);
            vdbbb.setVisibility(View.GONE);
        }

        SharedPreferences psp = getContext().getApplicationContext().getSharedPreferences("userpabg",Context.MODE_PRIVATE);
        int statussp = psp.getInt("status",0);

        if(statussp!=1){
            ImageView vdbssp = view.findViewById(R.id.vabg);
            vdbssp.setVisibility(View.GONE);
        }

        SharedPreferences p12=getContext().getApplicationContext().getSharedPreferences("userp12", Context.MODE_PRIVATE);

        int status12 = p12.getInt("status",0);

        if(status12!=1){
            ImageView db2 = view.findViewById(R.id.vdb12);
            db2.setVisibility(View.GONE);
        }

        // getNetworkCountryIso gives the ISO 3166 country code of the current network; the four
        // comparisons accept "ir" in any letter case, and any other value hides both the upddx
        // image and its label.
        TelephonyManager tm = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = tm.getNetworkCountryIso();

        if(!countryCode.equals("ir") && !countryCode.equals("Ir") && !countryCode.equals("iR") && !countryCode.equals("IR")){
            ImageView upddx = view.findViewById(R.id.upddx);
            upddx.setVisibility(View.GONE);
            TextViewPlus upddxtext = view.findViewById(R.id.upddxtext);
            upddxtext.setVisibility(View.GONE);

        }



        // The listener is attached even when the entry was hidden above; a GONE view takes no
        // clicks, so outside ir it never fires.
        ImageView upddx = view.findViewById(R.id.upddx);
        upddx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The paid flag is checked first; status 1 opens upddx at once and skips the whole
                // trial logic.
                sp=getContext().getApplicationContext().getSharedPreferences("userpupddx", Context.MODE_PRIVATE);
                int status = sp.getInt("status",0);

                if(status==1){
                    intenthappen =true;
                    Intent intent = new Intent(getContext().getApplicationContext(), upddx.class);
                    startActivity(intent);

                }else{

                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
                    // "pref_upddx_set" becomes "1" only when the confirm button in showdialog1 is
                    // pressed; until then the fallback text fails the equals check and the trial
                    // offer is shown.
                    String     settingonefieldvalue2 = sharedPref.getString("pref_upddx_set", "Some default value");

                    if(settingonefieldvalue2.equals("1")){

                        // The expiry is held as a string of epoch milliseconds and parsed with
                        // Long.parseLong before comparing with the current time.
                        String     settingonefielddvalue = sharedPref.getString("pref_uptodateddx_expire", "Some default value");

                        long current =System.currentTimeMillis();

                        long expiredate = Long.parseLong(settingonefielddvalue);

                        // Equal counts as expired: with a stored 5000 and a current 5000 the code
                        // goes to the purchase check, while a stored 6000 shows showdialog2
                        // instead.
                        if(expiredate<=current){
                            sp=getContext().getApplicationContext().getSharedPreferences("userpupddx", Context.MODE_PRIVATE);
                            int papstatus = sp.getInt("status",0);

                            if(papstatus!=1){

                                Intent intent = new Intent(getContext().getApplicationContext(), BuyUpddxchecker.class);
                                startActivity(intent);

                            }else{

                                Intent intent = new Intent(getContext().getApplicationContext(), upddx.class);
                                startActivity(intent);
                            }

                        }else{


                            showdialog2();



                        }

                    }else{

                        showdialog1();
                    }




                }


            }
        });


        // Same pattern as the dictionary buttons: status 1 in "userpabg" opens Abg, anything else
        // opens BuyAppAbg.
        ImageView abg = view.findViewById(R.id.abg);
        abg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp=getContext().getApplicationContext().getSharedPreferences("userpabg", Context.MODE_PRIVATE);
                int status = sp.getInt("status",0);

                if(status==1){
                    intenthappen =true;
                    Intent intent = new Intent(getContext().getApplicationContext(), Abg.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getContext().getApplicationContext(), BuyAppAbg.class);
                    startActivity(intent);


                }
            }
        });


        // lab and alg open their menus with no unlock check; the userp19 and userp18 flags only
        // decide whether their marker images show.
        ImageView lab = view.findViewById(R.id.lab);
        lab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intenthappen =true;
                Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu19.class);
                startActivity(intent);

            }
        });

        ImageView alg = view.findViewById(R.id.alg);
        alg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen =true;
                Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu18.class);
                startActivity(intent);

            }
        });

        // Path of bookcontrol2.db inside the app's private databases folder, built once when the
        // view is created and captured by the db12 listener below.
        final File myFile = new File("/data/data/" + getActivity().getPackageName() + "/databases/bookcontrol2.db");

        ImageView dbbb = view.findViewById(R.id.dbbb);
        dbbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local myFile shadows the one above and points to an image under a hidden
                // folder in external storage; if it is absent DownloadEcg opens, otherwise the
                // userp14 flag chooses Ecg2 for status 1 and Ecg for anything else.
                File myFile = new File( Environment.getExternalStorageDirectory() + "/.unzipFolder/files/aneu.jpg");


                if (myFile.exists()) {
                    sp=getContext().getApplicationContext().getSharedPreferences("userp14", Context.MODE_PRIVATE);
                    int status = sp.getInt("status",0);
                    if (status==1){
                        intenthappen =true;
                        Intent intent = new Intent(getContext().getApplicationContext(), Ecg2.class);
                        startActivity(intent);

                    }else{
                        intenthappen =true;
                        Intent intent = new Intent(getContext().getApplicationContext(), Ecg.class);
                        startActivity(intent);

                    }
                }else{
                    intenthappen =true;
                    Intent intent = new Intent(getContext().getApplicationContext(), DownloadEcg.class);
                    startActivity(intent);

                }



            }
        });


        ImageView db12 = view.findViewById(R.id.db12);
        db12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Existence is checked on every click, so a database fetched through DownloadDbs
                // is found on the next tap without rebuilding the view.
                if (myFile.exists()) {
                    intenthappen =true;
                    Intent intent = new Intent(getContext().getApplicationContext(), Calc2.class);
                    startActivity(intent);

                } else {
                    startActivity(new Intent(getContext().getApplicationContext(), DownloadDbs.class));
                }

            }
        });


        // db10 opens SeasonMenu10 with no check; the userp10 flag only controls the vdb10 marker.
        ImageView db10 = view.findViewById(R.id.db10);
        db10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intenthappen =true;
                Intent intent = new Intent(getContext().getApplicationContext(), SeasonMenu10.class);
                startActivity(intent);
            }
        });




    }

    public void onClick(View v) {

    }

    /**
     * Offers the trial: fills myDialog from custompopup_test, hides the second button, and on
     * confirm shows a toast, starts upddx and stores pref_upddx_set = "1", so later clicks on
     * upddx go to the expiry check instead of this dialog. The close text txtclose only dismisses
     * the dialog.
     */
    public void showdialog1(){

        myDialog.setContentView(R.layout.custompopup_test);

        TextView txtclose =(TextView) myDialog.findViewById(R.id.txtclose);
        // The title view is looked up with the androidx.media R id rather than the app's own R, so
        // custompopup_test must contain a view with that id or title is null.
        TextView title =(TextView) myDialog.findViewById(androidx.media.R.id.title);
        // Every text shown in this dialog goes through PersianDigitConverter.PerisanNumber before
        // display.
        title.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته UpToDate DDx Checker"));

        txtclose.setText("X");

        TextView subtitle = (TextView) myDialog.findViewById(R.id.subtitle);
        subtitle.setText(PersianDigitConverter.PerisanNumber("با زدن روی دکمه تایید می توانید جهت تست به مدت 24 ساعت به UpToDate DDx Checker دسترسی داشته باشید. "));

        TextView subtitle2 = (TextView) myDialog.findViewById(R.id.subtitle2);
        subtitle2.setText(PersianDigitConverter.PerisanNumber(""));

        Button dismiss = (Button) myDialog.findViewById(R.id.btn2);
        dismiss.setVisibility(View.GONE);

        Button confirm = (Button) myDialog.findViewById(R.id.btn1);
        confirm.setText("تایید");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast= Toast.makeText(getActivity(),
                        PersianDigitConverter.PerisanNumber("تست 24 ساعته UpToDate DDx Checker برای شما فعال شد!"),
                        Toast.LENGTH_LONG);
                toast.show();

                Intent intent = new Intent(getActivity(), upddx.class);
                startActivity(intent);

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // next click already reads "1" even though startActivity ran first.
                sharedPref.edit().putString("pref_upddx_set", "1").apply();


            }
        });

        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Shown while the trial has not expired: uses the same layout as showdialog1, but keeps both
     * buttons, relabels them, and writes no preferences. The confirm button shows a toast and
     * opens upddx again, and the second button opens BuyUpddxchecker.
     */
    public  void showdialog2(){



        myDialog.setContentView(R.layout.custompopup_test);

        TextView txtclose =(TextView) myDialog.findViewById(R.id.txtclose);
        TextView title =(TextView) myDialog.findViewById(androidx.media.R.id.title);
        title.setText(PersianDigitConverter.PerisanNumber("تست 24 ساعته UpToDate DDx Checker"));

        txtclose.setText("X");

        TextView subtitle = (TextView) myDialog.findViewById(R.id.subtitle);
        subtitle.setText(PersianDigitConverter.PerisanNumber("دسترسی آزمایشی به UpToDate DDx Checker برای شما همچنان برقرار است."));

        TextView subtitle2 = (TextView) myDialog.findViewById(R.id.subtitle2);
        subtitle2.setText(PersianDigitConverter.PerisanNumber("در صورت تمایل به استفاده از دسترسی آزمایشی  دکمه ورود را بزنید و در صورت تمایل به فعالسازی دائمی UpToDate DDx Checker برای حساب کاربری خود روی دکمه فعالسازی کلیک نمایید."));

        Button dismiss = (Button) myDialog.findViewById(R.id.btn2);
        Button confirm = (Button) myDialog.findViewById(R.id.btn1);
        confirm.setText("ورود");
        // The button kept in the variable dismiss is relabeled here and, below, opens the purchase
        // screen rather than dismissing the dialog.
        dismiss.setText("فعالسازی");

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast= Toast.makeText(getActivity(),
                        PersianDigitConverter.PerisanNumber("شما در حال استفاده از تست 24 ساعته UpToDate DDx Checker هستید!"),
                        Toast.LENGTH_LONG);
                toast.show();

                Intent intent = new Intent(getActivity(), upddx.class);
                startActivity(intent);


            }
        });


        // Neither button here dismisses myDialog; only txtclose does.
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BuyUpddxchecker.class);
                startActivity(intent);
            }
        });


        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }


}
