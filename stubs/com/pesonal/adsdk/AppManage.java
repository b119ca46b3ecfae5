// Stand-in for the ad SDK (com.pesonal.adsdk), which no reachable registry serves: it shows no ads.
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class AppManage {

    public static final String ADMOB_I1 = "i1", FACEBOOK_I1 = "i1", ADMOB_N1 = "n1", FACEBOOK_N1 = "n1";

    public static AppManage getInstance(Context context) {
        return new AppManage();
    }

    public void loadInterstitialAd(Activity activity, String admobId, String facebookId) {
    }

    public void showNative(ViewGroup container, String admobId, String facebookId) {
    }
}
