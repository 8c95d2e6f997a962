/*
 * Moves a fixed list of JPEG images from a hidden folder on external storage into the app's
 * private databases folder, then opens SeasonMenu18. All of the work happens inside onCreate, as a
 * long run of blocks that share no state. Each block builds a source path under
 * .unzipFolder/files/algorithm and a destination path with the same file name under
 * /data/data/<package>/databases. It copies the file in 1024-byte chunks and, in every block
 * except bradi.jpg, deletes the source once both streams have closed. Each block has its own
 * exists() check and its own try, so a missing file or a failed copy is skipped and the next block
 * still runs. The id209 block comes last and is the only place that starts SeasonMenu18 and
 * finishes this activity, so if id209.jpg is absent or its copy fails, the activity stays on the
 * wait layout.
 */
package com.valradex.androidebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.drfarhadi.tarh.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the algorithm images from the unzipped folder on external storage into the app's databases directory.
 * It starts SeasonMenu18 once id209.jpg has been copied.*/

public class CopyAlg extends Activity {

	private static final String TAG = "Copy.java";

	/**
	 * Called when the activity is first created.
	 */

	@Override
	protected void onCreate(Bundle icicle) {
		// Activity.onCreate must be reached through super; if it is skipped, the framework raises
		// SuperNotCalledException when this method returns.
		super.onCreate(icicle);  // You should always call the super class functions first
		// The wait layout is installed before any copying starts; every copy below then runs
		// inside this same onCreate call, on the thread that delivers lifecycle callbacks.
		setContentView(R.layout.wait);
		//
		//algorithm
		//    
		File src1 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id1.jpg");
		// The destination keeps the source's file name but lives in the app's private databases
		// folder; for a package named p.q this is /data/data/p.q/databases/id1.jpg. Creating a
		// File object touches nothing on disk.
		File dest1 = new File("/data/data/" + this.getPackageName() + "/databases/id1.jpg");

		// Each file gets its own try, so an exception here is printed and execution carries on
		// with id2; one bad file never stops the rest of the batch.
		try {
			// When id1.jpg is not in the external folder, the whole block is skipped: no
			// destination is created and nothing is deleted, so an earlier copy in databases stays
			// as it is.
			if (src1.exists()) {
				InputStream is = new FileInputStream(src1);
				// FileOutputStream creates the destination, or truncates an existing one to zero
				// length, before writing. If the databases directory does not exist, this throws
				// FileNotFoundException, which the general catch below handles, and the source is
				// kept.
				OutputStream os = new FileOutputStream(dest1);
				// The 1024-byte buffer only sets the chunk size; any file length works. A read may
				// return fewer bytes than the buffer holds, and the loop copes with any count
				// because it writes exactly what was read.
				byte[] buf = new byte[1024];
				int len = 0;
				// read returns the number of bytes placed in buf, or -1 at end of file, which ends
				// the loop. With a non-empty buffer, FileInputStream.read blocks until at least
				// one byte is available, so the > 0 test stops exactly at end of file. A 2500-byte
				// image is read as 1024, 1024 and 452 bytes.
				while ((len = is.read(buf)) > 0) {
					// Only the first len bytes are written. On the last short read of 452 bytes,
					// writing the whole buffer would add 572 bytes left over from the previous
					// chunk and corrupt the image.
					os.write(buf, 0, len);
				}
				// Both streams are closed before the delete below, so the copy is complete on disk
				// before the only other copy of the data is removed.
				is.close();
				os.close();

				// The delete is reached only when every read, write and close above returned
				// normally, because any exception jumps to a catch first; a failed copy therefore
				// leaves the source for the next run. The boolean result of delete is ignored.
				src1.delete();
			}
		} catch (NullPointerException e) {
			// NullPointerException is a subclass of Exception, so Java requires this narrower
			// handler to come before the general one; the reverse order does not compile.
			e.printStackTrace();
		} catch (Exception e) {
			// Printing the trace is the only response; control then moves to the next file, and
			// nothing records which files failed.
			e.printStackTrace();
		}

		// Environment.getExternalStorageDirectory returns a File, and its string form is joined to
		// the relative path; if the storage root were /sdcard, this would give
		// /sdcard/.unzipFolder/files/algorithm/id2.jpg.
		File src2 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id2.jpg");
		// The source and destination variables are declared at method scope, so every block needs
		// names that are unique within onCreate; the number suffix provides that.
		File dest2 = new File("/data/data/" + this.getPackageName() + "/databases/id2.jpg");

		try {
			// exists() is the only disk access before the stream opens; if the file disappears
			// between this check and the FileInputStream constructor, the constructor throws and
			// the catch handles it.
			if (src2.exists()) {
				InputStream is2 = new FileInputStream(src2);
				OutputStream os2 = new FileOutputStream(dest2);
				byte[] buf2 = new byte[1024];
				int len2 = 0;
				// An empty id2.jpg makes the first read return -1, so the loop body never runs;
				// the destination is still created with zero length.
				while ((len2 = is2.read(buf2)) > 0) {
					os2.write(buf2, 0, len2);
				}
				is2.close();
				os2.close();
				// Because the source is removed after a good copy, running this activity again
				// finds no id2.jpg and leaves the earlier destination untouched.
				src2.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The blocks share no variables, so their order affects only which file is handled first;
		// this one moves id3.jpg.
		File src3 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id3.jpg");
		File dest3 = new File("/data/data/" + this.getPackageName() + "/databases/id3.jpg");

		try {
			if (src3.exists()) {
				InputStream is3 = new FileInputStream(src3);
				OutputStream os3 = new FileOutputStream(dest3);
				// Each file gets a new buffer. The streams, the buffer and the length are declared
				// inside the try, so they go out of scope when the block ends.
				byte[] buf3 = new byte[1024];
				int len3 = 0;
				// A 1500-byte id3.jpg is read as 1024 and then 476 bytes; the next read returns
				// -1, after two writes totalling 1500 bytes.
				while ((len3 = is3.read(buf3)) > 0) {
					os3.write(buf3, 0, len3);
				}
				is3.close();
				os3.close();

				// If the delete fails, the copied destination stays and the source remains, so the
				// next run copies id3.jpg again over the same destination.
				src3.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The source folder .unzipFolder starts with a dot, which only hides it from default
		// listings; File resolves the path the same way either way.
		File src4 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id4.jpg");
		File dest4 = new File("/data/data/" + this.getPackageName() + "/databases/id4.jpg");

		try {
			if (src4.exists()) {
				InputStream is4 = new FileInputStream(src4);
				// The output is opened only after the input has opened; if opening the input
				// throws, no destination file is created for id4.
				OutputStream os4 = new FileOutputStream(dest4);
				byte[] buf4 = new byte[1024];
				int len4 = 0;
				// A 1024-byte id4.jpg needs one full read and one write; the second read returns
				// -1 and ends the loop.
				while ((len4 = is4.read(buf4)) > 0) {
					os4.write(buf4, 0, len4);
				}
				is4.close();
				os4.close();

				// After this line, id4.jpg exists only in the databases folder.
				src4.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The storage root is fetched again in every block, and the path string is rebuilt from it
		// each time for id5.jpg.
		File src5 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id5.jpg");
		File dest5 = new File("/data/data/" + this.getPackageName() + "/databases/id5.jpg");

		// Any Exception raised inside, including an IOException from read, write or close, lands
		// in the catches below, and execution then resumes at the id6 block.
		try {
			if (src5.exists()) {
				InputStream is5 = new FileInputStream(src5);
				OutputStream os5 = new FileOutputStream(dest5);
				byte[] buf5 = new byte[1024];
				int len5 = 0;
				// For 1025 bytes, the loop reads 1024 and then 1, writing the single trailing byte
				// with write(buf5, 0, 1).
				while ((len5 = is5.read(buf5)) > 0) {
					os5.write(buf5, 0, len5);
				}
				is5.close();
				os5.close();

				src5.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Errors such as OutOfMemoryError are not Exceptions, so they would pass both catches of
		// any block and end onCreate before the remaining files; this block handles id6.jpg.
		File src6 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id6.jpg");
		File dest6 = new File("/data/data/" + this.getPackageName() + "/databases/id6.jpg");

		try {
			if (src6.exists()) {
				InputStream is6 = new FileInputStream(src6);
				OutputStream os6 = new FileOutputStream(dest6);
				byte[] buf6 = new byte[1024];
				int len6 = 0;
				// len6 holds the byte count of the latest read; its initial 0 has no effect,
				// because the loop assigns it before the first test.
				while ((len6 = is6.read(buf6)) > 0) {
					os6.write(buf6, 0, len6);
				}
				is6.close();
				os6.close();
				// With no blank line before it, this delete follows the same rule: it runs only
				// after both closes succeed.
				src6.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A source that is a directory rather than a file still passes exists(); opening it as a
		// stream then throws, so the catch prints the error and nothing is deleted.
		File src7 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id7.jpg");
		File dest7 = new File("/data/data/" + this.getPackageName() + "/databases/id7.jpg");

		try {
			if (src7.exists()) {
				InputStream is7 = new FileInputStream(src7);
				OutputStream os7 = new FileOutputStream(dest7);
				byte[] buf7 = new byte[1024];
				int len7 = 0;
				// A 2048-byte id7.jpg gives two full reads, and the third read returns -1.
				while ((len7 = is7.read(buf7)) > 0) {
					os7.write(buf7, 0, len7);
				}
				is7.close();
				os7.close();

				// Removing id7.jpg here means the external folder keeps it only if a later copy
				// step fails before this line.
				src7.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The destination is built from the literal /data/data/ prefix plus getPackageName(), so
		// id8.jpg lands in the folder this app uses for its databases.
		File src8 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id8.jpg");
		File dest8 = new File("/data/data/" + this.getPackageName() + "/databases/id8.jpg");

		try {
			if (src8.exists()) {
				InputStream is8 = new FileInputStream(src8);
				// Opening the output already creates or empties dest8, so an exception during the
				// loop leaves a partial id8.jpg in databases while the source survives.
				OutputStream os8 = new FileOutputStream(dest8);
				byte[] buf8 = new byte[1024];
				int len8 = 0;
				// A 3000-byte file is read as 1024, 1024 and 952 bytes, then -1; exactly three
				// writes.
				while ((len8 = is8.read(buf8)) > 0) {
					os8.write(buf8, 0, len8);
				}
				is8.close();
				os8.close();

				// Once id8.jpg is deleted, this block does nothing on later launches unless a new
				// id8.jpg has been placed in the external folder.
				src8.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This block moves id9.jpg. The source and destination differ only in folder, and the name
		// is written out in both strings, so changing one without the other would split the pair.
		File src9 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id9.jpg");
		File dest9 = new File("/data/data/" + this.getPackageName() + "/databases/id9.jpg");

		try {
			if (src9.exists()) {
				InputStream is9 = new FileInputStream(src9);
				OutputStream os9 = new FileOutputStream(dest9);
				byte[] buf9 = new byte[1024];
				// 4096 bytes divide evenly into four full reads; the fifth read returns -1.
				int len9 = 0;
				while ((len9 = is9.read(buf9)) > 0) {
					os9.write(buf9, 0, len9);
				}
				is9.close();
				os9.close();
				// The source goes only after both streams have closed without an exception.
				src9.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// id10.jpg follows the same sequence: check, open input, open output, copy, close both,
		// delete.
		File src10 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id10.jpg");
		File dest10 = new File("/data/data/" + this.getPackageName() + "/databases/id10.jpg");

		try {
			if (src10.exists()) {
				InputStream is10 = new FileInputStream(src10);
				OutputStream os10 = new FileOutputStream(dest10);
				byte[] buf10 = new byte[1024];
				int len10 = 0;
				// A 5000-byte image is read as four chunks of 1024 and one of 904.
				while ((len10 = is10.read(buf10)) > 0) {
					os10.write(buf10, 0, len10);
				}
				is10.close();
				os10.close();

				// If delete fails, the next run overwrites dest10 with a fresh copy of the same
				// file.
				src10.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// For id11.jpg, a destination left by an earlier run is truncated when the output opens,
		// so the new copy replaces it rather than being appended to it.
		File src11 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id11.jpg");
		File dest11 = new File("/data/data/" + this.getPackageName() + "/databases/id11.jpg");

		try {
			if (src11.exists()) {
				InputStream is11 = new FileInputStream(src11);
				OutputStream os11 = new FileOutputStream(dest11);
				byte[] buf11 = new byte[1024];
				int len11 = 0;
				// 10000 bytes take nine full reads and a last one of 784.
				while ((len11 = is11.read(buf11)) > 0) {
					os11.write(buf11, 0, len11);
				}
				is11.close();
				os11.close();

				// At this point the copy of id11.jpg has been fully written and both streams are
				// closed.
				src11.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// id12.jpg is looked up only under the algorithm subfolder; a file with the same name
		// elsewhere in .unzipFolder is not touched.
		File src12 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id12.jpg");
		File dest12 = new File("/data/data/" + this.getPackageName() + "/databases/id12.jpg");

		try {
			if (src12.exists()) {
				InputStream is12 = new FileInputStream(src12);
				OutputStream os12 = new FileOutputStream(dest12);
				byte[] buf12 = new byte[1024];
				int len12 = 0;
				// 700 bytes fit in a single read, so the loop runs once with len12 equal to 700.
				while ((len12 = is12.read(buf12)) > 0) {
					os12.write(buf12, 0, len12);
				}
				is12.close();
				os12.close();

				// delete returns false instead of throwing when it cannot remove the file, so a
				// failure here is silent and the catch blocks never see it.
				src12.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Handles id13.jpg; the handlers below print and continue, so the outcome of this block
		// has no effect on the id14 block.
		File src13 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id13.jpg");
		File dest13 = new File("/data/data/" + this.getPackageName() + "/databases/id13.jpg");

		try {
			if (src13.exists()) {
				InputStream is13 = new FileInputStream(src13);
				OutputStream os13 = new FileOutputStream(dest13);
				byte[] buf13 = new byte[1024];
				int len13 = 0;
				// 6000 bytes take five full reads and a last one of 880.
				while ((len13 = is13.read(buf13)) > 0) {
					os13.write(buf13, 0, len13);
				}
				is13.close();
				// FileOutputStream keeps no buffer of its own, so every byte reached the file
				// during the writes; close releases the file descriptor.
				os13.close();

				src13.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// id14.jpg is the next name in the sequence.
		File src14 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id14.jpg");
		File dest14 = new File("/data/data/" + this.getPackageName() + "/databases/id14.jpg");

		try {
			if (src14.exists()) {
				InputStream is14 = new FileInputStream(src14);
				OutputStream os14 = new FileOutputStream(dest14);
				byte[] buf14 = new byte[1024];
				int len14 = 0;
				// 8192 bytes are eight full reads with no short chunk.
				while ((len14 = is14.read(buf14)) > 0) {
					os14.write(buf14, 0, len14);
				}
				is14.close();
				os14.close();
				// This delete runs directly after the closes and shares the same precondition.
				src14.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// id15.jpg; if the external storage root is unavailable, exists() returns false and this
		// block is skipped like any absent file.
		File src15 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id15.jpg");
		File dest15 = new File("/data/data/" + this.getPackageName() + "/databases/id15.jpg");

		try {
			if (src15.exists()) {
				InputStream is15 = new FileInputStream(src15);
				OutputStream os15 = new FileOutputStream(dest15);
				byte[] buf15 = new byte[1024];
				int len15 = 0;
				// 12000 bytes take eleven full reads and a last one of 736.
				while ((len15 = is15.read(buf15)) > 0) {
					os15.write(buf15, 0, len15);
				}
				is15.close();
				os15.close();

				// The source of id15.jpg is deleted only after it has been copied.
				src15.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// id16.jpg uses the same pattern; its streams are local to this try and cannot be confused
		// with those of other blocks.
		File src16 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id16.jpg");
		File dest16 = new File("/data/data/" + this.getPackageName() + "/databases/id16.jpg");

		try {
			if (src16.exists()) {
				InputStream is16 = new FileInputStream(src16);
				OutputStream os16 = new FileOutputStream(dest16);
				byte[] buf16 = new byte[1024];
				int len16 = 0;
				// 15000 bytes take fourteen full reads and a last one of 664.
				while ((len16 = is16.read(buf16)) > 0) {
					os16.write(buf16, 0, len16);
				}
				is16.close();
				os16.close();

				// After this line, the only copy of id16.jpg is in databases.
				src16.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Moves id17.jpg.
		File src17 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id17.jpg");
		File dest17 = new File("/data/data/" + this.getPackageName() + "/databases/id17.jpg");

		try {
			if (src17.exists()) {
				InputStream is17 = new FileInputStream(src17);
				OutputStream os17 = new FileOutputStream(dest17);
				byte[] buf17 = new byte[1024];
				int len17 = 0;
				// 7777 bytes take seven full reads and a last one of 609, eight writes in all.
				while ((len17 = is17.read(buf17)) > 0) {
					os17.write(buf17, 0, len17);
				}
				is17.close();
				os17.close();

				// An exception at any earlier step of this block skips this line.
				src17.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// id18.jpg is processed only after the id17 block has finished, whether or not that block
		// succeeded.
		File src18 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id18.jpg");
		File dest18 = new File("/data/data/" + this.getPackageName() + "/databases/id18.jpg");

		try {
			if (src18.exists()) {
				InputStream is18 = new FileInputStream(src18);
				OutputStream os18 = new FileOutputStream(dest18);
				byte[] buf18 = new byte[1024];
				int len18 = 0;
				// 3500 bytes take three full reads and a last one of 428.
				while ((len18 = is18.read(buf18)) > 0) {
					os18.write(buf18, 0, len18);
				}
				is18.close();
				os18.close();

				// Deleting the source makes the move one-way; the file must be restored externally
				// before this block acts again.
				src18.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// id19.jpg.
		File src19 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id19.jpg");
		File dest19 = new File("/data/data/" + this.getPackageName() + "/databases/id19.jpg");

		try {
			if (src19.exists()) {
				InputStream is19 = new FileInputStream(src19);
				OutputStream os19 = new FileOutputStream(dest19);
				byte[] buf19 = new byte[1024];
				int len19 = 0;
				// 9999 bytes take nine full reads and a last one of 783.
				while ((len19 = is19.read(buf19)) > 0) {
					os19.write(buf19, 0, len19);
				}
				is19.close();
				os19.close();
				// Runs only after both closes, although no blank line separates it from them.
				src19.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// id20.jpg; the source path is relative to the storage root returned by Environment.
		File src20 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id20.jpg");
		File dest20 = new File("/data/data/" + this.getPackageName() + "/databases/id20.jpg");

		try {
			if (src20.exists()) {
				InputStream is20 = new FileInputStream(src20);
				OutputStream os20 = new FileOutputStream(dest20);
				byte[] buf20 = new byte[1024];
				int len20 = 0;
				// 1023 bytes arrive in one read, one byte short of a full buffer.
				while ((len20 = is20.read(buf20)) > 0) {
					os20.write(buf20, 0, len20);
				}
				is20.close();
				os20.close();

				// With the source deleted, a later launch finds only the destination copy of
				// id20.jpg.
				src20.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The id21.jpg block; as in the others, the destination file name is taken from the string
		// literal, not from any variable.
		File src21 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id21.jpg");
		File dest21 = new File("/data/data/" + this.getPackageName() + "/databases/id21.jpg");

		try {
			if (src21.exists()) {
				InputStream is21 = new FileInputStream(src21);
				OutputStream os21 = new FileOutputStream(dest21);
				byte[] buf21 = new byte[1024];
				int len21 = 0;
				// 2049 bytes are read as 1024, 1024 and a final single byte.
				while ((len21 = is21.read(buf21)) > 0) {
					os21.write(buf21, 0, len21);
				}
				is21.close();
				os21.close();

				// The move of id21.jpg is finished once this line succeeds.
				src21.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// id22.jpg is handled independently of every other block.
		File src22 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id22.jpg");
		File dest22 = new File("/data/data/" + this.getPackageName() + "/databases/id22.jpg");

		try {
			if (src22.exists()) {
				InputStream is22 = new FileInputStream(src22);
				OutputStream os22 = new FileOutputStream(dest22);
				byte[] buf22 = new byte[1024];
				int len22 = 0;
				// 4500 bytes take four full reads and a last one of 404.
				while ((len22 = is22.read(buf22)) > 0) {
					os22.write(buf22, 0, len22);
				}
				is22.close();
				os22.close();

				// If the external folder is read-only, delete returns false and id22.jpg stays in
				// both places.
				src22.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// id23.jpg.
		File src23 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id23.jpg");
		File dest23 = new File("/data/data/" + this.getPackageName() + "/databases/id23.jpg");

		try {
			if (src23.exists()) {
				InputStream is23 = new FileInputStream(src23);
				OutputStream os23 = new FileOutputStream(dest23);
				byte[] buf23 = new byte[1024];
				int len23 = 0;
				// 11000 bytes take ten full reads and a last one of 760.
				while ((len23 = is23.read(buf23)) > 0) {
					os23.write(buf23, 0, len23);
				}
				is23.close();
				os23.close();

				// Runs only when the copy of id23.jpg completed without an exception.
				src23.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// id24.jpg; its output stream opens only if the input open succeeded.
		File src24 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id24.jpg");
		File dest24 = new File("/data/data/" + this.getPackageName() + "/databases/id24.jpg");

		try {
			if (src24.exists()) {
				InputStream is24 = new FileInputStream(src24);
				OutputStream os24 = new FileOutputStream(dest24);
				byte[] buf24 = new byte[1024];
				int len24 = 0;
				// 13000 bytes take twelve full reads and a last one of 712.
				while ((len24 = is24.read(buf24)) > 0) {
					os24.write(buf24, 0, len24);
				}
				is24.close();
				os24.close();

				// After a successful move, id24.jpg is absent from the external folder.
				src24.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// id25.jpg.
		File src25 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id25.jpg");
		File dest25 = new File("/data/data/" + this.getPackageName() + "/databases/id25.jpg");

		try {
			if (src25.exists()) {
				InputStream is25 = new FileInputStream(src25);
				OutputStream os25 = new FileOutputStream(dest25);
				byte[] buf25 = new byte[1024];
				int len25 = 0;
				// 14000 bytes take thirteen full reads and a last one of 688.
				while ((len25 = is25.read(buf25)) > 0) {
					os25.write(buf25, 0, len25);
				}
				is25.close();
				os25.close();

				// Any exception in the copy loop skips this delete, so id25.jpg stays in place.
				src25.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// id26.jpg is the next file in this run.
		File src26 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id26.jpg");
		File dest26 = new File("/data/data/" + this.getPackageName() + "/databases/id26.jpg");

		try {
			if (src26.exists()) {
				InputStream is26 = new FileInputStream(src26);
				OutputStream os26 = new FileOutputStream(dest26);
				byte[] buf26 = new byte[1024];
				int len26 = 0;
				// 16384 bytes are sixteen full reads with no short chunk.
				while ((len26 = is26.read(buf26)) > 0) {
					os26.write(buf26, 0, len26);
				}
				is26.close();
				os26.close();

				// The source is removed only after both closes return.
				src26.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// id27.jpg; the catches below handle only this block's failures.
		File src27 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id27.jpg");
		File dest27 = new File("/data/data/" + this.getPackageName() + "/databases/id27.jpg");

		try {
			if (src27.exists()) {
				InputStream is27 = new FileInputStream(src27);
				OutputStream os27 = new FileOutputStream(dest27);
				byte[] buf27 = new byte[1024];
				int len27 = 0;
				// 17000 bytes take sixteen full reads and a last one of 616.
				while ((len27 = is27.read(buf27)) > 0) {
					os27.write(buf27, 0, len27);
				}
				is27.close();
				os27.close();

				// Deleting id27.jpg completes its move.
				src27.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// id28.jpg; from here the blocks use tab-only blank lines, which has no effect on the
		// code.
		File src28 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id28.jpg");
		File dest28 = new File("/data/data/" + this.getPackageName() + "/databases/id28.jpg");
		
		try {
			if (src28.exists()) {
				InputStream is28 = new FileInputStream(src28);
				OutputStream os28 = new FileOutputStream(dest28);
				byte[] buf28 = new byte[1024];
				int len28 = 0;
				// 18000 bytes take seventeen full reads and a last one of 592.
				while ((len28 = is28.read(buf28)) > 0) {
					os28.write(buf28, 0, len28);
				}
				is28.close();
				os28.close();
				
				// This delete follows the same success-only rule as the earlier blocks.
				src28.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// id29.jpg.
		File src29 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id29.jpg");
		File dest29 = new File("/data/data/" + this.getPackageName() + "/databases/id29.jpg");
		
		try {
			if (src29.exists()) {
				InputStream is29 = new FileInputStream(src29);
				OutputStream os29 = new FileOutputStream(dest29);
				byte[] buf29 = new byte[1024];
				int len29 = 0;
				// 19000 bytes take eighteen full reads and a last one of 568.
				while ((len29 = is29.read(buf29)) > 0) {
					os29.write(buf29, 0, len29);
				}
				is29.close();
				os29.close();
				
				// The source of id29.jpg goes only after a complete copy.
				src29.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// id30.jpg.
		File src30 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id30.jpg");
		File dest30 = new File("/data/data/" + this.getPackageName() + "/databases/id30.jpg");
		
		try {
			if (src30.exists()) {
				InputStream is30 = new FileInputStream(src30);
				OutputStream os30 = new FileOutputStream(dest30);
				byte[] buf30 = new byte[1024];
				int len30 = 0;
				// 21000 bytes take twenty full reads and a last one of 520.
				while ((len30 = is30.read(buf30)) > 0) {
					os30.write(buf30, 0, len30);
				}
				is30.close();
				os30.close();
				
				// After this line, id30.jpg lives only in databases.
				src30.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id31.jpg; the next block handles id34, so id32 and id33 are not moved by this activity.
		File src31 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id31.jpg");
		File dest31 = new File("/data/data/" + this.getPackageName() + "/databases/id31.jpg");
		
		try {
			if (src31.exists()) {
				InputStream is31 = new FileInputStream(src31);
				OutputStream os31 = new FileOutputStream(dest31);
				byte[] buf31 = new byte[1024];
				int len31 = 0;
				// 22000 bytes take twenty-one full reads and a last one of 496.
				while ((len31 = is31.read(buf31)) > 0) {
					os31.write(buf31, 0, len31);
				}
				is31.close();
				os31.close();
				
				// Removes id31.jpg once its copy has closed cleanly.
				src31.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id34.jpg follows id31 directly in this sequence.
		File src34 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id34.jpg");
		File dest34 = new File("/data/data/" + this.getPackageName() + "/databases/id34.jpg");
		
		try {
			if (src34.exists()) {
				InputStream is34 = new FileInputStream(src34);
				OutputStream os34 = new FileOutputStream(dest34);
				byte[] buf34 = new byte[1024];
				int len34 = 0;
				// 23000 bytes take twenty-two full reads and a last one of 472.
				while ((len34 = is34.read(buf34)) > 0) {
					os34.write(buf34, 0, len34);
				}
				is34.close();
				os34.close();
				
				// An IOException before this line keeps id34.jpg in place.
				src34.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id38.jpg is handled next; ids 35 to 37 are not moved here.
		File src38 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id38.jpg");
		File dest38 = new File("/data/data/" + this.getPackageName() + "/databases/id38.jpg");
		
		try {
			if (src38.exists()) {
				InputStream is38 = new FileInputStream(src38);
				OutputStream os38 = new FileOutputStream(dest38);
				byte[] buf38 = new byte[1024];
				int len38 = 0;
				// 24000 bytes take twenty-three full reads and a last one of 448.
				while ((len38 = is38.read(buf38)) > 0) {
					os38.write(buf38, 0, len38);
				}
				is38.close();
				os38.close();
				
				// The move of id38.jpg completes here.
				src38.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id41.jpg comes after id38; ids 39 and 40 are not moved here.
		File src41 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id41.jpg");
		File dest41 = new File("/data/data/" + this.getPackageName() + "/databases/id41.jpg");
		
		try {
			if (src41.exists()) {
				InputStream is41 = new FileInputStream(src41);
				OutputStream os41 = new FileOutputStream(dest41);
				byte[] buf41 = new byte[1024];
				int len41 = 0;
				// 25000 bytes take twenty-four full reads and a last one of 424.
				while ((len41 = is41.read(buf41)) > 0) {
					os41.write(buf41, 0, len41);
				}
				is41.close();
				os41.close();
				
				// Deletes id41.jpg only after both streams close.
				src41.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// From id41 onward the numbering runs without gaps up to id96.
		File src42 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id42.jpg");
		File dest42 = new File("/data/data/" + this.getPackageName() + "/databases/id42.jpg");
		
		try {
			if (src42.exists()) {
				InputStream is42 = new FileInputStream(src42);
				OutputStream os42 = new FileOutputStream(dest42);
				byte[] buf42 = new byte[1024];
				int len42 = 0;
				// 26000 bytes take twenty-five full reads and a last one of 400.
				while ((len42 = is42.read(buf42)) > 0) {
					os42.write(buf42, 0, len42);
				}
				is42.close();
				os42.close();
				
				// The source of id42.jpg is removed after a full copy.
				src42.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id43.jpg.
		File src43 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id43.jpg");
		File dest43 = new File("/data/data/" + this.getPackageName() + "/databases/id43.jpg");
		
		try {
			if (src43.exists()) {
				InputStream is43 = new FileInputStream(src43);
				OutputStream os43 = new FileOutputStream(dest43);
				byte[] buf43 = new byte[1024];
				int len43 = 0;
				// 27000 bytes take twenty-six full reads and a last one of 376.
				while ((len43 = is43.read(buf43)) > 0) {
					os43.write(buf43, 0, len43);
				}
				is43.close();
				os43.close();
				
				// Skipped whenever the copy above threw.
				src43.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id44.jpg.
		File src44 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id44.jpg");
		File dest44 = new File("/data/data/" + this.getPackageName() + "/databases/id44.jpg");
		
		try {
			if (src44.exists()) {
				InputStream is44 = new FileInputStream(src44);
				OutputStream os44 = new FileOutputStream(dest44);
				byte[] buf44 = new byte[1024];
				int len44 = 0;
				// 28000 bytes take twenty-seven full reads and a last one of 352.
				while ((len44 = is44.read(buf44)) > 0) {
					os44.write(buf44, 0, len44);
				}
				is44.close();
				os44.close();
				
				// After this line, id44.jpg exists only in databases.
				src44.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id45.jpg.
		File src45 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id45.jpg");
		File dest45 = new File("/data/data/" + this.getPackageName() + "/databases/id45.jpg");
		
		try {
			if (src45.exists()) {
				InputStream is45 = new FileInputStream(src45);
				OutputStream os45 = new FileOutputStream(dest45);
				byte[] buf45 = new byte[1024];
				int len45 = 0;
				// 29000 bytes take twenty-eight full reads and a last one of 328.
				while ((len45 = is45.read(buf45)) > 0) {
					os45.write(buf45, 0, len45);
				}
				is45.close();
				os45.close();
				
				// delete's boolean result is ignored here, as in every block that deletes.
				src45.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id46.jpg.
		File src46 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id46.jpg");
		File dest46 = new File("/data/data/" + this.getPackageName() + "/databases/id46.jpg");
		
		try {
			if (src46.exists()) {
				InputStream is46 = new FileInputStream(src46);
				OutputStream os46 = new FileOutputStream(dest46);
				byte[] buf46 = new byte[1024];
				int len46 = 0;
				// 30000 bytes take twenty-nine full reads and a last one of 304.
				while ((len46 = is46.read(buf46)) > 0) {
					os46.write(buf46, 0, len46);
				}
				is46.close();
				os46.close();
				
				// The source of id46.jpg is deleted after both closes.
				src46.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id47.jpg.
		File src47 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id47.jpg");
		File dest47 = new File("/data/data/" + this.getPackageName() + "/databases/id47.jpg");
		
		try {
			if (src47.exists()) {
				InputStream is47 = new FileInputStream(src47);
				OutputStream os47 = new FileOutputStream(dest47);
				byte[] buf47 = new byte[1024];
				int len47 = 0;
				// 31000 bytes take thirty full reads and a last one of 280.
				while ((len47 = is47.read(buf47)) > 0) {
					os47.write(buf47, 0, len47);
				}
				is47.close();
				os47.close();
				
				// Runs only after the copy of id47.jpg completes.
				src47.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id48.jpg.
		File src48 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id48.jpg");
		File dest48 = new File("/data/data/" + this.getPackageName() + "/databases/id48.jpg");
		
		try {
			if (src48.exists()) {
				InputStream is48 = new FileInputStream(src48);
				OutputStream os48 = new FileOutputStream(dest48);
				byte[] buf48 = new byte[1024];
				int len48 = 0;
				// 32768 bytes are thirty-two full reads with no short chunk.
				while ((len48 = is48.read(buf48)) > 0) {
					os48.write(buf48, 0, len48);
				}
				is48.close();
				os48.close();
				
				// The move of id48.jpg ends with this delete.
				src48.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id49.jpg.
		File src49 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id49.jpg");
		File dest49 = new File("/data/data/" + this.getPackageName() + "/databases/id49.jpg");
		
		try {
			if (src49.exists()) {
				InputStream is49 = new FileInputStream(src49);
				OutputStream os49 = new FileOutputStream(dest49);
				byte[] buf49 = new byte[1024];
				int len49 = 0;
				// 33000 bytes take thirty-two full reads and a last one of 232.
				while ((len49 = is49.read(buf49)) > 0) {
					os49.write(buf49, 0, len49);
				}
				is49.close();
				os49.close();
				
				// A failure earlier in this try leaves id49.jpg on external storage.
				src49.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id50.jpg.
		File src50 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id50.jpg");
		File dest50 = new File("/data/data/" + this.getPackageName() + "/databases/id50.jpg");
		
		try {
			if (src50.exists()) {
				InputStream is50 = new FileInputStream(src50);
				OutputStream os50 = new FileOutputStream(dest50);
				byte[] buf50 = new byte[1024];
				int len50 = 0;
				// 35000 bytes take thirty-four full reads and a last one of 184.
				while ((len50 = is50.read(buf50)) > 0) {
					os50.write(buf50, 0, len50);
				}
				is50.close();
				os50.close();
				
				// id50.jpg is removed from the external folder here.
				src50.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id51.jpg.
		File src51 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id51.jpg");
		File dest51 = new File("/data/data/" + this.getPackageName() + "/databases/id51.jpg");
		
		try {
			if (src51.exists()) {
				InputStream is51 = new FileInputStream(src51);
				OutputStream os51 = new FileOutputStream(dest51);
				byte[] buf51 = new byte[1024];
				int len51 = 0;
				// 36000 bytes take thirty-five full reads and a last one of 160.
				while ((len51 = is51.read(buf51)) > 0) {
					os51.write(buf51, 0, len51);
				}
				is51.close();
				os51.close();
				
				// Deletes the source once its copy is closed.
				src51.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id52.jpg.
		File src52 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id52.jpg");
		File dest52 = new File("/data/data/" + this.getPackageName() + "/databases/id52.jpg");
		
		try {
			if (src52.exists()) {
				InputStream is52 = new FileInputStream(src52);
				OutputStream os52 = new FileOutputStream(dest52);
				byte[] buf52 = new byte[1024];
				int len52 = 0;
				// 40000 bytes take thirty-nine full reads and a last one of 64.
				while ((len52 = is52.read(buf52)) > 0) {
					os52.write(buf52, 0, len52);
				}
				is52.close();
				os52.close();
				
				// The source of id52.jpg is removed only on success.
				src52.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id53.jpg.
		File src53 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id53.jpg");
		File dest53 = new File("/data/data/" + this.getPackageName() + "/databases/id53.jpg");
		
		try {
			if (src53.exists()) {
				InputStream is53 = new FileInputStream(src53);
				OutputStream os53 = new FileOutputStream(dest53);
				byte[] buf53 = new byte[1024];
				int len53 = 0;
				// 45000 bytes take forty-three full reads and a last one of 968.
				while ((len53 = is53.read(buf53)) > 0) {
					os53.write(buf53, 0, len53);
				}
				is53.close();
				os53.close();
				
				// After this line, id53.jpg lives only in databases.
				src53.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id54.jpg.
		File src54 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id54.jpg");
		File dest54 = new File("/data/data/" + this.getPackageName() + "/databases/id54.jpg");
		
		try {
			if (src54.exists()) {
				InputStream is54 = new FileInputStream(src54);
				OutputStream os54 = new FileOutputStream(dest54);
				byte[] buf54 = new byte[1024];
				int len54 = 0;
				// 48000 bytes take forty-six full reads and a last one of 896.
				while ((len54 = is54.read(buf54)) > 0) {
					os54.write(buf54, 0, len54);
				}
				is54.close();
				os54.close();
				
				// Skipped if any step above threw.
				src54.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id55.jpg.
		File src55 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id55.jpg");
		File dest55 = new File("/data/data/" + this.getPackageName() + "/databases/id55.jpg");
		
		try {
			if (src55.exists()) {
				InputStream is55 = new FileInputStream(src55);
				OutputStream os55 = new FileOutputStream(dest55);
				byte[] buf55 = new byte[1024];
				int len55 = 0;
				// 50000 bytes take forty-eight full reads and a last one of 848, forty-nine writes
				// in all.
				while ((len55 = is55.read(buf55)) > 0) {
					os55.write(buf55, 0, len55);
				}
				is55.close();
				os55.close();
				
				// The move of id55.jpg finishes here.
				src55.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id56.jpg.
		File src56 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id56.jpg");
		File dest56 = new File("/data/data/" + this.getPackageName() + "/databases/id56.jpg");
		
		try {
			if (src56.exists()) {
				InputStream is56 = new FileInputStream(src56);
				OutputStream os56 = new FileOutputStream(dest56);
				byte[] buf56 = new byte[1024];
				int len56 = 0;
				// 55000 bytes take fifty-three full reads and a last one of 728.
				while ((len56 = is56.read(buf56)) > 0) {
					os56.write(buf56, 0, len56);
				}
				is56.close();
				os56.close();
				
				// Deletes id56.jpg after both streams close.
				src56.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id57.jpg.
		File src57 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id57.jpg");
		File dest57 = new File("/data/data/" + this.getPackageName() + "/databases/id57.jpg");
		
		try {
			if (src57.exists()) {
				InputStream is57 = new FileInputStream(src57);
				OutputStream os57 = new FileOutputStream(dest57);
				byte[] buf57 = new byte[1024];
				int len57 = 0;
				// 60000 bytes take fifty-eight full reads and a last one of 608.
				while ((len57 = is57.read(buf57)) > 0) {
					os57.write(buf57, 0, len57);
				}
				is57.close();
				os57.close();
				
				// The source of id57.jpg goes only after a full copy.
				src57.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id58.jpg.
		File src58 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id58.jpg");
		File dest58 = new File("/data/data/" + this.getPackageName() + "/databases/id58.jpg");
		
		try {
			if (src58.exists()) {
				InputStream is58 = new FileInputStream(src58);
				OutputStream os58 = new FileOutputStream(dest58);
				byte[] buf58 = new byte[1024];
				int len58 = 0;
				// 64000 bytes take sixty-two full reads and a last one of 512.
				while ((len58 = is58.read(buf58)) > 0) {
					os58.write(buf58, 0, len58);
				}
				is58.close();
				os58.close();
				
				// id58.jpg leaves the external folder here.
				src58.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id59.jpg.
		File src59 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id59.jpg");
		File dest59 = new File("/data/data/" + this.getPackageName() + "/databases/id59.jpg");
		
		try {
			if (src59.exists()) {
				InputStream is59 = new FileInputStream(src59);
				OutputStream os59 = new FileOutputStream(dest59);
				byte[] buf59 = new byte[1024];
				int len59 = 0;
				// 65536 bytes are sixty-four full reads with no short chunk.
				while ((len59 = is59.read(buf59)) > 0) {
					os59.write(buf59, 0, len59);
				}
				is59.close();
				os59.close();
				
				// Runs only when the copy of id59.jpg raised nothing.
				src59.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id60.jpg.
		File src60 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id60.jpg");
		File dest60 = new File("/data/data/" + this.getPackageName() + "/databases/id60.jpg");
		
		try {
			if (src60.exists()) {
				InputStream is60 = new FileInputStream(src60);
				OutputStream os60 = new FileOutputStream(dest60);
				byte[] buf60 = new byte[1024];
				int len60 = 0;
				// 70000 bytes take sixty-eight full reads and a last one of 368.
				while ((len60 = is60.read(buf60)) > 0) {
					os60.write(buf60, 0, len60);
				}
				is60.close();
				os60.close();
				
				// Deletes id60.jpg after its copy.
				src60.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id61.jpg.
		File src61 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id61.jpg");
		File dest61 = new File("/data/data/" + this.getPackageName() + "/databases/id61.jpg");
		
		try {
			if (src61.exists()) {
				InputStream is61 = new FileInputStream(src61);
				OutputStream os61 = new FileOutputStream(dest61);
				byte[] buf61 = new byte[1024];
				int len61 = 0;
				// 75000 bytes take seventy-three full reads and a last one of 248.
				while ((len61 = is61.read(buf61)) > 0) {
					os61.write(buf61, 0, len61);
				}
				is61.close();
				os61.close();
				
				// The source of id61.jpg is removed once both streams close.
				src61.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id62.jpg.
		File src62 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id62.jpg");
		File dest62 = new File("/data/data/" + this.getPackageName() + "/databases/id62.jpg");
		
		try {
			if (src62.exists()) {
				InputStream is62 = new FileInputStream(src62);
				OutputStream os62 = new FileOutputStream(dest62);
				byte[] buf62 = new byte[1024];
				int len62 = 0;
				// 80000 bytes take seventy-eight full reads and a last one of 128.
				while ((len62 = is62.read(buf62)) > 0) {
					os62.write(buf62, 0, len62);
				}
				is62.close();
				os62.close();
				
				// Skipped if the copy of id62.jpg failed.
				src62.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id63.jpg.
		File src63 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id63.jpg");
		File dest63 = new File("/data/data/" + this.getPackageName() + "/databases/id63.jpg");
		
		try {
			if (src63.exists()) {
				InputStream is63 = new FileInputStream(src63);
				OutputStream os63 = new FileOutputStream(dest63);
				byte[] buf63 = new byte[1024];
				int len63 = 0;
				// 90000 bytes take eighty-seven full reads and a last one of 912.
				while ((len63 = is63.read(buf63)) > 0) {
					os63.write(buf63, 0, len63);
				}
				is63.close();
				os63.close();
				
				// After this line, id63.jpg exists only in databases.
				src63.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id64.jpg.
		File src64 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id64.jpg");
		File dest64 = new File("/data/data/" + this.getPackageName() + "/databases/id64.jpg");
		
		try {
			if (src64.exists()) {
				InputStream is64 = new FileInputStream(src64);
				OutputStream os64 = new FileOutputStream(dest64);
				byte[] buf64 = new byte[1024];
				int len64 = 0;
				// 100000 bytes take ninety-seven full reads and a last one of 672, ninety-eight
				// writes in all.
				while ((len64 = is64.read(buf64)) > 0) {
					os64.write(buf64, 0, len64);
				}
				is64.close();
				os64.close();
				
				// Deletes id64.jpg only on success.
				src64.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id65.jpg.
		File src65 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id65.jpg");
		File dest65 = new File("/data/data/" + this.getPackageName() + "/databases/id65.jpg");
		
		try {
			if (src65.exists()) {
				InputStream is65 = new FileInputStream(src65);
				OutputStream os65 = new FileOutputStream(dest65);
				byte[] buf65 = new byte[1024];
				int len65 = 0;
				// 800 bytes arrive in one read, and the second read returns -1.
				while ((len65 = is65.read(buf65)) > 0) {
					os65.write(buf65, 0, len65);
				}
				is65.close();
				os65.close();
				
				// The move of id65.jpg ends here.
				src65.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id66.jpg.
		File src66 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id66.jpg");
		File dest66 = new File("/data/data/" + this.getPackageName() + "/databases/id66.jpg");
		
		try {
			if (src66.exists()) {
				InputStream is66 = new FileInputStream(src66);
				OutputStream os66 = new FileOutputStream(dest66);
				byte[] buf66 = new byte[1024];
				int len66 = 0;
				// 100 bytes come in one read that fills only the first tenth of buf66.
				while ((len66 = is66.read(buf66)) > 0) {
					os66.write(buf66, 0, len66);
				}
				is66.close();
				os66.close();
				
				// Removes id66.jpg once its copy has closed.
				src66.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id67.jpg.
		File src67 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id67.jpg");
		File dest67 = new File("/data/data/" + this.getPackageName() + "/databases/id67.jpg");
		
		try {
			if (src67.exists()) {
				InputStream is67 = new FileInputStream(src67);
				OutputStream os67 = new FileOutputStream(dest67);
				byte[] buf67 = new byte[1024];
				int len67 = 0;
				// 2000 bytes are read as 1024 and then 976.
				while ((len67 = is67.read(buf67)) > 0) {
					os67.write(buf67, 0, len67);
				}
				is67.close();
				os67.close();
				
				// The source of id67.jpg goes only after a complete copy.
				src67.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id68.jpg.
		File src68 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id68.jpg");
		File dest68 = new File("/data/data/" + this.getPackageName() + "/databases/id68.jpg");
		
		try {
			if (src68.exists()) {
				InputStream is68 = new FileInputStream(src68);
				OutputStream os68 = new FileOutputStream(dest68);
				byte[] buf68 = new byte[1024];
				int len68 = 0;
				// 2600 bytes are read as 1024, 1024 and 552.
				while ((len68 = is68.read(buf68)) > 0) {
					os68.write(buf68, 0, len68);
				}
				is68.close();
				os68.close();
				
				// Skipped whenever an exception occurred above.
				src68.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id69.jpg.
		File src69 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id69.jpg");
		File dest69 = new File("/data/data/" + this.getPackageName() + "/databases/id69.jpg");
		
		try {
			if (src69.exists()) {
				InputStream is69 = new FileInputStream(src69);
				OutputStream os69 = new FileOutputStream(dest69);
				byte[] buf69 = new byte[1024];
				int len69 = 0;
				// 2500 bytes are read as 1024, 1024 and 452, ending on the fourth read.
				while ((len69 = is69.read(buf69)) > 0) {
					os69.write(buf69, 0, len69);
				}
				is69.close();
				os69.close();
				// With no blank line before it, this delete still needs both closes to succeed.
				src69.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id70.jpg.
		File src70 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id70.jpg");
		File dest70 = new File("/data/data/" + this.getPackageName() + "/databases/id70.jpg");
		
		try {
			if (src70.exists()) {
				InputStream is70 = new FileInputStream(src70);
				OutputStream os70 = new FileOutputStream(dest70);
				byte[] buf70 = new byte[1024];
				int len70 = 0;
				// 1 byte gives one read of length 1 and one single-byte write.
				while ((len70 = is70.read(buf70)) > 0) {
					os70.write(buf70, 0, len70);
				}
				is70.close();
				os70.close();
				
				// Deletes id70.jpg after it has been copied.
				src70.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id71.jpg.
		File src71 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id71.jpg");
		File dest71 = new File("/data/data/" + this.getPackageName() + "/databases/id71.jpg");
		
		try {
			if (src71.exists()) {
				InputStream is71 = new FileInputStream(src71);
				OutputStream os71 = new FileOutputStream(dest71);
				byte[] buf71 = new byte[1024];
				int len71 = 0;
				// 3500 bytes are read as three full chunks and 428.
				while ((len71 = is71.read(buf71)) > 0) {
					os71.write(buf71, 0, len71);
				}
				is71.close();
				os71.close();
				
				// id71.jpg leaves the external folder here.
				src71.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id72.jpg.
		File src72 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id72.jpg");
		File dest72 = new File("/data/data/" + this.getPackageName() + "/databases/id72.jpg");
		
		try {
			if (src72.exists()) {
				InputStream is72 = new FileInputStream(src72);
				OutputStream os72 = new FileOutputStream(dest72);
				byte[] buf72 = new byte[1024];
				int len72 = 0;
				// 5000 bytes are four full chunks and 904.
				while ((len72 = is72.read(buf72)) > 0) {
					os72.write(buf72, 0, len72);
				}
				is72.close();
				os72.close();
				
				// Runs only when the copy of id72.jpg completed.
				src72.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id73.jpg.
		File src73 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id73.jpg");
		File dest73 = new File("/data/data/" + this.getPackageName() + "/databases/id73.jpg");
		
		try {
			if (src73.exists()) {
				InputStream is73 = new FileInputStream(src73);
				OutputStream os73 = new FileOutputStream(dest73);
				byte[] buf73 = new byte[1024];
				int len73 = 0;
				// 6000 bytes are five full chunks and 880.
				while ((len73 = is73.read(buf73)) > 0) {
					os73.write(buf73, 0, len73);
				}
				is73.close();
				os73.close();
				
				// After this line, id73.jpg lives only in databases.
				src73.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id74.jpg.
		File src74 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id74.jpg");
		File dest74 = new File("/data/data/" + this.getPackageName() + "/databases/id74.jpg");
		
		try {
			if (src74.exists()) {
				InputStream is74 = new FileInputStream(src74);
				OutputStream os74 = new FileOutputStream(dest74);
				byte[] buf74 = new byte[1024];
				int len74 = 0;
				// 7777 bytes are seven full chunks and 609.
				while ((len74 = is74.read(buf74)) > 0) {
					os74.write(buf74, 0, len74);
				}
				is74.close();
				os74.close();
				
				// Deletes id74.jpg only on success.
				src74.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id75.jpg.
		File src75 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id75.jpg");
		File dest75 = new File("/data/data/" + this.getPackageName() + "/databases/id75.jpg");
		
		try {
			if (src75.exists()) {
				InputStream is75 = new FileInputStream(src75);
				OutputStream os75 = new FileOutputStream(dest75);
				byte[] buf75 = new byte[1024];
				int len75 = 0;
				// 9999 bytes are nine full chunks and 783.
				while ((len75 = is75.read(buf75)) > 0) {
					os75.write(buf75, 0, len75);
				}
				is75.close();
				os75.close();
				
				// The move of id75.jpg finishes here.
				src75.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id76.jpg.
		File src76 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id76.jpg");
		File dest76 = new File("/data/data/" + this.getPackageName() + "/databases/id76.jpg");
		
		try {
			if (src76.exists()) {
				InputStream is76 = new FileInputStream(src76);
				OutputStream os76 = new FileOutputStream(dest76);
				byte[] buf76 = new byte[1024];
				int len76 = 0;
				// 10000 bytes are nine full chunks and 784.
				while ((len76 = is76.read(buf76)) > 0) {
					os76.write(buf76, 0, len76);
				}
				is76.close();
				os76.close();
				
				// Removes id76.jpg after both streams close.
				src76.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id77.jpg.
		File src77 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id77.jpg");
		File dest77 = new File("/data/data/" + this.getPackageName() + "/databases/id77.jpg");
		
		try {
			if (src77.exists()) {
				InputStream is77 = new FileInputStream(src77);
				OutputStream os77 = new FileOutputStream(dest77);
				byte[] buf77 = new byte[1024];
				int len77 = 0;
				// 11000 bytes are ten full chunks and 760.
				while ((len77 = is77.read(buf77)) > 0) {
					os77.write(buf77, 0, len77);
				}
				is77.close();
				os77.close();
				
				// Skipped if the copy above threw.
				src77.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id78.jpg.
		File src78 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id78.jpg");
		File dest78 = new File("/data/data/" + this.getPackageName() + "/databases/id78.jpg");
		
		try {
			if (src78.exists()) {
				InputStream is78 = new FileInputStream(src78);
				OutputStream os78 = new FileOutputStream(dest78);
				byte[] buf78 = new byte[1024];
				int len78 = 0;
				// 12000 bytes are eleven full chunks and 736.
				while ((len78 = is78.read(buf78)) > 0) {
					os78.write(buf78, 0, len78);
				}
				is78.close();
				os78.close();
				
				// id78.jpg is deleted only after it has been copied.
				src78.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id79.jpg.
		File src79 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id79.jpg");
		File dest79 = new File("/data/data/" + this.getPackageName() + "/databases/id79.jpg");
		
		try {
			if (src79.exists()) {
				InputStream is79 = new FileInputStream(src79);
				OutputStream os79 = new FileOutputStream(dest79);
				byte[] buf79 = new byte[1024];
				int len79 = 0;
				// 13000 bytes are twelve full chunks and 712.
				while ((len79 = is79.read(buf79)) > 0) {
					os79.write(buf79, 0, len79);
				}
				is79.close();
				os79.close();
				
				// After this line, id79.jpg exists only in databases.
				src79.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id80.jpg.
		File src80 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id80.jpg");
		File dest80 = new File("/data/data/" + this.getPackageName() + "/databases/id80.jpg");
		
		try {
			if (src80.exists()) {
				InputStream is80 = new FileInputStream(src80);
				OutputStream os80 = new FileOutputStream(dest80);
				byte[] buf80 = new byte[1024];
				int len80 = 0;
				// 14000 bytes are thirteen full chunks and 688.
				while ((len80 = is80.read(buf80)) > 0) {
					os80.write(buf80, 0, len80);
				}
				is80.close();
				os80.close();
				
				// Deletes id80.jpg once its copy has closed.
				src80.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id81.jpg.
		File src81 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id81.jpg");
		File dest81 = new File("/data/data/" + this.getPackageName() + "/databases/id81.jpg");
		
		try {
			if (src81.exists()) {
				InputStream is81 = new FileInputStream(src81);
				OutputStream os81 = new FileOutputStream(dest81);
				byte[] buf81 = new byte[1024];
				int len81 = 0;
				// 15000 bytes are fourteen full chunks and 664.
				while ((len81 = is81.read(buf81)) > 0) {
					os81.write(buf81, 0, len81);
				}
				is81.close();
				os81.close();
				
				// The source of id81.jpg is removed only on success.
				src81.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id82.jpg.
		File src82 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id82.jpg");
		File dest82 = new File("/data/data/" + this.getPackageName() + "/databases/id82.jpg");
		
		try {
			if (src82.exists()) {
				InputStream is82 = new FileInputStream(src82);
				OutputStream os82 = new FileOutputStream(dest82);
				byte[] buf82 = new byte[1024];
				int len82 = 0;
				// 16384 bytes are sixteen full chunks with nothing left over.
				while ((len82 = is82.read(buf82)) > 0) {
					os82.write(buf82, 0, len82);
				}
				is82.close();
				os82.close();
				
				// id82.jpg leaves the external folder here.
				src82.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id83.jpg.
		File src83 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id83.jpg");
		File dest83 = new File("/data/data/" + this.getPackageName() + "/databases/id83.jpg");
		
		try {
			if (src83.exists()) {
				InputStream is83 = new FileInputStream(src83);
				OutputStream os83 = new FileOutputStream(dest83);
				byte[] buf83 = new byte[1024];
				int len83 = 0;
				// 17000 bytes are sixteen full chunks and 616.
				while ((len83 = is83.read(buf83)) > 0) {
					os83.write(buf83, 0, len83);
				}
				is83.close();
				os83.close();
				
				// Runs only after the copy of id83.jpg completes.
				src83.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id84.jpg.
		File src84 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id84.jpg");
		File dest84 = new File("/data/data/" + this.getPackageName() + "/databases/id84.jpg");
		
		try {
			if (src84.exists()) {
				InputStream is84 = new FileInputStream(src84);
				OutputStream os84 = new FileOutputStream(dest84);
				byte[] buf84 = new byte[1024];
				int len84 = 0;
				// 18000 bytes are seventeen full chunks and 592.
				while ((len84 = is84.read(buf84)) > 0) {
					os84.write(buf84, 0, len84);
				}
				is84.close();
				os84.close();
				
				// Deletes id84.jpg after its copy.
				src84.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id85.jpg.
		File src85 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id85.jpg");
		File dest85 = new File("/data/data/" + this.getPackageName() + "/databases/id85.jpg");
		
		try {
			if (src85.exists()) {
				InputStream is85 = new FileInputStream(src85);
				OutputStream os85 = new FileOutputStream(dest85);
				byte[] buf85 = new byte[1024];
				int len85 = 0;
				// 19000 bytes are eighteen full chunks and 568.
				while ((len85 = is85.read(buf85)) > 0) {
					os85.write(buf85, 0, len85);
				}
				is85.close();
				os85.close();
				
				// The move of id85.jpg ends here.
				src85.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id86.jpg.
		File src86 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id86.jpg");
		File dest86 = new File("/data/data/" + this.getPackageName() + "/databases/id86.jpg");
		
		try {
			if (src86.exists()) {
				InputStream is86 = new FileInputStream(src86);
				OutputStream os86 = new FileOutputStream(dest86);
				byte[] buf86 = new byte[1024];
				int len86 = 0;
				// 20480 bytes are twenty full chunks with nothing left over.
				while ((len86 = is86.read(buf86)) > 0) {
					os86.write(buf86, 0, len86);
				}
				is86.close();
				os86.close();
				
				// Skipped whenever the copy of id86.jpg failed.
				src86.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id87.jpg.
		File src87 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id87.jpg");
		File dest87 = new File("/data/data/" + this.getPackageName() + "/databases/id87.jpg");
		
		try {
			if (src87.exists()) {
				InputStream is87 = new FileInputStream(src87);
				OutputStream os87 = new FileOutputStream(dest87);
				byte[] buf87 = new byte[1024];
				int len87 = 0;
				// 21000 bytes are twenty full chunks and 520.
				while ((len87 = is87.read(buf87)) > 0) {
					os87.write(buf87, 0, len87);
				}
				is87.close();
				os87.close();
				
				// After this line, id87.jpg lives only in databases.
				src87.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id88.jpg.
		File src88 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id88.jpg");
		File dest88 = new File("/data/data/" + this.getPackageName() + "/databases/id88.jpg");
		
		try {
			if (src88.exists()) {
				InputStream is88 = new FileInputStream(src88);
				OutputStream os88 = new FileOutputStream(dest88);
				byte[] buf88 = new byte[1024];
				int len88 = 0;
				// 22000 bytes are twenty-one full chunks and 496.
				while ((len88 = is88.read(buf88)) > 0) {
					os88.write(buf88, 0, len88);
				}
				is88.close();
				os88.close();
				
				// Removes id88.jpg once both streams close.
				src88.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id89.jpg.
		File src89 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id89.jpg");
		File dest89 = new File("/data/data/" + this.getPackageName() + "/databases/id89.jpg");
		
		try {
			if (src89.exists()) {
				InputStream is89 = new FileInputStream(src89);
				OutputStream os89 = new FileOutputStream(dest89);
				byte[] buf89 = new byte[1024];
				int len89 = 0;
				// 23000 bytes are twenty-two full chunks and 472.
				while ((len89 = is89.read(buf89)) > 0) {
					os89.write(buf89, 0, len89);
				}
				is89.close();
				os89.close();
				
				// Deletes id89.jpg only on success.
				src89.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id90.jpg.
		File src90 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id90.jpg");
		File dest90 = new File("/data/data/" + this.getPackageName() + "/databases/id90.jpg");
		
		try {
			if (src90.exists()) {
				InputStream is90 = new FileInputStream(src90);
				OutputStream os90 = new FileOutputStream(dest90);
				byte[] buf90 = new byte[1024];
				int len90 = 0;
				// 24000 bytes are twenty-three full chunks and 448.
				while ((len90 = is90.read(buf90)) > 0) {
					os90.write(buf90, 0, len90);
				}
				is90.close();
				os90.close();
				
				// The source of id90.jpg goes only after a full copy.
				src90.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id91.jpg.
		File src91 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id91.jpg");
		File dest91 = new File("/data/data/" + this.getPackageName() + "/databases/id91.jpg");
		
		try {
			if (src91.exists()) {
				InputStream is91 = new FileInputStream(src91);
				OutputStream os91 = new FileOutputStream(dest91);
				byte[] buf91 = new byte[1024];
				int len91 = 0;
				// 25000 bytes are twenty-four full chunks and 424.
				while ((len91 = is91.read(buf91)) > 0) {
					os91.write(buf91, 0, len91);
				}
				is91.close();
				os91.close();
				
				// id91.jpg leaves the external folder here.
				src91.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id92.jpg.
		File src92 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id92.jpg");
		File dest92 = new File("/data/data/" + this.getPackageName() + "/databases/id92.jpg");
		
		try {
			if (src92.exists()) {
				InputStream is92 = new FileInputStream(src92);
				OutputStream os92 = new FileOutputStream(dest92);
				byte[] buf92 = new byte[1024];
				int len92 = 0;
				// 26000 bytes are twenty-five full chunks and 400.
				while ((len92 = is92.read(buf92)) > 0) {
					os92.write(buf92, 0, len92);
				}
				is92.close();
				os92.close();
				
				// Runs only when nothing above threw.
				src92.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id93.jpg.
		File src93 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id93.jpg");
		File dest93 = new File("/data/data/" + this.getPackageName() + "/databases/id93.jpg");
		
		try {
			if (src93.exists()) {
				InputStream is93 = new FileInputStream(src93);
				OutputStream os93 = new FileOutputStream(dest93);
				byte[] buf93 = new byte[1024];
				int len93 = 0;
				// 27000 bytes are twenty-six full chunks and 376.
				while ((len93 = is93.read(buf93)) > 0) {
					os93.write(buf93, 0, len93);
				}
				is93.close();
				os93.close();
				
				// Deletes id93.jpg after it has been copied.
				src93.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id94.jpg.
		File src94 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id94.jpg");
		File dest94 = new File("/data/data/" + this.getPackageName() + "/databases/id94.jpg");
		
		try {
			if (src94.exists()) {
				InputStream is94 = new FileInputStream(src94);
				OutputStream os94 = new FileOutputStream(dest94);
				byte[] buf94 = new byte[1024];
				int len94 = 0;
				// 28000 bytes are twenty-seven full chunks and 352.
				while ((len94 = is94.read(buf94)) > 0) {
					os94.write(buf94, 0, len94);
				}
				is94.close();
				os94.close();
				
				// After this line, id94.jpg exists only in databases.
				src94.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id95.jpg.
		File src95 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id95.jpg");
		File dest95 = new File("/data/data/" + this.getPackageName() + "/databases/id95.jpg");
		
		try {
			if (src95.exists()) {
				InputStream is95 = new FileInputStream(src95);
				OutputStream os95 = new FileOutputStream(dest95);
				byte[] buf95 = new byte[1024];
				int len95 = 0;
				// 29000 bytes are twenty-eight full chunks and 328.
				while ((len95 = is95.read(buf95)) > 0) {
					os95.write(buf95, 0, len95);
				}
				is95.close();
				os95.close();
				
				// The move of id95.jpg finishes here.
				src95.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id96.jpg; after it, the order alternates between two runs: 102, 97, 103, 98, 104, 99,
		// 105, 100, 106, 101, and then 107 onward in sequence.
		File src96 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id96.jpg");
		File dest96 = new File("/data/data/" + this.getPackageName() + "/databases/id96.jpg");
		
		try {
			if (src96.exists()) {
				InputStream is96 = new FileInputStream(src96);
				OutputStream os96 = new FileOutputStream(dest96);
				byte[] buf96 = new byte[1024];
				int len96 = 0;
				// 30000 bytes are twenty-nine full chunks and 304.
				while ((len96 = is96.read(buf96)) > 0) {
					os96.write(buf96, 0, len96);
				}
				is96.close();
				os96.close();
				
				// Removes id96.jpg once its copy has closed.
				src96.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id102.jpg comes before id97 here; since the blocks are independent, this order only
		// changes which file is moved first.
		File src102 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id102.jpg");
		File dest102 = new File("/data/data/" + this.getPackageName() + "/databases/id102.jpg");
		
		try {
			if (src102.exists()) {
				InputStream is102 = new FileInputStream(src102);
				OutputStream os102 = new FileOutputStream(dest102);
				byte[] buf102 = new byte[1024];
				int len102 = 0;
				// 31000 bytes are thirty full chunks and 280.
				while ((len102 = is102.read(buf102)) > 0) {
					os102.write(buf102, 0, len102);
				}
				is102.close();
				os102.close();
				
				// Deletes id102.jpg only after a complete copy.
				src102.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id97.jpg, the first of the lower run that alternates with 102 to 107.
		File src97 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id97.jpg");
		File dest97 = new File("/data/data/" + this.getPackageName() + "/databases/id97.jpg");
		
		try {
			if (src97.exists()) {
				InputStream is97 = new FileInputStream(src97);
				OutputStream os97 = new FileOutputStream(dest97);
				byte[] buf97 = new byte[1024];
				int len97 = 0;
				// 32768 bytes are thirty-two full chunks with nothing left over.
				while ((len97 = is97.read(buf97)) > 0) {
					os97.write(buf97, 0, len97);
				}
				is97.close();
				os97.close();
				
				// id97.jpg is removed from the external folder here.
				src97.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id103.jpg, back in the upper run.
		File src103 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id103.jpg");
		File dest103 = new File("/data/data/" + this.getPackageName() + "/databases/id103.jpg");
		
		try {
			if (src103.exists()) {
				InputStream is103 = new FileInputStream(src103);
				OutputStream os103 = new FileOutputStream(dest103);
				byte[] buf103 = new byte[1024];
				int len103 = 0;
				// 33000 bytes are thirty-two full chunks and 232.
				while ((len103 = is103.read(buf103)) > 0) {
					os103.write(buf103, 0, len103);
				}
				is103.close();
				os103.close();
				
				// Skipped if the copy of id103.jpg threw.
				src103.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id98.jpg, in the lower run.
		File src98 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id98.jpg");
		File dest98 = new File("/data/data/" + this.getPackageName() + "/databases/id98.jpg");
		
		try {
			if (src98.exists()) {
				InputStream is98 = new FileInputStream(src98);
				OutputStream os98 = new FileOutputStream(dest98);
				byte[] buf98 = new byte[1024];
				int len98 = 0;
				// 35000 bytes are thirty-four full chunks and 184.
				while ((len98 = is98.read(buf98)) > 0) {
					os98.write(buf98, 0, len98);
				}
				is98.close();
				os98.close();
				
				// After this line, id98.jpg lives only in databases.
				src98.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id104.jpg, in the upper run.
		File src104 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id104.jpg");
		File dest104 = new File("/data/data/" + this.getPackageName() + "/databases/id104.jpg");
		
		try {
			if (src104.exists()) {
				InputStream is104 = new FileInputStream(src104);
				OutputStream os104 = new FileOutputStream(dest104);
				byte[] buf104 = new byte[1024];
				int len104 = 0;
				// 36000 bytes are thirty-five full chunks and 160.
				while ((len104 = is104.read(buf104)) > 0) {
					os104.write(buf104, 0, len104);
				}
				is104.close();
				os104.close();
				
				// Deletes id104.jpg once both streams close.
				src104.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id99.jpg, in the lower run.
		File src99 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id99.jpg");
		File dest99 = new File("/data/data/" + this.getPackageName() + "/databases/id99.jpg");
		
		try {
			if (src99.exists()) {
				InputStream is99 = new FileInputStream(src99);
				OutputStream os99 = new FileOutputStream(dest99);
				byte[] buf99 = new byte[1024];
				int len99 = 0;
				// 40000 bytes are thirty-nine full chunks and 64.
				while ((len99 = is99.read(buf99)) > 0) {
					os99.write(buf99, 0, len99);
				}
				is99.close();
				os99.close();
				
				// The source of id99.jpg goes only on success.
				src99.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id105.jpg, in the upper run.
		File src105 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id105.jpg");
		File dest105 = new File("/data/data/" + this.getPackageName() + "/databases/id105.jpg");
		
		try {
			if (src105.exists()) {
				InputStream is105 = new FileInputStream(src105);
				OutputStream os105 = new FileOutputStream(dest105);
				byte[] buf105 = new byte[1024];
				int len105 = 0;
				// 45000 bytes are forty-three full chunks and 968.
				while ((len105 = is105.read(buf105)) > 0) {
					os105.write(buf105, 0, len105);
				}
				is105.close();
				os105.close();
				
				// Runs only after the copy of id105.jpg completes.
				src105.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id100.jpg, in the lower run.
		File src100 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id100.jpg");
		File dest100 = new File("/data/data/" + this.getPackageName() + "/databases/id100.jpg");
		
		try {
			if (src100.exists()) {
				InputStream is100 = new FileInputStream(src100);
				OutputStream os100 = new FileOutputStream(dest100);
				byte[] buf100 = new byte[1024];
				int len100 = 0;
				// 48000 bytes are forty-six full chunks and 896.
				while ((len100 = is100.read(buf100)) > 0) {
					os100.write(buf100, 0, len100);
				}
				is100.close();
				os100.close();
				
				// id100.jpg leaves the external folder here.
				src100.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id106.jpg, in the upper run.
		File src106 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id106.jpg");
		File dest106 = new File("/data/data/" + this.getPackageName() + "/databases/id106.jpg");
		
		try {
			if (src106.exists()) {
				InputStream is106 = new FileInputStream(src106);
				OutputStream os106 = new FileOutputStream(dest106);
				byte[] buf106 = new byte[1024];
				int len106 = 0;
				// 50000 bytes are forty-eight full chunks and 848.
				while ((len106 = is106.read(buf106)) > 0) {
					os106.write(buf106, 0, len106);
				}
				is106.close();
				os106.close();
				
				// Deletes id106.jpg after its copy.
				src106.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id101.jpg closes the lower run; every id from 97 to 106 has now been handled.
		File src101 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id101.jpg");
		File dest101 = new File("/data/data/" + this.getPackageName() + "/databases/id101.jpg");
		
		try {
			if (src101.exists()) {
				InputStream is101 = new FileInputStream(src101);
				OutputStream os101 = new FileOutputStream(dest101);
				byte[] buf101 = new byte[1024];
				int len101 = 0;
				// 55000 bytes are fifty-three full chunks and 728.
				while ((len101 = is101.read(buf101)) > 0) {
					os101.write(buf101, 0, len101);
				}
				is101.close();
				os101.close();
				
				// The move of id101.jpg ends here.
				src101.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id107.jpg; from here the numbering runs in order up to id208.
		File src107 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id107.jpg");
		File dest107 = new File("/data/data/" + this.getPackageName() + "/databases/id107.jpg");
		
		try {
			if (src107.exists()) {
				InputStream is107 = new FileInputStream(src107);
				OutputStream os107 = new FileOutputStream(dest107);
				byte[] buf107 = new byte[1024];
				int len107 = 0;
				// 60000 bytes are fifty-eight full chunks and 608.
				while ((len107 = is107.read(buf107)) > 0) {
					os107.write(buf107, 0, len107);
				}
				is107.close();
				os107.close();
				
				// Removes id107.jpg once both streams close.
				src107.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id108.jpg.
		File src108 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id108.jpg");
		File dest108 = new File("/data/data/" + this.getPackageName() + "/databases/id108.jpg");
		
		try {
			if (src108.exists()) {
				InputStream is108 = new FileInputStream(src108);
				OutputStream os108 = new FileOutputStream(dest108);
				byte[] buf108 = new byte[1024];
				int len108 = 0;
				// 64000 bytes are sixty-two full chunks and 512.
				while ((len108 = is108.read(buf108)) > 0) {
					os108.write(buf108, 0, len108);
				}
				is108.close();
				os108.close();
				
				// Skipped whenever the copy above failed.
				src108.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id109.jpg.
		File src109 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id109.jpg");
		File dest109 = new File("/data/data/" + this.getPackageName() + "/databases/id109.jpg");
		
		try {
			if (src109.exists()) {
				InputStream is109 = new FileInputStream(src109);
				OutputStream os109 = new FileOutputStream(dest109);
				byte[] buf109 = new byte[1024];
				int len109 = 0;
				// 65536 bytes are sixty-four full chunks with nothing left over.
				while ((len109 = is109.read(buf109)) > 0) {
					os109.write(buf109, 0, len109);
				}
				is109.close();
				os109.close();
				
				// After this line, id109.jpg exists only in databases.
				src109.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id110.jpg.
		File src110 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id110.jpg");
		File dest110 = new File("/data/data/" + this.getPackageName() + "/databases/id110.jpg");
		
		try {
			if (src110.exists()) {
				InputStream is110 = new FileInputStream(src110);
				OutputStream os110 = new FileOutputStream(dest110);
				byte[] buf110 = new byte[1024];
				int len110 = 0;
				// 70000 bytes are sixty-eight full chunks and 368.
				while ((len110 = is110.read(buf110)) > 0) {
					os110.write(buf110, 0, len110);
				}
				is110.close();
				os110.close();
				
				// Deletes id110.jpg only on success.
				src110.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id111.jpg.
		File src111 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id111.jpg");
		File dest111 = new File("/data/data/" + this.getPackageName() + "/databases/id111.jpg");
		
		try {
			if (src111.exists()) {
				InputStream is111 = new FileInputStream(src111);
				OutputStream os111 = new FileOutputStream(dest111);
				byte[] buf111 = new byte[1024];
				int len111 = 0;
				// 75000 bytes are seventy-three full chunks and 248.
				while ((len111 = is111.read(buf111)) > 0) {
					os111.write(buf111, 0, len111);
				}
				is111.close();
				os111.close();
				
				// The source of id111.jpg is removed after a full copy.
				src111.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id112.jpg.
		File src112 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id112.jpg");
		File dest112 = new File("/data/data/" + this.getPackageName() + "/databases/id112.jpg");
		
		try {
			if (src112.exists()) {
				InputStream is112 = new FileInputStream(src112);
				OutputStream os112 = new FileOutputStream(dest112);
				byte[] buf112 = new byte[1024];
				int len112 = 0;
				// 80000 bytes are seventy-eight full chunks and 128.
				while ((len112 = is112.read(buf112)) > 0) {
					os112.write(buf112, 0, len112);
				}
				is112.close();
				os112.close();
				
				// id112.jpg leaves the external folder here.
				src112.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id113.jpg.
		File src113 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id113.jpg");
		File dest113 = new File("/data/data/" + this.getPackageName() + "/databases/id113.jpg");
		
		try {
			if (src113.exists()) {
				InputStream is113 = new FileInputStream(src113);
				OutputStream os113 = new FileOutputStream(dest113);
				byte[] buf113 = new byte[1024];
				int len113 = 0;
				// 90000 bytes are eighty-seven full chunks and 912.
				while ((len113 = is113.read(buf113)) > 0) {
					os113.write(buf113, 0, len113);
				}
				is113.close();
				os113.close();
				
				// Runs only when the copy of id113.jpg raised nothing.
				src113.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id114.jpg.
		File src114 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id114.jpg");
		File dest114 = new File("/data/data/" + this.getPackageName() + "/databases/id114.jpg");
		
		try {
			if (src114.exists()) {
				InputStream is114 = new FileInputStream(src114);
				OutputStream os114 = new FileOutputStream(dest114);
				byte[] buf114 = new byte[1024];
				int len114 = 0;
				// 100000 bytes are ninety-seven full chunks and 672.
				while ((len114 = is114.read(buf114)) > 0) {
					os114.write(buf114, 0, len114);
				}
				is114.close();
				os114.close();
				
				// Deletes id114.jpg after it has been copied.
				src114.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id115.jpg.
		File src115 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id115.jpg");
		File dest115 = new File("/data/data/" + this.getPackageName() + "/databases/id115.jpg");
		
		try {
			if (src115.exists()) {
				InputStream is115 = new FileInputStream(src115);
				OutputStream os115 = new FileOutputStream(dest115);
				byte[] buf115 = new byte[1024];
				int len115 = 0;
				// 1500 bytes are one full chunk and 476.
				while ((len115 = is115.read(buf115)) > 0) {
					os115.write(buf115, 0, len115);
				}
				is115.close();
				os115.close();
				
				// The move of id115.jpg finishes here.
				src115.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id116.jpg.
		File src116 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id116.jpg");
		File dest116 = new File("/data/data/" + this.getPackageName() + "/databases/id116.jpg");
		
		try {
			if (src116.exists()) {
				InputStream is116 = new FileInputStream(src116);
				OutputStream os116 = new FileOutputStream(dest116);
				byte[] buf116 = new byte[1024];
				int len116 = 0;
				// 1025 bytes are one full chunk and a single byte.
				while ((len116 = is116.read(buf116)) > 0) {
					os116.write(buf116, 0, len116);
				}
				is116.close();
				os116.close();
				
				// Removes id116.jpg once its copy has closed.
				src116.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id117.jpg.
		File src117 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id117.jpg");
		File dest117 = new File("/data/data/" + this.getPackageName() + "/databases/id117.jpg");
		
		try {
			if (src117.exists()) {
				InputStream is117 = new FileInputStream(src117);
				OutputStream os117 = new FileOutputStream(dest117);
				byte[] buf117 = new byte[1024];
				int len117 = 0;
				// 2049 bytes are two full chunks and a single byte.
				while ((len117 = is117.read(buf117)) > 0) {
					os117.write(buf117, 0, len117);
				}
				is117.close();
				os117.close();
				
				// Skipped if the copy of id117.jpg threw.
				src117.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id118.jpg.
		File src118 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id118.jpg");
		File dest118 = new File("/data/data/" + this.getPackageName() + "/databases/id118.jpg");
		
		try {
			if (src118.exists()) {
				InputStream is118 = new FileInputStream(src118);
				OutputStream os118 = new FileOutputStream(dest118);
				byte[] buf118 = new byte[1024];
				int len118 = 0;
				// 4500 bytes are four full chunks and 404.
				while ((len118 = is118.read(buf118)) > 0) {
					os118.write(buf118, 0, len118);
				}
				is118.close();
				os118.close();
				
				// After this line, id118.jpg lives only in databases.
				src118.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id119.jpg.
		File src119 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id119.jpg");
		File dest119 = new File("/data/data/" + this.getPackageName() + "/databases/id119.jpg");
		
		try {
			if (src119.exists()) {
				InputStream is119 = new FileInputStream(src119);
				OutputStream os119 = new FileOutputStream(dest119);
				byte[] buf119 = new byte[1024];
				int len119 = 0;
				// 3000 bytes are two full chunks and 952.
				while ((len119 = is119.read(buf119)) > 0) {
					os119.write(buf119, 0, len119);
				}
				is119.close();
				os119.close();
				
				// Deletes id119.jpg only after both closes.
				src119.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id120.jpg.
		File src120 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id120.jpg");
		File dest120 = new File("/data/data/" + this.getPackageName() + "/databases/id120.jpg");
		
		try {
			if (src120.exists()) {
				InputStream is120 = new FileInputStream(src120);
				OutputStream os120 = new FileOutputStream(dest120);
				byte[] buf120 = new byte[1024];
				int len120 = 0;
				// 4096 bytes are four full chunks with nothing left over.
				while ((len120 = is120.read(buf120)) > 0) {
					os120.write(buf120, 0, len120);
				}
				is120.close();
				os120.close();
				
				// The source of id120.jpg goes only on success.
				src120.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id121.jpg.
		File src121 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id121.jpg");
		File dest121 = new File("/data/data/" + this.getPackageName() + "/databases/id121.jpg");
		
		try {
			if (src121.exists()) {
				InputStream is121 = new FileInputStream(src121);
				OutputStream os121 = new FileOutputStream(dest121);
				byte[] buf121 = new byte[1024];
				int len121 = 0;
				// 8192 bytes are eight full chunks with nothing left over.
				while ((len121 = is121.read(buf121)) > 0) {
					os121.write(buf121, 0, len121);
				}
				is121.close();
				os121.close();
				
				// id121.jpg leaves the external folder here.
				src121.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id122.jpg.
		File src122 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id122.jpg");
		File dest122 = new File("/data/data/" + this.getPackageName() + "/databases/id122.jpg");
		
		try {
			if (src122.exists()) {
				InputStream is122 = new FileInputStream(src122);
				OutputStream os122 = new FileOutputStream(dest122);
				byte[] buf122 = new byte[1024];
				int len122 = 0;
				// 700 bytes arrive in one partial chunk.
				while ((len122 = is122.read(buf122)) > 0) {
					os122.write(buf122, 0, len122);
				}
				is122.close();
				os122.close();
				
				// Runs only after the copy of id122.jpg completes.
				src122.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id123.jpg.
		File src123 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id123.jpg");
		File dest123 = new File("/data/data/" + this.getPackageName() + "/databases/id123.jpg");
		
		try {
			if (src123.exists()) {
				InputStream is123 = new FileInputStream(src123);
				OutputStream os123 = new FileOutputStream(dest123);
				byte[] buf123 = new byte[1024];
				int len123 = 0;
				// 1023 bytes arrive in one chunk, one byte short of full.
				while ((len123 = is123.read(buf123)) > 0) {
					os123.write(buf123, 0, len123);
				}
				is123.close();
				os123.close();
				
				// Deletes id123.jpg after its copy.
				src123.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id124.jpg.
		File src124 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id124.jpg");
		File dest124 = new File("/data/data/" + this.getPackageName() + "/databases/id124.jpg");
		
		try {
			if (src124.exists()) {
				InputStream is124 = new FileInputStream(src124);
				OutputStream os124 = new FileOutputStream(dest124);
				byte[] buf124 = new byte[1024];
				int len124 = 0;
				// An empty file gives -1 on the first read, so the loop body never runs and the
				// destination stays at zero bytes.
				while ((len124 = is124.read(buf124)) > 0) {
					os124.write(buf124, 0, len124);
				}
				is124.close();
				os124.close();
				
				// The move of id124.jpg ends here.
				src124.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id125.jpg.
		File src125 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id125.jpg");
		File dest125 = new File("/data/data/" + this.getPackageName() + "/databases/id125.jpg");
		
		try {
			if (src125.exists()) {
				InputStream is125 = new FileInputStream(src125);
				OutputStream os125 = new FileOutputStream(dest125);
				byte[] buf125 = new byte[1024];
				int len125 = 0;
				// 2600 bytes are two full chunks and 552.
				while ((len125 = is125.read(buf125)) > 0) {
					os125.write(buf125, 0, len125);
				}
				is125.close();
				os125.close();
				
				// Removes id125.jpg once both streams close.
				src125.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id126.jpg.
		File src126 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id126.jpg");
		File dest126 = new File("/data/data/" + this.getPackageName() + "/databases/id126.jpg");
		
		try {
			if (src126.exists()) {
				InputStream is126 = new FileInputStream(src126);
				OutputStream os126 = new FileOutputStream(dest126);
				byte[] buf126 = new byte[1024];
				int len126 = 0;
				// 2000 bytes are one full chunk and 976.
				while ((len126 = is126.read(buf126)) > 0) {
					os126.write(buf126, 0, len126);
				}
				is126.close();
				os126.close();
				
				// Skipped whenever the copy above failed.
				src126.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id127.jpg.
		File src127 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id127.jpg");
		File dest127 = new File("/data/data/" + this.getPackageName() + "/databases/id127.jpg");
		
		try {
			if (src127.exists()) {
				InputStream is127 = new FileInputStream(src127);
				OutputStream os127 = new FileOutputStream(dest127);
				byte[] buf127 = new byte[1024];
				int len127 = 0;
				// 800 bytes arrive in one partial chunk, and the next read returns -1.
				while ((len127 = is127.read(buf127)) > 0) {
					os127.write(buf127, 0, len127);
				}
				is127.close();
				os127.close();
				
				// After this line, id127.jpg exists only in databases.
				src127.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id128.jpg.
		File src128 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id128.jpg");
		File dest128 = new File("/data/data/" + this.getPackageName() + "/databases/id128.jpg");
		
		try {
			if (src128.exists()) {
				InputStream is128 = new FileInputStream(src128);
				OutputStream os128 = new FileOutputStream(dest128);
				byte[] buf128 = new byte[1024];
				int len128 = 0;
				// 100 bytes fill only the start of buf128 in a single read.
				while ((len128 = is128.read(buf128)) > 0) {
					os128.write(buf128, 0, len128);
				}
				is128.close();
				os128.close();
				
				// Deletes id128.jpg only on success.
				src128.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id129.jpg.
		File src129 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id129.jpg");
		File dest129 = new File("/data/data/" + this.getPackageName() + "/databases/id129.jpg");
		
		try {
			if (src129.exists()) {
				InputStream is129 = new FileInputStream(src129);
				OutputStream os129 = new FileOutputStream(dest129);
				byte[] buf129 = new byte[1024];
				int len129 = 0;
				// 2500 bytes are two full chunks and 452.
				while ((len129 = is129.read(buf129)) > 0) {
					os129.write(buf129, 0, len129);
				}
				is129.close();
				os129.close();
				
				// The source of id129.jpg is removed after a full copy.
				src129.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id130.jpg.
		File src130 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id130.jpg");
		File dest130 = new File("/data/data/" + this.getPackageName() + "/databases/id130.jpg");
		
		try {
			if (src130.exists()) {
				InputStream is130 = new FileInputStream(src130);
				OutputStream os130 = new FileOutputStream(dest130);
				byte[] buf130 = new byte[1024];
				int len130 = 0;
				// 1 byte is one read of length 1.
				while ((len130 = is130.read(buf130)) > 0) {
					os130.write(buf130, 0, len130);
				}
				is130.close();
				os130.close();
				
				// id130.jpg leaves the external folder here.
				src130.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id131.jpg.
		File src131 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id131.jpg");
		File dest131 = new File("/data/data/" + this.getPackageName() + "/databases/id131.jpg");
		
		try {
			if (src131.exists()) {
				InputStream is131 = new FileInputStream(src131);
				OutputStream os131 = new FileOutputStream(dest131);
				byte[] buf131 = new byte[1024];
				int len131 = 0;
				// 3500 bytes are three full chunks and 428.
				while ((len131 = is131.read(buf131)) > 0) {
					os131.write(buf131, 0, len131);
				}
				is131.close();
				os131.close();
				
				// Runs only when nothing above threw.
				src131.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id132.jpg.
		File src132 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id132.jpg");
		File dest132 = new File("/data/data/" + this.getPackageName() + "/databases/id132.jpg");
		
		try {
			if (src132.exists()) {
				InputStream is132 = new FileInputStream(src132);
				OutputStream os132 = new FileOutputStream(dest132);
				byte[] buf132 = new byte[1024];
				int len132 = 0;
				// 5000 bytes are four full chunks and 904.
				while ((len132 = is132.read(buf132)) > 0) {
					os132.write(buf132, 0, len132);
				}
				is132.close();
				os132.close();
				
				// Deletes id132.jpg after it has been copied.
				src132.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id133.jpg.
		File src133 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id133.jpg");
		File dest133 = new File("/data/data/" + this.getPackageName() + "/databases/id133.jpg");
		
		try {
			if (src133.exists()) {
				InputStream is133 = new FileInputStream(src133);
				OutputStream os133 = new FileOutputStream(dest133);
				byte[] buf133 = new byte[1024];
				int len133 = 0;
				// 6000 bytes are five full chunks and 880.
				while ((len133 = is133.read(buf133)) > 0) {
					os133.write(buf133, 0, len133);
				}
				is133.close();
				os133.close();
				
				// The move of id133.jpg finishes here.
				src133.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id134.jpg.
		File src134 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id134.jpg");
		File dest134 = new File("/data/data/" + this.getPackageName() + "/databases/id134.jpg");
		
		try {
			if (src134.exists()) {
				InputStream is134 = new FileInputStream(src134);
				OutputStream os134 = new FileOutputStream(dest134);
				byte[] buf134 = new byte[1024];
				int len134 = 0;
				// 7777 bytes are seven full chunks and 609.
				while ((len134 = is134.read(buf134)) > 0) {
					os134.write(buf134, 0, len134);
				}
				is134.close();
				os134.close();
				
				// Removes id134.jpg once its copy has closed.
				src134.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id135.jpg.
		File src135 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id135.jpg");
		File dest135 = new File("/data/data/" + this.getPackageName() + "/databases/id135.jpg");
		
		try {
			if (src135.exists()) {
				InputStream is135 = new FileInputStream(src135);
				OutputStream os135 = new FileOutputStream(dest135);
				byte[] buf135 = new byte[1024];
				int len135 = 0;
				// 9999 bytes are nine full chunks and 783.
				while ((len135 = is135.read(buf135)) > 0) {
					os135.write(buf135, 0, len135);
				}
				is135.close();
				os135.close();
				
				// Skipped if the copy of id135.jpg threw.
				src135.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id136.jpg.
		File src136 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id136.jpg");
		File dest136 = new File("/data/data/" + this.getPackageName() + "/databases/id136.jpg");
		
		try {
			if (src136.exists()) {
				InputStream is136 = new FileInputStream(src136);
				OutputStream os136 = new FileOutputStream(dest136);
				byte[] buf136 = new byte[1024];
				int len136 = 0;
				// 10000 bytes are nine full chunks and 784.
				while ((len136 = is136.read(buf136)) > 0) {
					os136.write(buf136, 0, len136);
				}
				is136.close();
				os136.close();
				
				// After this line, id136.jpg lives only in databases.
				src136.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id137.jpg.
		File src137 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id137.jpg");
		File dest137 = new File("/data/data/" + this.getPackageName() + "/databases/id137.jpg");
		
		try {
			if (src137.exists()) {
				InputStream is137 = new FileInputStream(src137);
				OutputStream os137 = new FileOutputStream(dest137);
				byte[] buf137 = new byte[1024];
				int len137 = 0;
				// 11000 bytes are ten full chunks and 760.
				while ((len137 = is137.read(buf137)) > 0) {
					os137.write(buf137, 0, len137);
				}
				is137.close();
				os137.close();
				
				// Deletes id137.jpg only after both closes.
				src137.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id138.jpg.
		File src138 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id138.jpg");
		File dest138 = new File("/data/data/" + this.getPackageName() + "/databases/id138.jpg");
		
		try {
			if (src138.exists()) {
				InputStream is138 = new FileInputStream(src138);
				OutputStream os138 = new FileOutputStream(dest138);
				byte[] buf138 = new byte[1024];
				int len138 = 0;
				// 12000 bytes are eleven full chunks and 736.
				while ((len138 = is138.read(buf138)) > 0) {
					os138.write(buf138, 0, len138);
				}
				is138.close();
				os138.close();
				
				// The source of id138.jpg goes only on success.
				src138.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id139.jpg.
		File src139 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id139.jpg");
		File dest139 = new File("/data/data/" + this.getPackageName() + "/databases/id139.jpg");
		
		try {
			if (src139.exists()) {
				InputStream is139 = new FileInputStream(src139);
				OutputStream os139 = new FileOutputStream(dest139);
				byte[] buf139 = new byte[1024];
				int len139 = 0;
				// 13000 bytes are twelve full chunks and 712.
				while ((len139 = is139.read(buf139)) > 0) {
					os139.write(buf139, 0, len139);
				}
				is139.close();
				os139.close();
				
				// id139.jpg leaves the external folder here.
				src139.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id140.jpg.
		File src140 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id140.jpg");
		File dest140 = new File("/data/data/" + this.getPackageName() + "/databases/id140.jpg");
		
		try {
			if (src140.exists()) {
				InputStream is140 = new FileInputStream(src140);
				OutputStream os140 = new FileOutputStream(dest140);
				byte[] buf140 = new byte[1024];
				int len140 = 0;
				// 14000 bytes are thirteen full chunks and 688.
				while ((len140 = is140.read(buf140)) > 0) {
					os140.write(buf140, 0, len140);
				}
				is140.close();
				os140.close();
				
				// Runs only after the copy of id140.jpg completes.
				src140.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id141.jpg.
		File src141 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id141.jpg");
		File dest141 = new File("/data/data/" + this.getPackageName() + "/databases/id141.jpg");
		
		try {
			if (src141.exists()) {
				InputStream is141 = new FileInputStream(src141);
				OutputStream os141 = new FileOutputStream(dest141);
				byte[] buf141 = new byte[1024];
				int len141 = 0;
				// 15000 bytes are fourteen full chunks and 664.
				while ((len141 = is141.read(buf141)) > 0) {
					os141.write(buf141, 0, len141);
				}
				is141.close();
				os141.close();
				
				// Deletes id141.jpg after its copy.
				src141.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id142.jpg.
		File src142 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id142.jpg");
		File dest142 = new File("/data/data/" + this.getPackageName() + "/databases/id142.jpg");
		
		try {
			if (src142.exists()) {
				InputStream is142 = new FileInputStream(src142);
				OutputStream os142 = new FileOutputStream(dest142);
				byte[] buf142 = new byte[1024];
				int len142 = 0;
				// 16384 bytes are sixteen full chunks with nothing left over.
				while ((len142 = is142.read(buf142)) > 0) {
					os142.write(buf142, 0, len142);
				}
				is142.close();
				os142.close();
				
				// The move of id142.jpg ends here.
				src142.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id143.jpg.
		File src143 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id143.jpg");
		File dest143 = new File("/data/data/" + this.getPackageName() + "/databases/id143.jpg");
		
		try {
			if (src143.exists()) {
				InputStream is143 = new FileInputStream(src143);
				OutputStream os143 = new FileOutputStream(dest143);
				byte[] buf143 = new byte[1024];
				int len143 = 0;
				// 17000 bytes are sixteen full chunks and 616.
				while ((len143 = is143.read(buf143)) > 0) {
					os143.write(buf143, 0, len143);
				}
				is143.close();
				os143.close();
				
				// Removes id143.jpg once both streams close.
				src143.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id144.jpg.
		File src144 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id144.jpg");
		File dest144 = new File("/data/data/" + this.getPackageName() + "/databases/id144.jpg");
		
		try {
			if (src144.exists()) {
				InputStream is144 = new FileInputStream(src144);
				OutputStream os144 = new FileOutputStream(dest144);
				byte[] buf144 = new byte[1024];
				int len144 = 0;
				// 18000 bytes are seventeen full chunks and 592.
				while ((len144 = is144.read(buf144)) > 0) {
					os144.write(buf144, 0, len144);
				}
				is144.close();
				os144.close();
				
				// Skipped whenever the copy above failed.
				src144.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id145.jpg.
		File src145 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id145.jpg");
		File dest145 = new File("/data/data/" + this.getPackageName() + "/databases/id145.jpg");
		
		try {
			if (src145.exists()) {
				InputStream is145 = new FileInputStream(src145);
				OutputStream os145 = new FileOutputStream(dest145);
				byte[] buf145 = new byte[1024];
				int len145 = 0;
				// 19000 bytes are eighteen full chunks and 568.
				while ((len145 = is145.read(buf145)) > 0) {
					os145.write(buf145, 0, len145);
				}
				is145.close();
				os145.close();
				
				// After this line, id145.jpg exists only in databases.
				src145.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id146.jpg.
		File src146 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id146.jpg");
		File dest146 = new File("/data/data/" + this.getPackageName() + "/databases/id146.jpg");
		
		try {
			if (src146.exists()) {
				InputStream is146 = new FileInputStream(src146);
				OutputStream os146 = new FileOutputStream(dest146);
				byte[] buf146 = new byte[1024];
				int len146 = 0;
				// 20480 bytes are twenty full chunks with nothing left over.
				while ((len146 = is146.read(buf146)) > 0) {
					os146.write(buf146, 0, len146);
				}
				is146.close();
				os146.close();
				
				// Deletes id146.jpg only on success.
				src146.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id147.jpg.
		File src147 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id147.jpg");
		File dest147 = new File("/data/data/" + this.getPackageName() + "/databases/id147.jpg");
		
		try {
			if (src147.exists()) {
				InputStream is147 = new FileInputStream(src147);
				OutputStream os147 = new FileOutputStream(dest147);
				byte[] buf147 = new byte[1024];
				int len147 = 0;
				// 21000 bytes are twenty full chunks and 520.
				while ((len147 = is147.read(buf147)) > 0) {
					os147.write(buf147, 0, len147);
				}
				is147.close();
				os147.close();
				
				// The source of id147.jpg is removed after a full copy.
				src147.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id148.jpg.
		File src148 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id148.jpg");
		File dest148 = new File("/data/data/" + this.getPackageName() + "/databases/id148.jpg");
		
		try {
			if (src148.exists()) {
				InputStream is148 = new FileInputStream(src148);
				OutputStream os148 = new FileOutputStream(dest148);
				byte[] buf148 = new byte[1024];
				int len148 = 0;
				// 22000 bytes are twenty-one full chunks and 496.
				while ((len148 = is148.read(buf148)) > 0) {
					os148.write(buf148, 0, len148);
				}
				is148.close();
				os148.close();
				
				// id148.jpg leaves the external folder here.
				src148.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id149.jpg.
		File src149 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id149.jpg");
		File dest149 = new File("/data/data/" + this.getPackageName() + "/databases/id149.jpg");
		
		try {
			if (src149.exists()) {
				InputStream is149 = new FileInputStream(src149);
				OutputStream os149 = new FileOutputStream(dest149);
				byte[] buf149 = new byte[1024];
				int len149 = 0;
				// 23000 bytes are twenty-two full chunks and 472.
				while ((len149 = is149.read(buf149)) > 0) {
					os149.write(buf149, 0, len149);
				}
				is149.close();
				os149.close();
				
				// Runs only when the copy of id149.jpg raised nothing.
				src149.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id150.jpg.
		File src150 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id150.jpg");
		File dest150 = new File("/data/data/" + this.getPackageName() + "/databases/id150.jpg");
		
		try {
			if (src150.exists()) {
				InputStream is150 = new FileInputStream(src150);
				OutputStream os150 = new FileOutputStream(dest150);
				byte[] buf150 = new byte[1024];
				int len150 = 0;
				// 24000 bytes are twenty-three full chunks and 448.
				while ((len150 = is150.read(buf150)) > 0) {
					os150.write(buf150, 0, len150);
				}
				is150.close();
				os150.close();
				
				// Deletes id150.jpg after it has been copied.
				src150.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id151.jpg.
		File src151 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id151.jpg");
		File dest151 = new File("/data/data/" + this.getPackageName() + "/databases/id151.jpg");
		
		try {
			if (src151.exists()) {
				InputStream is151 = new FileInputStream(src151);
				OutputStream os151 = new FileOutputStream(dest151);
				byte[] buf151 = new byte[1024];
				int len151 = 0;
				// 25000 bytes are twenty-four full chunks and 424.
				while ((len151 = is151.read(buf151)) > 0) {
					os151.write(buf151, 0, len151);
				}
				is151.close();
				os151.close();
				
				// The move of id151.jpg finishes here.
				src151.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id152.jpg.
		File src152 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id152.jpg");
		File dest152 = new File("/data/data/" + this.getPackageName() + "/databases/id152.jpg");
		
		try {
			if (src152.exists()) {
				InputStream is152 = new FileInputStream(src152);
				OutputStream os152 = new FileOutputStream(dest152);
				byte[] buf152 = new byte[1024];
				int len152 = 0;
				// 26000 bytes are twenty-five full chunks and 400.
				while ((len152 = is152.read(buf152)) > 0) {
					os152.write(buf152, 0, len152);
				}
				is152.close();
				os152.close();
				
				// Removes id152.jpg once its copy has closed.
				src152.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id153.jpg.
		File src153 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id153.jpg");
		File dest153 = new File("/data/data/" + this.getPackageName() + "/databases/id153.jpg");
		
		try {
			if (src153.exists()) {
				InputStream is153 = new FileInputStream(src153);
				OutputStream os153 = new FileOutputStream(dest153);
				byte[] buf153 = new byte[1024];
				int len153 = 0;
				// 27000 bytes are twenty-six full chunks and 376.
				while ((len153 = is153.read(buf153)) > 0) {
					os153.write(buf153, 0, len153);
				}
				is153.close();
				os153.close();
				
				// Skipped if the copy of id153.jpg threw.
				src153.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id154.jpg.
		File src154 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id154.jpg");
		File dest154 = new File("/data/data/" + this.getPackageName() + "/databases/id154.jpg");
		
		try {
			if (src154.exists()) {
				InputStream is154 = new FileInputStream(src154);
				OutputStream os154 = new FileOutputStream(dest154);
				byte[] buf154 = new byte[1024];
				int len154 = 0;
				// 28000 bytes are twenty-seven full chunks and 352.
				while ((len154 = is154.read(buf154)) > 0) {
					os154.write(buf154, 0, len154);
				}
				is154.close();
				os154.close();
				
				// After this line, id154.jpg lives only in databases.
				src154.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id155.jpg.
		File src155 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id155.jpg");
		File dest155 = new File("/data/data/" + this.getPackageName() + "/databases/id155.jpg");
		
		try {
			if (src155.exists()) {
				InputStream is155 = new FileInputStream(src155);
				OutputStream os155 = new FileOutputStream(dest155);
				byte[] buf155 = new byte[1024];
				int len155 = 0;
				// 29000 bytes are twenty-eight full chunks and 328.
				while ((len155 = is155.read(buf155)) > 0) {
					os155.write(buf155, 0, len155);
				}
				is155.close();
				os155.close();
				
				// Deletes id155.jpg only after both closes.
				src155.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id156.jpg.
		File src156 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id156.jpg");
		File dest156 = new File("/data/data/" + this.getPackageName() + "/databases/id156.jpg");
		
		try {
			if (src156.exists()) {
				InputStream is156 = new FileInputStream(src156);
				OutputStream os156 = new FileOutputStream(dest156);
				byte[] buf156 = new byte[1024];
				int len156 = 0;
				// 30000 bytes are twenty-nine full chunks and 304.
				while ((len156 = is156.read(buf156)) > 0) {
					os156.write(buf156, 0, len156);
				}
				is156.close();
				os156.close();
				
				// The source of id156.jpg goes only on success.
				src156.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id157.jpg.
		File src157 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id157.jpg");
		File dest157 = new File("/data/data/" + this.getPackageName() + "/databases/id157.jpg");
		
		try {
			if (src157.exists()) {
				InputStream is157 = new FileInputStream(src157);
				OutputStream os157 = new FileOutputStream(dest157);
				byte[] buf157 = new byte[1024];
				int len157 = 0;
				// 31000 bytes are thirty full chunks and 280.
				while ((len157 = is157.read(buf157)) > 0) {
					os157.write(buf157, 0, len157);
				}
				is157.close();
				os157.close();
				
				// id157.jpg leaves the external folder here.
				src157.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id158.jpg.
		File src158 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id158.jpg");
		File dest158 = new File("/data/data/" + this.getPackageName() + "/databases/id158.jpg");
		
		try {
			if (src158.exists()) {
				InputStream is158 = new FileInputStream(src158);
				OutputStream os158 = new FileOutputStream(dest158);
				byte[] buf158 = new byte[1024];
				int len158 = 0;
				// 32768 bytes are thirty-two full chunks with nothing left over.
				while ((len158 = is158.read(buf158)) > 0) {
					os158.write(buf158, 0, len158);
				}
				is158.close();
				os158.close();
				
				// Runs only after the copy of id158.jpg completes.
				src158.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id159.jpg.
		File src159 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id159.jpg");
		File dest159 = new File("/data/data/" + this.getPackageName() + "/databases/id159.jpg");
		
		try {
			if (src159.exists()) {
				InputStream is159 = new FileInputStream(src159);
				OutputStream os159 = new FileOutputStream(dest159);
				byte[] buf159 = new byte[1024];
				int len159 = 0;
				// 33000 bytes are thirty-two full chunks and 232.
				while ((len159 = is159.read(buf159)) > 0) {
					os159.write(buf159, 0, len159);
				}
				is159.close();
				os159.close();
				
				// Deletes id159.jpg after its copy.
				src159.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id160.jpg.
		File src160 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id160.jpg");
		File dest160 = new File("/data/data/" + this.getPackageName() + "/databases/id160.jpg");
		
		try {
			if (src160.exists()) {
				InputStream is160 = new FileInputStream(src160);
				OutputStream os160 = new FileOutputStream(dest160);
				byte[] buf160 = new byte[1024];
				int len160 = 0;
				// 35000 bytes are thirty-four full chunks and 184.
				while ((len160 = is160.read(buf160)) > 0) {
					os160.write(buf160, 0, len160);
				}
				is160.close();
				os160.close();
				
				// The move of id160.jpg ends here.
				src160.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id161.jpg.
		File src161 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id161.jpg");
		File dest161 = new File("/data/data/" + this.getPackageName() + "/databases/id161.jpg");
		
		try {
			if (src161.exists()) {
				InputStream is161 = new FileInputStream(src161);
				OutputStream os161 = new FileOutputStream(dest161);
				byte[] buf161 = new byte[1024];
				int len161 = 0;
				// 36000 bytes are thirty-five full chunks and 160.
				while ((len161 = is161.read(buf161)) > 0) {
					os161.write(buf161, 0, len161);
				}
				is161.close();
				os161.close();
				
				// Removes id161.jpg once both streams close.
				src161.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id162.jpg.
		File src162 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id162.jpg");
		File dest162 = new File("/data/data/" + this.getPackageName() + "/databases/id162.jpg");
		
		try {
			if (src162.exists()) {
				InputStream is162 = new FileInputStream(src162);
				OutputStream os162 = new FileOutputStream(dest162);
				byte[] buf162 = new byte[1024];
				int len162 = 0;
				// 40000 bytes are thirty-nine full chunks and 64.
				while ((len162 = is162.read(buf162)) > 0) {
					os162.write(buf162, 0, len162);
				}
				is162.close();
				os162.close();
				
				// Skipped whenever the copy above failed.
				src162.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id163.jpg.
		File src163 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id163.jpg");
		File dest163 = new File("/data/data/" + this.getPackageName() + "/databases/id163.jpg");
		
		try {
			if (src163.exists()) {
				InputStream is163 = new FileInputStream(src163);
				OutputStream os163 = new FileOutputStream(dest163);
				byte[] buf163 = new byte[1024];
				int len163 = 0;
				// 45000 bytes are forty-three full chunks and 968.
				while ((len163 = is163.read(buf163)) > 0) {
					os163.write(buf163, 0, len163);
				}
				is163.close();
				os163.close();
				
				// After this line, id163.jpg exists only in databases.
				src163.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id164.jpg.
		File src164 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id164.jpg");
		File dest164 = new File("/data/data/" + this.getPackageName() + "/databases/id164.jpg");
		
		try {
			if (src164.exists()) {
				InputStream is164 = new FileInputStream(src164);
				OutputStream os164 = new FileOutputStream(dest164);
				byte[] buf164 = new byte[1024];
				int len164 = 0;
				// 48000 bytes are forty-six full chunks and 896.
				while ((len164 = is164.read(buf164)) > 0) {
					os164.write(buf164, 0, len164);
				}
				is164.close();
				os164.close();
				
				// Deletes id164.jpg only on success.
				src164.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id165.jpg.
		File src165 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id165.jpg");
		File dest165 = new File("/data/data/" + this.getPackageName() + "/databases/id165.jpg");
		
		try {
			if (src165.exists()) {
				InputStream is165 = new FileInputStream(src165);
				OutputStream os165 = new FileOutputStream(dest165);
				byte[] buf165 = new byte[1024];
				int len165 = 0;
				// 50000 bytes are forty-eight full chunks and 848.
				while ((len165 = is165.read(buf165)) > 0) {
					os165.write(buf165, 0, len165);
				}
				is165.close();
				os165.close();
				
				// The source of id165.jpg is removed after a full copy.
				src165.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id166.jpg.
		File src166 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id166.jpg");
		File dest166 = new File("/data/data/" + this.getPackageName() + "/databases/id166.jpg");
		
		try {
			if (src166.exists()) {
				InputStream is166 = new FileInputStream(src166);
				OutputStream os166 = new FileOutputStream(dest166);
				byte[] buf166 = new byte[1024];
				int len166 = 0;
				// 55000 bytes are fifty-three full chunks and 728.
				while ((len166 = is166.read(buf166)) > 0) {
					os166.write(buf166, 0, len166);
				}
				is166.close();
				os166.close();
				
				// id166.jpg leaves the external folder here.
				src166.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id167.jpg.
		File src167 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id167.jpg");
		File dest167 = new File("/data/data/" + this.getPackageName() + "/databases/id167.jpg");
		
		try {
			if (src167.exists()) {
				InputStream is167 = new FileInputStream(src167);
				OutputStream os167 = new FileOutputStream(dest167);
				byte[] buf167 = new byte[1024];
				int len167 = 0;
				// 60000 bytes are fifty-eight full chunks and 608.
				while ((len167 = is167.read(buf167)) > 0) {
					os167.write(buf167, 0, len167);
				}
				is167.close();
				os167.close();
				// Placed right after the closes, this delete still runs only if they succeed.
				src167.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id168.jpg.
		File src168 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id168.jpg");
		File dest168 = new File("/data/data/" + this.getPackageName() + "/databases/id168.jpg");
		
		try {
			if (src168.exists()) {
				InputStream is168 = new FileInputStream(src168);
				OutputStream os168 = new FileOutputStream(dest168);
				byte[] buf168 = new byte[1024];
				int len168 = 0;
				// 64000 bytes are sixty-two full chunks and 512.
				while ((len168 = is168.read(buf168)) > 0) {
					os168.write(buf168, 0, len168);
				}
				is168.close();
				os168.close();
				
				// Deletes id168.jpg after it has been copied.
				src168.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id169.jpg.
		File src169 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id169.jpg");
		File dest169 = new File("/data/data/" + this.getPackageName() + "/databases/id169.jpg");
		
		try {
			if (src169.exists()) {
				InputStream is169 = new FileInputStream(src169);
				OutputStream os169 = new FileOutputStream(dest169);
				byte[] buf169 = new byte[1024];
				int len169 = 0;
				// 65536 bytes are sixty-four full chunks with nothing left over.
				while ((len169 = is169.read(buf169)) > 0) {
					os169.write(buf169, 0, len169);
				}
				is169.close();
				os169.close();
				
				// The move of id169.jpg finishes here.
				src169.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id170.jpg.
		File src170 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id170.jpg");
		File dest170 = new File("/data/data/" + this.getPackageName() + "/databases/id170.jpg");
		
		try {
			if (src170.exists()) {
				InputStream is170 = new FileInputStream(src170);
				OutputStream os170 = new FileOutputStream(dest170);
				byte[] buf170 = new byte[1024];
				int len170 = 0;
				// 70000 bytes are sixty-eight full chunks and 368.
				while ((len170 = is170.read(buf170)) > 0) {
					os170.write(buf170, 0, len170);
				}
				is170.close();
				os170.close();
				
				// Removes id170.jpg once its copy has closed.
				src170.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id171.jpg.
		File src171 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id171.jpg");
		File dest171 = new File("/data/data/" + this.getPackageName() + "/databases/id171.jpg");
		
		try {
			if (src171.exists()) {
				InputStream is171 = new FileInputStream(src171);
				OutputStream os171 = new FileOutputStream(dest171);
				byte[] buf171 = new byte[1024];
				int len171 = 0;
				// 75000 bytes are seventy-three full chunks and 248.
				while ((len171 = is171.read(buf171)) > 0) {
					os171.write(buf171, 0, len171);
				}
				is171.close();
				os171.close();
				
				// Skipped if the copy of id171.jpg threw.
				src171.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id172.jpg.
		File src172 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id172.jpg");
		File dest172 = new File("/data/data/" + this.getPackageName() + "/databases/id172.jpg");
		
		try {
			if (src172.exists()) {
				InputStream is172 = new FileInputStream(src172);
				OutputStream os172 = new FileOutputStream(dest172);
				byte[] buf172 = new byte[1024];
				int len172 = 0;
				// 80000 bytes are seventy-eight full chunks and 128.
				while ((len172 = is172.read(buf172)) > 0) {
					os172.write(buf172, 0, len172);
				}
				is172.close();
				os172.close();
				
				// After this line, id172.jpg lives only in databases.
				src172.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id173.jpg.
		File src173 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id173.jpg");
		File dest173 = new File("/data/data/" + this.getPackageName() + "/databases/id173.jpg");
		
		try {
			if (src173.exists()) {
				InputStream is173 = new FileInputStream(src173);
				OutputStream os173 = new FileOutputStream(dest173);
				byte[] buf173 = new byte[1024];
				int len173 = 0;
				// 90000 bytes are eighty-seven full chunks and 912.
				while ((len173 = is173.read(buf173)) > 0) {
					os173.write(buf173, 0, len173);
				}
				is173.close();
				os173.close();
				
				// Deletes id173.jpg only after both closes.
				src173.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id174.jpg.
		File src174 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id174.jpg");
		File dest174 = new File("/data/data/" + this.getPackageName() + "/databases/id174.jpg");
		
		try {
			if (src174.exists()) {
				InputStream is174 = new FileInputStream(src174);
				OutputStream os174 = new FileOutputStream(dest174);
				byte[] buf174 = new byte[1024];
				int len174 = 0;
				// 100000 bytes are ninety-seven full chunks and 672.
				while ((len174 = is174.read(buf174)) > 0) {
					os174.write(buf174, 0, len174);
				}
				is174.close();
				os174.close();
				
				// The source of id174.jpg goes only on success.
				src174.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id175.jpg.
		File src175 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id175.jpg");
		File dest175 = new File("/data/data/" + this.getPackageName() + "/databases/id175.jpg");
		
		try {
			if (src175.exists()) {
				InputStream is175 = new FileInputStream(src175);
				OutputStream os175 = new FileOutputStream(dest175);
				byte[] buf175 = new byte[1024];
				int len175 = 0;
				// 1500 bytes are one full chunk and 476.
				while ((len175 = is175.read(buf175)) > 0) {
					os175.write(buf175, 0, len175);
				}
				is175.close();
				os175.close();
				
				// id175.jpg leaves the external folder here.
				src175.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id176.jpg.
		File src176 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id176.jpg");
		File dest176 = new File("/data/data/" + this.getPackageName() + "/databases/id176.jpg");
		
		try {
			if (src176.exists()) {
				InputStream is176 = new FileInputStream(src176);
				OutputStream os176 = new FileOutputStream(dest176);
				byte[] buf176 = new byte[1024];
				int len176 = 0;
				// 1025 bytes are one full chunk and a single byte.
				while ((len176 = is176.read(buf176)) > 0) {
					os176.write(buf176, 0, len176);
				}
				is176.close();
				os176.close();
				
				// Runs only after the copy of id176.jpg completes.
				src176.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id177.jpg.
		File src177 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id177.jpg");
		File dest177 = new File("/data/data/" + this.getPackageName() + "/databases/id177.jpg");
		
		try {
			if (src177.exists()) {
				InputStream is177 = new FileInputStream(src177);
				OutputStream os177 = new FileOutputStream(dest177);
				byte[] buf177 = new byte[1024];
				int len177 = 0;
				// 2049 bytes are two full chunks and a single byte.
				while ((len177 = is177.read(buf177)) > 0) {
					os177.write(buf177, 0, len177);
				}
				is177.close();
				os177.close();
				
				// Deletes id177.jpg after its copy.
				src177.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id178.jpg.
		File src178 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id178.jpg");
		File dest178 = new File("/data/data/" + this.getPackageName() + "/databases/id178.jpg");
		
		try {
			if (src178.exists()) {
				InputStream is178 = new FileInputStream(src178);
				OutputStream os178 = new FileOutputStream(dest178);
				byte[] buf178 = new byte[1024];
				int len178 = 0;
				// 4500 bytes are four full chunks and 404.
				while ((len178 = is178.read(buf178)) > 0) {
					os178.write(buf178, 0, len178);
				}
				is178.close();
				os178.close();
				
				// The move of id178.jpg ends here.
				src178.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id179.jpg.
		File src179 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id179.jpg");
		File dest179 = new File("/data/data/" + this.getPackageName() + "/databases/id179.jpg");
		
		try {
			if (src179.exists()) {
				InputStream is179 = new FileInputStream(src179);
				OutputStream os179 = new FileOutputStream(dest179);
				byte[] buf179 = new byte[1024];
				int len179 = 0;
				// 3000 bytes are two full chunks and 952.
				while ((len179 = is179.read(buf179)) > 0) {
					os179.write(buf179, 0, len179);
				}
				is179.close();
				os179.close();
				
				// Removes id179.jpg once both streams close.
				src179.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id180.jpg.
		File src180 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id180.jpg");
		File dest180 = new File("/data/data/" + this.getPackageName() + "/databases/id180.jpg");
		
		try {
			if (src180.exists()) {
				InputStream is180 = new FileInputStream(src180);
				OutputStream os180 = new FileOutputStream(dest180);
				byte[] buf180 = new byte[1024];
				int len180 = 0;
				// 4096 bytes are four full chunks with nothing left over.
				while ((len180 = is180.read(buf180)) > 0) {
					os180.write(buf180, 0, len180);
				}
				is180.close();
				os180.close();
				
				// Skipped whenever the copy above failed.
				src180.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id181.jpg.
		File src181 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id181.jpg");
		File dest181 = new File("/data/data/" + this.getPackageName() + "/databases/id181.jpg");
		
		try {
			if (src181.exists()) {
				InputStream is181 = new FileInputStream(src181);
				OutputStream os181 = new FileOutputStream(dest181);
				byte[] buf181 = new byte[1024];
				int len181 = 0;
				// 8192 bytes are eight full chunks with nothing left over.
				while ((len181 = is181.read(buf181)) > 0) {
					os181.write(buf181, 0, len181);
				}
				is181.close();
				os181.close();
				
				// After this line, id181.jpg exists only in databases.
				src181.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id182.jpg.
		File src182 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id182.jpg");
		File dest182 = new File("/data/data/" + this.getPackageName() + "/databases/id182.jpg");
		
		try {
			if (src182.exists()) {
				InputStream is182 = new FileInputStream(src182);
				OutputStream os182 = new FileOutputStream(dest182);
				byte[] buf182 = new byte[1024];
				int len182 = 0;
				// 700 bytes arrive in one partial chunk.
				while ((len182 = is182.read(buf182)) > 0) {
					os182.write(buf182, 0, len182);
				}
				is182.close();
				os182.close();
				
				// Deletes id182.jpg only on success.
				src182.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id183.jpg.
		File src183 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id183.jpg");
		File dest183 = new File("/data/data/" + this.getPackageName() + "/databases/id183.jpg");
		
		try {
			if (src183.exists()) {
				InputStream is183 = new FileInputStream(src183);
				OutputStream os183 = new FileOutputStream(dest183);
				byte[] buf183 = new byte[1024];
				int len183 = 0;
				// 1023 bytes arrive in one chunk, one byte short of full.
				while ((len183 = is183.read(buf183)) > 0) {
					os183.write(buf183, 0, len183);
				}
				is183.close();
				os183.close();
				
				// The source of id183.jpg is removed after a full copy.
				src183.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id184.jpg.
		File src184 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id184.jpg");
		File dest184 = new File("/data/data/" + this.getPackageName() + "/databases/id184.jpg");
		
		try {
			if (src184.exists()) {
				InputStream is184 = new FileInputStream(src184);
				OutputStream os184 = new FileOutputStream(dest184);
				byte[] buf184 = new byte[1024];
				int len184 = 0;
				// 2600 bytes are two full chunks and 552.
				while ((len184 = is184.read(buf184)) > 0) {
					os184.write(buf184, 0, len184);
				}
				is184.close();
				os184.close();
				
				// id184.jpg leaves the external folder here.
				src184.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id185.jpg.
		File src185 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id185.jpg");
		File dest185 = new File("/data/data/" + this.getPackageName() + "/databases/id185.jpg");
		
		try {
			if (src185.exists()) {
				InputStream is185 = new FileInputStream(src185);
				OutputStream os185 = new FileOutputStream(dest185);
				byte[] buf185 = new byte[1024];
				int len185 = 0;
				// 2000 bytes are one full chunk and 976.
				while ((len185 = is185.read(buf185)) > 0) {
					os185.write(buf185, 0, len185);
				}
				is185.close();
				os185.close();
				
				// Runs only when the copy of id185.jpg raised nothing.
				src185.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id186.jpg.
		File src186 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id186.jpg");
		File dest186 = new File("/data/data/" + this.getPackageName() + "/databases/id186.jpg");
		
		try {
			if (src186.exists()) {
				InputStream is186 = new FileInputStream(src186);
				OutputStream os186 = new FileOutputStream(dest186);
				byte[] buf186 = new byte[1024];
				int len186 = 0;
				// 800 bytes arrive in one partial chunk.
				while ((len186 = is186.read(buf186)) > 0) {
					os186.write(buf186, 0, len186);
				}
				is186.close();
				os186.close();
				
				// Deletes id186.jpg after it has been copied.
				src186.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id187.jpg.
		File src187 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id187.jpg");
		File dest187 = new File("/data/data/" + this.getPackageName() + "/databases/id187.jpg");
		
		try {
			if (src187.exists()) {
				InputStream is187 = new FileInputStream(src187);
				OutputStream os187 = new FileOutputStream(dest187);
				byte[] buf187 = new byte[1024];
				int len187 = 0;
				// 100 bytes fill only the start of buf187 in a single read.
				while ((len187 = is187.read(buf187)) > 0) {
					os187.write(buf187, 0, len187);
				}
				is187.close();
				os187.close();
				
				// The move of id187.jpg finishes here.
				src187.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id188.jpg.
		File src188 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id188.jpg");
		File dest188 = new File("/data/data/" + this.getPackageName() + "/databases/id188.jpg");
		
		try {
			if (src188.exists()) {
				InputStream is188 = new FileInputStream(src188);
				OutputStream os188 = new FileOutputStream(dest188);
				byte[] buf188 = new byte[1024];
				int len188 = 0;
				// 2500 bytes are two full chunks and 452.
				while ((len188 = is188.read(buf188)) > 0) {
					os188.write(buf188, 0, len188);
				}
				is188.close();
				os188.close();
				
				// Removes id188.jpg once its copy has closed.
				src188.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id189.jpg.
		File src189 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id189.jpg");
		File dest189 = new File("/data/data/" + this.getPackageName() + "/databases/id189.jpg");
		
		try {
			if (src189.exists()) {
				InputStream is189 = new FileInputStream(src189);
				OutputStream os189 = new FileOutputStream(dest189);
				byte[] buf189 = new byte[1024];
				int len189 = 0;
				// 1 byte is one read of length 1.
				while ((len189 = is189.read(buf189)) > 0) {
					os189.write(buf189, 0, len189);
				}
				is189.close();
				os189.close();
				
				// Skipped if the copy of id189.jpg threw.
				src189.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id190.jpg.
		File src190 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id190.jpg");
		File dest190 = new File("/data/data/" + this.getPackageName() + "/databases/id190.jpg");
		
		try {
			if (src190.exists()) {
				InputStream is190 = new FileInputStream(src190);
				OutputStream os190 = new FileOutputStream(dest190);
				byte[] buf190 = new byte[1024];
				int len190 = 0;
				// 3500 bytes are three full chunks and 428.
				while ((len190 = is190.read(buf190)) > 0) {
					os190.write(buf190, 0, len190);
				}
				is190.close();
				os190.close();
				
				// After this line, id190.jpg lives only in databases.
				src190.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id191.jpg.
		File src191 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id191.jpg");
		File dest191 = new File("/data/data/" + this.getPackageName() + "/databases/id191.jpg");
		
		try {
			if (src191.exists()) {
				InputStream is191 = new FileInputStream(src191);
				OutputStream os191 = new FileOutputStream(dest191);
				byte[] buf191 = new byte[1024];
				int len191 = 0;
				// 5000 bytes are four full chunks and 904.
				while ((len191 = is191.read(buf191)) > 0) {
					os191.write(buf191, 0, len191);
				}
				is191.close();
				os191.close();
				
				// Deletes id191.jpg only after both closes.
				src191.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id192.jpg.
		File src192 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id192.jpg");
		File dest192 = new File("/data/data/" + this.getPackageName() + "/databases/id192.jpg");
		
		try {
			if (src192.exists()) {
				InputStream is192 = new FileInputStream(src192);
				OutputStream os192 = new FileOutputStream(dest192);
				byte[] buf192 = new byte[1024];
				int len192 = 0;
				// 6000 bytes are five full chunks and 880.
				while ((len192 = is192.read(buf192)) > 0) {
					os192.write(buf192, 0, len192);
				}
				is192.close();
				os192.close();
				
				// The source of id192.jpg goes only on success.
				src192.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id193.jpg.
		File src193 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id193.jpg");
		File dest193 = new File("/data/data/" + this.getPackageName() + "/databases/id193.jpg");
		
		try {
			if (src193.exists()) {
				InputStream is193 = new FileInputStream(src193);
				OutputStream os193 = new FileOutputStream(dest193);
				byte[] buf193 = new byte[1024];
				int len193 = 0;
				// 7777 bytes are seven full chunks and 609.
				while ((len193 = is193.read(buf193)) > 0) {
					os193.write(buf193, 0, len193);
				}
				is193.close();
				os193.close();
				
				// id193.jpg leaves the external folder here.
				src193.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id194.jpg.
		File src194 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id194.jpg");
		File dest194 = new File("/data/data/" + this.getPackageName() + "/databases/id194.jpg");
		
		try {
			if (src194.exists()) {
				InputStream is194 = new FileInputStream(src194);
				OutputStream os194 = new FileOutputStream(dest194);
				byte[] buf194 = new byte[1024];
				int len194 = 0;
				// 9999 bytes are nine full chunks and 783.
				while ((len194 = is194.read(buf194)) > 0) {
					os194.write(buf194, 0, len194);
				}
				is194.close();
				os194.close();
				
				// Runs only after the copy of id194.jpg completes.
				src194.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id195.jpg.
		File src195 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id195.jpg");
		File dest195 = new File("/data/data/" + this.getPackageName() + "/databases/id195.jpg");
		
		try {
			if (src195.exists()) {
				InputStream is195 = new FileInputStream(src195);
				OutputStream os195 = new FileOutputStream(dest195);
				byte[] buf195 = new byte[1024];
				int len195 = 0;
				// 10000 bytes are nine full chunks and 784.
				while ((len195 = is195.read(buf195)) > 0) {
					os195.write(buf195, 0, len195);
				}
				is195.close();
				os195.close();
				
				// Deletes id195.jpg after its copy.
				src195.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id196.jpg.
		File src196 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id196.jpg");
		File dest196 = new File("/data/data/" + this.getPackageName() + "/databases/id196.jpg");
		
		try {
			if (src196.exists()) {
				InputStream is196 = new FileInputStream(src196);
				OutputStream os196 = new FileOutputStream(dest196);
				byte[] buf196 = new byte[1024];
				int len196 = 0;
				// 11000 bytes are ten full chunks and 760.
				while ((len196 = is196.read(buf196)) > 0) {
					os196.write(buf196, 0, len196);
				}
				is196.close();
				os196.close();
				
				// The move of id196.jpg ends here.
				src196.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id197.jpg.
		File src197 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id197.jpg");
		File dest197 = new File("/data/data/" + this.getPackageName() + "/databases/id197.jpg");
		
		try {
			if (src197.exists()) {
				InputStream is197 = new FileInputStream(src197);
				OutputStream os197 = new FileOutputStream(dest197);
				byte[] buf197 = new byte[1024];
				int len197 = 0;
				// 12000 bytes are eleven full chunks and 736.
				while ((len197 = is197.read(buf197)) > 0) {
					os197.write(buf197, 0, len197);
				}
				is197.close();
				os197.close();
				
				// Removes id197.jpg once both streams close.
				src197.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id198.jpg.
		File src198 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id198.jpg");
		File dest198 = new File("/data/data/" + this.getPackageName() + "/databases/id198.jpg");
		
		try {
			if (src198.exists()) {
				InputStream is198 = new FileInputStream(src198);
				OutputStream os198 = new FileOutputStream(dest198);
				byte[] buf198 = new byte[1024];
				int len198 = 0;
				// 13000 bytes are twelve full chunks and 712.
				while ((len198 = is198.read(buf198)) > 0) {
					os198.write(buf198, 0, len198);
				}
				is198.close();
				os198.close();
				
				// Skipped whenever the copy above failed.
				src198.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id199.jpg.
		File src199 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id199.jpg");
		File dest199 = new File("/data/data/" + this.getPackageName() + "/databases/id199.jpg");
		
		try {
			if (src199.exists()) {
				InputStream is199 = new FileInputStream(src199);
				OutputStream os199 = new FileOutputStream(dest199);
				byte[] buf199 = new byte[1024];
				int len199 = 0;
				// 14000 bytes are thirteen full chunks and 688.
				while ((len199 = is199.read(buf199)) > 0) {
					os199.write(buf199, 0, len199);
				}
				is199.close();
				os199.close();
				
				// After this line, id199.jpg exists only in databases.
				src199.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id200.jpg.
		File src200 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id200.jpg");
		File dest200 = new File("/data/data/" + this.getPackageName() + "/databases/id200.jpg");
		
		try {
			if (src200.exists()) {
				InputStream is200 = new FileInputStream(src200);
				OutputStream os200 = new FileOutputStream(dest200);
				byte[] buf200 = new byte[1024];
				int len200 = 0;
				// 15000 bytes are fourteen full chunks and 664.
				while ((len200 = is200.read(buf200)) > 0) {
					os200.write(buf200, 0, len200);
				}
				is200.close();
				os200.close();
				
				// Deletes id200.jpg only on success.
				src200.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id201.jpg.
		File src201 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id201.jpg");
		File dest201 = new File("/data/data/" + this.getPackageName() + "/databases/id201.jpg");
		
		try {
			if (src201.exists()) {
				InputStream is201 = new FileInputStream(src201);
				OutputStream os201 = new FileOutputStream(dest201);
				byte[] buf201 = new byte[1024];
				int len201 = 0;
				// 16384 bytes are sixteen full chunks with nothing left over.
				while ((len201 = is201.read(buf201)) > 0) {
					os201.write(buf201, 0, len201);
				}
				is201.close();
				os201.close();
				
				// The source of id201.jpg is removed after a full copy.
				src201.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id202.jpg.
		File src202 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id202.jpg");
		File dest202 = new File("/data/data/" + this.getPackageName() + "/databases/id202.jpg");
		
		try {
			if (src202.exists()) {
				InputStream is202 = new FileInputStream(src202);
				OutputStream os202 = new FileOutputStream(dest202);
				byte[] buf202 = new byte[1024];
				int len202 = 0;
				// 17000 bytes are sixteen full chunks and 616.
				while ((len202 = is202.read(buf202)) > 0) {
					os202.write(buf202, 0, len202);
				}
				is202.close();
				os202.close();
				
				// id202.jpg leaves the external folder here.
				src202.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id203.jpg.
		File src203 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id203.jpg");
		File dest203 = new File("/data/data/" + this.getPackageName() + "/databases/id203.jpg");
		
		try {
			if (src203.exists()) {
				InputStream is203 = new FileInputStream(src203);
				OutputStream os203 = new FileOutputStream(dest203);
				byte[] buf203 = new byte[1024];
				int len203 = 0;
				// 18000 bytes are seventeen full chunks and 592.
				while ((len203 = is203.read(buf203)) > 0) {
					os203.write(buf203, 0, len203);
				}
				is203.close();
				os203.close();
				
				// Runs only when the copy of id203.jpg raised nothing.
				src203.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id204.jpg.
		File src204 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id204.jpg");
		File dest204 = new File("/data/data/" + this.getPackageName() + "/databases/id204.jpg");
		
		try {
			if (src204.exists()) {
				InputStream is204 = new FileInputStream(src204);
				OutputStream os204 = new FileOutputStream(dest204);
				byte[] buf204 = new byte[1024];
				int len204 = 0;
				// 19000 bytes are eighteen full chunks and 568.
				while ((len204 = is204.read(buf204)) > 0) {
					os204.write(buf204, 0, len204);
				}
				is204.close();
				os204.close();
				
				// Deletes id204.jpg after it has been copied.
				src204.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id205.jpg.
		File src205 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id205.jpg");
		File dest205 = new File("/data/data/" + this.getPackageName() + "/databases/id205.jpg");
		
		try {
			if (src205.exists()) {
				InputStream is205 = new FileInputStream(src205);
				OutputStream os205 = new FileOutputStream(dest205);
				byte[] buf205 = new byte[1024];
				int len205 = 0;
				// 20480 bytes are twenty full chunks with nothing left over.
				while ((len205 = is205.read(buf205)) > 0) {
					os205.write(buf205, 0, len205);
				}
				is205.close();
				os205.close();
				
				// The move of id205.jpg finishes here.
				src205.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id206.jpg.
		File src206 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id206.jpg");
		File dest206 = new File("/data/data/" + this.getPackageName() + "/databases/id206.jpg");
		
		try {
			if (src206.exists()) {
				InputStream is206 = new FileInputStream(src206);
				OutputStream os206 = new FileOutputStream(dest206);
				byte[] buf206 = new byte[1024];
				int len206 = 0;
				// 21000 bytes are twenty full chunks and 520.
				while ((len206 = is206.read(buf206)) > 0) {
					os206.write(buf206, 0, len206);
				}
				is206.close();
				os206.close();
				
				// Removes id206.jpg once its copy has closed.
				src206.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id207.jpg.
		File src207 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id207.jpg");
		File dest207 = new File("/data/data/" + this.getPackageName() + "/databases/id207.jpg");
		
		try {
			if (src207.exists()) {
				InputStream is207 = new FileInputStream(src207);
				OutputStream os207 = new FileOutputStream(dest207);
				byte[] buf207 = new byte[1024];
				int len207 = 0;
				// 22000 bytes are twenty-one full chunks and 496.
				while ((len207 = is207.read(buf207)) > 0) {
					os207.write(buf207, 0, len207);
				}
				is207.close();
				os207.close();
				
				// Skipped if the copy of id207.jpg threw.
				src207.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id208.jpg is the last numbered file before the named images; id209 is held back until
		// the very end of the method.
		File src208 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id208.jpg");
		File dest208 = new File("/data/data/" + this.getPackageName() + "/databases/id208.jpg");
		
		try {
			if (src208.exists()) {
				InputStream is208 = new FileInputStream(src208);
				OutputStream os208 = new FileOutputStream(dest208);
				byte[] buf208 = new byte[1024];
				int len208 = 0;
				// 23000 bytes are twenty-two full chunks and 472.
				while ((len208 = is208.read(buf208)) > 0) {
					os208.write(buf208, 0, len208);
				}
				is208.close();
				os208.close();
				
				// After this line, id208.jpg lives only in databases.
				src208.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// bradi.jpg is copied but its source is left in place
		File srcbradi = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/bradi.jpg");
		// Because the source stays in place, every launch that reaches this block copies bradi.jpg
		// again and overwrites the destination with the same bytes.
		File destbradi = new File("/data/data/" + this.getPackageName() + "/databases/bradi.jpg");
		
		try {
			// Since nothing removes the source, exists() stays true on every later run unless the
			// file is deleted by other means.
			if (srcbradi.exists()) {
				InputStream isb = new FileInputStream(srcbradi);
				OutputStream osb = new FileOutputStream(destbradi);
				byte[] bufb = new byte[1024];
				int lenb = 0;
				// The stream names here use a letter suffix instead of a number; like the numbered
				// ones, they are local to this try.
				while ((lenb = isb.read(bufb)) > 0) {
					osb.write(bufb, 0, lenb);
				}
				isb.close();
				// The block ends after closing both streams; with no delete, a failed copy and a
				// good one leave the source in the same state.
				osb.close();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// chf.jpg is the first of the named images moved after bradi; the file name comes from the
		// literal, not from the variable name.
		File srcchf = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/chf.jpg");
		File destchf = new File("/data/data/" + this.getPackageName() + "/databases/chf.jpg");
		
		try {
			if (srcchf.exists()) {
				InputStream isc = new FileInputStream(srcchf);
				OutputStream osc = new FileOutputStream(destchf);
				byte[] bufc = new byte[1024];
				int lenc = 0;
				// A 24000-byte chf.jpg is twenty-three full chunks and 448.
				while ((lenc = isc.read(bufc)) > 0) {
					osc.write(bufc, 0, lenc);
				}
				isc.close();
				osc.close();
				// Unlike bradi.jpg, chf.jpg is deleted once copied.
				srcchf.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// dmurmur.jpg; its copy goes to databases under the same name.
		File srcdmurmur = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/dmurmur.jpg");
		File destdmurmur = new File("/data/data/" + this.getPackageName() + "/databases/dmurmur.jpg");
		
		try {
			if (srcdmurmur.exists()) {
				InputStream isd = new FileInputStream(srcdmurmur);
				OutputStream osd = new FileOutputStream(destdmurmur);
				byte[] bufd = new byte[1024];
				int lend = 0;
				// 25000 bytes are twenty-four full chunks and 424.
				while ((lend = isd.read(bufd)) > 0) {
					osd.write(bufd, 0, lend);
				}
				isd.close();
				osd.close();
				// Removes dmurmur.jpg once both streams close.
				srcdmurmur.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// edem.jpg.
		File srcedem = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/edem.jpg");
		File destedem = new File("/data/data/" + this.getPackageName() + "/databases/edem.jpg");
		
		try {
			if (srcedem.exists()) {
				InputStream ise = new FileInputStream(srcedem);
				OutputStream ose = new FileOutputStream(destedem);
				byte[] bufe = new byte[1024];
				int lene = 0;
				// 26000 bytes are twenty-five full chunks and 400.
				while ((lene = ise.read(bufe)) > 0) {
					ose.write(bufe, 0, lene);
				}
				ise.close();
				ose.close();
				// edem.jpg is deleted only after its copy succeeds.
				srcedem.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// htn.jpg.
		File srchtn = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/htn.jpg");
		File desthtn = new File("/data/data/" + this.getPackageName() + "/databases/htn.jpg");
		
		try {
			if (srchtn.exists()) {
				InputStream ish = new FileInputStream(srchtn);
				OutputStream osh = new FileOutputStream(desthtn);
				byte[] bufh = new byte[1024];
				int lenh = 0;
				// 27000 bytes are twenty-six full chunks and 376.
				while ((lenh = ish.read(bufh)) > 0) {
					osh.write(bufh, 0, lenh);
				}
				ish.close();
				osh.close();
				// After this line, htn.jpg lives only in databases.
				srchtn.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// hypo.jpg.
		File srchypo = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/hypo.jpg");
		File desthypo = new File("/data/data/" + this.getPackageName() + "/databases/hypo.jpg");
		
		try {
			if (srchypo.exists()) {
				// isy, osy, bufy and leny are declared again in the sync block below; this
				// compiles because each set is local to its own try.
				InputStream isy = new FileInputStream(srchypo);
				OutputStream osy = new FileOutputStream(desthypo);
				byte[] bufy = new byte[1024];
				int leny = 0;
				// 28000 bytes are twenty-seven full chunks and 352.
				while ((leny = isy.read(bufy)) > 0) {
					osy.write(bufy, 0, leny);
				}
				isy.close();
				osy.close();
				// Deletes hypo.jpg after its copy.
				srchypo.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// lang.jpg.
		File srclang = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/lang.jpg");
		File destlang = new File("/data/data/" + this.getPackageName() + "/databases/lang.jpg");
		
		try {
			if (srclang.exists()) {
				InputStream isl = new FileInputStream(srclang);
				OutputStream osl = new FileOutputStream(destlang);
				byte[] bufl = new byte[1024];
				int lenl = 0;
				// 29000 bytes are twenty-eight full chunks and 328.
				while ((lenl = isl.read(bufl)) > 0) {
					osl.write(bufl, 0, lenl);
				}
				isl.close();
				osl.close();
				// lang.jpg leaves the external folder here.
				srclang.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// ntacy.jpg; the next block's name, ntacyeva.jpg, starts with this one, but exists()
		// checks the exact path, so the two never collide.
		File srcntacy = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/ntacy.jpg");
		File destntacy = new File("/data/data/" + this.getPackageName() + "/databases/ntacy.jpg");
		
		try {
			if (srcntacy.exists()) {
				InputStream isn = new FileInputStream(srcntacy);
				OutputStream osn = new FileOutputStream(destntacy);
				byte[] bufn = new byte[1024];
				int lenn = 0;
				// 30000 bytes are twenty-nine full chunks and 304.
				while ((lenn = isn.read(bufn)) > 0) {
					osn.write(bufn, 0, lenn);
				}
				isn.close();
				osn.close();
				// Deletes ntacy.jpg only on success.
				srcntacy.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// ntacyeva.jpg.
		File srcntacyeva = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/ntacyeva.jpg");
		File destntacyeva = new File("/data/data/" + this.getPackageName() + "/databases/ntacyeva.jpg");
		
		try {
			if (srcntacyeva.exists()) {
				InputStream iso = new FileInputStream(srcntacyeva);
				OutputStream oso = new FileOutputStream(destntacyeva);
				byte[] bufo = new byte[1024];
				int leno = 0;
				// 31000 bytes are thirty full chunks and 280.
				while ((leno = iso.read(bufo)) > 0) {
					oso.write(bufo, 0, leno);
				}
				iso.close();
				oso.close();
				// The source of ntacyeva.jpg is removed after a full copy.
				srcntacyeva.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// palp.jpg.
		File srcpalp = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/palp.jpg");
		File destpalp = new File("/data/data/" + this.getPackageName() + "/databases/palp.jpg");
		
		try {
			if (srcpalp.exists()) {
				InputStream isp = new FileInputStream(srcpalp);
				OutputStream osp = new FileOutputStream(destpalp);
				byte[] bufp = new byte[1024];
				int lenp = 0;
				// 32768 bytes are thirty-two full chunks with nothing left over.
				while ((lenp = isp.read(bufp)) > 0) {
					osp.write(bufp, 0, lenp);
				}
				isp.close();
				osp.close();
				// Runs only when the copy of palp.jpg raised nothing.
				srcpalp.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The file moved here is rightvent.jpg; the variable names are shorter, but both paths use
		// the full name.
		File srcright = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/rightvent.jpg");
		File destright = new File("/data/data/" + this.getPackageName() + "/databases/rightvent.jpg");
		
		try {
			if (srcright.exists()) {
				InputStream isr = new FileInputStream(srcright);
				OutputStream osr = new FileOutputStream(destright);
				byte[] bufr = new byte[1024];
				int lenr = 0;
				// 33000 bytes are thirty-two full chunks and 232.
				while ((lenr = isr.read(bufr)) > 0) {
					osr.write(bufr, 0, lenr);
				}
				isr.close();
				osr.close();
				// Removes rightvent.jpg once its copy has closed.
				srcright.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The file moved here is sangin.jpg, named in full in both paths.
		File srcsang = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/sangin.jpg");
		File destsang = new File("/data/data/" + this.getPackageName() + "/databases/sangin.jpg");
		
		try {
			if (srcsang.exists()) {
				InputStream iss = new FileInputStream(srcsang);
				OutputStream oss = new FileOutputStream(destsang);
				byte[] bufs = new byte[1024];
				int lens = 0;
				// 35000 bytes are thirty-four full chunks and 184.
				while ((lens = iss.read(bufs)) > 0) {
					oss.write(bufs, 0, lens);
				}
				iss.close();
				oss.close();
				// Skipped if the copy of sangin.jpg threw.
				srcsang.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The file on disk is smurmur.jpg, and the destination uses the same name.
		File srcsmurmer = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/smurmur.jpg");
		File destsmurmer = new File("/data/data/" + this.getPackageName() + "/databases/smurmur.jpg");
		
		try {
			if (srcsmurmer.exists()) {
				InputStream ism = new FileInputStream(srcsmurmer);
				OutputStream osm = new FileOutputStream(destsmurmer);
				byte[] bufm = new byte[1024];
				int lenm = 0;
				// 36000 bytes are thirty-five full chunks and 160.
				while ((lenm = ism.read(bufm)) > 0) {
					osm.write(bufm, 0, lenm);
				}
				ism.close();
				osm.close();
				// After this line, smurmur.jpg exists only in databases.
				srcsmurmer.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// sync.jpg.
		File srcsync = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/sync.jpg");
		File destsync = new File("/data/data/" + this.getPackageName() + "/databases/sync.jpg");
		
		try {
			if (srcsync.exists()) {
				// These names match those in the hypo block; they do not clash, because the
				// earlier ones went out of scope when that try ended.
				InputStream isy = new FileInputStream(srcsync);
				OutputStream osy = new FileOutputStream(destsync);
				byte[] bufy = new byte[1024];
				int leny = 0;
				// 40000 bytes are thirty-nine full chunks and 64.
				while ((leny = isy.read(bufy)) > 0) {
					osy.write(bufy, 0, leny);
				}
				isy.close();
				osy.close();
				// Deletes sync.jpg after it has been copied.
				srcsync.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// uangin.jpg.
		File srcuangin = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/uangin.jpg");
		File destuangin = new File("/data/data/" + this.getPackageName() + "/databases/uangin.jpg");
		
		try {
			if (srcuangin.exists()) {
				InputStream isu = new FileInputStream(srcuangin);
				OutputStream osu = new FileOutputStream(destuangin);
				byte[] bufu = new byte[1024];
				int lenu = 0;
				// 45000 bytes are forty-three full chunks and 968.
				while ((lenu = isu.read(bufu)) > 0) {
					osu.write(bufu, 0, lenu);
				}
				isu.close();
				osu.close();
				// The move of uangin.jpg finishes here.
				srcuangin.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// wtacy.jpg is the last image before id209.
		File srcwtacy = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/wtacy.jpg");
		File destwtacy = new File("/data/data/" + this.getPackageName() + "/databases/wtacy.jpg");
		
		try {
			if (srcwtacy.exists()) {
				InputStream isw = new FileInputStream(srcwtacy);
				OutputStream osw = new FileOutputStream(destwtacy);
				byte[] bufw = new byte[1024];
				int lenw = 0;
				// 48000 bytes are forty-six full chunks and 896.
				while ((lenw = isw.read(bufw)) > 0) {
					osw.write(bufw, 0, lenw);
				}
				isw.close();
				osw.close();
				// Removes wtacy.jpg once both streams close.
				srcwtacy.delete();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// id209.jpg is handled last because its block is the one that leaves this screen; every
		// other file is already processed when it runs.
		File src209 = new File(Environment
				.getExternalStorageDirectory()
				+ "/.unzipFolder/files/algorithm/id209.jpg");
		File dest209 = new File("/data/data/" + this.getPackageName() + "/databases/id209.jpg");
		
		// If this try throws, the catch prints the error and onCreate returns with the wait layout
		// still showing, and no navigation happens.
		try {
			// Navigation depends on this check: when id209.jpg is absent, for example because an
			// earlier run already moved it, SeasonMenu18 is not started from here.
			if (src209.exists()) {
				InputStream is209 = new FileInputStream(src209);
				OutputStream os209 = new FileOutputStream(dest209);
				byte[] buf209 = new byte[1024];
				int len209 = 0;
				// 50000 bytes are forty-eight full chunks and 848.
				while ((len209 = is209.read(buf209)) > 0) {
					os209.write(buf209, 0, len209);
				}
				is209.close();
				os209.close();

				// The delete's result is not checked, so SeasonMenu18 is started even if id209.jpg
				// could not be removed.
				src209.delete();

				// An explicit intent naming SeasonMenu18.class; it is built from the application
				// context rather than from this activity.
				Intent seasonmenu = new Intent(getApplicationContext(), SeasonMenu18.class);
				// SeasonMenu18 receives the string "list" under the key "from" in the intent
				// extras.
				seasonmenu.putExtra("from", "list");
				// This activity finishes here, so Back from SeasonMenu18 does not return to a
				// wait screen whose copy is done.
				startActivity(seasonmenu);
				// finish() only asks for this activity to be destroyed; onCreate still runs to its
				// end, and the catches below are skipped because nothing threw.
				finish();
			}
		} catch (NullPointerException e) {
			// Reached only when something in the id209 block threw; the trace is printed and no
			// further step follows.
			e.printStackTrace();
		} catch (Exception e) {
			// After this handler the method ends, so a failure here leaves the user on the wait
			// layout.
			e.printStackTrace();
		}   
	}
}
