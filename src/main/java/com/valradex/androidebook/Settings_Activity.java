package com.valradex.androidebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import com.drfarhadi.tarh.R;

/**
 * The settings screen: font type (index into R.array.font_selector), font size, night mode,
 * keep-screen-on and music. Every screen reads the choices through the static load* methods.
 */
public class Settings_Activity extends Activity {

    private static final String PREFS = "Settings";

    Spinner fontType;
    SeekBar fontSize;
    TextViewPlus fontSizeValue, sample;
    Switch night, keepOn, music;
    LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        root = findViewById(R.id.settings_root);
        fontType = findViewById(R.id.font_type);
        fontSize = findViewById(R.id.font_size);
        fontSizeValue = findViewById(R.id.font_size_value);
        sample = findViewById(R.id.font_sample);
        night = findViewById(R.id.night_mode);
        keepOn = findViewById(R.id.keep_on);
        music = findViewById(R.id.music);

        ArrayAdapter<String> fonts = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.font_selector));
        fonts.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontType.setAdapter(fonts);
        fontType.setSelection(loadFontType(this), false);
        fontType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                saveFontType(position, Settings_Activity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The bar runs from 0; its value is the size above App.Min_Font_Size.
        fontSize.setMax(App.Max_Font_Size - App.Min_Font_Size);
        fontSize.setProgress(loadFontSize(this) - App.Min_Font_Size);
        showSize(loadFontSize(this));
        fontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int size = progress + App.Min_Font_Size;
                saveFontSize(size, Settings_Activity.this);
                showSize(size);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        night.setChecked(loadNightMode(this));
        night.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveNightMode(isChecked, Settings_Activity.this);
                showColors();
            }
        });

        keepOn.setChecked(loadKeepOn(this));
        keepOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveKeepOn(isChecked, Settings_Activity.this);
                showKeepOn();
            }
        });

        // Music exists only where the app has it (App.Music).
        music.setVisibility(App.Music ? View.VISIBLE : View.GONE);
        music.setChecked(loadMusic(this));
        music.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveMusic(isChecked, Settings_Activity.this);
                Intent svc = new Intent(Settings_Activity.this, BackgroundSoundService.class);
                if (isChecked) {
                    startService(svc);
                } else {
                    stopService(svc);
                }
            }
        });

        showColors();
        showKeepOn();
    }

    private void showSize(int size) {
        fontSizeValue.setText(PersianDigitConverter.PerisanNumber(String.valueOf(size)));
        sample.setTextSize(size);
    }

    private void showColors() {
        boolean dark = loadNightMode(this);
        root.setBackgroundColor(getResources().getColor(dark ? R.color.night_back_lighter : R.color.white));
        int text = getResources().getColor(dark ? R.color.text_light : R.color.text_dark);
        int[] ids = {R.id.settings_title, R.id.font_type_label, R.id.font_size_label, R.id.font_size_value,
                R.id.font_sample};
        for (int id : ids) {
            ((TextViewPlus) findViewById(id)).setTextColor(text);
        }
        night.setTextColor(text);
        keepOn.setTextColor(text);
        music.setTextColor(text);
    }

    private void showKeepOn() {
        if (loadKeepOn(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean loadNightMode(Context c) {
        return prefs(c).getBoolean("NightMode", false);
    }

    public static void saveNightMode(boolean on, Context c) {
        prefs(c).edit().putBoolean("NightMode", on).apply();
    }

    public static boolean loadMusic(Context c) {
        return prefs(c).getBoolean("Music", true);
    }

    public static void saveMusic(boolean on, Context c) {
        prefs(c).edit().putBoolean("Music", on).apply();
    }

    public static boolean loadKeepOn(Context c) {
        return prefs(c).getBoolean("KeepOn", false);
    }

    public static void saveKeepOn(boolean on, Context c) {
        prefs(c).edit().putBoolean("KeepOn", on).apply();
    }

    public static int loadFontSize(Context c) {
        return prefs(c).getInt("FontSize", App.Defualt_Font_Size);
    }

    public static void saveFontSize(int size, Context c) {
        prefs(c).edit().putInt("FontSize", size).apply();
    }

    public static int loadFontType(Context c) {
        return prefs(c).getInt("FontType", App.Defualt_Font);
    }

    public static void saveFontType(int index, Context c) {
        prefs(c).edit().putInt("FontType", index).apply();
    }
}
