/*
 * Checks behaviour the five list screens share, opening each in the same order with the extras it
 * needs. One test runs them offline and then retries online. The others point HTTP traffic at a
 * local HttpServer that answers with a reply lacking the expected array or with a 500 error. They
 * check the load-error toast, the connection layout and the request counts, and that each screen's
 * Volley queue stops when the screen is destroyed.
 */
package com.zaldavik.Activties;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaldavik.Database_Sqlite.DB_Fav_Item;
import com.zaldavik.Database_Sqlite.DB_Sqlite_Fav;
import com.zaldavik.R;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ListScreensTest extends HostCase {

    /**
     * The order matches the rows of layouts.
     */
    private Activity[] openEach() {
        return new Activity[]{open(TV_Menu.class), open(News.class), open(Favorite.class),
                open(Episodes.class, "Show_Name", "بيت العائلة", "Show_type", "مسلسل", "Show_img", "bait_alaela.png"),
                open(Moslslat_Parameg.class, "channel_name", "Sport One")};
    }

    /** A server in the backend's place: every request the screens send goes to this handler. */
    private static HttpServer serve(HttpHandler handler) throws IOException {
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        // Setting http.proxyPort to that port sends HTTP requests that go through the proxy to
        // this server.
        System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
        return server;
    }

    /**
     * For each screen, in openEach order: its list container, then its connection layout.
     */
    private final int[][] layouts = {{R.id.linear_listChannels, R.id.layout_connection_TV},
            {R.id.Relative_listChannels_news, R.id.layout_connection_news},
            {R.id.linear_listChannels_fav, R.id.layout_connection_fav},
            {R.id.linear_Episodes, R.id.layout_connection_Episodes},
            {R.id.linear_moslslat, R.id.layout_connection_moslslat}};

    @Test
    public void offlineScreensShowTheConnectionLayoutAndRetryWhenBackOnline() {
        online(false);
        Activity[] screens = openEach();
        // 2 s is the delay after which an offline screen shows its connection layout.
        idle(2000);
        for (int i = 0; i < screens.length; i++) {
            assertEquals(View.GONE, screens[i].findViewById(layouts[i][0]).getVisibility());
            assertEquals(View.VISIBLE, screens[i].findViewById(layouts[i][1]).getVisibility());
        }
        online(true);
        for (int i = 0; i < screens.length; i++) {
            // When online, the retry button shows the list layout at once.
            click(screens[i], "اعادة المحاولة");
            assertEquals(View.VISIBLE, screens[i].findViewById(layouts[i][0]).getVisibility());
            assertEquals(View.GONE, screens[i].findViewById(layouts[i][1]).getVisibility());
        }
    }

    @Test
    public void replyWithoutTheExpectedArrayShowsTheLoadErrorToast() throws Exception {
        HttpServer server = serve(exchange -> {
            // Length 2 is the byte count of the body {}, a valid object with no array in it.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        // A stored favorite gives Favorite a show to request, so it also sends a request and shows
        // the toast.
        new DB_Sqlite_Fav(app).insert(new DB_Fav_Item(1, "Sport One"));
        try {
            Activity[] screens = openEach();
            // Each screen shows one toast, and only on a load error.
            waitFor(() -> ShadowToast.shownToastCount() == screens.length);
            assertEquals("خطأ اثناء التحميل", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedRequestShowsTheConnectionLayoutOnceAndTheQueueStopsWithTheScreen() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = serve(exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        DB_Sqlite_Fav db = new DB_Sqlite_Fav(app);
        db.insert(new DB_Fav_Item(1, "Sport One"));
        db.insert(new DB_Fav_Item(3, "Sport One"));
        // Dispatcher threads already running before these screens open.
        long threads = dispatchers();
        try {
            Activity[] screens = openEach();
            // One request a screen and one a favorite, then the connection layout, with no retry of its own.
            waitFor(() -> requests.get() == 6 && IntStream.range(0, screens.length).allMatch(
                    i -> screens[i].findViewById(layouts[i][1]).getVisibility() == View.VISIBLE));
            // Real time for any further request to arrive, then a looper run, to show that none
            // did.
            Thread.sleep(500);
            idle(50);
            assertEquals(6, requests.get());
            // Its button tries again, on the screen's one queue, which stops when the screen is destroyed.
            for (Activity screen : screens) {
                click(screen, "اعادة المحاولة");
            }
            // Twelve is the first six plus one round of retries.
            waitFor(() -> requests.get() == 12);
            // Destroying each screen stops its queue, so the thread count falls back.
            controllers.forEach(controller -> controller.pause().stop().destroy());
            waitFor(() -> dispatchers() <= threads);
        } finally {
            server.stop(0);
        }
    }
}
