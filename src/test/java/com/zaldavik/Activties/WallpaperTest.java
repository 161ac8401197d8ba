/*
 * Robolectric tests that drive the Wallpaper activity through its image views and check three
 * behaviours: back and forward browsing wraps around, the play button runs and pauses a slideshow,
 * and the set-as-wallpaper action hands the shown image to WallpaperManager. Each check compares
 * resource ids read back by shown(). The idle, click and app members are inherited from HostCase.
 */
package com.zaldavik.Activties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zaldavik.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WallpaperTest extends HostCase {

    /**
     * Reads the resource id that the view's current drawable was created from, through
     * Robolectric's shadow, so assertions can compare against R.drawable ids.
     */
    static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void backAndForwardWrapBetweenFirstAndLast() {
        Wallpaper wallpaper = Robolectric.setupActivity(Wallpaper.class);
        // Going back from the first image wraps to the last one, img_bg26, and going forward from
        // there wraps to img_bg1.
        wallpaper.img_back.performClick();
        assertEquals(R.drawable.img_bg26, shown(wallpaper.img_wallpaper));
        wallpaper.img_forward.performClick();
        assertEquals(R.drawable.img_bg1, shown(wallpaper.img_wallpaper));
    }

    @Test
    public void slideshowPlaysPausesAndStopsWithTheScreen() {
        ActivityController<Wallpaper> controller = Robolectric.buildActivity(Wallpaper.class).setup();
        Wallpaper wallpaper = controller.get();
        wallpaper.img_play.performClick();
        assertEquals(R.drawable.icon_pause, shown(wallpaper.img_play));
        // After 1500 of idling, the slideshow has moved exactly one step, from img_bg1 to img_bg2.
        idle(1500);
        assertEquals(R.drawable.img_bg2, shown(wallpaper.img_wallpaper));

        wallpaper.img_play.performClick();
        assertEquals(R.drawable.icon_play, shown(wallpaper.img_play));
        // Once paused, a longer idle must leave the image unchanged.
        idle(3000);
        assertEquals(R.drawable.img_bg2, shown(wallpaper.img_wallpaper));

        wallpaper.img_play.performClick();
        // Plays again, then tears the activity down, so the later idle checks that destroying the
        // screen stops the slideshow.
        controller.pause().stop().destroy();
        idle(3000);
        assertEquals(R.drawable.img_bg2, shown(wallpaper.img_wallpaper));
    }

    @Test
    public void setAsWallpaperHandsTheShownImageToTheWallpaperManager() {
        Wallpaper wallpaper = Robolectric.setupActivity(Wallpaper.class);
        // Stepping back first makes the expected image img_bg26 rather than the default first one.
        wallpaper.img_back.performClick();
        click(wallpaper, "تعيين كخلفية");
        Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Robolectric's bitmap description records the source resource and any scaling, which
        // proves the bitmap was img_bg26 and was scaled.
        assertTrue(shadowOf(set).getDescription().startsWith("Bitmap for resource:com.zaldavik:drawable/img_bg26 scaled"));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, set.getWidth());
    }
}
