/*
 * Stand-in for the Caramel ads SDK's settings (com.caramelads.sdk.c_2), which can't be had here.
 * Its builder a_2 takes the context and builds the settings, which a() applies; the stand-in has
 * nothing to apply.
 */
package com.caramelads.sdk;

import android.content.Context;

public class c_2 {

    /** Applies the settings. */
    public void a() {
    }

    public static class a_2 {

        public a_2 d(Context context) {
            return this;
        }

        public a_2 c() {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
