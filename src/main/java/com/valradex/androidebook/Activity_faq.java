/*
 * Shows a FAQ screen of five question rows. Each row is paired by number with an answer view that
 * starts hidden and toggles between visible and gone on each tap of its row. The system back
 * button and the backk row both close the screen with finish().
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.drfarhadi.tarh.R;

public class Activity_faq extends Activity {
    /**
     * Row textN toggles answer stextN. The pairs are fixed by the matching digit in the view ids.
     */
    LinearLayout text1,text2,text3,text4,text5;
    TextViewPlus stext1,stext2,stext3,stext4,stext5;
    LinearLayout backk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        stext1=findViewById(R.id.stext1);
        // Hiding each answer in code means the screen opens with every answer collapsed, whatever
        // the layout declares.
        stext1.setVisibility(View.GONE);
        stext2=findViewById(R.id.stext2);
        stext2.setVisibility(View.GONE);
        stext3=findViewById(R.id.stext3);
        stext3.setVisibility(View.GONE);
        stext4=findViewById(R.id.stext4);
        stext4.setVisibility(View.GONE);
        stext5=findViewById(R.id.stext5);
        stext5.setVisibility(View.GONE);
        backk=(LinearLayout)findViewById(R.id.backk);
        backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        text1=findViewById(R.id.text1);
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only VISIBLE is tested, so an answer in any other visibility state becomes
                // VISIBLE on the next tap.
                if(stext1.getVisibility()==View.VISIBLE) {
                    stext1.setVisibility(View.GONE);
                }else{
                    stext1.setVisibility(View.VISIBLE);
                }

            }
        });
        text2=findViewById(R.id.text2);
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stext2.getVisibility()==View.VISIBLE) {
                    stext2.setVisibility(View.GONE);
                }else{
                    stext2.setVisibility(View.VISIBLE);
                }

            }
        });
        text3=findViewById(R.id.text3);
        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stext3.getVisibility()==View.VISIBLE) {
                    stext3.setVisibility(View.GONE);
                }else{
                    stext3.setVisibility(View.VISIBLE);
                }

            }
        });
        text4=findViewById(R.id.text4);
        text4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stext4.getVisibility()==View.VISIBLE) {
                    stext4.setVisibility(View.GONE);
                }else{
                    stext4.setVisibility(View.VISIBLE);
                }

            }
        });
        text5=findViewById(R.id.text5);
        text5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stext5.getVisibility()==View.VISIBLE) {
                    stext5.setVisibility(View.GONE);
                }else{
                    stext5.setVisibility(View.VISIBLE);
                }

            }
        });
    }
    /**
     * Has the same effect as tapping backk. super is not called, so the default back handling is
     * replaced by a plain finish().
     */
    public void onBackPressed(){
        finish();
    }
}
