package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drfarhadi.tarh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The medical abbreviations dictionary. It reads the dictionary database that Copy puts in place
 * (/data/data/&lt;package&gt;/database.sqlite, copied from the downloaded dic.db): the typed text
 * filters the abbreviations by their beginning.
 */
public class Dictionary extends Activity {

    /** The table of this dictionary in the dictionary database; Dictionary2 reads "words". */
    String table = "abbreviations";
    String title = "فرهنگ اختصارات پزشکی";

    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.mothercolor_darker));
        }
        setContentView(R.layout.dictionary);

        TextViewPlus titleView = findViewById(R.id.dic_title);
        titleView.setText(title);
        list = findViewById(R.id.dic_list);

        // Without the downloaded dic.db the main databases, which carry it, are downloaded first.
        if (!databaseFile().exists() && !downloadedFile().exists()) {
            startActivity(new Intent(this, DownloadDbs.class));
        }

        EditText search = findViewById(R.id.dic_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(s.toString().trim());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Copy puts the downloaded dic.db in place (also on the return from the download).
        if (!databaseFile().exists() && downloadedFile().exists()) {
            startActivity(new Intent(this, Copy.class));
        }
        EditText search = findViewById(R.id.dic_search);
        show(search.getText().toString().trim());
    }

    File downloadedFile() {
        return new File(Environment.getExternalStorageDirectory() + "/.unzipFolder/files/dic.db");
    }

    File databaseFile() {
        return new File("/data/data/" + getPackageName() + "/database.sqlite");
    }

    /** Lists the entries whose word starts with the given text (all entries for an empty text). */
    void show(String text) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        File file = databaseFile();
        if (file.exists()) {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            Cursor cursor = db.rawQuery("SELECT word, meaning FROM " + table + " WHERE word LIKE ? ORDER BY word LIMIT 200",
                    new String[]{text + "%"});
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<String, String>();
                row.put("word", cursor.getString(0));
                row.put("meaning", cursor.getString(1));
                rows.add(row);
            }
            cursor.close();
            db.close();
        }
        list.setAdapter(new SimpleAdapter(this, rows, R.layout.dictionary_item,
                new String[]{"word", "meaning"}, new int[]{R.id.dic_word, R.id.dic_meaning}));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
