/*
 * Builds a Uri for a file. From Android N onward it goes through FileProvider; earlier versions
 * get a plain file Uri.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriUtil {

    public  static Uri getUriForFile(Context context,File file){
        // Fails fast with a NullPointerException before any Uri work is done.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under its configured paths.
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.norvinor.jdcm.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

}
