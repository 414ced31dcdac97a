/*
 * Gson model that holds a latest version code, read as a string from the JSON key
 * "latestVersionCode".
 */
package com.rennonix.musicallyvideodownload.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionInfo {

    @Expose
    @SerializedName("latestVersionCode")
    private String latestVersionCode;

    public String getLatestVersionCode() {
        return latestVersionCode;
    }
}
