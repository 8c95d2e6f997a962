/*
 * Holds process-wide settings as public static fields that other screens read: feature switches,
 * font size limits, database version numbers, season counts and per-database section strings. At
 * startup, onCreate runs the parent application setup, installs a default sans-serif font, loads a
 * regular and a bold typeface from assets into static fields, and forces the English locale onto
 * the app's resources and the JVM default. It also gives out one shared HttpProxyCacheServer per
 * process through getProxy, built the first time it is asked for and reused after that.
 */
package com.valradex.androidebook;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.other.videocache.HttpProxyCacheServer;

import java.util.Locale;

/**
 * The parent class's onCreate runs first (see onCreate), so anything it sets up is ready before
 * fonts and locale are changed here.
 */
public class App extends com.lorderel.lecturioo.step1.allinonevideo.MyApplication2 {

    /**
     * Stays null until the first getProxy call, then holds the single proxy instance for the rest
     * of the process.
     */
    private HttpProxyCacheServer proxy;

    /**
     * Both typefaces are null until onCreate has run; they are filled from fonts/sans.ttf and
     * fonts/sans_bold.ttf in the assets.
     */
    public static Typeface sans;
    public static Typeface sansb;


    /**
     * Every field below is a plain, non-final static, so any class can reassign it at runtime.
     * Nothing here saves those changes, so each field goes back to the value written here whenever
     * the process starts again.
     */
    public static String DeveloperName = "ExampleDev";

    public static boolean SecureDatabase=false;
    //share
    public static boolean Share=false;
    public static boolean Divider=false;

    /**
     * This first group uses SeasonCount 10 and FirstSeasonCount 16, while most later numbered
     * groups use 9 and 38.
     */
    public static int SeasonCount=10;
    public static int FirstSeasonCount=16;
    public static String LockedSeasons="";
    /**
     * The string is a list of 25 entries separated by "__", each a pair "a:b". Here entries 1
     * through 25 all carry 3, for example "1:3" and "25:3". Later groups reuse this form, and some
     * switch early entries to 1.
     */
    public static String LockedSections="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";
    public static boolean SecureDatabase2=false;

    public static boolean Header=true;

    public static boolean Rate_App=true;

    public static boolean FirstRunMusic=true;

    public static boolean Music=false;

    public static boolean CopyText=false;

    public static boolean DoubleTapToExit=true;

    /**
     * Font size limits; the default of 14 below lies between the minimum of 10 and this maximum of
     * 27, and it should stay in that range if either bound is changed.
     */
    public static int Max_Font_Size=27;
    public static int Min_Font_Size=10;
    public static int Defualt_Font_Size=14;
    public static int Defualt_Font=1;

/*اطلاعات توسعه دهنده*/
    public static String DeveloperSite="www.exampledev.example";
    public static String DeveloperEmail="support@exampledev.example";


/*save reading position*/
    public static boolean SaveReadingPosition=false;
    /**
     * Numbered switches from 2 to 33 follow the unnumbered one; all start false.
     */
    public static boolean SaveReadingPosition2=false;
    public static boolean SaveReadingPosition3=false;
    public static boolean SaveReadingPosition4=false;
    public static boolean SaveReadingPosition5=false;
    public static boolean SaveReadingPosition6=false;
    public static boolean SaveReadingPosition7=false;
    public static boolean SaveReadingPosition8=false;
    public static boolean SaveReadingPosition9=false;

    public static boolean SaveReadingPosition10=false;
    public static boolean SaveReadingPosition11=false;
    public static boolean SaveReadingPosition12=false;
    public static boolean SaveReadingPosition13=false;
    public static boolean SaveReadingPosition14=false;
    public static boolean SaveReadingPosition15=false;
    public static boolean SaveReadingPosition16=false;
    public static boolean SaveReadingPosition17=false;
    public static boolean SaveReadingPosition18=false;
    public static boolean SaveReadingPosition19=false;
    public static boolean SaveReadingPosition20=false;
    public static boolean SaveReadingPosition21=false;
    public static boolean SaveReadingPosition22=false;
    public static boolean SaveReadingPosition23=false;
    public static boolean SaveReadingPosition24=false;
    public static boolean SaveReadingPosition25=false;
    public static boolean SaveReadingPosition26=false;
    public static boolean SaveReadingPosition27=false;
    public static boolean SaveReadingPosition28=false;
    public static boolean SaveReadingPosition29=false;
    public static boolean SaveReadingPosition30=false;
    public static boolean SaveReadingPosition31=false;
    public static boolean SaveReadingPosition32=false;
    public static boolean SaveReadingPosition33=false;

    public static boolean SaveReadingPositionFolio=false;

    public static boolean fromrecent=false;

    public static int SeasonCount2=9;
    public static int FirstSeasonCount2=38;
    public static String LockedSeasons2="";
    public static String LockedSections2="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";


    public static boolean FullScreenWelcome=false;

    /*تنظیمات صفحه خوش آمد گویی*/
    public static boolean Welcome_Screen=false;
    public static boolean User_Help_Screen=false;
    /**
     * A welcome time of 0 goes with Welcome_Screen and User_Help_Screen both being false.
     */
    public static int Welcome_Time=0;


    /**
     * Both seek-position switches start true, unlike the reading-position switches, which all
     * start false.
     */
    public static boolean SaveVideoSeekPosition=true;
    public static boolean SaveVoiceSeekPosition=true;



    /**
     * Most databases use version 30. DataBase11 uses 60, DataBase18 uses 70, and 19 through 32 use
     * 20. The numbering skips 14, 16 and 17.
     */
    public static int DataBase_Version=30;
    public static int DataBase2_Version=30;
    public static int DataBase3_Version=30;
    public static int DataBase4_Version=30;
    public static int DataBase5_Version=30;
    public static int DataBase6_Version=30;
    public static int DataBase7_Version=30;
    public static int DataBase8_Version=30;
    public static int DataBase9_Version=30;

    public static int DataBase10_Version=30;
    public static int DataBase11_Version=60;
    public static int DataBase12_Version=30;
    public static int DataBase13_Version=30;
    public static int DataBase15_Version=30;
    public static int DataBase18_Version=70;
    public static int DataBase19_Version=20;
    public static int DataBase20_Version=20;
    public static int DataBase21_Version=20;
    public static int DataBase22_Version=20;
    public static int DataBase23_Version=20;
    public static int DataBase24_Version=20;
    public static int DataBase25_Version=20;
    public static int DataBase26_Version=20;
    public static int DataBase27_Version=20;
    public static int DataBase28_Version=20;
    public static int DataBase29_Version=20;
    public static int DataBase30_Version=20;
    public static int DataBase31_Version=20;
    public static int DataBase32_Version=20;


    public static boolean SecureDatabase3=false;
    public static int SeasonCount3=9;
    public static int FirstSeasonCount3=38;
    public static String LockedSeasons3="";
    public static String LockedSections3="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";


    public static boolean SecureDatabase4=false;
    public static int SeasonCount4=9;
    public static int FirstSeasonCount4=38;
    public static String LockedSeasons4="";
    public static String LockedSections4="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";


    public static boolean SecureDatabase5=false;
    public static int SeasonCount5=9;
    public static int FirstSeasonCount5=38;
    public static String LockedSeasons5="";
    public static String LockedSections5="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";


    public static boolean SecureDatabase6=false;
    public static int SeasonCount6=9;
    public static int FirstSeasonCount6=38;
    public static String LockedSeasons6="";
    public static String LockedSections6="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";


    public static boolean SecureDatabase7=false;
    public static int SeasonCount7=9;
    public static int FirstSeasonCount7=38;
    public static String LockedSeasons7="";
    public static String LockedSections7="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";


    public static boolean SecureDatabase8=false;
    public static int SeasonCount8=9;
    public static int FirstSeasonCount8=38;
    public static String LockedSeasons8="";
    public static String LockedSections8="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";


    public static boolean SecureDatabase9=false;
    public static int SeasonCount9=9;
    public static int FirstSeasonCount9=38;
    public static String LockedSeasons9="";
    /**
     * This group differs from its neighbours: entries 1 to 4 carry 1 instead of 3, for example
     * "4:1", and entries 5 to 25 carry 3.
     */
    public static String LockedSections9="1:1__2:1__3:1__4:1__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";


    public static boolean SecureDatabase10=false;
    public static int SeasonCount10=9;
    public static int FirstSeasonCount10=38;
    public static String LockedSeasons10="";
    public static String LockedSections10="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";


    public static boolean SecureDatabase11=false;
    /**
     * These two IDs sit inside group 11 but are plain strings with no number pairing, read by name
     * wherever they are used.
     */
    public static String DeveloperbazzarID="exampledev";
    public static String DeveloperbazzarID2="exampledev2";
    public static int SeasonCount11=9;
    public static int FirstSeasonCount11=38;
    public static String LockedSeasons11="";
    public static String LockedSections11="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";



    public static boolean SecureDatabase12=false;
    public static int SeasonCount12=9;
    public static int FirstSeasonCount12=38;
    public static String LockedSeasons12="";
    public static String LockedSections12="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";


    public static boolean SecureDatabase13=false;
    public static int SeasonCount13=9;
    public static int FirstSeasonCount13=38;
    public static String LockedSeasons13="";
    /**
     * Entries 1 to 9 carry 1 and entries 10 to 25 carry 3. Groups 14 to 17 below use the same
     * string.
     */
    public static String LockedSections13="1:1__2:1__3:1__4:1__5:1__6:1__7:1__8:1__9:1__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";


    /**
     * From here the suffixes of SeasonCount and FirstSeasonCount no longer match those of
     * LockedSeasons and LockedSections. For example, SeasonCount18 sits beside LockedSeasons14, so
     * each field has to be looked up by its exact name.
     */
    public static int SeasonCount18=9;
    public static int FirstSeasonCount18=38;
    public static String LockedSeasons14="";
    public static String LockedSections14="1:1__2:1__3:1__4:1__5:1__6:1__7:1__8:1__9:1__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";

    public static int SeasonCount19=9;
    public static int FirstSeasonCount19=38;
    public static String LockedSeasons15="";
    public static String LockedSections15="1:1__2:1__3:1__4:1__5:1__6:1__7:1__8:1__9:1__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";

    public static int SeasonCount26=9;
    public static int FirstSeasonCount26=38;
    public static String LockedSeasons16="";
    public static String LockedSections16="1:1__2:1__3:1__4:1__5:1__6:1__7:1__8:1__9:1__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";


    /**
     * From this group on, only FirstSeasonCount keeps a numbered field, and its suffix keeps
     * running ahead of the group's LockedSeasons number.
     */
    public static int FirstSeasonCount20=38;
    public static String LockedSeasons17="";
    public static String LockedSections17="1:1__2:1__3:1__4:1__5:1__6:1__7:1__8:1__9:1__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";


    public static boolean SecureDatabase18=false;
    public static int FirstSeasonCount21=38;
    public static String LockedSeasons18="";
    public static String LockedSections18="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";



    public static boolean SecureDatabase19=false;
    public static int FirstSeasonCount22=38;
    public static String LockedSeasons19="";
    public static String LockedSections19="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";



    public static boolean SecureDatabase20=false;
    public static int FirstSeasonCount23=38;
    public static String LockedSeasons20="";
    public static String LockedSections20="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";



    public static boolean SecureDatabase21=false;
    public static int FirstSeasonCount24=38;
    public static String LockedSeasons21="";
    public static String LockedSections21="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";



    public static boolean SecureDatabase22=false;
    public static int FirstSeasonCount25=38;
    public static String LockedSeasons22="";
    public static String LockedSections22="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";



    public static boolean SecureDatabase23=false;
    public static int FirstSeasonCount27=38;
    public static String LockedSeasons23="";
    public static String LockedSections23="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";



    public static boolean SecureDatabase24=false;
    public static int FirstSeasonCount28=38;
    public static String LockedSeasons24="";
    public static String LockedSections24="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";



    public static boolean SecureDatabase25=false;
    public static int FirstSeasonCount29=38;
    public static String LockedSeasons25="";
    public static String LockedSections25="1:3__2:3__3:3__4:3__5:3__6:3__7:3__8:3__9:3__10:3__11:3__12:3__13:3__14:3__15:3__16:3__17:3__18:3__19:3__20:3__21:3__22:3__23:3__24:3__25:3";



    /**
     * The last groups hold only a SecureDatabase switch, plus a FirstSeasonCount up to suffix 32.
     */
    public static boolean SecureDatabase26=false;
    public static int FirstSeasonCount30=38;



    public static boolean SecureDatabase27=false;
    public static int FirstSeasonCount31=38;



    public static boolean SecureDatabase28=false;
    public static int FirstSeasonCount32=38;



    public static boolean SecureDatabase29=false;



    public static boolean SecureDatabase30=false;


    public static boolean SecureDatabase31=false;



    public static boolean SecureDatabase32=false;




    @Override
    public void onCreate() {
        super.onCreate();


        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String appid=sp.getString("appid", "Some default value");
        String ckey=sp.getString("clientkey", "Some default value");
        String apiaddres=sp.getString("apiaddress", "Some default value");


                FontsOverride.setDefaultFont(this, "SANS_SERIF", "sans.ttf");
                // createFromAsset throws if the asset file is absent, and that would stop
                // application startup, so both font files must ship under fonts/.
                sansb = Typeface.createFromAsset(getAssets(), "fonts/sans_bold.ttf");
                sans = Typeface.createFromAsset(getAssets(), "fonts/sans.ttf");



        // A new Configuration with only the locale set is passed to the parent's
        // onConfigurationChanged and then to the base context's resources. Locale.setDefault also
        // makes Java's locale-sensitive formatting use English, whatever the device language is.
        Configuration config = new Configuration();
        Locale locale;

        locale = new Locale(Locale.ENGLISH.getLanguage());
        config.locale = locale;
        super.onConfigurationChanged(config);
        Locale.setDefault(locale);
        getBaseContext().getResources().updateConfiguration(config,
                getResources().getDisplayMetrics());
    }

    /**
     * The context's application object is cast to App, so this works only for contexts of this
     * app, where App is the Application class; any other class would throw ClassCastException. The
     * first call stores a new proxy in the instance field, and each later call returns that same
     * object.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    /**
     * Builds the proxy with the application instance as its Context, so it is tied to the process
     * lifetime rather than to any one screen.
     */
    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }
}
