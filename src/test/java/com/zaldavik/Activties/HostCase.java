/*
 * Base for the screen tests. Before each test it starts Backend, gives Robolectric's media player
 * a fixed length and records the active network; afterwards it stops Backend. Helpers let a test
 * go offline and back, run the main looper for set times or until a condition holds, and read rows
 * of a list. Others follow started intents, open screens with string extras, count Volley's
 * network threads, tap a view by its text and make a context menu choice for a row.
 */
package com.zaldavik.Activties;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import example.Backend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the tests share: the host's part (backend stand-in, media, network) and ways to drive a screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostCase {

    Context app = RuntimeEnvironment.getApplication();
    Backend backend;
    /**
     * The network active at the start, kept so online(true) can restore it after online(false)
     * cleared it.
     */
    private NetworkInfo network;
    /** The screens that open() set up, so that a test can destroy them. */
    final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        backend = Backend.start();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        network = connectivity().getActiveNetworkInfo();
    }

    @After
    public void stopHost() {
        backend.stop();
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    void online(boolean online) {
        // A null active network is what Internet_Connection reports as offline.
        shadowOf(connectivity()).setActiveNetworkInfo(online ? network : null);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper while the backend's replies come in, until done holds (10 s at most). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper 50 ms and sleeps 20 ms of real time, giving Volley's
        // threads time to post replies, which only run when the looper is idled.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static int count(ListView list) {
        // No adapter yet counts as zero rows; the screens set one only after a reply.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static View row(ListView list, int position) {
        // Asks the adapter for a new row with no view to reuse, so it reflects the data even if
        // the list was never laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(app, screen);
        // Extras come as key, value pairs: open(Episodes.class, "Show_Name", "x") puts one extra,
        // and an odd count makes extras[i + 1] throw.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup runs the screen through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The live network threads of every Volley request queue. */
    static long dispatchers() {
        // Counts threads of every queue in the JVM, so tests compare against a count taken
        // beforehand.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Taps the view of the screen that shows this text. */
    static void click(Activity activity, String label) {
        assertTrue(label, click(activity.findViewById(android.R.id.content), label));
    }

    private static boolean click(View view, String label) {
        // Depth first, the first view whose text matches wins; a Button counts because it is a
        // TextView, and the result is what performClick returns.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    /** The context menu's item, chosen after a long press on the row at this position. */
    static MenuItem contextItem(int id, int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                // The pressed view is null; position and id both carry the row position.
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
    }
}
