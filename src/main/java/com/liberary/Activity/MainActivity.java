package com.liberary.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The book library (the learn page's and the home page's library tile, and PhoneWaitBuyAllLib once
 * the whole library is bought, open it). Its callers only start it.
 */
public class MainActivity extends AppCompatActivity {
}
