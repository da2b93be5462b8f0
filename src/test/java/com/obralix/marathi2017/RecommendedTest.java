/*
 * Robolectric tests of the Recommended Apps screen against a local HTTP server. The server serves
 * a two-app JSON list, a body that is not a list, and a PNG icon that can be cut off halfway.
 * refresh points the screen at one path through default shared preferences, opens it from the main
 * list, taps refresh and waits for the toast that ends the load. waitFor keeps idling the main
 * looper, so results posted back from background threads get delivered. The tests cover listing,
 * icon decoding, opening an installed app or its link, retrying a truncated icon, keeping stored
 * apps on a bad body, an unopenable database and refreshing offline.
 */
package com.obralix.marathi2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vallenia.Database.RingtoneDbAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make Bitmap encoding and decoding produce real pixels, which the width and
 * colour assertions need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendedTest {

    private static final String INSTALLED = "com.example.installed";

    private HttpServer server;
    private String base;
    /** While set, the icon's download is cut off halfway. */
    private volatile boolean cutIcon;
    /**
     * Lets a test wait until the first icon download was attempted before it allows full
     * downloads.
     */
    private final AtomicInteger iconRequests = new AtomicInteger();

    @Before
    public void serve() throws Exception {
        // A 560 px square in one colour, so both the decoded size and any sampled pixel can be
        // checked.
        Bitmap icon = Bitmap.createBitmap(560, 560, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);

        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Only the first app has an icon link, served by this server; the second has an empty one,
        // so iconRequests counts only the first app's icon.
        String list = "[{\"RingtoneName\":\"Installed App\",\"Link\":\"https://apps.example/installed\","
                + "\"PackageName\":\"" + INSTALLED + "\",\"AppIconLink\":\"" + base + "/icon.png\"},"
                + "{\"RingtoneName\":\"Other App\",\"Link\":\"https://apps.example/other\","
                + "\"PackageName\":\"com.example.other\",\"AppIconLink\":\"\"}]";
        respond("/list", list.getBytes(StandardCharsets.UTF_8));
        respond("/broken", "<html>not a list</html>".getBytes(StandardCharsets.UTF_8));
        byte[] iconBytes = png.toByteArray();
        server.createContext("/icon.png", exchange -> {
            iconRequests.incrementAndGet();
            // A length of 0 makes the server send the body chunked, so the client learns no size
            // up front; it then gets half the bytes before the exception aborts the exchange.
            exchange.sendResponseHeaders(200, cutIcon ? 0 : iconBytes.length);
            OutputStream out = exchange.getResponseBody();
            if (cutIcon) {
                out.write(iconBytes, 0, iconBytes.length / 2);
                out.flush();
                throw new IOException("connection dropped");
            }
            out.write(iconBytes);
            out.close();
        });
        server.start();
    }

    private void respond(String path, byte[] body) {
        server.createContext(path, exchange -> {
            // The known length is sent up front, and try-with-resources closes the body, which
            // completes the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds, before the final assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private RecomendedActivity refresh(String path) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(RecomendedActivity.APP_LIST_ADDRESS_KEY, base + path).commit();
        RecomendedActivity screen = StartTest.open(StartTest.launch(), 2, RecomendedActivity.class).get();
        // Cleared so waitFor reacts only to the toast of this refresh.
        ShadowToast.reset();
        screen.findViewById(R.id.imgRefresh).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return screen;
    }

    private static GridView grid(RecomendedActivity screen) {
        return screen.findViewById(R.id.GVRingtones);
    }

    @Test
    public void refreshStoresTheListAndOpensOrDownloadsApps() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = INSTALLED;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        ComponentName main = new ComponentName(INSTALLED, INSTALLED + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        // Registers a launcher activity for the installed package so a launch intent can be
        // resolved for it; the test expects that component to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);

        RecomendedActivity screen = refresh("/list");
        GridView grid = grid(screen);
        assertEquals(2, grid.getChildCount());
        assertEquals("Installed App", ((TextView) grid.getChildAt(0).findViewById(R.id.tvRingtoneName)).getText());
        assertEquals("Other App", ((TextView) grid.getChildAt(1).findViewById(R.id.tvRingtoneName)).getText());

        ImageView icon = grid.getChildAt(0).findViewById(R.id.ivDefualt);
        // Icons load in the background, so the test waits until the image view holds a bitmap.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // Three halvings of 560 px stay at least 70 px, so the icon is decoded at an eighth.
        assertEquals(70, shown.getWidth());
        assertEquals(Color.MAGENTA, shown.getPixel(20, 20));

        grid.getChildAt(0).findViewById(R.id.ivOpenDownload).performClick();
        assertEquals(main, shadowOf(screen).getNextStartedActivity().getComponent());
        grid.getChildAt(1).findViewById(R.id.ivOpenDownload).performClick();
        // An app that is not installed opens its Link address instead.
        assertEquals(Uri.parse("https://apps.example/other"), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void anIconCutOffMidDownloadIsDownloadedAgain() throws Exception {
        cutIcon = true;
        refresh("/list");
        // Waits until the cut-off download was made, then lets the server send whole icons.
        waitFor(() -> iconRequests.get() == 1);
        cutIcon = false;

        // Opening the screen again shows the stored list and must fetch the icon anew to show it
        // whole.
        RecomendedActivity screen = StartTest.open(StartTest.launch(), 2, RecomendedActivity.class).get();
        ImageView icon = grid(screen).getChildAt(0).findViewById(R.id.ivDefualt);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.MAGENTA, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(35, 68));
    }

    @Test
    public void aBodyThatIsNotAListKeepsTheStoredApps() throws Exception {
        refresh("/list");
        RecomendedActivity screen = refresh("/broken");
        // The broken body leaves both the grid and the stored rows at the two apps from the first
        // refresh.
        assertEquals(2, grid(screen).getChildCount());
        assertEquals(2, new RingtoneDbAdapter(screen).open().queryRingtones().getCount());
    }

    @Test
    public void screensOpenEmptyWhenTheDatabaseCannotBeOpened() throws Exception {
        // A newer version on disk makes every open fail: this app cannot downgrade it.
        new RingtoneDbAdapter(RuntimeEnvironment.getApplication()).open();
        RingtoneDbAdapter.database.setVersion(5);
        // Clearing the static handle makes the next open reopen the file and meet the higher
        // version.
        RingtoneDbAdapter.database = null;
        MainActivity main = StartTest.launch();
        assertEquals(0, grid(StartTest.open(main, 2, RecomendedActivity.class).get()).getChildCount());
        // Both screens open with empty grids rather than failing.
        assertEquals(0, QuickActionsTest.grid(StartTest.open(main, 0, RingtoneActivity.class).get()).getChildCount());
    }

    @Test
    public void refreshWithoutNetworkShowsInfo() {
        RecomendedActivity screen = StartTest.open(StartTest.launch(), 2, RecomendedActivity.class).get();
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows an Info dialog and starts no load, so no toast
        // appears.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.findViewById(R.id.imgRefresh).performClick();
        assertEquals("Info", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(ShadowToast.getLatestToast());
    }
}
