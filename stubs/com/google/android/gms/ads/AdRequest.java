package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads request, which no registry here serves: it carries nothing. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
