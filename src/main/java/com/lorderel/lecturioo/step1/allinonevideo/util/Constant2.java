package com.lorderel.lecturioo.step1.allinonevideo.util;

/**
 * Values handed between the video screens (the chosen video, comment target, category) and the
 * ad settings read from the course API's "settings" answer.
 */
public class Constant2 {

    public static String LATEST_IDD;
    public static String LATEST_CMT_IDD;
    public static String CATEGORY_IDD;
    public static String CATEGORY_TITLEE;

    public static String SAVE_ADS_BANNER_ID;
    public static String SAVE_ADS_FULL_ID;
    public static String SAVE_ADS_BANNER_ON_OFF = "false";
    /** Read with equals("true") before the settings have loaded, so it starts as "false". */
    public static String SAVE_ADS_FULL_ON_OFF = "false";
    public static String SAVE_ADS_PUB_ID;
    public static String SAVE_ADS_CLICK = "0";

    public static int GET_SUCCESS_MSG;
}
