/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the marker annotation (shrunk name ayt) on mediation.f */
package com.google.android.gms.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ayt {
}
