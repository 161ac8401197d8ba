/*
 * Runs the app from its splash screen under Robolectric and prints what the main menu shows. It
 * starts Backend and advances the main looper 2 s so the splash screen's delayed step runs. It
 * then builds Main_Menu from the intent the splash started and walks its view tree.
 */
package com.zaldavik;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldavik.Activties.Main_Menu;
import com.zaldavik.Activties.Splash_Screen;

import example.Backend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as its host does, under Robolectric: the backend stand-in answers its calls, the
 * splash screen runs its 2 s, and the main menu that it opens is printed. Run it with
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        // Robolectric's media player needs info for each data source; this gives every source a
        // 100 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));

        Splash_Screen splash = Robolectric.setupActivity(Splash_Screen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building from the splash's own intent keeps any extras it passed.
        Main_Menu menu = Robolectric.buildActivity(Main_Menu.class, next).setup().get();

        System.out.println("Splash_Screen opened " + next.getComponent().getShortClassName()
                + (splash.isFinishing() ? " and closed" : "") + "; " + menu.getTitle() + " shows:");
        print(menu.findViewById(android.R.id.content), "  ");
        backend.stop();
    }

    private static void print(View view, String indent) {
        // Each line gives the class name, the resource name when the view has an id, a flag when
        // the view is not visible, and a TextView's text; each level of depth adds two spaces.
        String line = indent + view.getClass().getSimpleName()
                + (view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "")
                + (view.getVisibility() == View.VISIBLE ? "" : " (not visible)")
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
