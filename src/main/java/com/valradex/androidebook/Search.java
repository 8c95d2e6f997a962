package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.drfarhadi.tarh.R;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;
import com.paulrybitskyi.persistentsearchview.listeners.OnSearchConfirmedListener;
import com.paulrybitskyi.persistentsearchview.utils.VoiceRecognitionDelegate;

/**
 * Search screen of UpToDate online, like the Lexi and Nejm home screens: the confirmed query goes
 * into the static srch, and Iran_online (or Iran_online_alternative) loads the search page for it.
 */
public class Search extends Activity {

    public static String srch;
    public PersistentSearchView persistentSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_up);

        final TextView copyrights_years = findViewById(R.id.copyright);
        copyrights_years.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_uptodate_sub", ""));

        persistentSearchView = findViewById(R.id.persistentSearchView);
        persistentSearchView.setQueryInputHint("Search UpToDate");
        persistentSearchView.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        persistentSearchView.setVoiceRecognitionDelegate(new VoiceRecognitionDelegate(this));
        persistentSearchView.setOnSearchConfirmedListener(new OnSearchConfirmedListener() {
            @Override
            public void onSearchConfirmed(PersistentSearchView searchView, String query) {
                // Set before the activity is started: Iran_online reads it in onCreate.
                srch = query;
                Intent intent = new Intent(Search.this, Iran_online.class);
                startActivity(intent);
                finish();
            }
        });
        persistentSearchView.setSuggestionsDisabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VoiceRecognitionDelegate.handleResult(persistentSearchView, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
