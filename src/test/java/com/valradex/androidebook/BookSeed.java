package com.valradex.androidebook;

import android.content.Context;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The book data as the app has it after DownloadDbs: the seed zip unzipped, then CopyDbs run. */
final class BookSeed {

    static final File ZIP = new File("stubs/server/data/files/liberary/dbs/books.zip");

    static File databases() {
        Context app = RuntimeEnvironment.getApplication();
        return new File("/data/data/" + app.getPackageName() + "/databases");
    }

    static void install() throws IOException {
        File root = new File(Environment.getExternalStorageDirectory(), ".unzipFolder");
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(ZIP))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                File out = new File(root, e.getName());
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zin, os);
                }
            }
        }
        databases().mkdirs();
        Robolectric.buildActivity(CopyDbs.class).setup();
    }

    /** Removes the book files from databases/ (a path outside Robolectric's sandbox). */
    static void remove() {
        File[] files = databases().listFiles();
        if (files != null)
            for (File f : files)
                if (f.getName().startsWith("book"))
                    f.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
    }
}
