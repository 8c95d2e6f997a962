/*
 * Shows one season's table of contents as a list of titles with images read from DataBase34, and
 * opens ShowContent34 for a tapped row. onCreate fills the parallel list and images arrays. Rows
 * at or after the season's lock start get a lock drawable unless the "userp" preference status is
 * 1, and taps on those rows go to BuyApp instead. A per-season scroll position in shared
 * preferences lets both a tap and a memory-triggered relaunch reopen the list near where it was.
 * The intenthappen flag, set before each in-app navigation, keeps onPause from pausing the
 * background music.
 */
package com.valradex.androidebook;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContentMenu34 extends ListActivity{
    
	
	/**
	 * Parallel to list: the entry at position p is the drawable for row p+1, and the adapter
	 * leaves the layout's own image when it is 0.
	 */
	List<Integer> images;
	
	 List<String> list;
	 DataBase34 db;
	  TextViewPlus header;
	  int which_season;
	  Intent intent;	
	  
	  public ListView lv;

	  int rows;
	  
	  /**
	   * SeasonsToProccess and ContentToStartLock are parallel: index k pairs a season number with
	   * the first 1-based row that is locked in it.
	   */
	  List<Integer> SeasonsToProccess ;
	  List<Integer> ContentToStartLock ;
	  
	  
	    BaseAdapter adapternav;
		private ListView mDrawerList;
		private DrawerLayout mDrawerLayout;
		private ActionBarDrawerToggle mDrawerToggle;
		
		
		

		private  SharedPreferences sp;
		private int DEFAULT_POSITION = 2 ;
 
  	private String TAG = "in App Billing Things";
  	
    private int number_of_keys;


	
  	 @Override
   	  protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		requestWindowFeature(Window.FEATURE_NO_TITLE);

         File dbfile = new File("/data/data/"+ this.getPackageName()+"/databases/bookcontrol2.db");
         if (!dbfile.exists()) {
             Intent intent = new Intent(this, DownloadDbs.class);
             startActivity(intent);

         }





       if( Build.VERSION.SDK_INT >= 22){
		           Window window = this.getWindow();
		
		           // draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS flag:
		           window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		           // finally change the color
		           window.setStatusBarColor(this.getResources().getColor(R.color.mothercolor_darker));
		       }

		 
		 
		  // A launching intent with extra status "1" stores the unlocked state before the rows are
		  // built; when the extras or the key are absent the exception is swallowed and nothing is
		  // stored.
		  try{
			 if(getIntent().getExtras().getString("status").equals("1")){
			 sharedp(1);
		 }
		  } catch(Exception e){}

  	    
		 if(!Settings_Activity.loadNightMode(this)) {




    		setContentView(R.layout.content_menu);


    		 }else{

			 setContentView(R.layout.content_menu);


    	} 
  		 header	= (TextViewPlus)  findViewById(R.id.header);
  		 
  		SeasonsToProccess = new ArrayList<Integer>();
  	    ContentToStartLock = new ArrayList<Integer>();

        // The string holds "season:row" pairs joined by "__"; for example "2:5__3:1" yields
        // seasons [2, 3] and lock starts [5, 1].
        if(!App.LockedSections25.equals("") && App.LockedSections25 != null){
            String[] sections = App.LockedSections25.split("__");
            if(sections[0] != null) {
                for (int i = 0; i < sections.length; i++) {
                    if (sections[i] != null) {
                        String separated[] = sections[i].split(":");

                        SeasonsToProccess.add(Integer.parseInt(separated[0]));
                        ContentToStartLock.add(Integer.parseInt(separated[1]));
                    }
                }
            }

        }

 
  		/////////////////////  a lv for content
  		   
  		 images= new ArrayList<Integer>();
  	   
  		 intenthappen = false;
 	   intent = getIntent();
  	   which_season = intent.getIntExtra("s", 1);
  	

   	
   	list= new ArrayList< String>();
  	db = new DataBase34(this);	 
 	
	
	
        
  	String tab= "s" + which_season;
    rows = db.countRows(tab);

     // For season 1, when secure mode is on and the table's row count differs from
     // App.FirstSeasonCount32, a long toast is shown, the task (or just this screen on older APIs)
     // is finished and the background sound service is stopped.
     if (which_season == 1 && App.SecureDatabase32 == true) {
         if (rows != App.FirstSeasonCount32) {
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                 TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                 finishAffinity();
                 stopService(new Intent(this, BackgroundSoundService.class));
             } else {
                 TastyToast.makeText(getApplicationContext(), "تنظیمات دیتابیس انجام نشده", TastyToast.LENGTH_LONG, 4);
                 finish();
                 stopService(new Intent(this, BackgroundSoundService.class));
             }

         }
     }



  	 // Keeps the last index whose season matches; it is read only after contains() has confirmed a
  	 // match, so it is never -1 where used.
  	 int seasonIndex=-1;
     for(int i=0;i<SeasonsToProccess.size();i++){
      	if(SeasonsToProccess.get(i) == which_season)
      	{
      		seasonIndex= i;
      	}
      }


     if(SeasonsToProccess.contains(which_season)) {
         for (int i = 1; i <= rows; i++) {

             String title = db.getTitle(which_season, i);
             list.add(title);


             // Row numbers are 1-based, so with a lock start of 5, rows 1 to 4 show their own
             // image and rows 5 onward show the lock unless the stored status is 1.
             if (ContentToStartLock.get(seasonIndex) <= i) {

                 sp = getApplicationContext().getSharedPreferences("userp", Context.MODE_PRIVATE);
                 if (sp.getInt("status", 0) == 1) {

                     images.add(Favorites.GetTitleImage(this, which_season, i));

                 } else {

                     images.add(R.drawable.lock);

                 }

             } else {

                 images.add(Favorites.GetTitleImage(this, which_season, i));

             }


         }
     }else{

         for (int i = 1; i <= rows; i++) {

             String title = db.getTitle(which_season, i);
             list.add(title);

             images.add(Favorites.GetTitleImage(this, which_season, i));

         }

     }



// The header is set only when MainMenuNew.tabnum33 is not 1; it uses a string resource named "s"
// plus the season number, such as "s3", or a fixed prefix plus the number when getIdentifier
// returns 0.
if(!(MainMenuNew.tabnum33 ==1) ){
 	 String fasl = "s"+which_season;		 	
 	  int resId = getResources().getIdentifier(fasl, "string", getPackageName());
 	
 	  if(resId!=0){
	 
 		  final String str = this.getResources().getString(resId);		 
 		 header.setText(str);
	     
	      }else{
	    	  header.setText("فصل "+which_season);
	      }
    }

	db.close();
	////////////////////////////////		 		

		     

	    	final RelativeLayout guid=(RelativeLayout)findViewById(R.id.guid_layout);

             Button guidb=(Button) findViewById(R.id.guidb);
            guidb.setTypeface(App.sansb);

             guid.setOnClickListener(new View.OnClickListener() {

                  @Override
                  public void onClick(View v) {
                      guid.setVisibility(View.GONE);
                  }
              });
              
           
                guidb.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                              guid.setVisibility(View.GONE);
                              guidb.setVisibility(View.GONE);
                    }
                });

	       
		
	/////////////////////////////////////////     content list  
		


		adapternav = new SaeedAdapter(this);
		setListAdapter(adapternav);
		lv = getListView();


		if(App.Divider) {

			ColorDrawable sage;

			if (Settings_Activity.loadNightMode(ContentMenu34.this)) {

				 sage = new ColorDrawable(this.getResources().getColor(R.color.night_back_lighter));

			} else {

				 sage = new ColorDrawable(this.getResources().getColor(R.color.divider));

			}


			lv.setDivider(sage);
			lv.setDividerHeight(2);

		}





		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int i, long l) {

				intenthappen = true;
				// Converts the 0-based list position to the 1-based row number used by the
				// database and the lock table.
				number_of_keys = i+1;


				// Saves a scroll position a few rows above the tapped one so the row stays in view
				// on return: with 10 rows, tapping position 9 saves 6, while any list of 7 or
				// fewer rows, or a tap at position 4 or less, saves 0.
				if (rows>7){

					if(i>4){
						saveScroll(i-3);
				} else{
						saveScroll(0);

					}

			}else{
					saveScroll(0);
			}



				int seasonIndex=-1;
				for(int i1=0;i1<SeasonsToProccess.size();i1++){
					if(SeasonsToProccess.get(i1) == which_season)
					{
						seasonIndex= i1;
					}
				}


				if(SeasonsToProccess.contains(which_season))
				{


					// Applies the same lock rule used when building images, so a row showing the
					// lock drawable always leads to BuyApp and an unlocked one to ShowContent34.
					if(ContentToStartLock.get(seasonIndex)<=number_of_keys){

						sp = getApplicationContext().getSharedPreferences("userp", Context.MODE_PRIVATE);
						if(sp.getInt("status", 0)==1){

							Intent w = new Intent(getApplicationContext(),ShowContent34.class);
							w.putExtra("w", number_of_keys);
							w.putExtra("s", which_season);
                            w.putExtra("from", "list");


							startActivity(w);

						}  else{

							// BuyApp gets the row and season, and this screen finishes, so it is
							// rebuilt from onCreate when opened again.
							Intent w = new Intent(getApplicationContext(),BuyApp.class);
							w.putExtra("w", number_of_keys);
							w.putExtra("s", which_season);
							startActivity(w);
							finish();

						}




					}else{


						Intent w = new Intent(getApplicationContext(),ShowContent34.class);
						w.putExtra("w", number_of_keys);
						w.putExtra("s", which_season);
                        w.putExtra("from", "list");

                        startActivity(w);



					}

				}else{


                    Intent w = new Intent(getApplicationContext(),ShowContent34.class);
                    w.putExtra("w", number_of_keys);
                    w.putExtra("s", which_season);
                    w.putExtra("from", "list");
                    startActivity(w);

				}

			}


		});

		// Restores the position written by saveScroll, 0 on the first visit to this season.
		int currentimgposition = loadSavedPreferencesScroll();
		lv.setSelection(currentimgposition);


		ImageView search=(ImageView)findViewById(R.id.sreachfor);

		search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				intenthappen = true;
				Intent i = new Intent(ContentMenu34.this, Search_all.class);
				i.putExtra("season", true);
				startActivity(i);
			  overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				finish();
			}

		});


		lv.setOnScrollListener(new AbsListView.OnScrollListener() {



			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 0 is idle; memory is checked only once scrolling stops.
				if(scrollState == 0) {
					Log.e("a", "scrolling stopped...");



					long totalMemory = Runtime.getRuntime().totalMemory();
					long freeMemory = Runtime.getRuntime().freeMemory();
					// The used heap is in millions of bytes; for example 180,000,000 bytes gives
					// 180, which is above 175 and relaunches this screen for the same season at
					// the first visible row.
					int usedMemory = (int) (totalMemory - freeMemory) / (1000 * 1000);

					Log.e("saeed", "used: " + usedMemory);



					// relaunch this screen at the current position when memory use gets high
					if(usedMemory>175)
					{
						intenthappen = true;
						Intent i = new Intent(ContentMenu34.this, ContentMenu34.class);
						int currentimgposition = lv.getFirstVisiblePosition();
						i.putExtra("s",which_season);

						saveScroll(currentimgposition);

						startActivity(i);


						overridePendingTransition(R.anim.fadein, R.anim.fadeout);
						finish();
					}




				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


				// A season with no rows is skipped, so getChildAt is never asked for a child of an
				// empty list.
				if(rows!= 0) {


					if (lv.getLastVisiblePosition() == lv.getAdapter().getCount() - 1 &&
							lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight()) {

						Log.e("saeed", "end of list");

					}
				}
			}
		});




		
	}
  	
  	
	/**
	 * Both the preferences file and the key are "S" plus the season number, e.g. "S3" for season
	 * 3, so each season keeps its own position.
	 */
	private int loadSavedPreferencesScroll() {

	    SharedPreferences sp = getSharedPreferences("S"+which_season, 0);
		return sp.getInt("S"+which_season, 0);
    }

	/**
	 * commit() writes synchronously, so the position is on disk before the next screen starts and
	 * this one may be recreated.
	 */
	private void saveScroll(int i) {
		 SharedPreferences sp1= getSharedPreferences("S"+which_season, 0);
	    	final  SharedPreferences.Editor e1 = sp1.edit();
	    	e1.putInt("S"+which_season, i);
	    	 e1.commit();
		
	}
  	
  	 @Override
     protected void onDestroy(){ 

         super.onDestroy(); 


         db.close(); 
         
     } 
  
  	 
  	 
  	 public void onBackPressed() { 
  		this.finish();
  		
  	}
  	 
  	 
  	 
  	/**
  	 * Music pauses only when the app is left, not when this screen or the navigation drawer has
  	 * just opened another screen of the app; both App.Music and the user's music setting must be
  	 * on.
  	 */
  	@Override
  	protected void onPause() {
  		super.onPause();
  		  if (!  intenthappen && !  NavConstructor1.intenthappennav){
  			  if(App.Music){
		  			if(Settings_Activity.loadMusic(this)){
  		  BackgroundSoundService.player.pause();

  	}}}}
  	
  	
  	
  	@Override
  	protected void onResume() {
  		// Clearing the flag here means a later onPause that is not caused by in-app navigation
  		// will pause the music again.
  		super.onResume();
  		intenthappen = false;
  		if(App.Music){
      		if(Settings_Activity.loadMusic(this)){
		  if(!BackgroundSoundService.player.isPlaying()) 
              BackgroundSoundService.player.start();
  	}}}
  	
  	boolean intenthappen = false;

  	
  	
  	 

    /**
     * Reads the activity's list and images fields directly, so both must be filled before
     * setListAdapter is called.
     */
    private class SaeedAdapter extends BaseAdapter {
            private LayoutInflater inflater = null;
            Context context;
    public SaeedAdapter(Context context) {

            this.context= context;
            inflater  = (LayoutInflater)   context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
            return list.size();
    }

    public Object getItem(int position) {
            return list.get(position);
    }


    public long getItemId(int position) {
            return position;
    }




    /**
     * Inflates a new row view on every call rather than reusing convertView, then sets the title
     * and, for a non-zero resource id, the image.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)
            		ContentMenu34.this.  getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Settings_Activity.loadNightMode(context);

                    View view = inflater.inflate(R.layout.list_item, parent, false);



     
            TextViewPlus  titleofitem = (TextViewPlus)
            		view.findViewById(R.id.Title_of_lv_items);

            titleofitem.setText(list.get(position));
                    /////////////////////////////
						int resId=	images.get(position);

                    if(resId!=0){


                        ImageView titleimage =  (ImageView)
                                view.findViewById(R.id.titleimage);

                        titleimage.setImageResource(images.get(position));

                    }






                  return view;
            }
    }



    /**
     * Stores state under "status" in the "userp" preferences; the value 1 is what onCreate and the
     * click handler check to treat locked rows as open.
     */
    private void sharedp(int state) {
        sp = getApplicationContext().getSharedPreferences("userp", Context.MODE_PRIVATE);
        final  SharedPreferences.Editor e1 = sp.edit();
        e1.putInt("status", state);
        e1.commit();

    }





}
