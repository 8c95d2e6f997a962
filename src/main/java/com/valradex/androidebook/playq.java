/*
 * Builds a screen of 24 heart-sound clips, each with a play/pause button and an info button that
 * opens a text dialog. onCreate resolves one file Uri per clip under the external storage root. It
 * creates a looping MediaPlayer for each clip through track, which records every player that was
 * created. Each play button's listener toggles only its own player and swaps its icon, and nothing
 * stops one clip when another starts, so several clips can sound at once. onDestroy releases every
 * recorded player. A back press finishes the activity, which leads to onDestroy.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drfarhadi.tarh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Silences deprecation warnings for the deprecated platform calls used below, such as
 * Environment.getExternalStorageDirectory and the plain Activity APIs.
 */
@SuppressWarnings("deprecation")
public class playq extends Activity{
	private SharedPreferences sp;   
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private int DEFAULT_POSITION = 2;
	boolean intenthappen = false;
	/**
	 * Holds every player that track accepted, in creation order. Only track adds to this list, and
	 * only onDestroy empties it. Players whose creation failed are never added, so the release
	 * loop can call release on each entry without a null check.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	/**
	 * All player and listener setup happens here in one pass. A player is created and prepared for
	 * every clip before the screen is usable, whether or not the user ever plays that clip.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The superclass onCreate must run before any view or resource call on the activity.
		super.onCreate(savedInstanceState);
		// This must come before any findViewById call. Without an inflated layout, every lookup
		// below returns null and the first setOnClickListener throws.
		setContentView(R.layout.playq);

		// Sound files are read from the unpacked folder on external storage
		Uri continuousmurmur =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/continousmurmur.mp3"));
		Uri earlydiastolicmurmur =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/earlydiastolicmurmur.mp3"));
		Uri earlysystolicmurmur = Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/earlysystolicmurmur.mp3"));
		Uri holosystolicmurmur =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/holosystolicmurmur.mp3"));
		Uri latediastolicmurmur =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/latediastolicmurmur.mp3"));
		Uri latesystolicmurmur =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/latesystolicmurmur.mp3"));
		Uri middiastolicmurmur =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/middiastolicmurmur.mp3"));
		Uri midsystolicmurmur =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/midsystolicmurmur.mp3"));
		// The click and normal-sound clips come from the same raw folder as the murmurs. Only the
		// file name changes from one Uri to the next.
		Uri ejectionclick =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/ejectionclick.mp3"));
		Uri fourth =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/fourth.mp3"));
		Uri loadfirst =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/loadfirst.mp3"));
		Uri midsystolicclick =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/midsystolicclick.mp3"));
		Uri normalfirstandsecond =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/normalfirstandsecond.mp3"));
		Uri normalsplitfirst =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/normalsplitfirst.mp3"));
		Uri normalsplitsecond =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/normalsplitsecond.mp3"));
		Uri opensnap =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/opensnap.mp3"));
		Uri pericardialrub =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/pericardialrub.mp3"));
		Uri quadrupletrhythm =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/quadrupletrhythm.mp3"));
		Uri s3 =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/s3.mp3"));
		Uri summationgallop =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/summationgallop.mp3"));
		Uri s4 =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/s4.mp3"));
		Uri variablefirst =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/variablefirst.mp3"));
		Uri variablesecond =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/variablesecond.mp3"));
		// Building a Uri never touches the disk, so a missing file is not detected here. It
		// surfaces later when MediaPlayer.create returns null for that Uri.
		Uri variablesplitsecond =Uri.fromFile( new File(Environment.getExternalStorageDirectory(),"/.unzipFolder/files/raw/variablesplitsecond.mp3"));
		
		
		// The layout must contain views with ids button1 through button24 and info1 through
		// info24, and each must be an ImageButton. A missing id gives null and a crash at
		// setOnClickListener, and a different view type fails the cast.
		ImageButton imgBtn = (ImageButton)findViewById(R.id.button1) ;
	    // MediaPlayer.create prepares the player synchronously and returns null when the data
	    // source cannot be opened or decoded. track passes either result straight back, so mp may
	    // be null, and every later use checks for that.
	    MediaPlayer mp = track(MediaPlayer.create(this,continuousmurmur));
	    // Looping makes the clip restart from the beginning each time it ends. It keeps playing
	    // until the user taps the button again or the player is released.
	    if (mp != null) mp.setLooping(true);
	    // The anonymous listener captures mp and imgBtn, which are effectively final locals. Each
	    // listener therefore always controls the same player and button it was created with, even
	    // though all 24 are built in this one method.
	    imgBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The player state decides the action. On the first tap isPlaying is false, so
				// playback starts and the icon becomes pause. On the second tap isPlaying is true,
				// so playback pauses and the icon returns to play. If mp is null, neither branch
				// runs and the tap does nothing.
				if (mp != null && !mp.isPlaying()) {
					mp.start();
					imgBtn.setImageResource(R.drawable.btn_pause);
				}else if (mp != null && mp.isPlaying()) {
					// pause keeps the current position. The next start resumes from where the clip
					// stopped instead of from the beginning.
					mp.pause();
					imgBtn.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    // Each info button is independent of its paired player. Opening the dialog does not pause
	    // or start any sound.
	    ImageButton info01 = (ImageButton)findViewById(R.id.info1) ;
	    info01.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The builder needs the activity as its Context. Inside the anonymous listener,
				// this refers to the listener, so the activity must be named as playq.this.
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("سوفل پیوسته");
				// With cancelable set to true, the back key or a tap outside the dialog also
				// closes it, besides the buttons.
				builder.setCancelable(true);
				builder.setMessage("این سوفل هم در سیستول و هم در دیاستول قابل شنیدن است اگرچه شدت آنها در طول سیستول و دیاستول متفاوت است. ناشی از ارتباط بین شریان پرفشار و ورید کم فشار هستند. مثلا در PDA که ارتباط بین شریان آئورت و پولمونری وجود دارد شنیده می شوند.");
				// AlertDialog closes itself after any of its buttons is clicked. That is why these
				// empty handlers are enough to dismiss the dialog.
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				// The positive button is the main way out of the dialog. Its handler has nothing
				// to do beyond the automatic dismissal.
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				// show builds the dialog from everything set above and displays it. A new builder
				// and dialog are made on every tap, so no dialog state carries over between taps.
				builder.show();
			}
		});
		
		// The second pair repeats the first pattern with its own player, button and dialog. The
		// only shared state among all the pairs is the players list that track fills.
		ImageButton imgBtn2 = (ImageButton)findViewById(R.id.button2) ;
	    MediaPlayer mp2 = track(MediaPlayer.create(this,earlydiastolicmurmur));
	    if (mp2 != null) mp2.setLooping(true);
	    // From this pair on, the starting icon is set in code. The button therefore shows play
	    // before the first tap, which matches the paused state of a newly created player.
	    imgBtn2.setImageResource(R.drawable.btn_play);
	    imgBtn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// mp2 is separate from mp, so starting this clip leaves any clip that is already
				// playing untouched.
				if (mp2 != null && !mp2.isPlaying()) {
					mp2.start();
					imgBtn2.setImageResource(R.drawable.btn_pause);
				}else if (mp2 != null && mp2.isPlaying()) {
					mp2.pause();
					imgBtn2.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info02 = (ImageButton)findViewById(R.id.info2) ;
	    info02.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Setting the title, message and buttons only records values on the builder.
				// Nothing appears until show is called.
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("سوفل ابتدای دیاستولی");
				builder.setCancelable(true);
				builder.setMessage("این سوفل ها در رگورژیتاسیون آئورت یا پولمونر شنیده می شوند.");
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
		
		ImageButton imgBtn3 = (ImageButton)findViewById(R.id.button3) ;
	    // The early systolic clip gets its own prepared player. A failed create affects only this
	    // button, which then ignores taps.
	    MediaPlayer mp3 = track(MediaPlayer.create(this,earlysystolicmurmur));
	    if (mp3 != null) mp3.setLooping(true);
	    imgBtn3.setImageResource(R.drawable.btn_play);
        imgBtn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The toggle reads isPlaying each time instead of keeping its own flag. This keeps
				// the icon and the actual playback in step even though the player loops without
				// end.
				if (mp3 != null && !mp3.isPlaying()) {
					mp3.start();
					imgBtn3.setImageResource(R.drawable.btn_pause);
				}else if (mp3 != null && mp3.isPlaying()) {
					mp3.pause();
					imgBtn3.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info03 = (ImageButton)findViewById(R.id.info3) ;
	    info03.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("سوفل ابتدای سیستول");
				builder.setCancelable(true);
				builder.setMessage("در رگورژیتاسیون حاد میترال یا تریکوسپید یا نقص بین بطنی با هیپرتانسیون ریوی ایجاد می شوند. عبور سریع خون از بطن به دهلیز باعث برابری سریع فشار و سوفل ابتدای سیستولی می شود");
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
		
		ImageButton imgBtn4 = (ImageButton)findViewById(R.id.button4) ;
	    // Each create call prepares one more player. The time onCreate takes and the resources it
	    // holds grow with the number of clips.
	    MediaPlayer mp4 = track(MediaPlayer.create(this,holosystolicmurmur));
	    if (mp4 != null) mp4.setLooping(true);
	    imgBtn4.setImageResource(R.drawable.btn_play);
        imgBtn4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The same two-state toggle applies to the holosystolic clip. A start is always
				// paired with the pause icon, and a pause with the play icon.
				if (mp4 != null && !mp4.isPlaying()) {
					mp4.start();
					imgBtn4.setImageResource(R.drawable.btn_pause);
				}else if (mp4 != null && mp4.isPlaying()) {
					mp4.pause();
					imgBtn4.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info04 = (ImageButton)findViewById(R.id.info4) ;
	    info04.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("سوفل تمام سیستولی");
				builder.setCancelable(true);
				builder.setMessage("این سوفل ها در تمام طول سیستول بطنی ادامه پیدا میکنند. معمولا در هنگام صدای اول قلبی شروع می شوند و تا صدای دوم ادامه می یابند. این سوفل ها معمولا بر اثر خالی شدن بطن پرفشار به داخل سایر حفره های کم فشار تر در حین سیستول ایجاد می شوند. مثلا خالی شدن بطن به داخل دهلیز در رگورژیتاسیون میترال و تریکوسپید یا خالی شدن به بطن راست در نقص دیواره بین بطنی");
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
		
		ImageButton imgBtn5 = (ImageButton)findViewById(R.id.button5) ;
	    // If the late diastolic file is missing or cannot be decoded, create returns null. track
	    // then skips it, so it never reaches the release loop.
	    MediaPlayer mp5 = track(MediaPlayer.create(this,latediastolicmurmur));
	    if (mp5 != null) mp5.setLooping(true);
	    imgBtn5.setImageResource(R.drawable.btn_play);
        imgBtn5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp5 != null && !mp5.isPlaying()) {
					mp5.start();
					imgBtn5.setImageResource(R.drawable.btn_pause);
				}else if (mp5 != null && mp5.isPlaying()) {
					mp5.pause();
					imgBtn5.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info05 = (ImageButton)findViewById(R.id.info5) ;
	    info05.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("سوفل انتهای دیاستول");
				builder.setCancelable(true);
				builder.setMessage("بر اثر عبور جریان خون از دریچه های دهلیزی بطنی تنگ ایجاد می شوند");
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
		
		ImageButton imgBtn6 = (ImageButton)findViewById(R.id.button6) ;
	    // The late systolic player loops like the others. Once started, only a second tap or
	    // release in onDestroy stops it.
	    MediaPlayer mp6 = track(MediaPlayer.create(this,latesystolicmurmur));
	    if (mp6 != null) mp6.setLooping(true);
	    imgBtn6.setImageResource(R.drawable.btn_play);
        imgBtn6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp6 != null && !mp6.isPlaying()) {
					mp6.start();
					imgBtn6.setImageResource(R.drawable.btn_pause);
				}else if (mp6 != null && mp6.isPlaying()) {
					mp6.pause();
					imgBtn6.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info06 = (ImageButton)findViewById(R.id.info6) ;
	    info06.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// In this block, setMessage comes before setCancelable, unlike the earlier blocks.
				// The builder only stores values until show, so the order has no effect.
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("سوفل انتهای سیستول");
				builder.setMessage("ناشی از پرولاپس دریچه میترال و تریکوسپید است.");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
		
		ImageButton imgBtn7 = (ImageButton)findViewById(R.id.button7) ;
	    // The mid-diastolic clip is created the same way. Its player reference lives only in this
	    // local and in the players list.
	    MediaPlayer mp7 = track(MediaPlayer.create(this, middiastolicmurmur));
	    if (mp7 != null) mp7.setLooping(true);
	    imgBtn7.setImageResource(R.drawable.btn_play);
        imgBtn7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp7 != null && !mp7.isPlaying()) {
					mp7.start();
					imgBtn7.setImageResource(R.drawable.btn_pause);
				}else if (mp7 != null && mp7.isPlaying()) {
					mp7.pause();
					imgBtn7.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info07 = (ImageButton)findViewById(R.id.info7) ;
	    info07.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("سوفل میان دیاستولی");
				builder.setMessage("ناشی از عبور خون از دریچه های دهلیزی بطنی تنگ است.");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn8 = (ImageButton)findViewById(R.id.button8) ;
	    // The mid-systolic pair follows the same pattern. The play button's listener holds the
	    // only direct reference used for start and pause.
	    MediaPlayer mp8 = track(MediaPlayer.create(this, midsystolicmurmur));
	    if (mp8 != null) mp8.setLooping(true);
	    imgBtn8.setImageResource(R.drawable.btn_play);
        imgBtn8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp8 != null && !mp8.isPlaying()) {
					mp8.start();
					imgBtn8.setImageResource(R.drawable.btn_pause);
				}else if (mp8 != null && mp8.isPlaying()) {
					mp8.pause();
					imgBtn8.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info08 = (ImageButton)findViewById(R.id.info8) ;
	    info08.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("سوفل میان سیستولی");
				builder.setMessage("اغلب در ارتباط با انسداد مسیر خروجی بطنی ( که میتواند دریچه ای، بالا دریچه ای یا زیر دریچه ای باشد) یا عبور حجم غیر عادی خون از دریچه نرمال ( مثل شرایط هیپردینامیک نظیر پرکاری تیروئید، تب، حاملگی، آنمی، نارسایی کلیوی ) است. ");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn9 = (ImageButton)findViewById(R.id.button9) ;
	    // The ejection click clip also loops, so a single click sound repeats continuously until
	    // paused.
	    MediaPlayer mp9 = track(MediaPlayer.create(this, ejectionclick));
	    if (mp9 != null) mp9.setLooping(true);
	    imgBtn9.setImageResource(R.drawable.btn_play);
        imgBtn9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp9 != null && !mp9.isPlaying()) {
					mp9.start();
					imgBtn9.setImageResource(R.drawable.btn_pause);
				}else if (mp9 != null && mp9.isPlaying()) {
					mp9.pause();
					imgBtn9.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info09 = (ImageButton)findViewById(R.id.info9) ;
	    info09.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("کلیک تخلیه ای");
				builder.setMessage("این صدا در زمان ابتدای سیستول بطنی شنیده می شود. این صدا High Pitched است و به وسیله دیافراگم است. با اسکلروز آئورت ، هایپرتنشن، آنوریسم آئورت صعودی و دیلاتاسیون روت آئورت ، دریچه آئورت دو لتی، رگورژیتاسیون آئورت و تنگی دریچه پولمونر مرتبط است.");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn10 = (ImageButton)findViewById(R.id.button10) ;
	    // The fourth clip plays the file named fourth.mp3. As with every clip, it is bound to its
	    // button through the captured local.
	    MediaPlayer mp10 = track(MediaPlayer.create(this, fourth));
	    if (mp10 != null) mp10.setLooping(true);
	    imgBtn10.setImageResource(R.drawable.btn_play);
        imgBtn10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp10 != null && !mp10.isPlaying()) {
					mp10.start();
					imgBtn10.setImageResource(R.drawable.btn_pause);
				}else if (mp10 != null && mp10.isPlaying()) {
					mp10.pause();
					imgBtn10.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info10 = (ImageButton)findViewById(R.id.info10) ;
	    info10.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("صدای چهارم قلب");
				builder.setMessage("ر ناحیه اپکس با بل استتوسکوپ بهتر شنیده می شود. در آخرین مرحله دیاستول شنیده می شود و نشانه انقباض دهلیز است وقتی 20% از خروجی دهلیز وارد بطن می شود. وقتی بطن سفت می شود مانند هیپرتوروفی ناشی از هیپرتانسیون طولانی مدت، فشار موج تولید شده ناشی از انقباض دهلیزی ایجاد S4 می کند.");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn11 = (ImageButton)findViewById(R.id.button11) ;
	    // The loadfirst clip is paired with button11 and info11. The pairing depends only on the
	    // ids used here, not on the order of views in the layout.
	    MediaPlayer mp11 = track(MediaPlayer.create(this, loadfirst));
	    if (mp11 != null) mp11.setLooping(true);
	    imgBtn11.setImageResource(R.drawable.btn_play);
        imgBtn11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp11 != null && !mp11.isPlaying()) {
					mp11.start();
					imgBtn11.setImageResource(R.drawable.btn_pause);
				}else if (mp11 != null && mp11.isPlaying()) {
					mp11.pause();
					imgBtn11.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info11 = (ImageButton)findViewById(R.id.info11) ;
	    info11.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle(" صدای اول قلبی | بلند");
				// Each "\n" in the concatenated message starts a new line in the dialog. The
				// pieces are joined into one string before setMessage receives it.
				builder.setMessage("علل آن شامل این است:"+ "\n"+ " گرادیان دریچه ای افزایش یافته مثل تنگی میترال، تنگی تریکوسپید، میکزومای دهلیزی"+ "\n"+ " افزایش قدرت انقباضی بطنی مثل تاکیکاردی، آنمی، تب، تیروتوکسکوز، ورزش، داروهای اینوتروپیک"+ "\n"+ " فاصله PR کوتاه مثل تاکیکاردی، سندروم وولف پارکینسون وایت"+ "\n"+ " پرولاپس دریچه میترال، افراد لاغر");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn12 = (ImageButton)findViewById(R.id.button12) ;
	    // The midsystolicclick player pairs with button12. Its info dialog is built the same way
	    // as the others.
	    MediaPlayer mp12 = track(MediaPlayer.create(this, midsystolicclick));
	    if (mp12 != null) mp12.setLooping(true);
	    imgBtn12.setImageResource(R.drawable.btn_play);
        imgBtn12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp12 != null && !mp12.isPlaying()) {
					mp12.start();
					imgBtn12.setImageResource(R.drawable.btn_pause);
				}else if (mp12 != null && mp12.isPlaying()) {
					mp12.pause();
					imgBtn12.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info12 = (ImageButton)findViewById(R.id.info12) ;
	    info12.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("");
				builder.setMessage("");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn13 = (ImageButton)findViewById(R.id.button13) ;
	    // normalfirstandsecond is prepared here. If create fails, the button keeps its play icon
	    // because neither branch of the toggle runs.
	    MediaPlayer mp13 = track(MediaPlayer.create(this, normalfirstandsecond));
	    if (mp13 != null) mp13.setLooping(true);
	    imgBtn13.setImageResource(R.drawable.btn_play);
        imgBtn13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp13 != null && !mp13.isPlaying()) {
					mp13.start();
					imgBtn13.setImageResource(R.drawable.btn_pause);
				}else if (mp13 != null && mp13.isPlaying()) {
					mp13.pause();
					imgBtn13.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info13 = (ImageButton)findViewById(R.id.info13) ;
	    info13.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("صدای اول و دوم قلبی | طبیعی");
				// The message is written over several source lines but is one concatenated string.
				// The "\n" separators show it in the dialog as separate lines.
				builder.setMessage("صدای نرمال قلبی شامل S1 و S2 است."+"\n"+
						"صدای S1 بر اثر بسته شدن دریچه تری کوسپید و میترال ایجاد می شود و نشان دهنده شروع سیستول است."+"\n"+
						"صدای S2 در اثر بسته شدن دریچه آئورت و پولومونری ایجاد می شود و نشان دهنده شروع دیاستول است."+"\n"+
					"فاصله زمانی از S2 تا S1 بدلیل پر شدن بطن ها طولانی است.");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn14 = (ImageButton)findViewById(R.id.button14) ;
	    // The normalsplitfirst player is created and looped like the rest.
	    MediaPlayer mp14 = track(MediaPlayer.create(this, normalsplitfirst));
	    if (mp14 != null) mp14.setLooping(true);
	    imgBtn14.setImageResource(R.drawable.btn_play);
        imgBtn14.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp14 != null && !mp14.isPlaying()) {
					mp14.start();
					imgBtn14.setImageResource(R.drawable.btn_pause);
				}else if (mp14 != null && mp14.isPlaying()) {
					mp14.pause();
					imgBtn14.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info14 = (ImageButton)findViewById(R.id.info14) ;
	    info14.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("");
				builder.setMessage("");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn15 = (ImageButton)findViewById(R.id.button15) ;
	    // The normalsplitsecond clip is bound to button15. Its dialog text is split into lines
	    // with "\n".
	    MediaPlayer mp15 = track(MediaPlayer.create(this, normalsplitsecond));
	    if (mp15 != null) mp15.setLooping(true);
	    imgBtn15.setImageResource(R.drawable.btn_play);
        imgBtn15.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp15 != null && !mp15.isPlaying()) {
					mp15.start();
					imgBtn15.setImageResource(R.drawable.btn_pause);
				}else if (mp15 != null && mp15.isPlaying()) {
					mp15.pause();
					imgBtn15.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info15 = (ImageButton)findViewById(R.id.info15) ;
	    info15.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("صدای دوم قلب | تفکیک شده");
				builder.setMessage("اگر بر اثر تنفس ایجاد شود طبیعی است. در زمان دم عمیق (وقتی فشار داخل توراسیک کم و بازگشت وریدی زیاد است) بهتر شنیده می شود."+"\n"+
						"اگر بدون ارتباط با تنفس عمیق باشد (یعنی در هنگام تنفس معمولی هم وجود داشته باشد) نشانه نقص دیواره بین دهلیزی (ASD) است.");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn16 = (ImageButton)findViewById(R.id.button16) ;
	    // The opensnap clip gets its own player. Tapping this button never changes the state of
	    // the other players.
	    MediaPlayer mp16 = track(MediaPlayer.create(this, opensnap));
	    if (mp16 != null) mp16.setLooping(true);
	    imgBtn16.setImageResource(R.drawable.btn_play);
        imgBtn16.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp16 != null && !mp16.isPlaying()) {
					mp16.start();
					imgBtn16.setImageResource(R.drawable.btn_pause);
				}else if (mp16 != null && mp16.isPlaying()) {
					mp16.pause();
					imgBtn16.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info16 = (ImageButton)findViewById(R.id.info16) ;
	    info16.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("صدای باز شدن دریچه");
				builder.setMessage("یک صدای دیاستولی High-pitched است که بر اثر باز شدن سریع دریچه میترال در تنگی دریچه میترال یا تریکوسپید در تنگی تریکوسپید ایجاد می شود. اگر منشا آن میترال باشد بهترین محل برای شنیدن آن اپکس است در شرایطی که بیمار به پهلوی چپ دراز کشیده است.");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn17 = (ImageButton)findViewById(R.id.button17) ;
	    // The pericardialrub clip pairs with button17, and its dialog message is joined from two
	    // lines.
	    MediaPlayer mp17 = track(MediaPlayer.create(this, pericardialrub));
	    if (mp17 != null) mp17.setLooping(true);
	    imgBtn17.setImageResource(R.drawable.btn_play);
        imgBtn17.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp17 != null && !mp17.isPlaying()) {
					mp17.start();
					imgBtn17.setImageResource(R.drawable.btn_pause);
				}else if (mp17 != null && mp17.isPlaying()) {
					mp17.pause();
					imgBtn17.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info17 = (ImageButton)findViewById(R.id.info17) ;
	    info17.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("فریکشن راب پریکاردیال");
				builder.setMessage("ناشی از مالش قلب به پریکارد یا پلور ملتهب است. معمولا Continuous است و در سرتاسر قفسه سینه شنیده می شود."+"\n"+
			"شامل سه قسمت است. (دو قسمت دیاستولی و 1 قسمت سیستولی). قسمت دیاسیتولیک با پر شدن سریع بطن ها و انقباض دهلیزی رخ می دهد. قسمت سیستولیک در طول انقباض بطنی ایجاد می شود. این صدا وقتی بیمار ایستاده و به جلو خم شده در حین دم تشدید می شود. اگر هنگامی که بیمار نفس خود را نگه دارد قطع شود احتمالا منشا پلورال دارد.");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn18 = (ImageButton)findViewById(R.id.button18) ;
	    // The quadrupletrhythm clip is bound to button18 and loops until it is toggled off or
	    // released.
	    MediaPlayer mp18 = track(MediaPlayer.create(this, quadrupletrhythm));
	    if (mp18 != null) mp18.setLooping(true);
	    imgBtn18.setImageResource(R.drawable.btn_play);
        imgBtn18.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp18 != null && !mp18.isPlaying()) {
					mp18.start();
					imgBtn18.setImageResource(R.drawable.btn_pause);
				}else if (mp18 != null && mp18.isPlaying()) {
					mp18.pause();
					imgBtn18.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info18 = (ImageButton)findViewById(R.id.info18) ;
	    info18.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("ریتم چهارگانه قلب");
				builder.setMessage("حالتی که هم S3 و هم S4 وجود دارد.");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn19 = (ImageButton)findViewById(R.id.button19) ;
	    // The s3 file is paired with button19. Note that the dialog on info21 is the one built
	    // next to the s4 player, so the file-to-dialog pairing is fixed by position in this
	    // method, not by file name.
	    MediaPlayer mp19 = track(MediaPlayer.create(this, s3));
	    if (mp19 != null) mp19.setLooping(true);
	    imgBtn19.setImageResource(R.drawable.btn_play);
        imgBtn19.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp19 != null && !mp19.isPlaying()) {
					mp19.start();
					imgBtn19.setImageResource(R.drawable.btn_pause);
				}else if (mp19 != null && mp19.isPlaying()) {
					mp19.pause();
					imgBtn19.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info19 = (ImageButton)findViewById(R.id.info19) ;
	    info19.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("");
				builder.setMessage("");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn20 = (ImageButton)findViewById(R.id.button20) ;
	    // The summationgallop clip uses button20. Its player joins the list, so onDestroy will
	    // release it.
	    MediaPlayer mp20 = track(MediaPlayer.create(this, summationgallop));
	    if (mp20 != null) mp20.setLooping(true);
	    imgBtn20.setImageResource(R.drawable.btn_play);
        imgBtn20.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp20 != null && !mp20.isPlaying()) {
					mp20.start();
					imgBtn20.setImageResource(R.drawable.btn_pause);
				}else if (mp20 != null && mp20.isPlaying()) {
					mp20.pause();
					imgBtn20.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info20 = (ImageButton)findViewById(R.id.info20) ;
	    info20.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("گالوپ مجموع");
				builder.setMessage("یک ریتم چهارتایی است در شرایطی که ضربان قلب خیلی سریع شده و S3 و S4 آنقدر نزدیک به هم هستند که قابل تفکیک نیستند.");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn21 = (ImageButton)findViewById(R.id.button21) ;
	    // The s4 file is paired with button21.
	    MediaPlayer mp21 = track(MediaPlayer.create(this, s4));
	    if (mp21 != null) mp21.setLooping(true);
	    imgBtn21.setImageResource(R.drawable.btn_play);
        imgBtn21.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp21 != null && !mp21.isPlaying()) {
					mp21.start();
					imgBtn21.setImageResource(R.drawable.btn_pause);
				}else if (mp21 != null && mp21.isPlaying()) {
					mp21.pause();
					imgBtn21.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info21 = (ImageButton)findViewById(R.id.info21) ;
	    info21.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("صدای سوم قلب");
				// This three-part message is concatenated with "\n" separators, giving three lines
				// in the dialog.
				builder.setMessage("وقتی بیمار به پهلو چپ خوابیده در ناحیه اپکس با بل استتوسکوپ بهتر شنیده می شود. (مثل تنگی میترال)"+"\n"+
			"وقتی حجم خون منتقل شونده به بطن بطور غیرطبیعی زیاد باشد ایجاد می شود.( ناشی از دیلاته شدن بطن فراتر از محدوه نرمالش در بیماری هایی نظیر CHF، حاملگی، ورزشکاران حرفه ای)"+"\n"+
		"در اطفال طبیعی است ولی در سنین بالای 40 سال پاتولوژیک می باشد.");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn22 = (ImageButton)findViewById(R.id.button22) ;
	    // The variablefirst clip is bound to button22.
	    MediaPlayer mp22 = track(MediaPlayer.create(this, variablefirst));
	    if (mp22 != null) mp22.setLooping(true);
	    imgBtn22.setImageResource(R.drawable.btn_play);
        imgBtn22.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp22 != null && !mp22.isPlaying()) {
					mp22.start();
					imgBtn22.setImageResource(R.drawable.btn_pause);
				}else if (mp22 != null && mp22.isPlaying()) {
					mp22.pause();
					imgBtn22.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info22 = (ImageButton)findViewById(R.id.info22) ;
	    info22.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("صدای اول قلب | شدت متغیر");
				builder.setMessage("این صدا در شرایطی که PR متغیر یا انقباض بطنی متغیر وجود دارد ایجاد می شود. در موبیتز نوع 1 ، مسمومیت با دیجیتال، فیبریلاسیون دهلیزی و تاکیکاردی بطنی ایجاد می شود.");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn23 = (ImageButton)findViewById(R.id.button23) ;
	    // The variablesecond clip is bound to button23 and follows the same null-guarded toggle.
	    MediaPlayer mp23 = track(MediaPlayer.create(this, variablesecond));
	    if (mp23 != null) mp23.setLooping(true);
	    imgBtn23.setImageResource(R.drawable.btn_play);
        imgBtn23.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mp23 != null && !mp23.isPlaying()) {
					mp23.start();
					imgBtn23.setImageResource(R.drawable.btn_pause);
				}else if (mp23 != null && mp23.isPlaying()) {
					mp23.pause();
					imgBtn23.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info23 = (ImageButton)findViewById(R.id.info23) ;
	    info23.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("");
				builder.setMessage("");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	    ImageButton imgBtn24 = (ImageButton)findViewById(R.id.button24) ;
	    // The last of the 24 players, for variablesplitsecond, is created here. After this call,
	    // the players list holds every clip whose create succeeded, up to 24 entries.
	    MediaPlayer mp24 = track(MediaPlayer.create(this, variablesplitsecond));
	    if (mp24 != null) mp24.setLooping(true);
	    imgBtn24.setImageResource(R.drawable.btn_play);
        imgBtn24.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The final toggle behaves like the first: start and show the pause icon, or pause
				// and show the play icon, and do nothing when the player is null.
				if (mp24 != null && !mp24.isPlaying()) {
					mp24.start();
					imgBtn24.setImageResource(R.drawable.btn_pause);
				}else if (mp24 != null && mp24.isPlaying()) {
					mp24.pause();
					imgBtn24.setImageResource(R.drawable.btn_play);
				}
			}
		});
	    ImageButton info24 = (ImageButton)findViewById(R.id.info24) ;
	    info24.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(playq.this);
				builder.setTitle("");
				builder.setMessage("");
				builder.setCancelable(true);
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("خواندم", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog ,int which) {
					}
				});
				builder.show();
			}
		});
	    
	}
	/**
	 * Registers a newly created player for release and returns the same reference. This lets each
	 * call site create, record and keep a player in a single expression.
	 */
	private MediaPlayer track(MediaPlayer player) {
		// A null result from MediaPlayer.create is left out of the list. The list therefore
		// contains only real players that must be released.
		if (player != null) {
			players.add(player);
		}
		// Returning the argument unchanged means the caller still receives null on failure and
		// must guard its own uses.
		return player;
	}
	/**
	 * This is the only place this class stops and frees the players. Pausing the activity or
	 * moving it to the background leaves them in whatever state the user set.
	 */
	@Override
	protected void onDestroy() {
		// The loop walks every player track recorded, whether or not it was ever started.
		for (MediaPlayer player : players) {
			// release stops playback if the player is running and frees its native resources. The
			// player cannot be used again afterward.
			player.release();
		}
		// Clearing the list drops the references to released players, so none of them can be
		// picked up and used again.
		players.clear();
		// The superclass teardown runs last, after all player resources have already been freed.
		super.onDestroy();
	}
	/**
	 * Back navigation ends the screen directly without calling the superclass method.
	 */
	@Override
	public void onBackPressed() {
	    // finish ends the activity. The system then calls onDestroy, which releases every recorded
	    // player.
	    finish();
	  }
}
