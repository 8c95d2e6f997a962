package com.liberary.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The library's book detail screen. loginserver, iserver, iserver2, iserverbook, logincode and
 * loginserverbook hand their server reply to it in res.
 */
public class SCDetail extends AppCompatActivity {

    public static String res = "";
}
