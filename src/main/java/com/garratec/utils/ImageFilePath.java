/*
 * Resolves a picked image's Uri to a file-system path. getPath first checks for document Uris and
 * branches on their authority: external storage, downloads or media. Otherwise it handles plain
 * content and file schemes. Every lookup of a content Uri goes through getDataColumn, which reads
 * the single _data column of the first matching row. Any case that is not recognised ends in null.
 */
package com.garratec.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked image's Uri (gallery, ACTION_GET_CONTENT document, or file Uri) into a file path.
 * Returns null when the provider exposes no path.
 */
public class ImageFilePath {

    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            // The id "primary:DCIM/x.jpg" splits into "primary" and "DCIM/x.jpg", which gives the
            // external storage root plus "/DCIM/x.jpg". Any other volume falls through to null.
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/x.jpg"
                String[] split = docId.split(":", 2);
                // An id with no colon splits into one element, so the length check guards the read
                // of split[1].
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the path, for example "raw:/storage/a.pdf" gives
                // "/storage/a.pdf". Any other id must be a numeric row id in public downloads, and
                // a non-numeric id returns null.
                if (docId.startsWith("raw:")) return docId.substring(4);
                try {
                    return getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42"
                String[] split = docId.split(":", 2);
                // For "image:42" the Images table is queried with _id bound to "42". Any type
                // other than image, video or audio leaves this null and returns null.
                Uri contentUri = null;
                if ("image".equals(split[0])) contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if ("video".equals(split[0])) contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if ("audio".equals(split[0])) contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                if (contentUri != null && split.length > 1) {
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
            // A document Uri that no branch resolves returns here, so it never reaches the
            // content-scheme lookup below.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns null when the cursor is null or empty, or when the query or the column lookup
     * throws. try-with-resources closes the cursor on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        String column = MediaStore.MediaColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (RuntimeException e) {
            // A provider without a _data column, or one refusing the query.
        }
        return null;
    }
}
