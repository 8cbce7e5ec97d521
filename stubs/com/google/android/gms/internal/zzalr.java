/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the owner (shrunk name zzalr) whose mapper r ll calls */
package com.google.android.gms.internal;

import com.google.android.gms.ads.mediation.f;

public class zzalr {
    f r;
}
