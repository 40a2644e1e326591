/*
 * Turns a file or content Uri into a path the app can open as a File. getFileRealPath tries the
 * Uri's own path, then the provider's data column through queryColumn, and only then copies the
 * content into the cache with copyToCache, which also asks queryColumn for the display name. Every
 * copy goes into one cache folder, so a later pick with the same display name overwrites the
 * earlier copy.
 */
package com.drarevik.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * A readable file path for a file or content Uri: the file's own path when the provider tells
     * it and it can be read, otherwise a copy of the content in the app's cache. Null when the
     * content cannot be read.
     */
    public static String getFileRealPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // A Uri with no scheme is taken as a bare path, just like a file Uri.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Any other scheme, such as http, gives null rather than a download.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        // The provider may report a path the app is not allowed to read, so the path is tested
        // before it is returned.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /**
     * Null on every failure: no cursor, no rows, no such column, or any exception from the
     * provider.
     */
    private static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
            // the provider does not know the column
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        // A name holding a slash could place the copy outside the folder, so it is replaced by a
        // time-based name.
        if (name == null || name.isEmpty() || name.contains("/")) {
            name = "picked_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Removes the partly written copy; the caller gets null.
            file.delete();
            return null;
        }
    }
}
