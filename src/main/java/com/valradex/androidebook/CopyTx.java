/*
 * Moves a fixed list of database files, book.db, book2.db and so on, from a hidden
 * .unzipFolder/files directory on external storage into the app's private databases directory,
 * then opens MainMenuNew. All the work happens in onCreate, with one block per file, run top to
 * bottom on the thread that creates the activity. Each block checks that its source exists,
 * streams it into the target, closes both streams and deletes the source, so a file that was moved
 * once is not found on a later launch. Failures are printed and swallowed one block at a time, so
 * a missing or unreadable file does not stop the rest. Navigation to MainMenuNew is requested from
 * inside the book13.db block and the first book36.db block, and only when that file exists.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.drfarhadi.tarh.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Has no state beyond the log tag; every step lives in onCreate, so the copies are attempted each
 * time the activity is created, including when a configuration change recreates it.
 */
public class CopyTx extends Activity{
	/**
	 * Log tag shared by every verbose message below; these messages are the only record of which
	 * paths were tried and which copies got as far as their success line.
	 */
	private static final String TAG = "Copy.java";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because the platform throws if an Activity subclass
		// skips super.onCreate.
		super.onCreate(savedInstanceState);
	    // Every copy below runs synchronously inside onCreate, so this layout is not drawn until
	    // all blocks have finished or thrown.
	    setContentView(R.layout.wait); 

	    Environment.getExternalStorageDirectory().toString();

	    // Source path is built by string concatenation on the File returned for external storage,
	    // giving <external root>/.unzipFolder/files/book.db. The same prefix is rebuilt in every
	    // block, so moving the folder means editing each source line.
	    File sourceLocation=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book.db");
	    // Target is the app's private databases directory, the default location used by
	    // Context.getDatabasePath. The file keeps its name. If this directory does not exist yet,
	    // opening the output stream throws FileNotFoundException, the catch below swallows it, and
	    // the source stays in place.
	    File targetLocation=new File ("/data/data/" + getPackageName() + "/databases/" + "book.db");
	    
	    // Both paths are logged before any file access, so they appear in the log even when the
	    // copy fails.
	    Log.v(TAG, "sourceLocation: " + sourceLocation);
	    Log.v(TAG, "targetLocation: " + targetLocation);
	    // Each file gets its own try, so an exception here ends only this block and the next block
	    // still runs.
	    try  {
	        // A missing source is not treated as an error. The block logs and skips, leaving any
	        // target already in the databases directory untouched, which is what happens on every
	        // launch after the first successful move.
	        if (sourceLocation.exists()) {
	            // Opening the input first means a source that exists but cannot be opened fails
	            // before the target is created or truncated.
	            InputStream in = new FileInputStream(sourceLocation);
	            // FileOutputStream without the append flag creates the file or truncates an
	            // existing one to zero length, so an older database of the same name is replaced
	            // rather than extended.
	            OutputStream out = new FileOutputStream(targetLocation);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf = new byte[1024];
	            // Holds the byte count from the latest read; read returns -1 at end of file.
	            int len;
	            // The loop ends on the -1 end marker. A 2500-byte file is read as 1024, 1024 and
	            // 452 bytes, and each write uses only len bytes, so the stale tail of the buffer
	            // left by the previous read is never copied.
	            while ((len = in.read(buf)) > 0) {
	                out.write(buf, 0, len);
	            }
	            // Both streams are released here, after the loop has handed every byte to the
	            // output and before the source is deleted.
	            in.close();
	            out.close();
	            // Logged before the delete, so this message does not show whether the source was
	            // removed.
	            Log.v(TAG, "Copy file successful.");
	            // Deleting only after a full copy makes the operation a move. If anything above
	            // throws, control jumps to a catch and the source survives for another attempt on
	            // the next onCreate.
	            sourceLocation.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	// NullPointerException is caught ahead of Exception because the compiler rejects a
	    	// subclass catch placed after its superclass. Both branches only print the trace and
	    	// fall through to the next file.
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	// Takes the IOException family from opening, reading, writing and closing, plus any
	    	// other runtime failure, so no copy makes onCreate throw.
	    	e.printStackTrace();	
		}  
	    
	    // Same sequence as the first block, for book2.db. The suffixed names keep these
	    // method-level File variables distinct from the first pair.
	    File sourceLocation2=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book2.db");
	    File targetLocation2=new File ("/data/data/" + getPackageName() + "/databases/" + "book2.db");
	    
	    Log.v(TAG, "sourceLocation2: " + sourceLocation2);
	    Log.v(TAG, "targetLocation2: " + targetLocation2);
	    // Runs whether the book.db block succeeded, skipped or threw, because the previous try
	    // already absorbed any failure.
	    try  {
	        if (sourceLocation2.exists()) {
	            InputStream in2 = new FileInputStream(sourceLocation2);
	            OutputStream out2 = new FileOutputStream(targetLocation2);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf2 = new byte[1024];
	            int len2;
	            while ((len2 = in2.read(buf2)) > 0) {
	                out2.write(buf2, 0, len2);
	            }
	            in2.close();
	            out2.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation2.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // Each block uses its own source and target names, so the outcome for one file does not
	    // depend on the others.
	    File sourceLocation3=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book3.db");
	    File targetLocation3=new File ("/data/data/" + getPackageName() + "/databases/" + "book3.db");
	    
	    Log.v(TAG, "sourceLocation3: " + sourceLocation3);
	    Log.v(TAG, "targetLocation3: " + targetLocation3);
	    try  {
	        if (sourceLocation3.exists()) {
	            InputStream in3 = new FileInputStream(sourceLocation3);
	            OutputStream out3 = new FileOutputStream(targetLocation3);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf3 = new byte[1024];
	            int len3;
	            // An empty source makes the first read return -1, so the loop body never runs and
	            // the target is left as an empty file before the source is deleted.
	            while ((len3 = in3.read(buf3)) > 0) {
	                out3.write(buf3, 0, len3);
	            }
	            in3.close();
	            out3.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation3.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    File sourceLocation4=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book4.db");
	    File targetLocation4=new File ("/data/data/" + getPackageName() + "/databases/" + "book4.db");
	    
	    Log.v(TAG, "sourceLocation4: " + sourceLocation4);
	    Log.v(TAG, "targetLocation4: " + targetLocation4);
	    try  {
	        if (sourceLocation4.exists()) {
	            // If this open throws, no target stream exists yet for book4.db and nothing in the
	            // databases directory has changed.
	            InputStream in4 = new FileInputStream(sourceLocation4);
	            OutputStream out4 = new FileOutputStream(targetLocation4);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf4 = new byte[1024];
	            int len4;
	            while ((len4 = in4.read(buf4)) > 0) {
	                out4.write(buf4, 0, len4);
	            }
	            in4.close();
	            out4.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation4.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    File sourceLocation5=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book5.db");
	    File targetLocation5=new File ("/data/data/" + getPackageName() + "/databases/" + "book5.db");
	    
	    Log.v(TAG, "sourceLocation5: " + sourceLocation5);
	    Log.v(TAG, "targetLocation5: " + targetLocation5);
	    try  {
	        if (sourceLocation5.exists()) {
	            InputStream in5 = new FileInputStream(sourceLocation5);
	            OutputStream out5 = new FileOutputStream(targetLocation5);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf5 = new byte[1024];
	            int len5;
	            // With a 1024-byte buffer, a 3 MB file takes 3145728 / 1024 = 3072 read and write
	            // calls, all on the thread running onCreate.
	            while ((len5 = in5.read(buf5)) > 0) {
	                out5.write(buf5, 0, len5);
	            }
	            in5.close();
	            out5.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation5.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    File sourceLocation6=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book6.db");
	    File targetLocation6=new File ("/data/data/" + getPackageName() + "/databases/" + "book6.db");
	    
	    Log.v(TAG, "sourceLocation6: " + sourceLocation6);
	    Log.v(TAG, "targetLocation6: " + targetLocation6);
	    try  {
	        if (sourceLocation6.exists()) {
	            InputStream in6 = new FileInputStream(sourceLocation6);
	            OutputStream out6 = new FileOutputStream(targetLocation6);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf6 = new byte[1024];
	            int len6;
	            while ((len6 = in6.read(buf6)) > 0) {
	                out6.write(buf6, 0, len6);
	            }
	            // Once the loop ends, every byte has been passed to the output stream's write, so
	            // closing in before out does not change what ends up in the target.
	            in6.close();
	            out6.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation6.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    File sourceLocation7=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book7.db");
	    File targetLocation7=new File ("/data/data/" + getPackageName() + "/databases/" + "book7.db");
	    
	    Log.v(TAG, "sourceLocation7: " + sourceLocation7);
	    Log.v(TAG, "targetLocation7: " + targetLocation7);
	    try  {
	        if (sourceLocation7.exists()) {
	            InputStream in7 = new FileInputStream(sourceLocation7);
	            OutputStream out7 = new FileOutputStream(targetLocation7);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf7 = new byte[1024];
	            int len7;
	            // Keeping the test at > 0 also keeps the write call from seeing the -1 end marker;
	            // write(buf, 0, -1) would throw IndexOutOfBoundsException.
	            while ((len7 = in7.read(buf7)) > 0) {
	                out7.write(buf7, 0, len7);
	            }
	            in7.close();
	            out7.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation7.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    File sourceLocation8=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book8.db");
	    File targetLocation8=new File ("/data/data/" + getPackageName() + "/databases/" + "book8.db");
	    
	    Log.v(TAG, "sourceLocation8: " + sourceLocation8);
	    Log.v(TAG, "targetLocation8: " + targetLocation8);
	    try  {
	        if (sourceLocation8.exists()) {
	            InputStream in8 = new FileInputStream(sourceLocation8);
	            OutputStream out8 = new FileOutputStream(targetLocation8);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf8 = new byte[1024];
	            int len8;
	            while ((len8 = in8.read(buf8)) > 0) {
	                out8.write(buf8, 0, len8);
	            }
	            in8.close();
	            out8.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation8.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // book9.db is the last file whose name matches the suffix on its variables.
	    File sourceLocation9=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book9.db");
	    File targetLocation9=new File ("/data/data/" + getPackageName() + "/databases/" + "book9.db");
	    
	    Log.v(TAG, "sourceLocation9: " + sourceLocation9);
	    Log.v(TAG, "targetLocation9: " + targetLocation9);
	    try  {
	        if (sourceLocation9.exists()) {
	            InputStream in9 = new FileInputStream(sourceLocation9);
	            OutputStream out9 = new FileOutputStream(targetLocation9);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf9 = new byte[1024];
	            int len9;
	            while ((len9 = in9.read(buf9)) > 0) {
	                out9.write(buf9, 0, len9);
	            }
	            in9.close();
	            out9.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation9.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // From here the suffix on the variables is a running counter, not the file number; this
	    // pair handles book11.db.
	    File sourceLocation10=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book11.db");
	    File targetLocation10=new File ("/data/data/" + getPackageName() + "/databases/" + "book11.db");
	    
	    Log.v(TAG, "sourceLocation10: " + sourceLocation10);
	    Log.v(TAG, "targetLocation10: " + targetLocation10);
	    try  {
	        if (sourceLocation10.exists()) {
	            InputStream in10 = new FileInputStream(sourceLocation10);
	            OutputStream out10 = new FileOutputStream(targetLocation10);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf10 = new byte[1024];
	            int len10;
	            while ((len10 = in10.read(buf10)) > 0) {
	                out10.write(buf10, 0, len10);
	            }
	            in10.close();
	            out10.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation10.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // This block handles book13.db and is the only one that requests navigation after its copy
	    // loop has finished.
	    File sourceLocation11=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book13.db");
	    File targetLocation11=new File ("/data/data/" + getPackageName() + "/databases/" + "book13.db");
	    
	    Log.v(TAG, "sourceLocation13: " + sourceLocation11);
	    Log.v(TAG, "targetLocation13: " + targetLocation11);
	    try  {
	        if (sourceLocation11.exists()) {
	            InputStream in11 = new FileInputStream(sourceLocation11);
	            OutputStream out11= new FileOutputStream(targetLocation11);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf11 = new byte[1024];
	            int len11;
	            while ((len11 = in11.read(buf11)) > 0) {
	                out11.write(buf11, 0, len11);
	            }
	            in11.close();
	            out11.close();
	            // Uses the activity itself as the context. At this point book13.db has already
	            // been fully written to the databases directory.
	            Intent intent  = new Intent(this,MainMenuNew.class);
	            startActivity(intent);
	            // finish() only asks the system to close this activity and does not return from
	            // onCreate, so the delete just below and all later blocks still run.
	            finish();
	            Log.v(TAG, "Copy file successful.");
	            // The delete comes after navigation is requested, so if startActivity throws, the
	            // catch is reached and book13.db stays on external storage.
	            sourceLocation11.delete();
	        } else {
	            // When book13.db is absent, this block neither copies nor navigates, and
	            // navigation then depends on the book36.db block further down.
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // This pair handles book34.db. It is still copied after the book13.db navigation request,
	    // because finish() left onCreate running.
	    File sourceLocation12=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book34.db");
	    File targetLocation12=new File ("/data/data/" + getPackageName() + "/databases/" + "book34.db");
	    
	    Log.v(TAG, "sourceLocation18: " + sourceLocation12);
	    Log.v(TAG, "targetLocation18: " + targetLocation12);
	    try  {
	        if (sourceLocation12.exists()) {
	            InputStream in12 = new FileInputStream(sourceLocation12);
	            OutputStream out12 = new FileOutputStream(targetLocation12);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf12 = new byte[1024];
	            int len12;
	            while ((len12 = in12.read(buf12)) > 0) {
	                out12.write(buf12, 0, len12);
	            }
	            in12.close();
	            out12.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation12.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // This pair handles book35.db.
	    File sourceLocation13=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book35.db");
	    File targetLocation13=new File ("/data/data/" + getPackageName() + "/databases/" + "book35.db");
	    
	    Log.v(TAG, "sourceLocation33: " + sourceLocation13);
	    Log.v(TAG, "targetLocation33: " + targetLocation13);
	    try  {
	        if (sourceLocation13.exists()) {
	            InputStream in13 = new FileInputStream(sourceLocation13);
	            OutputStream out13 = new FileOutputStream(targetLocation13);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf13 = new byte[1024];
	            int len13;
	            while ((len13 = in13.read(buf13)) > 0) {
	                out13.write(buf13, 0, len13);
	            }
	            in13.close();
	            out13.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation13.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // First of the two blocks that handle book36.db.
	    File sourceLocation14=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book36.db");
	    File targetLocation14=new File ("/data/data/" + getPackageName() + "/databases/" + "book36.db");
	    
	    Log.v(TAG, "sourceLocationcontrol: " + sourceLocation14);
	    Log.v(TAG, "targetLocationcontrol: " + targetLocation14);
	    try  {
	        if (sourceLocation14.exists()) {
	            InputStream in14 = new FileInputStream(sourceLocation14);
	            OutputStream out14 = new FileOutputStream(targetLocation14);
	  
	            // The menu is requested before any byte is copied, from the application context,
	            // with the extra from=list attached so the started activity can read it with
	            // getStringExtra.
	            Intent intent  = new Intent(getApplicationContext(),MainMenuNew.class);
	            intent.putExtra("from", "list");
	            startActivity(intent);
	            // As above, finish() does not stop this method, so the copy loop below still runs
	            // with both streams already open.
	            finish();
	        
	            // Copy the bits from instream to outstream
	            byte[] buf14 = new byte[1024];
	            int len14;
	            while ((len14 = in14.read(buf14)) > 0) {
	                out14.write(buf14, 0, len14);
	            }
	            in14.close();
	            out14.close();
	            Log.v(TAG, "Copy file successful.");
	            // After this delete, the book36.db source no longer exists on external storage.
	            sourceLocation14.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // Repeats the previous block's paths. If the previous block moved book36.db, exists() is
	    // false here and only the missing-file message is logged. If it threw before its delete,
	    // this block makes a second attempt at the same copy.
	    File sourceLocation15=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book36.db");
	    File targetLocation15=new File ("/data/data/" + getPackageName() + "/databases/" + "book36.db");
	    
	    Log.v(TAG, "sourceLocation36: " + sourceLocation15);
	    Log.v(TAG, "targetLocation36: " + targetLocation15);
	    try  {
	        if (sourceLocation15.exists()) {
	            InputStream in15 = new FileInputStream(sourceLocation15);
	            OutputStream out15 = new FileOutputStream(targetLocation15);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf15 = new byte[1024];
	            int len15;
	            while ((len15 = in15.read(buf15)) > 0) {
	                out15.write(buf15, 0, len15);
	            }
	            in15.close();
	            out15.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation15.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // Blocks from here through book42.db follow the plain pattern with no navigation, and they
	    // run whether or not either navigation request above was made.
	    File sourceLocation16=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book37.db");
	    File targetLocation16=new File ("/data/data/" + getPackageName() + "/databases/" + "book37.db");
	    
	    Log.v(TAG, "sourceLocation37: " + sourceLocation16);
	    Log.v(TAG, "targetLocation37: " + targetLocation16);
	    try  {
	        if (sourceLocation16.exists()) {
	            InputStream in16 = new FileInputStream(sourceLocation16);
	            OutputStream out16= new FileOutputStream(targetLocation16);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf16 = new byte[1024];
	            int len16;
	            while ((len16 = in16.read(buf16)) > 0) {
	                out16.write(buf16, 0, len16);
	            }
	            in16.close();
	            out16.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation16.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // This pair handles book38.db.
	    File sourceLocation17=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book38.db");
	    File targetLocation17=new File ("/data/data/" + getPackageName() + "/databases/" + "book38.db");
	    
	    Log.v(TAG, "sourceLocation38: " + sourceLocation17);
	    Log.v(TAG, "targetLocation38: " + targetLocation17);
	    try  {
	        if (sourceLocation17.exists()) {
	            InputStream in17 = new FileInputStream(sourceLocation17);
	            OutputStream out17 = new FileOutputStream(targetLocation17);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf17 = new byte[1024];
	            int len17;
	            while ((len17 = in17.read(buf17)) > 0) {
	                out17.write(buf17, 0, len17);
	            }
	            in17.close();
	            out17.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation17.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // This pair handles book39.db.
	    File sourceLocation18=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book39.db");
	    File targetLocation18=new File ("/data/data/" + getPackageName() + "/databases/" + "book39.db");
	    
	    Log.v(TAG, "sourceLocation39: " + sourceLocation18);
	    Log.v(TAG, "targetLocation39: " + targetLocation18);
	    try  {
	        if (sourceLocation18.exists()) {
	            InputStream in18 = new FileInputStream(sourceLocation18);
	            OutputStream out18 = new FileOutputStream(targetLocation18);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf18 = new byte[1024];
	            int len18;
	            while ((len18 = in18.read(buf18)) > 0) {
	                out18.write(buf18, 0, len18);
	            }
	            in18.close();
	            out18.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation18.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // This pair handles book40.db.
	    File sourceLocation19=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book40.db");
	    File targetLocation19=new File ("/data/data/" + getPackageName() + "/databases/" + "book40.db");
	    
	    Log.v(TAG, "sourceLocation40: " + sourceLocation19);
	    Log.v(TAG, "targetLocation40: " + targetLocation19);
	    try  {
	        if (sourceLocation19.exists()) {
	            InputStream in19 = new FileInputStream(sourceLocation19);
	            OutputStream out19 = new FileOutputStream(targetLocation19);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf19 = new byte[1024];
	            int len19;
	            while ((len19 = in19.read(buf19)) > 0) {
	                out19.write(buf19, 0, len19);
	            }
	            in19.close();
	            out19.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation19.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // This pair handles book41.db.
	    File sourceLocation20=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book41.db");
	    File targetLocation20=new File ("/data/data/" + getPackageName() + "/databases/" + "book41.db");
	    
	    Log.v(TAG, "sourceLocation41: " + sourceLocation20);
	    Log.v(TAG, "targetLocation41: " + targetLocation20);
	    try  {
	        if (sourceLocation20.exists()) {
	            InputStream in20 = new FileInputStream(sourceLocation20);
	            OutputStream out20 = new FileOutputStream(targetLocation20);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf20 = new byte[1024];
	            int len20;
	            while ((len20 = in20.read(buf20)) > 0) {
	                out20.write(buf20, 0, len20);
	            }
	            in20.close();
	            out20.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation20.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	e.printStackTrace();	
		}
	    
	    // Final block, for book42.db. Any navigation and finish requested earlier only take effect
	    // once onCreate returns.
	    File sourceLocation21=new File (Environment.getExternalStorageDirectory() + "/.unzipFolder" + "/files/" + "book42.db");
	    File targetLocation21=new File ("/data/data/" + getPackageName() + "/databases/" + "book42.db");
	    
	    Log.v(TAG, "sourceLocation42: " + sourceLocation21);
	    Log.v(TAG, "targetLocation42: " + targetLocation21);
	    try  {
	        if (sourceLocation21.exists()) {
	            InputStream in21 = new FileInputStream(sourceLocation21);
	            OutputStream out21 = new FileOutputStream(targetLocation21);
	  
	            // Copy the bits from instream to outstream
	            byte[] buf21 = new byte[1024];
	            int len21;
	            while ((len21 = in21.read(buf21)) > 0) {
	                out21.write(buf21, 0, len21);
	            }
	            in21.close();
	            out21.close();
	            Log.v(TAG, "Copy file successful.");
	            sourceLocation21.delete();
	        } else {
	            Log.v(TAG, "Copy file failed. Source file missing.");
	        }
	    } catch (NullPointerException npe) {
	    	npe.printStackTrace();
	    } catch (Exception e) {
	    	// If neither navigating block found its file, nothing calls finish, and this activity
	    	// stays open on the wait layout after onCreate returns.
	    	e.printStackTrace();	
		}
	}
}
