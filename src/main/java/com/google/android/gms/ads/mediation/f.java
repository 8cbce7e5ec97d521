/*
 * Holds per-ad state for a mediation object: two flags set and read through a(boolean)/b(boolean)
 * and a()/b(), an h value, an extras Bundle and views. The View-taking a, b, c methods and e() are
 * empty hooks that subclasses may override; nothing here calls them.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ayt;

@ayt
public class f {
    protected boolean a;
    protected boolean b;
    /**
     * Protected and returned by the overridable d(), so subclasses can assign or replace it.
     */
    protected View d;
    private View e;
    private com.google.android.gms.ads.h f;
    private boolean g;
    /**
     * Created with each instance; c() hands back this same Bundle, so callers' additions change
     * it.
     */
    protected Bundle c_3 = new Bundle();

    public void a(View view) {
    }

    public final void a(com.google.android.gms.ads.h value) {
        this.f = value;
    }

    public final void a(boolean a) {
        this.a = a;
    }

    public final boolean a() {
        return this.a;
    }

    public void b(View view) {
    }

    public final void b(boolean b) {
        this.b = b;
    }

    public final boolean b() {
        return this.b;
    }

    /**
     * Returns a {@link Bundle} that can hold additional information.
     */
    public final Bundle c() {
        return this.c_3;
    }

    public void c(View view) {
    }

    public View d() {
        return this.d;
    }

    public void e() {
    }

    public final View f() {
        return this.e;
    }

    public final com.google.android.gms.ads.h g() {
        return this.f;
    }

    public boolean h() {
        return this.g;
    }
}
