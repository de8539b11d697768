// Stand-in for the ads SDK's NativeExpressAdView: no ad service is reached. It is a plain view
// that shows only the background its layout gives it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing here, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
