// Stand-in for Google Mobile Ads' listener: the banner stand-in calls it when a load fails.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
