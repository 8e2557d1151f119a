/*
 * Keeps per-account image files under the app's files directory, writes bitmaps as PNG and reads
 * files back whole. It also turns picked uris into a display name and a local path. getPath takes
 * the name of its cache copy from getFileName, so a content uri without a display name is copied
 * under its last path segment.
 */
package io.aida.plato.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.aida.plato.PlatoAccount;

/**
 * The app's image files: where they are kept, how they are written and read, and local paths and
 * names for picked images.
 */
public class FileUtils {

    /** The account's image directory under the app's files directory; it is made when missing. */
    public static File getImageDirectory(Context context, PlatoAccount level) throws IOException {
        // The scope id gives each account its own subdirectory. A regular file already sitting at
        // this path makes isDirectory false and mkdirs fail, which ends in the IOException below.
        File directory = new File(context.getFilesDir(), "images/" + level.getScopeId());
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        return directory;
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static byte[] readBytes(File file) throws IOException {
        // The array is sized from the file's length before reading, and readFully throws
        // EOFException if the file yields fewer bytes than that.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }

    /** The display name of a content uri, else the uri's last path segment. */
    public static String getFileName(ContentResolver resolver, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Column 0 is DISPLAY_NAME, the only column asked for in the projection.
                    return cursor.getString(0);
                }
            }
        }
        // Reached for file and other schemes, and for content uris whose query gives a null cursor
        // or no row.
        return uri.getLastPathSegment();
    }

    /** A local file path for the uri: a file uri's own path, or a copy of a content uri's data in the cache. */
    public static String getPath(Context context, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A second pick with the same display name overwrites the earlier copy in the cache
        // directory.
        File copy = new File(context.getCacheDir(), getFileName(context.getContentResolver(), uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getPath();
    }
}
