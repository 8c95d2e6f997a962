package com.valradex.androidebook;

/**
 * This book's drawer state. Its screens read intenthappennav in onPause: true while a drawer item
 * is opening another screen, so the music keeps playing.
 */
public class NavConstructor1 {
    public static boolean intenthappennav;
}
