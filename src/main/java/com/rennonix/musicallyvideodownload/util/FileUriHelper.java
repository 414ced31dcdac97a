/*
 * Builds content URIs for files under the authority "<package>.provider" and grants read access on
 * the intent that carries them.
 */
package com.rennonix.musicallyvideodownload.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUriHelper {

    /**
     * A content URI for the file from the app's FileProvider. The intent that carries it gets read
     * permission on it.
     */
    public static Uri getUri(Context context, File file, Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FileProvider throws IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
