/*
 * Registers itself for activity lifecycle callbacks so that the first activity created in the
 * process builds the single AdScheduler. Every activity that starts afterwards becomes that
 * scheduler's context, and only the created and started callbacks do anything.
 */
package com.obralix.marathi2017.caramel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CaramelApp extends Application implements Application.ActivityLifecycleCallbacks {

    private boolean initPending = true;
    private AdScheduler adScheduler;


    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }



    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        // Later activities build no other scheduler, so the SDK setup in AdScheduler runs once per
        // process.
        if(initPending) {

            adScheduler = new AdScheduler(activity);
            initPending = false;
        }

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {


        // An activity is always created before it starts, so adScheduler is already set here.
        adScheduler.setContext(activity);

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {


    }
}
