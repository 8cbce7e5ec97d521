/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the video controller (shrunk name h) that mediation.f holds */
package com.google.android.gms.ads;

public class h {
}
