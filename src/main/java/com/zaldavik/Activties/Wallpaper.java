/*
 * Shows 26 bundled background images with back and forward buttons, a play button that cycles them
 * on a timer, and an action that sets the current image as the device wallpaper. All handlers
 * share index, the position in img_wallpaper_background, and isPlay, which tells whether downTimer
 * is running. Back, forward, setting the wallpaper and onDestroy pause a running slideshow first.
 * An ad banner is shown and loaded only if a connection is found in onCreate.
 */
package com.zaldavik.Activties;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zaldavik.Internet_Connection;
import com.zaldavik.R;

import maes.tech.intentanim.CustomIntent;

public class Wallpaper extends AppCompatActivity {

    /**
     * The handlers below use the fixed bounds 0 and 25, matching the 26 entries here, so the array
     * length and those bounds must agree.
     */
    int[] img_wallpaper_background = {R.drawable.img_bg1, R.drawable.img_bg2, R.drawable.img_bg3, R.drawable.img_bg4, R.drawable.img_bg5, R.drawable.img_bg6, R.drawable.img_bg7, R.drawable.img_bg8, R.drawable.img_bg9, R.drawable.img_bg10, R.drawable.img_bg11, R.drawable.img_bg12, R.drawable.img_bg13, R.drawable.img_bg14, R.drawable.img_bg15, R.drawable.img_bg16, R.drawable.img_bg17, R.drawable.img_bg18, R.drawable.img_bg19, R.drawable.img_bg20, R.drawable.img_bg21, R.drawable.img_bg22, R.drawable.img_bg23, R.drawable.img_bg24, R.drawable.img_bg25, R.drawable.img_bg26};
    /**
     * Position of the image shown by manual moves; during a slideshow it already points at the
     * next image to show.
     */
    int index = 0;
    ImageView img_back, img_forward, img_wallpaper, img_play;
    AdView adView;
    /**
     * Null until the first play, so slide_show_pause may only run while isPlay is true, as every
     * caller here checks.
     */
    CountDownTimer downTimer;
    boolean isPlay = false;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        adView = (AdView) findViewById(R.id.adView);
        // Must follow the adView lookup above, since it sets that view's visibility.
        checkInternetConnection();

        img_back = (ImageView) findViewById(R.id.img_back);
        img_forward = (ImageView) findViewById(R.id.img_forward);
        img_wallpaper = (ImageView) findViewById(R.id.img_wallpaper);
        img_play = (ImageView) findViewById(R.id.img_play);

        img_play.setImageResource(R.drawable.icon_play);
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlay)
                    slide_show_pause();
                else
                    slide_show_play();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlay)
                    slide_show_pause();
                // Stepping back from 0 wraps to the last image, 25.
                if (index > 0)
                    index--;
                else
                    index = 25;
                img_wallpaper.setImageResource(img_wallpaper_background[index]);
            }
        });

        img_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlay)
                    slide_show_pause();
                // Stepping forward from 25 wraps to the first image, 0.
                if (index < 25)
                    index++;
                else
                    index = 0;
                img_wallpaper.setImageResource(img_wallpaper_background[index]);
            }
        });
    }

    private void slide_show_play() {
        isPlay = true;
        img_play.setImageResource(R.drawable.icon_pause);
        // A 40.5 s run with 1.5 s ticks gives roughly 27 ticks; each tick shows the image at index
        // and then advances it, wrapping from 25 to 0.
        downTimer = new CountDownTimer(40500, 1500) {
            @Override
            public void onTick(long l) {
                img_wallpaper.setImageResource(img_wallpaper_background[index]);
                if (index == 25)
                    index = 0;
                else
                    index++;
            }

            @Override
            public void onFinish() {
                // When a run ends, the slideshow restarts from the first image with a new timer,
                // so it keeps cycling until paused.
                index = 0;
                slide_show_play();
            }
        }.start();
    }

    private void slide_show_pause() {
        isPlay = false;
        img_play.setImageResource(R.drawable.icon_play);
        downTimer.cancel();
    }

    public void setAsWallpaper_onClick(View view) {
        if (isPlay)
            slide_show_pause();

        Toast.makeText(getApplicationContext(), "جارى تغيير الخلفية..", Toast.LENGTH_SHORT).show();

        try {
            Bitmap img_set;
            // The cast needs the shown drawable to be a BitmapDrawable; a failure here or in
            // scaling goes to the outer catch and its error toast.
            img_set = ((BitmapDrawable) img_wallpaper.getDrawable()).getBitmap();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int Height = displayMetrics.heightPixels;
            int Width = displayMetrics.widthPixels;
            // The image is stretched to the display's pixel size, for example 1080 by 1920,
            // regardless of its own aspect ratio.
            Bitmap bitmap = Bitmap.createScaledBitmap(img_set, Width, Height, true);
            try {
                wallpaperManager.setBitmap(bitmap);
            } catch (Exception e) {

            }
            Toast.makeText(getApplicationContext(), "تم تغيير الخلفية", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(Wallpaper.this, "خطا فى وضع الصورة كخلفية", Toast.LENGTH_SHORT).show();
        }

    }

    private void Ads_admobe() {
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void checkInternetConnection() {
        Internet_Connection internet_connection = new Internet_Connection(getApplicationContext());

        // Online shows the banner and requests an ad; offline hides the banner and requests none.
        if (internet_connection.isConnectingToInternet()) {
            adView.setVisibility(View.VISIBLE);
            Ads_admobe();
        } else {
            adView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels a running timer so its ticks stop setting images on the destroyed screen.
        if (isPlay)
            slide_show_pause();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CustomIntent.customType(Wallpaper.this, getString(R.string.fadein_to_fadeout));
    }
}
