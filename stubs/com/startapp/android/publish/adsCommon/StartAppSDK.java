// Stand-in for the StartApp ad SDK, which no registry serves: it holds no account and shows no ad.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    public static void init(Activity activity, String accountId, boolean returnAds) {
    }
}
