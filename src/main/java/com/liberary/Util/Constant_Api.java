package com.liberary.Util;

import com.liberary.Item.BookList;

import java.util.ArrayList;
import java.util.List;

/**
 * Addresses of the licence/account API and the library's book list. Every one but dbversion and
 * booklist is a prefix: the callers append their query ("Phone=...", "&bookcode=..."), so each ends in "?".
 */
public class Constant_Api {

    private static final String server_url = "http://ebook-server.example/liberary/";

    public static String dbversion = server_url + "dbversion.php";
    public static String loginvideo = server_url + "loginvideo.php?";
    public static String download_update_lecturio1 = server_url + "download_update_lecturio1.php?";
    public static String download_update_lecturio2 = server_url + "download_update_lecturio2.php?";
    public static String buy_update_lecturio2 = server_url + "buy_update_lecturio2.php?";
    public static String buyvideo = server_url + "buyvideo.php?";
    public static String readphone1 = server_url + "readphone1.php?";
    public static String readphoneimei = server_url + "readphoneimei.php?";
    public static String readimei = server_url + "readimei.php?";
    public static String save = server_url + "save.php?";
    public static String profile_update = server_url + "profile_update.php?";
    public static String enter0 = server_url + "enter0.php?";
    public static String activation = server_url + "activation.php?";
    public static String buy = server_url + "buy.php?";
    public static String usecode = server_url + "usecode.php?";
    public static String loginbook = server_url + "loginbook.php?";
    public static String booklist = server_url + "booklist.php";

    // The book the library screens work on (BookDl, ChangeBook and PhoneWait read item 0).
    public static List<BookList> scdLists = new ArrayList<>();
}
