package com.app.android.docxreader.officereader.fullscreendocxviewer.docreader.custom.util;

import android.content.Context;
import android.net.Uri;
import android.os.StrictMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Rate-dialog rule, ad counter, disk-access scope and the copies of opened content URIs.
 */
public class AdManager {

    /** Documents opened before the rate dialog shows by itself. */
    public static final long RATE_DIALOG_OPEN_COUNT = 3;

    public static String currentPath = "";
    public static int adCounter;
    private static String cacheDir;
    private static StrictMode.ThreadPolicy savedPolicy;

    public static boolean canShowRateDialog() {
        return !PreferenceHelper.getBoolean("key_submitted", false)
                && PreferenceHelper.getLong("doc_open_count_for_rating", 0) >= RATE_DIALOG_OPEN_COUNT;
    }

    public static void showAd(int adType) {
        adCounter++;
    }

    public static void setAdCounter(int count) {
        adCounter = count;
    }

    public static void startScope(int flags) {
        savedPolicy = StrictMode.allowThreadDiskWrites();
    }

    public static void endScope(int flags) {
        StrictMode.setThreadPolicy(savedPolicy);
    }

    /**
     * Copies the URI's content into the app's cache under displayName and returns its path.
     */
    public static String resolvePath(Uri uri, String displayName, Context context) {
        cacheDir = context.getCacheDir().getAbsolutePath();
        File copy = new File(cacheDir, new File(displayName).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        currentPath = copy.getAbsolutePath();
        return currentPath;
    }

    /**
     * Deletes a copy made by resolvePath; a file outside the app's cache is left alone.
     */
    public static void releaseResource(String path) {
        if (cacheDir != null && path.startsWith(cacheDir + File.separator)) {
            new File(path).delete();
        }
    }

    public static boolean isSizeValid(long size) {
        return size > 0;
    }

    public static String getPath(File file) {
        return file.getAbsolutePath();
    }

    /** The storage root of a path: the part before "/Android/". */
    public static String getRoot(String path) {
        int index = path.indexOf("/Android/");
        return index < 0 ? path : path.substring(0, index);
    }
}
