package com.liberary.Activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.liberary.Adapter.BookAdapter;
import com.liberary.Item.BookList;
import com.liberary.Util.Constant_Api;
import com.liberary.Util.Method;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * The book library (the learn page's and the home page's library tile, and PhoneWaitBuyAllLib once
 * the whole library is bought, open it): the server's books (Constant_Api.booklist); a tap opens the
 * book's SCDetail.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private List<BookList> bookLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liberary_main);
        Method.forceRTLIfSupported(getWindow(), this);

        recyclerView = findViewById(R.id.recyclerView_book);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        new AsyncHttpClient().get(Constant_Api.booklist, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("EBOOK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        bookLists.add(new BookList(object.getString("id"), object.getString("book_title"),
                                object.getString("book_cover_img"), object.getString("author_name"),
                                object.getString("book_file_url")));
                    }
                    recyclerView.setAdapter(new BookAdapter(MainActivity.this, bookLists));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("error", String.valueOf(error));
            }
        });
    }
}
