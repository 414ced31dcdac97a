/*
 * Holds a listed file with its display name and path. It tells videos apart by the .mp4 name
 * ending, or else by reading the file's first eight bytes.
 */
package com.rennonix.musicallyvideodownload.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class StatusItem {
    private final File file;
    private final String name;
    private final String path;

    public StatusItem(File file, String name, String path) {
        this.file = file;
        this.name = name;
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * True for an .mp4 file, and for a cached video without that ending: an MP4 file has "ftyp"
     * in bytes 4 to 7.
     */
    public boolean isVideo() {
        // The check is case-sensitive, so "clip.MP4" falls through to the byte check.
        if (name.endsWith(".mp4"))
            return true;
        byte[] head = new byte[8];
        try {
            FileInputStream in = new FileInputStream(file);
            // A file shorter than 8 bytes gives a count under 8, and an empty one gives -1. Both
            // count as not video.
            int read = in.read(head);
            in.close();
            return read == head.length && new String(head, 4, 4, "US-ASCII").equals("ftyp");
        } catch (IOException e) {
            return false;
        }
    }
}
