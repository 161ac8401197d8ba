/*
 * Tests the start of the app and the main menu: the splash screen's timed hand-off, the menu's
 * buttons, its share and privacy links, and exit. It also covers the banner that follows the
 * connection, the sound track, and a push message turned into a notification. Each test builds the
 * screens under Robolectric and reads the intents they start instead of opening the targets.
 */
package com.zaldavik.Activties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.zaldavik.Firebase.MyFirebaseMessagingService;
import com.zaldavik.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MainMenuTest extends HostCase {

    @Test
    public void splashOpensMainMenuAfterTwoSeconds() {
        // The 2 s are counted from onStart; leaving before they pass (back, or another app) cancels them.
        ActivityController<Splash_Screen> controller = Robolectric.buildActivity(Splash_Screen.class).create().start();
        Splash_Screen splash = controller.get();
        idle(1000);
        // Stopped after 1000 ms, the splash opens nothing even 2000 ms later.
        controller.stop();
        idle(2000);
        assertNull(next(splash));
        // Restart counts again from zero: nothing at 1990 ms, then Main_Menu at exactly 2000 ms.
        controller.restart();
        idle(1990);
        assertNull(next(splash));
        idle(10);
        assertEquals(Main_Menu.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The hand-off happens once; 2000 ms more starts nothing.
        idle(2000);
        assertNull(next(splash));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Main_Menu menu = Robolectric.setupActivity(Main_Menu.class);
        // Labels and screens pair by index.
        String[] labels = {"القنوات", "الأخبار", "المفضلة", "الخلفيات"};
        Class<?>[] screens = {TV_Menu.class, News.class, Favorite.class, Wallpaper.class};
        for (int i = 0; i < labels.length; i++) {
            click(menu, labels[i]);
            assertEquals(screens[i].getName(), next(menu).getComponent().getClassName());
        }
    }

    @Test
    public void shareOffersTheStoreLink() {
        Main_Menu menu = Robolectric.setupActivity(Main_Menu.class);
        click(menu, "مشاركة التطبيق");
        Intent chooser = next(menu);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // In the shared text, the store link is followed by a line break.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://play.google.com/store/apps/details?id=com.zaldavik\n"));
    }

    @Test
    public void privacyOpensItsLink() {
        Main_Menu menu = Robolectric.setupActivity(Main_Menu.class);
        click(menu, "سياسة الخصوصية");
        Intent view = next(menu);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://app-site.example/privacy_policy.html"), view.getData());
    }

    @Test
    public void exitClosesTheTask() {
        Main_Menu menu = Robolectric.setupActivity(Main_Menu.class);
        click(menu, "خروج");
        assertTrue(menu.isFinishing());
    }

    @Test
    public void bannerIsShownOnlineAndGoneOffline() {
        Main_Menu menu = Robolectric.setupActivity(Main_Menu.class);
        assertEquals(View.VISIBLE, menu.adView.getVisibility());
        // Refreshing after going offline hides the banner; going online and refreshing again shows
        // it.
        online(false);
        click(menu, "تحديث الاتصال");
        assertEquals(View.GONE, menu.adView.getVisibility());
        online(true);
        click(menu, "تحديث الاتصال");
        assertEquals(View.VISIBLE, menu.adView.getVisibility());
    }

    @Test
    public void trackPlaysAndIsReleasedWhenTheMenuIsDestroyed() {
        ActivityController<Main_Menu> controller = Robolectric.buildActivity(Main_Menu.class).setup();
        // STARTED after setup means the track plays on its own; END after destroy means the player
        // was released.
        ShadowMediaPlayer player = shadowOf(controller.get().player);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void pushMessageBecomesNotificationThatOpensMainMenu() {
        Bundle data = new Bundle();
        // These data keys give the RemoteMessage a notification with this body, as the service
        // receives it.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "حلقة جديدة الليلة");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts with notification id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("حلقة جديدة الليلة", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens Main_Menu.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Main_Menu.class.getName(), opened.getComponent().getClassName());
    }
}
