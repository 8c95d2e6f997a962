/*
 * Presents a screen of radio-button options whose visibility is driven by integer flags in shared
 * preferences, and lets the user save a screenshot of the window. onCreate inflates the layout,
 * then calls addListenerOnButton to look up the group, the button and the radio buttons, apply
 * typefaces and decide which options appear. After that it looks up three more views and attaches
 * the screenshot handler. Each option appears when its own preferences file holds status 1. Many
 * are hidden again when a broader flag file ("userpall", "userpdx" or "userpdics") also holds
 * status 1.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drfarhadi.tarh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class Change extends Activity {
	
	/**
	 * Public and static, so any class can read or write it; onCreate empties it each time this
	 * screen is created, so a stored value lasts only until the next creation.
	 */
	public static  String res="";
	/**
	 * Reassigned to each preferences file in turn while visibility is decided, so it holds only
	 * the last file read; sp2 plays the same role for the override file checked inside each
	 * branch.
	 */
	private SharedPreferences sp;
	private SharedPreferences sp2;
	private TextViewPlus rececode;
	private TextViewPlus note;
	private LinearLayout no;
	private RadioButton dx;
	private RadioButton tx;
	private RadioButton dics;
	private RadioButton up;
	private RadioButton san;
	private RadioButton upddx;
	private RadioButton ecg;
	private RadioButton algorithm;
	private RadioButton lab;
	private RadioButton abg;
	private RadioButton problem;
	private RadioButton dic;
	private RadioButton abr;
	private RadioButton dakheli;
	private RadioButton atfal;
	private RadioButton zanan;
	private RadioButton qalb;
	private RadioButton ofuni;
	private RadioButton sam;
	private RadioButton noro;
	private RadioButton noskhe;
	private RadioButton ddx;
	private RadioButton guide;
	private RadioButton calc;
	private Button btnDisplay;
	private RadioGroup group1;
	
	
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before addListenerOnButton, because findViewById only finds views in the
        // layout inflated here; called earlier, every lookup would return null and the first
        // setTypeface would throw.
        setContentView(R.layout.get_code);
        addListenerOnButton();
        res="";
        rececode=(TextViewPlus) findViewById(R.id.rececode);
        note = (TextViewPlus) findViewById(R.id.note);
        no=(LinearLayout) findViewById(R.id.no);
        
        // Tapping the screen view saves a screenshot of the window to external storage
        final TextViewPlus t = (TextViewPlus) findViewById(R.id.screen);
        // The save happens on the click, so the image shows whatever the window displays at that
        // moment, including the options revealed by the preference flags.
        t.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) { 
                final Date dateNow = new Date();
                DateFormat.format("yyyy-MM-dd_hh:mm:ss", dateNow);
                try {
                // The image goes to the root of external storage; its name is the current Date
                // turned into a string, followed by ".jpg".
                final String mPath = Environment.getExternalStorageDirectory().toString() + "/" + dateNow + ".jpg";
                              View v1 = getWindow().getDecorView().getRootView();
                              // The drawing cache must be on for getDrawingCache to return a
                              // rendering of the window's root view.
                              v1.setDrawingCacheEnabled(true);

                              final Bitmap bm = Bitmap.createBitmap(v1.getDrawingCache());
                              // Runs only after the bitmap has been built from the cache, so the
                              // image survives turning the cache off.
                              v1.setDrawingCacheEnabled(false);
                              final File imageFile = new File(mPath);                  

                              final FileOutputStream fout = new FileOutputStream(imageFile);                  
                              // JPEG at quality 100, the top of the 0–100 scale, so the smallest
                              // loss but the largest file.
                              bm.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                              fout.flush();
                              fout.close();
                }
                catch (Throwable e) {
                 e.printStackTrace();
                }
            }
        });
    }
    /**
     * Finds the radio group, the display button and 24 radio buttons into local variables, sets
     * their fonts, then reads one preferences file per option. This code only ever sets a button
     * to VISIBLE or GONE. When a flag is absent, the state defined in the layout stays in effect.
     */
    public void addListenerOnButton() {

		group1 = (RadioGroup) findViewById(R.id.group1);
		btnDisplay = (Button) findViewById(R.id.btnDisplay);
		RadioButton dx = (RadioButton) findViewById(R.id.dx);
		RadioButton tx = (RadioButton) findViewById(R.id.tx);
		RadioButton dics = (RadioButton) findViewById(R.id.dics);
		RadioButton up = (RadioButton) findViewById(R.id.up);
		RadioButton san = (RadioButton) findViewById(R.id.san);
		RadioButton upddx = (RadioButton) findViewById(R.id.upddx);
		RadioButton ecg = (RadioButton) findViewById(R.id.ecg);
		RadioButton algorithm = (RadioButton) findViewById(R.id.algorithm);
		RadioButton lab = (RadioButton) findViewById(R.id.lab);
		RadioButton abg = (RadioButton) findViewById(R.id.abg);
		RadioButton problem = (RadioButton) findViewById(R.id.problem);
		RadioButton dic = (RadioButton) findViewById(R.id.dic);
		RadioButton abr = (RadioButton) findViewById(R.id.abr);
		RadioButton dakheli = (RadioButton) findViewById(R.id.dakheli);
		RadioButton atfal = (RadioButton) findViewById(R.id.atfal);
		RadioButton zanan = (RadioButton) findViewById(R.id.zanan);
		RadioButton qalb = (RadioButton) findViewById(R.id.qalb);
		RadioButton ofuni = (RadioButton) findViewById(R.id.ofuni);
		RadioButton sam = (RadioButton) findViewById(R.id.sam);
		RadioButton noro = (RadioButton) findViewById(R.id.noro);
		RadioButton ddx = (RadioButton) findViewById(R.id.ddx);
		RadioButton guide = (RadioButton) findViewById(R.id.guide);
		RadioButton calc = (RadioButton) findViewById(R.id.calc);
		RadioButton noskhe = (RadioButton) findViewById(R.id.noskhe);
		Button btnDisplay = (Button) findViewById(R.id.btnDisplay);
		 // The button uses the bold face and every radio button uses the regular one, both read
		 // from static fields of App. Those fields must already be set before this screen opens.
		 btnDisplay.setTypeface(App.sansb); 
		dx.setTypeface(App.sans);
		tx.setTypeface(App.sans);
		dics.setTypeface(App.sans);
		up.setTypeface(App.sans);
		san.setTypeface(App.sans);
		upddx.setTypeface(App.sans);
		ecg.setTypeface(App.sans);
		algorithm.setTypeface(App.sans);
		lab.setTypeface(App.sans);
		abg.setTypeface(App.sans);
		problem.setTypeface(App.sans);
		dic.setTypeface(App.sans);
		abr.setTypeface(App.sans);
		dakheli.setTypeface(App.sans);
		atfal.setTypeface(App.sans);
		zanan.setTypeface(App.sans);
		qalb.setTypeface(App.sans);
		ofuni.setTypeface(App.sans);
		sam.setTypeface(App.sans);
		noro.setTypeface(App.sans);
		noskhe.setTypeface(App.sans);
		ddx.setTypeface(App.sans);
		guide.setTypeface(App.sans);
		calc.setTypeface(App.sans);
		// Every flag file is opened with mode 0 (private) and read under the key "status". Because
		// getInt defaults to 0, a missing file or key counts the same as "off". Only the exact
		// value 1 turns an option on.
		sp = getApplicationContext().getSharedPreferences("userp", 0);
		if(sp.getInt("status",0)==1)
		{
			noskhe.setVisibility(View.VISIBLE);
		}
		// The "userpall" flag reveals tx directly. It is also the override that hides dakheli,
		// atfal, zanan, qalb, ofuni, sam and noro below.
		sp = getApplicationContext().getSharedPreferences("userpall", 0);
		if(sp.getInt("status",0)==1)
		{
			tx.setVisibility(View.VISIBLE);
		}
		sp = getApplicationContext().getSharedPreferences("userp2", 0);
		if(sp.getInt("status",0)==1)
		{
			// The option is shown first and then hidden if the override is also set. With "userp2"
			// at 1 and "userpall" at 1, dakheli ends GONE; with "userpall" at 0 it stays VISIBLE.
			// If "userp2" is 0, the override is never read.
			dakheli.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			if(sp2.getInt("status",0)==1)
			{
				dakheli.setVisibility(View.GONE);
			}
		}
		sp = getApplicationContext().getSharedPreferences("userp3", 0);
		if(sp.getInt("status",0)==1)
		{
			atfal.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			if(sp2.getInt("status",0)==1)
			{
				atfal.setVisibility(View.GONE);
			}
		}
		sp = getApplicationContext().getSharedPreferences("userp4", 0);
		if(sp.getInt("status",0)==1)
		{
			zanan.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			if(sp2.getInt("status",0)==1)
			{
				zanan.setVisibility(View.GONE);
			}
		}
		sp = getApplicationContext().getSharedPreferences("userp5", 0);
		if(sp.getInt("status",0)==1)
		{
			qalb.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			if(sp2.getInt("status",0)==1)
			{
				qalb.setVisibility(View.GONE);
			}
		}
		sp = getApplicationContext().getSharedPreferences("userp6", 0);
		if(sp.getInt("status",0)==1)
		{
			ofuni.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			if(sp2.getInt("status",0)==1)
			{
				ofuni.setVisibility(View.GONE);
			}
		}
		sp = getApplicationContext().getSharedPreferences("userp7", 0);
		if(sp.getInt("status",0)==1)
		{
			sam.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			if(sp2.getInt("status",0)==1)
			{
				sam.setVisibility(View.GONE);
			}
		}
		sp = getApplicationContext().getSharedPreferences("userp8", 0);
		if(sp.getInt("status",0)==1)
		{
			noro.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpall", 0);
			if(sp2.getInt("status",0)==1)
			{
				noro.setVisibility(View.GONE);
			}
		}
		// ddx, calc, lab, algorithm, abg and ecg all use "userpdx" as their override. With
		// "userp10" at 1 and "userpdx" at 1, ddx ends hidden while dx, revealed further down by
		// that same "userpdx" flag, is shown.
		sp = getApplicationContext().getSharedPreferences("userp10", 0);
		if(sp.getInt("status",0)==1)
		{
			ddx.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdx", 0);
			if(sp2.getInt("status",0)==1)
			{
				ddx.setVisibility(View.GONE);
			}
		}
		// Unlike most options, guide, problem, up, upddx, san, dics, dx, tx and noskhe have no
		// override. Their own flag alone decides whether they appear.
		sp = getApplicationContext().getSharedPreferences("userp11", 0);
		if(sp.getInt("status",0)==1)
		{
			guide.setVisibility(View.VISIBLE);
		}
		sp = getApplicationContext().getSharedPreferences("userp12", 0);
		if(sp.getInt("status",0)==1)
		{
			calc.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdx", 0);
			if(sp2.getInt("status",0)==1)
			{
				calc.setVisibility(View.GONE);
			}
		}
		sp = getApplicationContext().getSharedPreferences("userp19", 0);
		if(sp.getInt("status",0)==1)
		{
			lab.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdx", 0);
			if(sp2.getInt("status",0)==1)
			{
				lab.setVisibility(View.GONE);
			}
		}
		// dic and abr are overridden by "userpdics". That same flag reveals dics further down, so
		// when both are on, only dics shows of the three.
		sp = getApplicationContext().getSharedPreferences("userp16", 0);
		if(sp.getInt("status",0)==1)
		{
			dic.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdics", 0);
			if(sp2.getInt("status",0)==1)
			{
				dic.setVisibility(View.GONE);
			}
		}
		sp = getApplicationContext().getSharedPreferences("userp17", 0);
		if(sp.getInt("status",0)==1)
		{
			abr.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdics", 0);
			if(sp2.getInt("status",0)==1)
			{
				abr.setVisibility(View.GONE);
			}
		}
		sp = getApplicationContext().getSharedPreferences("userp18", 0);
		if(sp.getInt("status",0)==1)
		{
			algorithm.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdx", 0);
			if(sp2.getInt("status",0)==1)
			{
				algorithm.setVisibility(View.GONE);
			}
		}
		sp = getApplicationContext().getSharedPreferences("userp33", 0);
		if(sp.getInt("status",0)==1)
		{
			problem.setVisibility(View.VISIBLE);
		}
		sp = getApplicationContext().getSharedPreferences("userpabg", 0);
		if(sp.getInt("status",0)==1)
		{
			abg.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdx", 0);
			if(sp2.getInt("status",0)==1)
			{
				abg.setVisibility(View.GONE);
			}
		}
		sp = getApplicationContext().getSharedPreferences("userpup", 0);
		if(sp.getInt("status",0)==1)
		{
			up.setVisibility(View.VISIBLE);
		}
		sp = getApplicationContext().getSharedPreferences("userpupddx", 0);
		if(sp.getInt("status",0)==1)
		{
			upddx.setVisibility(View.VISIBLE);
		}
		// The order of these blocks does not change the outcome, because each one only changes its
		// own button. The override files are only read, never written, here.
		sp = getApplicationContext().getSharedPreferences("userpdx", 0);
		if(sp.getInt("status",0)==1)
		{
			dx.setVisibility(View.VISIBLE);
		}
		sp = getApplicationContext().getSharedPreferences("userpSanford", 0);
		if(sp.getInt("status",0)==1)
		{
			san.setVisibility(View.VISIBLE);
		}
		sp = getApplicationContext().getSharedPreferences("userpdics", 0);
		if(sp.getInt("status",0)==1)
		{
			dics.setVisibility(View.VISIBLE);
		}
		sp = getApplicationContext().getSharedPreferences("userp14", 0);
		if(sp.getInt("status",0)==1)
		{
			ecg.setVisibility(View.VISIBLE);
			sp2 = getApplicationContext().getSharedPreferences("userpdx", 0);
			if(sp2.getInt("status",0)==1)
			{
				ecg.setVisibility(View.GONE);
			}
		}
	}
    /**
     * Closes this activity directly with finish() instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
    	finish();
	    }
}
