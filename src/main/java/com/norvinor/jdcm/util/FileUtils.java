/*
 * Resolves a Uri to a filesystem path. getPathByUri4kitkat handles document Uris by provider
 * authority. External-storage ids become paths under the primary storage root. Download ids are
 * either raw paths or looked up in the public downloads table. Media ids are looked up by _id in
 * the image, video or audio table. Everything else goes to getPathByUri, which returns a file
 * Uri's path directly and otherwise queries the DATA column.
 */
package com.norvinor.jdcm.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Uri 转文件路径
 */
public class FileUtils {

    /**
     * 4.4 以下：content 或 file Uri 转路径
     */
    public static String getPathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return getDataColumn(context, uri, null, null);
    }

    /**
     * 4.4 及以上：另外处理 DocumentsProvider 的 Uri
     */
    public static String getPathByUri4kitkat(Context context, Uri uri) {
        if (uri == null || !DocumentsContract.isDocumentUri(context, uri)) {
            return getPathByUri(context, uri);
        }
        String docId = DocumentsContract.getDocumentId(uri);
        // Document ids have the form type:rest, e.g. primary:DCIM/a.jpg or image:42, so split[0]
        // is the type.
        String[] split = docId.split(":");
        switch (uri.getAuthority()) {
            case "com.android.externalstorage.documents":
                // Only the primary volume is mapped; ids for other volumes give null. Example:
                // primary:DCIM/a.jpg becomes the storage root plus /DCIM/a.jpg.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            case "com.android.providers.downloads.documents":
                // A raw: id already carries the path after its 4-char prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                long id;
                try {
                    // Non-numeric ids cannot be looked up and give null.
                    id = Long.parseLong(docId);
                } catch (NumberFormatException e) {
                    return null;
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id);
                return getDataColumn(context, contentUri, null, null);
            case "com.android.providers.media.documents":
                Uri mediaUri;
                if ("image".equals(split[0])) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Any type other than image or video is looked up in the audio table.
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // split[1] is the row id after the colon and is matched against _id.
                return getDataColumn(context, mediaUri, "_id=?", new String[]{split[1]});
            default:
                return null;
        }
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // A query failure, or getColumnIndexOrThrow finding no DATA column, is logged and
                // yields null. try-with-resources closes the cursor.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
