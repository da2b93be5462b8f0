/*
 * Robolectric tests of single screens started directly, without the main list. They cover the
 * Ringtones grid built from stored rows and the extras it passes to PlayDetails, the PlayDetails
 * buttons, and a UrlGridAdapter cell that opens its link.
 */
package com.obralix.marathi2017;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.vallenia.Database.RingtoneDbAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final String BELL = "android.resource://com.obralix.marathi2017/raw/bell";

    @Test
    public void ringtonesScreenListsStoredRingtonesAndOpensDetails() throws Exception {
        // MainActivity is never launched here, so no raw resources are seeded and the table holds
        // just these two rows.
        RingtoneDbAdapter database = new RingtoneDbAdapter(RuntimeEnvironment.getApplication()).open();
        database.insertFavorite("bell", BELL, "1");
        database.insertFavorite("chime", "android.resource://com.obralix.marathi2017/raw/chime", "0");
        assertEquals(1, database.getStatusByName("bell"));
        // A stored "1" status reads back as 1, and a name with no row reads as 0.
        assertEquals(0, database.getStatusByName("beep"));

        RingtoneActivity activity = Robolectric.buildActivity(RingtoneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.GVRingtones);
        assertEquals(2, grid.getChildCount());
        // The grid follows insertion order: bell first, chime second.
        assertEquals("chime", ((TextView) grid.getChildAt(1).findViewById(R.id.tvRingtoneName)).getText().toString());

        grid.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayDetails.class.getName(), started.getComponent().getClassName());
        assertEquals("bell", started.getStringExtra("KEY_RingtoneName"));
        assertEquals(BELL, started.getStringExtra("KEY_RingtoneAddress"));
        // All three stored values travel as strings, the status included.
        assertEquals("1", started.getStringExtra("KEY_Status"));
    }

    @Test
    public void playDetailsShowsTitleAndOpensLicenceAndRingtone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayDetails.class)
                .putExtra("KEY_RingtoneName", "bell").putExtra("KEY_RingtoneAddress", BELL);
        PlayDetails activity = Robolectric.buildActivity(PlayDetails.class, intent).setup().get();
        assertEquals("bell", ((TextView) activity.findViewById(R.id.txtSongTitle)).getText().toString());

        activity.findViewById(R.id.imgSetting).performClick();
        Intent licence = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, licence.getAction());
        // The settings icon opens the licence page with a view intent.
        assertEquals(Uri.parse("https://www.jamendo.com/legal/licenses"), licence.getData());

        activity.findViewById(R.id.imgPlay).performClick();
        // Play hands the ringtone address to another activity as the intent data.
        assertEquals(Uri.parse(BELL), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void urlGridCellShowsTitleAndOpensLink() {
        // A bare Activity is enough: the adapter needs only an inflater, and the link it opens is
        // recorded on this activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UrlGridAdapter adapter = new UrlGridAdapter(activity.getLayoutInflater(),
                new String[]{"One", "Two"}, new String[]{"https://one.example/", "https://two.example/"});
        // With no view to reuse and no parent, getView inflates a fresh cell for position 1.
        View cell = adapter.getView(1, null, null);
        assertEquals("Two", ((TextView) cell.findViewById(R.id.tvRingtoneName)).getText().toString());

        // The click goes to the cell's inner container, which opens the link at the same position.
        cell.findViewById(R.id.LLChildGridView).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://two.example/"), opened.getData());
    }
}
