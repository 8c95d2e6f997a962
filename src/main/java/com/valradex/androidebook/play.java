/*
 * Builds a screen of fourteen looping audio clips, each with a play/pause button and an info
 * button that opens a text dialog about that clip. onCreate turns fourteen MP3 paths under the
 * external storage root into file URIs and creates one MediaPlayer per URI. Each button's listener
 * is tied to its own player through a final local captured by the anonymous class. The players
 * never affect each other, so several clips can loop at once. At the end of onCreate all players
 * go into the players field, which onBackPressed walks to release them before the activity
 * finishes.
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

/**
 * A plain Activity with no fragments or adapters; all of its work happens in onCreate's listener
 * wiring and in onBackPressed's cleanup.
 */
public class play extends  Activity {

	private SharedPreferences sp;
	private int DEFAULT_POSITION = 2;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	boolean intenthappen=false;
	/**
	 * The fourteen players in button order, from index 0 for button1 to index 13 for button14.
	 * Entries can be null when a player could not be created. It stays null until the end of
	 * onCreate and is set back to null once onBackPressed has released the players.
	 */
	private MediaPlayer[] players;


	@Override
	public void onCreate(Bundle savedInstanceState){
		// Must come first; Activity requires the superclass onCreate before views are set or
		// looked up.
		super.onCreate(savedInstanceState);
		// Inflates the layout that holds button1 to button14 and info1 to info14. Every
		// findViewById below depends on this call, and would return null without it.
		setContentView(R.layout.play);
		final Uri bronchial = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/bronchial.mp3"));
		final Uri bronchovesicular = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/bronchovesicular.mp3"));
		final Uri cracklecoarse = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/cracklecoarse.mp3"));
		final Uri earlyinspiratorycrackle = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/earlyinspiratorycrackle.mp3"));
		final Uri expiratorywheeze = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/expiratorywheeze.mp3"));
		final Uri finecrackle = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/finecrackle.mp3"));
		final Uri lateinspiratorycrackle = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/lateinspiratorycrackle.mp3"));
		final Uri monophonicwheexe = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/monophonicwheexe.mp3"));
		final Uri pleuralfrictionrub = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/pleuralfrictionrub.mp3"));
		final Uri polyphonicwheeze = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/polyphonicwheeze.mp3"));
		final Uri rhonchi = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/rhonchi.mp3"));
		final Uri stridor = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/stridor.mp3"));
		final Uri vesiculardiminished = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/vesiculardiminished.mp3"));
		// All fourteen URIs are made up front as final locals. Each is used once, by the
		// MediaPlayer.create call in its block, so reordering them has no effect, but a renamed
		// file changes only its own line.
		final Uri vesicularnormal = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/.unzipFolder/files/raw/vesicularnormal.mp3"));

		// The cast relies on button1 being an ImageButton in the layout; any other view type would
		// throw ClassCastException here.
		final ImageButton playButton = (ImageButton) findViewById(R.id.button1);
		// MediaPlayer.create prepares the player synchronously and returns null if the source
		// cannot be opened, for example when the MP3 is absent from storage. That is why every
		// later use of this player is null-guarded, and why a missing file leaves its button
		// silent rather than crashing.
		final MediaPlayer player = MediaPlayer.create(play.this, bronchial);
		// With looping on, start plays the clip over and over until the user pauses it. The player
		// never reaches a completed state on its own, so the toggle only ever sees playing or
		// paused.
		if (player != null) player.setLooping(true);
		// The listener keeps no state of its own; it reads the player's isPlaying each time, so
		// the icon always follows the player's real state after each tap.
		playButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Worked example: first tap with a non-null player finds it not playing, starts
				// it, and shows the pause icon. A second tap finds it playing, pauses it, and
				// shows the play icon. A third tap resumes from the paused position, because
				// MediaPlayer keeps that position on pause. If the player is null, neither branch
				// runs and the tap does nothing.
				if (player != null && !player.isPlaying()) {
					player.start();
					// The icon is swapped only after start returns, so the button shows pause only
					// when this branch has started playback.
					playButton.setImageResource(R.drawable.btn_pause);
				} else if (player != null && player.isPlaying()) {
					// Pause keeps the prepared player and its position, so the next start needs no
					// new prepare.
					player.pause();
					playButton.setImageResource(R.drawable.btn_play);
				}
			}
		});
		// each info button shows a description of the matching sound
		((ImageButton) findViewById(R.id.info1)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new builder and dialog are made on every tap, so tapping the info button again
				// simply opens a fresh copy with the same text. play.this is the context because
				// plain this would be the listener object.
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("برونکیال");
				// Cancelable lets the back key or a touch outside the dialog close it, as well as
				// the positive button.
				dialog.setCancelable(true);
				dialog.setMessage("\ufead\ufeed\ufbfc \ufe97\ufeae\ufe8d\ufeb7\ufeea \ufeed \ufe91\ufeae\ufeed\ufee7\ufeb8\ufeec\ufe8e\ufbfc \ufe8d\ufebb\ufee0\ufbfd \ufeb7\ufee8\ufbff\ufeaa\ufee9 \ufee3\ufbfd \ufeb7\ufeee\ufea9 . \ufea9\ufead \ufe8d\ufe9b\ufeae \ufecb\ufe92\ufeee\ufead \ufeeb\ufeee\ufe8d \ufe8d\ufeaf \ufead\ufe8d\ufeeb\ufeec\ufe8e\ufbfc \ufe91\ufeb0\ufead\ufb92 \ufeeb\ufeee\ufe8d\ufbfe\ufbfd \ufee3\ufbfd \ufe91\ufe8e\ufeb7\ufeaa. \ufea3\ufe8e\ufedf\ufe96 \ufeaf\ufe91\ufeae \ufeed \ufea7\ufeb8\ufee6 \ufea9\ufe8d\ufead\ufea9\ufeed \ufee3\ufe8e\ufee7\ufee8\ufeaa \ufecb\ufe92\ufeee\ufead \ufeeb\ufeee\ufe8d \ufe8d\ufeaf \ufedf\ufeee\ufedf\ufeea \ufee3\ufbfd \ufe91\ufe8e\ufeb7\ufeaa .\ufee3\ufeae\ufea3\ufee0\ufeea \ufe91\ufe8e\ufeaf\ufea9\ufee1 \ufec3\ufeee\ufefb\ufee7\ufbfd \ufe97\ufeae \ufe8d\ufeb3\ufe96");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				// The listener body is empty; AlertDialog closes itself when a button is pressed,
				// so pressing this one only closes the dialog.
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				// show both builds and displays the dialog; nothing else in the activity waits on
				// the result.
				dialog.show();
			}
		});
		// Second block, same pattern: button2 drives the player for bronchovesicular.mp3 and info2
		// explains it.
		final ImageButton playButton2 = (ImageButton) findViewById(R.id.button2);
		final MediaPlayer player2 = MediaPlayer.create(play.this, bronchovesicular);
		if (player2 != null) player2.setLooping(true);
		// Sets the play icon from the start so the button matches a player that has not started
		// yet. The first block relies on the layout's own image instead.
		playButton2.setImageResource(R.drawable.btn_play);
		playButton2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle as button1; the null check keeps the tap a no-op when the file could
				// not be loaded.
				if (player2 != null && !player2.isPlaying()) {
					player2.start();
					playButton2.setImageResource(R.drawable.btn_pause);
				} else if (player2 != null && player2.isPlaying()) {
					player2.pause();
					playButton2.setImageResource(R.drawable.btn_play);
				}
			}

		});
		((ImageButton) findViewById(R.id.info2)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dialog for the second clip; built the same way as the first, with only the title
				// and message changed.
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("برونکووزیکولار");
				dialog.setCancelable(true);
				dialog.setMessage("\ufea9\ufee1 \ufeed \ufe91\ufe8e\ufeaf\ufea9\ufee1 \ufe97\ufed8\ufeae\ufbfe\ufe92\ufe8e \ufe91\ufeae\ufe8d\ufe91\ufeae\ufee7\ufeaa .\ufe91\ufeaa\ufeed\ufee5 \ufed3\ufe8e\ufebb\ufee0\ufeea \ufe91\ufbff\ufee6 \ufea9\ufee1 \ufeed \ufe91\ufe8e\ufeaf\ufea9\ufee1 . \ufea9\ufead \ufee3\ufea4\ufede \ufe91\ufbff\ufee6 \ufea9\ufeed \ufe8d\ufeb3\ufb91\ufe8e\ufb58\ufeee\ufefb \ufea9\ufead \ufea7\ufee0\ufed2 \ufeed \ufed3\ufec0\ufe8e\ufbfc \ufe91\ufbff\ufee6 \ufea9\ufee7\ufeaa\ufee9 \ufe8d\ufbfc \u06f1 \ufeed \u06f2 \ufea9\ufead \ufed7\ufeaa\ufe8d\ufee1 \ufeb7\ufee8\ufbff\ufeaa\ufee9 \ufee3\ufbff\ufeb8\ufeee\ufee7\ufeaa . \ufeb7\ufe92\ufbff\ufeea \ufeed\ufeaf\ufeb5 \ufe91\ufe8e\ufea9 \ufe8d\ufeb3\ufe96");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.show();
			}
		});
		// Third block: button3 and info3 go with cracklecoarse.mp3.
		final ImageButton playButton3 = (ImageButton) findViewById(R.id.button3);
		// Creation failure is handled per player, so a missing cracklecoarse.mp3 leaves only
		// button3 silent; the other thirteen still work.
		final MediaPlayer player3 = MediaPlayer.create(play.this, cracklecoarse);
		if (player3 != null) player3.setLooping(true);
		playButton3.setImageResource(R.drawable.btn_play);
		playButton3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (player3 != null && !player3.isPlaying()) {
					player3.start();
					playButton3.setImageResource(R.drawable.btn_pause);
				} else if (player3 != null && player3.isPlaying()) {
					player3.pause();
					playButton3.setImageResource(R.drawable.btn_play);
				}
			}

		});
		((ImageButton) findViewById(R.id.info3)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each info dialog is independent of its clip's player; opening it neither pauses
				// nor starts playback.
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("کراکل خشن");
				dialog.setCancelable(true);
				dialog.setMessage("ال خشن هم گفته می شود . شبیه قل قل است .از برونش های بزرگ می باشد با سرفه ممکن است از بین برود.در برونشیت و ادم حاد ریه شنیده می شود.");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.show();
			}
		});

		// Fourth block: button4 and info4 go with earlyinspiratorycrackle.mp3.
		final ImageButton playButton4 = (ImageButton) findViewById(R.id.button4);
		final MediaPlayer player4 = MediaPlayer.create(play.this, earlyinspiratorycrackle);
		if (player4 != null) player4.setLooping(true);
		playButton4.setImageResource(R.drawable.btn_play);
		playButton4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A clip started here keeps looping while other buttons start theirs; for example,
				// tapping button4 and then button5 leaves both playing together.
				if (player4 != null && !player4.isPlaying()) {
					player4.start();
					playButton4.setImageResource(R.drawable.btn_pause);
				} else if (player4 != null && player4.isPlaying()) {
					player4.pause();
					playButton4.setImageResource(R.drawable.btn_play);
				}
			}

		});
		((ImageButton) findViewById(R.id.info4)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("کراکل ابتدای دمی( Early Inspiratory Crackles)");
				dialog.setCancelable(true);
				dialog.setMessage("بلافاصله پس از آغاز دم شروع می شوند و اغلب( نه همیشه) خشن هستند. گاهی با کراکل های بازدمی همراه می شوند. برونشیت مزمن و آسم از علل بروز این کراکل ها می باشند.");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.show();
			}
		});
		// Fifth block: button5 and info5 go with expiratorywheeze.mp3.
		final ImageButton playButton5 = (ImageButton) findViewById(R.id.button5);
		final MediaPlayer player5 = MediaPlayer.create(play.this, expiratorywheeze);
		if (player5 != null) player5.setLooping(true);
		playButton5.setImageResource(R.drawable.btn_play);
		playButton5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same two-branch toggle; since isPlaying is checked again in the else branch, a
				// null player matches neither branch.
				if (player5 != null && !player5.isPlaying()) {
					player5.start();
					playButton5.setImageResource(R.drawable.btn_pause);
				} else if (player5 != null && player5.isPlaying()) {
					player5.pause();
					playButton5.setImageResource(R.drawable.btn_play);
				}
			}

		});
		((ImageButton) findViewById(R.id.info5)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("ویز بازدمی (Expiratory Wheeze)");
				dialog.setCancelable(true);
				dialog.setMessage("یک صدای ادامه دار ریوی که کیفیت موزیکال دارد و در حین باز دم شنیده می شود");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.show();
			}
		});
		// Sixth block: button6 and info6 go with finecrackle.mp3.
		final ImageButton playButton6 = (ImageButton) findViewById(R.id.button6);
		final MediaPlayer player6 = MediaPlayer.create(play.this, finecrackle);
		if (player6 != null) player6.setLooping(true);
		playButton6.setImageResource(R.drawable.btn_play);
		playButton6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (player6 != null && !player6.isPlaying()) {
					player6.start();
					playButton6.setImageResource(R.drawable.btn_pause);
				} else if (player6 != null && player6.isPlaying()) {
					player6.pause();
					playButton6.setImageResource(R.drawable.btn_play);
				}
			}

		});
		((ImageButton) findViewById(R.id.info6)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dialog text for the sixth clip; everything besides the title and message is the
				// same as the other info dialogs.
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("کراکل ظریف | رال");
				dialog.setCancelable(true);
				dialog.setMessage("رال نرم یا کریپیتان هم گفته می شود.شبیه راه رفتن در برف و یا مالیدن چند تار مو در نزدیک  گوش میباشد. رال ظریف یا نرم ناشی از تجمع مایع در آلوئول ها می باشد.در پنومونی و احتقان ریه شنیده می شود.");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.show();
			}
		});
		// Seventh block: button7 and info7 go with lateinspiratorycrackle.mp3.
		final ImageButton playButton7 = (ImageButton) findViewById(R.id.button7);
		final MediaPlayer player7 = MediaPlayer.create(play.this, lateinspiratorycrackle);
		if (player7 != null) player7.setLooping(true);
		playButton7.setImageResource(R.drawable.btn_play);
		playButton7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping while the clip plays pauses it; tapping again resumes from the same
				// point rather than from the start.
				if (player7 != null && !player7.isPlaying()) {
					player7.start();
					playButton7.setImageResource(R.drawable.btn_pause);
				} else if (player7 != null && player7.isPlaying()) {
					player7.pause();
					playButton7.setImageResource(R.drawable.btn_play);
				}
			}

		});
		((ImageButton) findViewById(R.id.info7)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("کراکل انتهای دمی(late inspiration crackles)");
				dialog.setCancelable(true);
				dialog.setMessage("در نیمه ابتدایی دم آغاز شده ولی باید تا انتهای دم ادامه یابند. معمولا ظریف و فراوان بوده و در حد فاصل تنفسها قطع نمیشوند. این کراکلها ابتدا در قاعده ریه ظاهر شده، ضمن وخیمتر شدن شرایط به نواحی فوقانی گسترش پیدا میکنند و با تغییر وضعیت بدن به نواحی درگیر جابجا میشوند. بیماری بینابینی ریه( مثل فیبروز) و اوایل نارسایی احتقانی قلب از علل بروز این کراکل ها می باشند.");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.show();
			}
		});
		// Eighth block: button8 and info8 go with monophonicwheexe.mp3, the file name as it stands
		// on storage.
		final ImageButton playButton8 = (ImageButton) findViewById(R.id.button8);
		final MediaPlayer player8 = MediaPlayer.create(play.this, monophonicwheexe);
		if (player8 != null) player8.setLooping(true);
		playButton8.setImageResource(R.drawable.btn_play);
		playButton8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (player8 != null && !player8.isPlaying()) {
					player8.start();
					playButton8.setImageResource(R.drawable.btn_pause);
				} else if (player8 != null && player8.isPlaying()) {
					player8.pause();
					playButton8.setImageResource(R.drawable.btn_play);
				}
			}

		});
		((ImageButton) findViewById(R.id.info8)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dialog for the eighth clip; as with the others, a new builder is made on each
				// tap.
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("ویز مونوفونیک");
				dialog.setCancelable(true);
				dialog.setMessage("ویز مونوفونیک بلند ، ممتد است که می تواند در دم ، بازدم یا سراسر سیکل تنفسی رخ دهد. فرکانس ثابت آن یک صدای موزیکال را خلق می کند. تون آن در مقایسه با دیگر صداهای اکتسابی تنفسی زیرتر است. صدای منفرد آن یک راه تنفسی بلند و باریک را تداعی می کند. ویز مونوفونیک در قدام ، خلف و طرفین قفسه سینه شنیده میشود .این صدا در مناطقی از ریه که انسداد نسبی دارند شدت بیشتری می یابد");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.show();
			}
		});
		// Ninth block: button9 and info9 go with pleuralfrictionrub.mp3.
		final ImageButton playButton9 = (ImageButton) findViewById(R.id.button9);
		final MediaPlayer player9 = MediaPlayer.create(play.this, pleuralfrictionrub);
		if (player9 != null) player9.setLooping(true);
		playButton9.setImageResource(R.drawable.btn_play);
		playButton9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (player9 != null && !player9.isPlaying()) {
					player9.start();
					playButton9.setImageResource(R.drawable.btn_pause);
				} else if (player9 != null && player9.isPlaying()) {
					// Pause leaves the player ready, so the next tap goes straight back to start.
					player9.pause();
					playButton9.setImageResource(R.drawable.btn_play);
				}
			}

		});
		((ImageButton) findViewById(R.id.info9)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("فرکشن راب ( فروتمان )");
				dialog.setCancelable(true);
				dialog.setMessage("در التهاب پلور و زبری آن ( پلورزی ) و در افراد دارای Chest Tube  شنیده می شود. این صدا شبیه صدای مالش دو لایه چرم , یا صدای مالیدن انگشت شست و اشاره به هم در نزدیک گوش , و یا صدای مالیدن انگشت یک دست به پشت کف دستی که روی گوش قرار دارد , می باشد. در قسمت تحتانی , قدامی و طرفی قفسه سینه بهتر شنیده می شود.با فشار گوشی روی قفسه سینه بهتر و شدید تر شنیده می شود. در دم شدیدتر بوده و با سرفه شدت آن زیادتر می شود.");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.show();
			}
		});
		// Tenth block: button10 and info10 go with polyphonicwheeze.mp3.
		final ImageButton playButton10 = (ImageButton) findViewById(R.id.button10);
		final MediaPlayer player10 = MediaPlayer.create(play.this, polyphonicwheeze);
		if (player10 != null) player10.setLooping(true);
		playButton10.setImageResource(R.drawable.btn_play);
		playButton10.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (player10 != null && !player10.isPlaying()) {
					player10.start();
					playButton10.setImageResource(R.drawable.btn_pause);
				} else if (player10 != null && player10.isPlaying()) {
					player10.pause();
					playButton10.setImageResource(R.drawable.btn_play);
				}
			}

		});
		((ImageButton) findViewById(R.id.info10)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dialog for the tenth clip; closing it through either button or by cancelling
				// leaves player10 in whatever state it was in.
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("ویز پلی فونیک");
				dialog.setCancelable(true);
				dialog.setMessage("ویز پلی فونیک بلند ،ممتد و موزیکال است.این صدا در دم و بازدم رخ می دهد و در قدام ، خلف و طرفین دیواره قفسه سینه شنیده می شود. ویز پلی فونیک با COPD و چندین نوع آسم مرتبط است.");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.show();
			}
		});
		// Eleventh block: button11 and info11 go with rhonchi.mp3.
		final ImageButton playButton11 = (ImageButton) findViewById(R.id.button11);
		final MediaPlayer player11 = MediaPlayer.create(play.this, rhonchi);
		if (player11 != null) player11.setLooping(true);
		playButton11.setImageResource(R.drawable.btn_play);
		playButton11.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (player11 != null && !player11.isPlaying()) {
					player11.start();
					playButton11.setImageResource(R.drawable.btn_pause);
				} else if (player11 != null && player11.isPlaying()) {
					player11.pause();
					playButton11.setImageResource(R.drawable.btn_play);
				}
			}

		});
		((ImageButton) findViewById(R.id.info11)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dialog for the eleventh clip, same setup as the rest.
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("رونکای ( خس خس )");
				dialog.setCancelable(true);
				dialog.setMessage("به صورت پیوسته و بیشتر از رال ادامه دارد.از راه های هوایی بزرگتر منشا میگیرد. در اثر عبور هوا از ره هوایی باریک شده ( در اثر ترشحات و ادم ) و انسداد نسبی است. با سرفه برطرف می شود. در دم و بازدم شنیده میشود و در بازدم طولانی تر است.رونکای دال بر وجود ترشحات در مجاری هوایی بزرگ تر است. در برونشیت مزمن ویزها و رونکای با سرفه از بین نمی روند");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.show();
			}
		});
		// Twelfth block: button12 and info12 go with stridor.mp3.
		final ImageButton playButton12 = (ImageButton) findViewById(R.id.button12);
		final MediaPlayer player12 = MediaPlayer.create(play.this, stridor);
		if (player12 != null) player12.setLooping(true);
		playButton12.setImageResource(R.drawable.btn_play);
		playButton12.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle; the icon change always follows the start or pause call on the same
				// player.
				if (player12 != null && !player12.isPlaying()) {
					player12.start();
					playButton12.setImageResource(R.drawable.btn_pause);
				} else if (player12 != null && player12.isPlaying()) {
					player12.pause();
					playButton12.setImageResource(R.drawable.btn_play);
				}
			}

		});
		((ImageButton) findViewById(R.id.info12)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("استریدور");
				dialog.setCancelable(true);
				dialog.setMessage("صدای رویی مداوم و بلندی است که هنگام سمع ریه در مرحله دم شنیده می شود و به علت تنگی مجاری هوایی فوقانی (مانند حنجره)است. علل احتمالی ایجاد سوت تنفسی: اپی گلوتیت، خروسک، ادم مجاری تنفسی (حنجره) و شکستگی غضروف تیروئید و وجود جسم خارجی در مجاری تنفسی");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.show();
			}
		});
		// Thirteenth block: button13 and info13 go with vesiculardiminished.mp3.
		final ImageButton playButton13 = (ImageButton) findViewById(R.id.button13);
		final MediaPlayer player13 = MediaPlayer.create(play.this, vesiculardiminished);
		if (player13 != null) player13.setLooping(true);
		playButton13.setImageResource(R.drawable.btn_play);
		playButton13.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (player13 != null && !player13.isPlaying()) {
					player13.start();
					playButton13.setImageResource(R.drawable.btn_pause);
				} else if (player13 != null && player13.isPlaying()) {
					player13.pause();
					playButton13.setImageResource(R.drawable.btn_play);
				}
			}

		});
		((ImageButton) findViewById(R.id.info13)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dialog for the thirteenth clip; its text has no link to the player's state.
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("ویزیکولار کاهش یافته");
				dialog.setCancelable(true);
				dialog.setMessage("در مقایسه با صدای وزیکولار شدت کمتری دارد یا ناکامل تر است. این صداها در بیمارانی که حجم هوای کمتری جابجا می کنند مانند بیماران مسن ،ضعیف یا بیماران با تنفس های کم عمق شنیده می شود");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.show();
			}
		});
		// Last block: button14 and info14 go with vesicularnormal.mp3.
		final ImageButton playButton14 = (ImageButton) findViewById(R.id.button14);
		final MediaPlayer player14 = MediaPlayer.create(play.this, vesicularnormal);
		if (player14 != null) player14.setLooping(true);
		playButton14.setImageResource(R.drawable.btn_play);
		playButton14.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle as the other thirteen; keep all fourteen in step if the play or
				// pause behaviour changes.
				if (player14 != null && !player14.isPlaying()) {
					player14.start();
					playButton14.setImageResource(R.drawable.btn_pause);
				} else if (player14 != null && player14.isPlaying()) {
					player14.pause();
					playButton14.setImageResource(R.drawable.btn_play);
				}
			}

		});
		((ImageButton) findViewById(R.id.info14)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog= new AlertDialog.Builder(play.this);
				dialog.setTitle("وزیکولار");
				dialog.setCancelable(true);
				dialog.setMessage("در تمام ریه غیر از روی استخوان جناغ و بین کتف ها شنیده می شود.در اثر عبور هوا از برونشیولهای انتهایی و آلوئول ها می باشد , مانند صدای نسیم و وزش باد در بین شاخه درختان است.در زمان دم نسبت به بازدم طولانی تر می باشد . (۳ به ۱ )");
				dialog.setNegativeButton("",new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.setPositiveButton("خواندم",	new DialogInterface.OnClickListener()
				{
					public  void onClick(DialogInterface dialog,int which)
					{

					}
				});
				dialog.show();
			}
		});
		// Null entries are kept as they are, so index i always matches button i+1. This assignment
		// comes after all fourteen creates, so players is filled only once onCreate reaches its
		// end.
		players = new MediaPlayer[] {player, player2, player3, player4, player5, player6, player7,
				player8, player9, player10, player11, player12, player13, player14};
	}

	/**
	 * Back releases every player created in onCreate, which also stops any sound still playing,
	 * and then finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		// The null check covers a back press before onCreate filled the array. It also covers a
		// second back press after the array has already been cleared.
		if (players != null) {
			// Each entry is handled on its own, so one null player does not stop the others from
			// being released.
			for (MediaPlayer p : players) {
				if (p != null) {
					// Release also stops a clip that is still looping, so no sound outlives this
					// screen through back. A released player must not be used again.
					p.release();
				}
			}
			// Clearing the field stops a repeated onBackPressed from calling release on the same
			// players twice.
			players = null;
		}
		// Finishing is unconditional, so back always closes the screen, even when there was
		// nothing to release.
		finish();
	}
}
