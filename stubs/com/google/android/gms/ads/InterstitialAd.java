// Stand-in for the interstitial ad service, which is not rebuilt here: it shows no ad and only
// logs each request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    public InterstitialAd(Context context){
    }
    /**
     * Never displays an ad here. The real class shows an ad that has been loaded.
     */
    public void show(){
        Log.i("InterstitialAd","interstitial requested; the stand-in shows no ad");
    }
}
