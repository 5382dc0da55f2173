// Stand-in for the ads SDK's MobileAds (com.google.android.gms.ads), an outside ad service that
// is not rebuilt here: it keeps the call the app makes and connects to nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
