/*
 * Schedules repeated calls into the com.caramelads SDK from one Handler. The constructor
 * initialises the SDK with the context and registers a listener whose callbacks decide when
 * showAdRunnable next runs. The first b callback in the process waits one second, while a, c, d
 * and later b callbacks wait a random 150 to 240 seconds. The runnable reads the current context,
 * which setContext replaces, and every scheduling path casts that context to Activity, so it must
 * be one.
 */
package com.obralix.marathi2017.caramel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.caramelads.sdk.a_2;
import com.caramelads.sdk.b_2;
import com.caramelads.sdk.c_2;

import java.util.Random;

public class AdScheduler {


    private Context context;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built this object.
     */
    private Handler handler;

    private static int nextDelayMs;

    private static final int READY_DELAY_MS = 1000;
    private static final int MIN_DELAY_MS = 150000;
    private static final int MAX_DELAY_MS = 240000;

    /**
     * Equals 90001, so MIN_DELAY_MS + random.nextInt(DELAY_RANGE_MS) spans 150000 to 240000 ms
     * inclusive, since the bound of nextInt is exclusive.
     */
    private static final int DELAY_RANGE_MS = MAX_DELAY_MS - MIN_DELAY_MS + 1;

    private static Random random;
    /**
     * Static, so only the first b callback in the whole process gets the one-second delay, even
     * across instances.
     */
    private static boolean firstReady = true;

    private static boolean reservedFlag;
    private static boolean reservedState;


    public AdScheduler(Context context){

        this.context = context;
        handler = new Handler();
        setupSdk();
        random = new Random();
    }

    private void setupSdk() {

        b_2.b(context);

        b_2.d(new a_2() {
            @Override
            public void a() {
                // Nothing is posted once the activity is finishing, so the chain of delayed runs
                // stops there.
                if(!((Activity)context).isFinishing()) {
                    nextDelayMs = MIN_DELAY_MS + random.nextInt(DELAY_RANGE_MS);
                    handler.postDelayed(showAdRunnable, nextDelayMs);

                }

                Log.d("###","SDK is failed");
            }

            @Override
            public void b() {
                new c_2.a_2().d(context).c().a().a();
                if(!((Activity)context).isFinishing()){

                    if(firstReady){
                        handler.postDelayed(showAdRunnable,READY_DELAY_MS);
                        firstReady = false;
                    }else {

                        nextDelayMs = MIN_DELAY_MS + random.nextInt(DELAY_RANGE_MS);
                        handler.postDelayed(showAdRunnable, nextDelayMs);
                    }
                }
                Log.d("###","SDK is ready");
            }

            @Override
            public void c() {

                if(!((Activity)context).isFinishing()) {
                    nextDelayMs = MIN_DELAY_MS + random.nextInt(DELAY_RANGE_MS);
                    handler.postDelayed(showAdRunnable, nextDelayMs);
                }
            }

            @Override
            public void d() {

                if(!((Activity)context).isFinishing()) {
                    nextDelayMs = MIN_DELAY_MS + random.nextInt(DELAY_RANGE_MS);
                    handler.postDelayed(showAdRunnable, nextDelayMs);
                }

                Log.d("###","SDK is loaded");
            }

            @Override
            public void e() {
                Log.d("###","SDK is closed");
            }

            @Override
            public void f() {
                Log.d("###","SDK is clicked");
            }

            @Override
            public void g() {
                Log.d("###","SDK is opened");
            }
        });

    }

    private Runnable showAdRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads context when it runs, so the call gets the activity last passed to setContext
            // rather than the one given to the constructor.
            b_2.a((Activity) context);
        }
    };

    public static void showAdIfReady(){
        if (b_2.c())
            b_2.f();
    }
    public void setContext(Context activity) {
        this.context = activity;
    }

}
