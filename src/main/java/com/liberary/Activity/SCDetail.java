package com.liberary.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drfarhadi.tarh.R;
import com.liberary.Item.BookList;
import com.liberary.Util.Constant_Api;
import com.liberary.Util.Method;
import com.squareup.picasso.Picasso;
import com.valradex.androidebook.PhoneWait;

/**
 * The library's book detail screen: the book of Constant_Api.scdLists item 0 (with none, it closes); its download button
 * starts PhoneWait (the book's licence check). loginserver, iserver, iserver2, iserverbook, logincode
 * and loginserverbook hand their server reply to it in res.
 */
public class SCDetail extends AppCompatActivity {

    public static String res = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liberary_detail);
        Method.forceRTLIfSupported(getWindow(), this);

        if (Constant_Api.scdLists.isEmpty()) { // a restored screen: the list is gone with the process
            finish();
            return;
        }
        BookList book = Constant_Api.scdLists.get(0);
        ((TextView) findViewById(R.id.textView_title_scd)).setText(book.getBook_title());
        ((TextView) findViewById(R.id.textView_author_scd)).setText(book.getAuthor_name());
        Picasso.with(this).load(book.getBook_cover_img()).into((ImageView) findViewById(R.id.imageView_scd));

        Button download = findViewById(R.id.button_download_scd);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SCDetail.this, PhoneWait.class));
            }
        });
    }
}
