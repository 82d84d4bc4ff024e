// Stand-in for Google Mobile Ads' banner view: there is no ad network here, so every load
// reports a network error to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void loadAd(AdRequest request) {
        if (listener != null)
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
    }
}
