/*
 * Robolectric tests of the main screen, plus the launch and open helpers that the other test
 * classes share. launch starts MainActivity through the manifest's launch intent and idles the
 * main looper. open taps one entry of the list, checks which activity was asked for and builds
 * that activity from the very same intent, so whatever the entry puts in it arrives. The tests
 * check the labels, the screen each entry opens, the one-time seeding of the bundled ringtones,
 * and that leaving each screen starts no ad.
 */
package com.obralix.marathi2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenia.Database.RingtoneDbAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the app as a launcher does, through the launch intent that its manifest declares. */
    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static ListView entries(MainActivity main) {
        // MainActivity sets its ListView as the whole content view, so the list is the first child
        // of the content frame.
        return (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps an entry of the main screen and starts the screen that it asks for. */
    static <T extends Activity> ActivityController<T> open(MainActivity main, int entry, Class<T> screen) {
        ListView list = entries(main);
        // Position and id are both the entry index, and the click listener reads only the
        // position.
        list.performItemClick(list.getChildAt(entry), entry, entry);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Fails the test if the entry started a different screen than the caller expects.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Starts the app and prints what its main screen shows (the README's start command). */
    @Test
    public void start() {
        ListView list = entries(launch());
        StringBuilder shown = new StringBuilder("Main screen:");
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append("\n  ").append(((TextView) list.getChildAt(i)).getText());
        }
        System.out.println(shown);
        // The order follows MainActivity's ENTRIES array.
        assertEquals("Main screen:\n  Ringtones\n  Favorites\n  Recommended Apps", shown.toString());
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = launch();
        open(main, 0, RingtoneActivity.class);
        open(main, 1, FavoritesActivity.class);
        open(main, 2, RecomendedActivity.class);
    }

    @Test
    public void bundledRingtonesAreStoredOnceAndListed() throws Exception {
        launch();
        // A second launch finds the table already filled and stores nothing more.
        launch();
        Cursor rows = new RingtoneDbAdapter(RuntimeEnvironment.getApplication()).open().queryFavorites();
        // Three rows, one per raw resource; columns 1, 2 and 3 hold name, status and address, and
        // each address ends in its own name.
        assertEquals(3, rows.getCount());
        assertEquals("android.resource://com.obralix.marathi2017/raw/" + rows.getString(1), rows.getString(3));
        assertEquals("0", rows.getString(2));

        GridView grid = open(launch(), 0, RingtoneActivity.class).get().findViewById(R.id.GVRingtones);
        HashSet<String> names = new HashSet<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvRingtoneName)).getText().toString());
        }
        // Compared as a set, since the test does not fix the grid's order.
        assertEquals(new HashSet<String>(Arrays.asList("beep", "bell", "chime")), names);
    }

    @Test
    public void backPressesShowNoAd() {
        MainActivity main = launch();
        Activity[] screens = {open(main, 0, RingtoneActivity.class).get(),
                open(main, 1, FavoritesActivity.class).get(), open(main, 2, RecomendedActivity.class).get()};
        for (Activity screen : screens) {
            screen.onBackPressed();
            // Back finishes each screen at once, with nothing shown in between.
            assertTrue(screen.isFinishing());
        }
        // Past the longest delay the scheduler waits before it asks the SDK for an ad again.
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);
        // CaramelApp built the scheduler, and the SDK told it that it has no ad.
        assertEquals("SDK is failed", ShadowLog.getLogsForTag("###").get(0).msg);
        // Neither a dialog nor a started activity: the failed ad load shows nothing.
        assertNull(ShadowDialog.getLatestDialog());
        for (Activity screen : screens) {
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
