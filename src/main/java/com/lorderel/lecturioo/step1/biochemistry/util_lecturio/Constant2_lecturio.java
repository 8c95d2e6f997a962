package com.lorderel.lecturioo.step1.biochemistry.util_lecturio;

/**
 * Values the course screens hand to one another: the chosen video, comment thread and category,
 * and the ad settings read from the course API ("settings").
 */
public class Constant2_lecturio {

    public static String LATEST_IDD;
    public static String LATEST_CMT_IDD;
    public static String CATEGORY_IDD;
    public static String CATEGORY_TITLEE;

    public static String SAVE_ADS_BANNER_ID;
    public static String SAVE_ADS_FULL_ID;
    public static String SAVE_ADS_BANNER_ON_OFF;
    /** Read with equals("true") by the lists, possibly before "settings" has answered. */
    public static String SAVE_ADS_FULL_ON_OFF = "false";
    public static String SAVE_ADS_PUB_ID;
    public static String SAVE_ADS_CLICK;

    public static int GET_SUCCESS_MSG;
}
