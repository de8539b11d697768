// Stand-in for the ads SDK's AdListener: no ad service is reached. Holds only the members that
// the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when the user closes an interstitial ad. */
    public void onAdClosed() {
    }
}
