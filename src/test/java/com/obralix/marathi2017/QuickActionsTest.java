/*
 * Robolectric tests that drive the Ringtones and Favorites screens through their quick-action
 * popups: marking and removing favourites, the empty Favorites state, setting ringtone, alarm and
 * notification sounds, saving a copy and opening the rating page. The helper quickAction taps a
 * cell's popup control, taps the row of the latest popup whose title matches, and idles the main
 * looper. Tests that set sounds register MediaStoreProvider under the media authority before
 * launching, so the screens' inserts land there and its row ids show up in the stored settings.
 */
package com.obralix.marathi2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.vallenia.Database.RingtoneDbAdapter;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class QuickActionsTest {

    /** Stands in for the device's media store, which nothing answers under Robolectric. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Counts inserts so each returned address ends in the next id: the first insert gives /1,
         * the second /2.
         */
        private long rows;
        /**
         * Static and shared by every instance, so a test can read the title of the last insert
         * after the screen made it.
         */
        static String title;

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            title = values.getAsString(MediaStore.MediaColumns.TITLE);
            return ContentUris.withAppendedId(uri, ++rows);
        }

        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    static GridView grid(android.app.Activity screen) {
        return screen.findViewById(R.id.GVRingtones);
    }

    static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.tvRingtoneName)).getText().toString();
    }

    /** Taps a cell's quick-action image, the second control of both cell layouts, then an item of the popup. */
    static void quickAction(View cell, String title) {
        ((ViewGroup) cell).getChildAt(1).performClick();
        // The popup just opened by the tap; its content view holds one row per action item, with
        // the title at child index 1.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) items.getChildAt(i);
            if (((TextView) item.getChildAt(1)).getText().toString().equals(title)) {
                item.performClick();
            }
        }
        // Runs the work the tapped action posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String setting(String name) {
        return Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), name);
    }

    @Test
    public void favouritesAreListedAndRemoved() {
        MainActivity main = StartTest.launch();
        GridView ringtones = grid(StartTest.open(main, 0, RingtoneActivity.class).get());
        quickAction(ringtones.getChildAt(0), "Set as Fav Ringtone");
        // Cells 0 and 2 are marked and cell 1 is left out, so the Favorites grid must skip it.
        quickAction(ringtones.getChildAt(2), "Set as Fav Ringtone");

        FavoritesActivity favorites = StartTest.open(main, 1, FavoritesActivity.class).get();
        GridView grid = grid(favorites);
        assertEquals(2, grid.getChildCount());
        assertEquals(name(ringtones.getChildAt(0)), name(grid.getChildAt(0)));
        // Favourites are listed in the same order as the Ringtones grid: former cell 0 first, then
        // cell 2.
        assertEquals(name(ringtones.getChildAt(2)), name(grid.getChildAt(1)));

        grid.getChildAt(0).findViewById(R.id.ivCross).performClick();
        // Removal by the cross icon shows only after the main looper runs; then the former cell 2
        // is the only cell left.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getChildCount());
        assertEquals(name(ringtones.getChildAt(2)), name(grid.getChildAt(0)));

        quickAction(grid.getChildAt(0), "Unfavorite Ringtone");
        TextView emptyText = favorites.findViewById(R.id.ringtoneName);
        assertEquals("No favorite list found!!!", emptyText.getText().toString());
        // Once the last favourite is unfavourited, the grid is hidden with INVISIBLE, not GONE,
        // and the name label shows the empty message instead.
        assertEquals(View.INVISIBLE, grid.getVisibility());
    }

    @Test
    public void favoritesScreenWhoseQueryFailsShowsNoList() {
        MainActivity main = StartTest.launch();
        // Dropping the table on the static database that launch opened makes the Favorites query
        // fail; the screen must still open and show the empty message.
        RingtoneDbAdapter.database.execSQL("DROP TABLE FavoriteRingtones");
        FavoritesActivity favorites = StartTest.open(main, 1, FavoritesActivity.class).get();
        assertEquals("No favorite list found!!!", ((TextView) favorites.findViewById(R.id.ringtoneName)).getText().toString());
    }

    @Test
    public void ringtonesScreenSetsDefaultSavesAndRates() {
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider());
        MainActivity main = StartTest.launch();
        RingtoneActivity screen = StartTest.open(main, 0, RingtoneActivity.class).get();
        View cell = grid(screen).getChildAt(0);
        File external = Environment.getExternalStorageDirectory();

        quickAction(cell, "Set Default Ringtone");
        File ringtone = new File(external, "media/audio/ringtones/" + name(cell) + ".mp3");
        // A file of more than 1000 bytes shows the raw resource content was copied, not just an
        // empty file created.
        assertTrue(ringtone.length() > 1000);
        // The first insert into MediaStoreProvider returns id 1, so the ringtone setting holds
        // that returned address.
        assertTrue(setting(Settings.System.RINGTONE).endsWith("/1"));
        assertEquals(name(cell), MediaStoreProvider.title);

        quickAction(cell, "Save Ringtone");
        assertEquals(ringtone.length(), new File(external, name(cell) + ".mp3").length());

        quickAction(cell, "Rating App");
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.obralix.marathi2017"), rate.getData());
    }

    @Test
    public void favoritesScreenPlaysAndSetsAlarmAndNotification() {
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider());
        MainActivity main = StartTest.launch();
        // Only cell 1 is marked, so it is the single cell of the Favorites grid.
        quickAction(grid(StartTest.open(main, 0, RingtoneActivity.class).get()).getChildAt(1), "Set as Fav Ringtone");
        FavoritesActivity favorites = StartTest.open(main, 1, FavoritesActivity.class).get();
        View cell = grid(favorites).getChildAt(0);

        quickAction(cell, "Play Ringtone");
        assertEquals(name(cell) + " is playing.\nFor more option click on Grid.",
                ((TextView) favorites.findViewById(R.id.ringtoneName)).getText().toString());

        quickAction(cell, "Set Default Alarm");
        quickAction(cell, "Set Default Notification");
        assertNotNull(setting(Settings.System.ALARM_ALERT));
        assertNotNull(setting(Settings.System.NOTIFICATION_SOUND));
        // Alarm and notification each get their own insert and so a different id, which makes the
        // two settings differ.
        assertNotEquals(setting(Settings.System.ALARM_ALERT), setting(Settings.System.NOTIFICATION_SOUND));
        assertEquals(name(cell), MediaStoreProvider.title);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/" + name(cell) + ".mp3").exists());
    }
}
