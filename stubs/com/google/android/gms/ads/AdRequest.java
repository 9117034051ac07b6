// Stand-in for the ads SDK's AdRequest (not served on Maven Central): a request that no ad answers.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }

        /** The shortened name of build(); the app calls both. */
        public AdRequest a() {
            return build();
        }
    }
}
