package com.valradex.androidebook;

/**
 * One leaderboard row: Leaderboard fills it from the JSON "username" and "invite" of each entry,
 * ListAdapter shows it.
 */
public class Subject {

    public String Subject_Name;

    public String Subject_Full_Form;
}
