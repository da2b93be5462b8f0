/*
 * Stand-in for the Caramel ads SDK's entry point (com.caramelads.sdk.b_2), which can't be had
 * here. It never has an ad: c() answers false and f() shows nothing. Once set up with b(), every
 * load, the first one made by d() and each one asked for with a(), is reported as failed through
 * the listener's a(), posted to the main thread and never from inside the registering call.
 */
package com.caramelads.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b_2 {

    private static Context context;
    private static a_2 listener;

    /** Sets the SDK up. */
    public static void b(Context aContext) {
        context = aContext;
    }

    /** Registers the listener and starts the first load. */
    public static void d(a_2 aListener) {
        listener = aListener;
        load();
    }

    /** Loads an ad for the activity. */
    public static void a(Activity activity) {
        load();
    }

    /** Whether an ad is ready to show. */
    public static boolean c() {
        return false;
    }

    /** Shows the ready ad, when there is one. */
    public static void f() {
    }

    private static void load() {
        if (context == null || listener == null) {
            return;
        }
        final a_2 current = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                current.a();
            }
        });
    }
}
