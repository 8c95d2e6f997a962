/*
 * Shows the account details layout and opens Activity_Account_lecturio when the eshterak card is
 * tapped. Back just closes this screen.
 */
package com.lorderel.lecturioo.step1.biochemistry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.drfarhadi.tarh.R;

public class Activity_preAccount2_lecturio extends AppCompatActivity {


    CardView eshterak;

@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acount_details);


    eshterak=(CardView)findViewById(R.id.eshterak);
    eshterak.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Activity_preAccount2_lecturio.this, Activity_Account_lecturio.class);
            startActivity(intent);
        }
    });


    }

@Override
public void onBackPressed() {

    // Closes only this activity, returning to the screen that started it.
    finish();
}
}
