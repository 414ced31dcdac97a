/*
 * Fixed folder paths under external storage: one app folder with Video, VideoImage and
 * ProfileImage subfolders, used by the downloads and the video list. The two legacy fields start
 * as null; VideoLoader reads them as folder names relative to external storage.
 */
package com.rennonix.musicallyvideodownload.util;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static String videoDir = Environment.getExternalStorageDirectory() + File.separator + "Musically Video Downloader" + File.separator + "Video";
    public static String videoImageDir = Environment.getExternalStorageDirectory() + File.separator + "Musically Video Downloader" + File.separator + "VideoImage";
    public static String profileImageDir = Environment.getExternalStorageDirectory() + File.separator + "Musically Video Downloader" + File.separator + "ProfileImage";
    public static String legacyVideoDir;
    public static String legacyVideoDirAlt;
}
