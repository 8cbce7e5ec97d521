/*
 * Runnable that calls d() on its owner's r field when run, skipping it if r is null.
 */
package com.google.android.gms.internal;

final class ll implements Runnable {
    private zzalr a;

    ll(zzalr owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        if (a.r != null) {
            a.r.d();
        }
    }
}
