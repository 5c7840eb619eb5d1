// Stand-in for Google's ad SDK (play-services-ads), which no registry here serves: no ad service runs.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
