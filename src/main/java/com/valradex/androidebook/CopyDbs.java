/*
 * Moves a fixed set of SQLite-style database files from a hidden unzip folder on external storage
 * into the app's private databases directory while a wait layout is set as the screen. Everything
 * happens inside onCreate, one file after another, on the main thread. Each file gets its own
 * block: build the source and target paths, log them, copy in 1024-byte chunks if the source
 * exists, then delete the source. Each block catches its own exceptions, so a missing or
 * unreadable file never stops the later ones. finish() is called in two blocks, but it returns
 * normally, so the remaining blocks still run before the activity closes.
 */
package com.valradex.androidebook;

import android.app.Activity;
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
 * Launched as a plain Activity with no fields beyond the log tag. Its whole job is the copy
 * sequence in onCreate, so every path and file name is fixed in code rather than passed in through
 * the Intent.
 */
public class CopyDbs extends Activity {

	/**
	 * Tag shared by every Log.v call below, so all path and result messages for the copies can be
	 * filtered together in logcat.
	 */
	private static final String TAG = "Copy.java";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass call must come before setContentView and before any use of the Activity
		// context such as getPackageName() below.
		super.onCreate(savedInstanceState);
		// The wait layout is set before any copying starts, but every copy below runs
		// synchronously in this same method on the main thread.
		setContentView(R.layout.wait);

		// Locations can vary from device to device. Check your own file system
		String externalStorage = Environment.getExternalStorageDirectory()
				.toString();

		// copy book.db--------------------------------------
		File sourceLocation = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book.db");
		// The target is built from the runtime package name, so it points into this app's own
		// private storage, for example /data/data/<package>/databases/book.db. The name matches
		// the source file name, which keeps each database's file name unchanged after the move.
		File targetLocation = new File("/data/data/" + getPackageName()
				+ "/databases/book.db");

		// Both paths are logged before the existence check, so a failed or skipped copy can still
		// be matched to the exact paths that were tried.
		Log.v(TAG, "sourceLocation: " + sourceLocation);
		Log.v(TAG, "targetLocation: " + targetLocation);

		// Each file has its own try block. An exception here only abandons book.db and control
		// falls through to the book2.db block.
		try {
			// A missing source is not an error. It just means there is nothing to move, for
			// example on a later launch after the source was already copied and deleted.
			if (sourceLocation.exists()) {
				InputStream in = new FileInputStream(sourceLocation);
				// FileOutputStream creates the target or truncates an existing one, so a newer
				// source always replaces the old database completely. If the databases directory
				// does not exist, this throws FileNotFoundException, which the generic catch
				// handles. In that case the source is kept because the delete is never reached.
				OutputStream out = new FileOutputStream(targetLocation);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				// len holds how many bytes the last read filled, so only that many are written
				// even when the final chunk is short.
				int len;
				// read returns -1 at end of file, which ends the loop. For a 2500-byte file the
				// reads return 1024, 1024 and 452, and then -1, so exactly 2500 bytes are written.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				// Both streams are closed only on the normal path. If read or write throws,
				// control jumps straight to a catch with the streams still open and the target
				// possibly only partly written.
				in.close();
				out.close();
				// The success message is logged before the delete and does not depend on whether
				// the delete works.
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation.delete();
			} else {
				// Reached whenever the source is absent. The same message is used for every file,
				// so the path lines logged just before tell which file it was.
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			// NullPointerException must be caught before Exception because it is a subclass, and
			// Java rejects a subclass catch placed after its superclass. Both branches only print
			// the stack trace and continue.
			E.printStackTrace();
		}
		catch (Exception e) {
			// This catches IOException from opening, reading, writing or closing, and also any
			// SecurityException. The block is skipped without retrying, and the source file stays
			// where it was.
			e.printStackTrace();
		}

		// copy book2.db--------------------------------------
		File sourceLocation2 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book2.db");
		// The book2.db block repeats the book.db steps exactly, with separate numbered variables.
		// Its result does not depend on whether book.db was copied.
		File targetLocation2 = new File("/data/data/" + getPackageName()
				+ "/databases/book2.db");

		Log.v(TAG, "sourceLocation2: " + sourceLocation2);
		Log.v(TAG, "targetLocation2: " + targetLocation2);

		// Exceptions from book2.db are kept separate from those of the other files, just as for
		// book.db.
		try {
			if (sourceLocation2.exists()) {
				InputStream in = new FileInputStream(sourceLocation2);
				OutputStream out = new FileOutputStream(targetLocation2);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation2.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book3.db--------------------------------------
		File sourceLocation3 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book3.db");
		// book3.db follows the same path pattern. Only the file name changes between blocks.
		File targetLocation3 = new File("/data/data/" + getPackageName()
				+ "/databases/book3.db");

		Log.v(TAG, "sourceLocation3: " + sourceLocation3);
		Log.v(TAG, "targetLocation3: " + targetLocation3);

		try {
			// If book3.db is absent, the block only logs and moves on, so files can be shipped in
			// any subset of this list.
			if (sourceLocation3.exists()) {
				InputStream in = new FileInputStream(sourceLocation3);
				OutputStream out = new FileOutputStream(targetLocation3);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation3.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book4.db--------------------------------------
		File sourceLocation4 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book4.db");
		// book4.db is copied into the same databases directory as the others. An existing book4.db
		// there is overwritten, not merged.
		File targetLocation4 = new File("/data/data/" + getPackageName()
				+ "/databases/book4.db");

		Log.v(TAG, "sourceLocation4: " + sourceLocation4);
		Log.v(TAG, "targetLocation4: " + targetLocation4);

		try {
			if (sourceLocation4.exists()) {
				InputStream in = new FileInputStream(sourceLocation4);
				OutputStream out = new FileOutputStream(targetLocation4);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation4.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book5.db--------------------------------------
		File sourceLocation5 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book5.db");
		// book5.db follows the same steps. Its numbered variable names must stay in step with the
		// file name in both paths when this block is edited.
		File targetLocation5 = new File("/data/data/" + getPackageName()
				+ "/databases/book5.db");

		Log.v(TAG, "sourceLocation5: " + sourceLocation5);
		Log.v(TAG, "targetLocation5: " + targetLocation5);

		try {
			if (sourceLocation5.exists()) {
				InputStream in = new FileInputStream(sourceLocation5);
				OutputStream out = new FileOutputStream(targetLocation5);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation5.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book6.db--------------------------------------
		File sourceLocation6 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book6.db");
		// book6.db target path. Source and target use the same name, as in every block.
		File targetLocation6 = new File("/data/data/" + getPackageName()
				+ "/databases/book6.db");

		Log.v(TAG, "sourceLocation6: " + sourceLocation6);
		Log.v(TAG, "targetLocation6: " + targetLocation6);

		try {
			if (sourceLocation6.exists()) {
				InputStream in = new FileInputStream(sourceLocation6);
				OutputStream out = new FileOutputStream(targetLocation6);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation6.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book7.db--------------------------------------
		File sourceLocation7 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book7.db");
		// book7.db target path. This block does not depend on the result of any earlier copy.
		File targetLocation7 = new File("/data/data/" + getPackageName()
				+ "/databases/book7.db");

		Log.v(TAG, "sourceLocation7: " + sourceLocation7);
		Log.v(TAG, "targetLocation7: " + targetLocation7);

		try {
			if (sourceLocation7.exists()) {
				InputStream in = new FileInputStream(sourceLocation7);
				OutputStream out = new FileOutputStream(targetLocation7);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation7.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book8.db--------------------------------------
		File sourceLocation8 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book8.db");
		// book8.db target path. The copy for it starts only after book7.db has been fully handled,
		// because all blocks run in order in one method.
		File targetLocation8 = new File("/data/data/" + getPackageName()
				+ "/databases/book8.db");

		Log.v(TAG, "sourceLocation8: " + sourceLocation8);
		Log.v(TAG, "targetLocation8: " + targetLocation8);

		try {
			if (sourceLocation8.exists()) {
				InputStream in = new FileInputStream(sourceLocation8);
				OutputStream out = new FileOutputStream(targetLocation8);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation8.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book9.db--------------------------------------
		File sourceLocation9 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book9.db");
		// book9.db target path. The same 1024-byte chunked copy applies.
		File targetLocation9 = new File("/data/data/" + getPackageName()
				+ "/databases/book9.db");

		Log.v(TAG, "sourceLocation9: " + sourceLocation9);
		Log.v(TAG, "targetLocation9: " + targetLocation9);

		try {
			if (sourceLocation9.exists()) {
				InputStream in = new FileInputStream(sourceLocation9);
				OutputStream out = new FileOutputStream(targetLocation9);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation9.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book10.db--------------------------------------
		File sourceLocation10 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book10.db");
		// book10.db target path. The list then jumps to 13, 18 and 33 through 42, so only these
		// exact names are ever looked for in the unzip folder.
		File targetLocation10 = new File("/data/data/" + getPackageName()
				+ "/databases/book10.db");

		Log.v(TAG, "sourceLocation10: " + sourceLocation10);
		Log.v(TAG, "targetLocation10: " + targetLocation10);

		try {
			if (sourceLocation10.exists()) {
				InputStream in = new FileInputStream(sourceLocation10);
				OutputStream out = new FileOutputStream(targetLocation10);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation10.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book13.db--------------------------------------
		File sourceLocation13 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book13.db");
		// book13.db target path. This block is the first of two that call finish().
		File targetLocation13 = new File("/data/data/" + getPackageName()
				+ "/databases/book13.db");

		Log.v(TAG, "sourceLocation13: " + sourceLocation13);
		Log.v(TAG, "targetLocation13: " + targetLocation13);

		try {
			if (sourceLocation13.exists()) {
				InputStream in = new FileInputStream(sourceLocation13);
				OutputStream out = new FileOutputStream(targetLocation13);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				// finish() only asks for the activity to close once onCreate returns. Execution
				// continues with the log line, the delete, and every later block, so book18.db
				// through bookcontrol2.db are still copied. It is reached only when book13.db
				// exists and its copy did not throw.
				finish();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation13.delete();
			} else {
				// When book13.db is missing, finish() here is skipped, and whether the activity
				// closes depends on the bookcontrol2.db block at the end.
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book18.db--------------------------------------
		File sourceLocation18 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book18.db");
		// book18.db target path. This block runs whether or not finish() was called above.
		File targetLocation18 = new File("/data/data/" + getPackageName()
				+ "/databases/book18.db");

		Log.v(TAG, "sourceLocation18: " + sourceLocation18);
		Log.v(TAG, "targetLocation18: " + targetLocation18);

		try {
			if (sourceLocation18.exists()) {
				InputStream in = new FileInputStream(sourceLocation18);
				OutputStream out = new FileOutputStream(targetLocation18);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation18.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book33.db--------------------------------------
		File sourceLocation33 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book33.db");
		// book33.db target path. It starts the consecutive run from 33 to 42.
		File targetLocation33 = new File("/data/data/" + getPackageName()
				+ "/databases/book33.db");

		Log.v(TAG, "sourceLocation33: " + sourceLocation33);
		Log.v(TAG, "targetLocation33: " + targetLocation33);

		try {
			if (sourceLocation33.exists()) {
				InputStream in = new FileInputStream(sourceLocation33);
				OutputStream out = new FileOutputStream(targetLocation33);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation33.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book34.db--------------------------------------
		File sourceLocation34 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book34.db");
		// book34.db target path, copied with the same overwrite-then-delete order.
		File targetLocation34 = new File("/data/data/" + getPackageName()
				+ "/databases/book34.db");

		Log.v(TAG, "sourceLocation34: " + sourceLocation34);
		Log.v(TAG, "targetLocation34: " + targetLocation34);

		try {
			if (sourceLocation34.exists()) {
				InputStream in = new FileInputStream(sourceLocation34);
				OutputStream out = new FileOutputStream(targetLocation34);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation34.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book35.db--------------------------------------
		File sourceLocation35 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book35.db");
		// book35.db target path.
		File targetLocation35 = new File("/data/data/" + getPackageName()
				+ "/databases/book35.db");

		Log.v(TAG, "sourceLocation35: " + sourceLocation35);
		Log.v(TAG, "targetLocation35: " + targetLocation35);

		try {
			if (sourceLocation35.exists()) {
				InputStream in = new FileInputStream(sourceLocation35);
				OutputStream out = new FileOutputStream(targetLocation35);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation35.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book36.db--------------------------------------
		File sourceLocation36 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book36.db");
		// book36.db target path.
		File targetLocation36 = new File("/data/data/" + getPackageName()
				+ "/databases/book36.db");

		Log.v(TAG, "sourceLocation36: " + sourceLocation36);
		Log.v(TAG, "targetLocation36: " + targetLocation36);

		try {
			if (sourceLocation36.exists()) {
				InputStream in = new FileInputStream(sourceLocation36);
				OutputStream out = new FileOutputStream(targetLocation36);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation36.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book37.db--------------------------------------
		File sourceLocation37 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book37.db");
		// book37.db target path.
		File targetLocation37 = new File("/data/data/" + getPackageName()
				+ "/databases/book37.db");

		Log.v(TAG, "sourceLocation37: " + sourceLocation37);
		Log.v(TAG, "targetLocation37: " + targetLocation37);

		try {
			if (sourceLocation37.exists()) {
				InputStream in = new FileInputStream(sourceLocation37);
				OutputStream out = new FileOutputStream(targetLocation37);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation37.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book38.db--------------------------------------
		File sourceLocation38 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book38.db");
		// book38.db target path.
		File targetLocation38 = new File("/data/data/" + getPackageName()
				+ "/databases/book38.db");

		Log.v(TAG, "sourceLocation38: " + sourceLocation38);
		Log.v(TAG, "targetLocation38: " + targetLocation38);

		try {
			if (sourceLocation38.exists()) {
				InputStream in = new FileInputStream(sourceLocation38);
				OutputStream out = new FileOutputStream(targetLocation38);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation38.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book39.db--------------------------------------
		File sourceLocation39 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book39.db");
		// book39.db target path.
		File targetLocation39 = new File("/data/data/" + getPackageName()
				+ "/databases/book39.db");

		Log.v(TAG, "sourceLocation39: " + sourceLocation39);
		Log.v(TAG, "targetLocation39: " + targetLocation39);

		try {
			if (sourceLocation39.exists()) {
				InputStream in = new FileInputStream(sourceLocation39);
				OutputStream out = new FileOutputStream(targetLocation39);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation39.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book40.db--------------------------------------
		File sourceLocation40 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book40.db");
		// book40.db target path.
		File targetLocation40 = new File("/data/data/" + getPackageName()
				+ "/databases/book40.db");

		Log.v(TAG, "sourceLocation40: " + sourceLocation40);
		Log.v(TAG, "targetLocation40: " + targetLocation40);

		try {
			if (sourceLocation40.exists()) {
				InputStream in = new FileInputStream(sourceLocation40);
				OutputStream out = new FileOutputStream(targetLocation40);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation40.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book41.db--------------------------------------
		File sourceLocation41 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book41.db");
		// book41.db target path.
		File targetLocation41 = new File("/data/data/" + getPackageName()
				+ "/databases/book41.db");

		Log.v(TAG, "sourceLocation41: " + sourceLocation41);
		Log.v(TAG, "targetLocation41: " + targetLocation41);

		try {
			if (sourceLocation41.exists()) {
				InputStream in = new FileInputStream(sourceLocation41);
				OutputStream out = new FileOutputStream(targetLocation41);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation41.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy book42.db--------------------------------------
		File sourceLocation42 = new File(Environment
				.getExternalStorageDirectory() + "/.unzipFolder/files/book42.db");
		// book42.db target path. It is the last of the numbered book files before the
		// bookcontrol2.db block.
		File targetLocation42 = new File("/data/data/" + getPackageName()
				+ "/databases/book42.db");

		Log.v(TAG, "sourceLocation42: " + sourceLocation42);
		Log.v(TAG, "targetLocation42: " + targetLocation42);

		try {
			if (sourceLocation42.exists()) {
				InputStream in = new FileInputStream(sourceLocation42);
				OutputStream out = new FileOutputStream(targetLocation42);

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocation42.delete();
			} else {
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// copy bookcontrol2.db--------------------------------------
		File sourceLocationcontrol = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/bookcontrol2.db");
		// bookcontrol2.db uses variables named "control" instead of a number. Its source and
		// target names carry the "2" suffix.
		File targetLocationcontrol = new File("/data/data/" + getPackageName()
				+ "/databases/bookcontrol2.db");

		// Logged with the "control" labels so this file's messages can be told apart from the
		// numbered ones.
		Log.v(TAG, "sourceLocationcontrol: " + sourceLocationcontrol);
		Log.v(TAG, "targetLocationcontrol: " + targetLocationcontrol);

		try {
			if (sourceLocationcontrol.exists()) {
				InputStream in = new FileInputStream(sourceLocationcontrol);
				OutputStream out = new FileOutputStream(targetLocationcontrol);
				// Here finish() is called before the copy loop, as soon as both streams have
				// opened. Because finish() returns normally, the loop, closes and delete below
				// still run in full. If opening either stream throws, this finish() call is
				// skipped.
				finish();
				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				// Closing here flushes the last chunk of bookcontrol2.db to the target before the
				// source is deleted.
				in.close();
				out.close();
				Log.v(TAG, "Copy file successful.");

				// Done copying, delete source file
				sourceLocationcontrol.delete();
			} else {
				// If bookcontrol2.db is missing and book13.db was not copied, neither finish()
				// call runs, and the activity stays open on the wait layout.
				Log.v(TAG, "Copy file failed. Source file missing.");
			}

		} catch (NullPointerException E) {
			E.printStackTrace();
		}
		catch (Exception e) {
			// This is the last handler in onCreate. After it, the method returns, and any finish()
			// request made above then takes effect.
			e.printStackTrace();
		}

	}

}
