/*
 * Runs the app's main menu: it styles the title with a bundled font, plays a background track,
 * shows a banner ad only while a connection is detected, and sends button taps to other screens.
 * onCreate binds the views, checks connectivity and starts the player, and onResume and the
 * connection button repeat the check. checkInternetConnection shows or hides adView and, when
 * online, calls Ads_admobe to initialize ads and load a banner. The TV, news and favorites buttons
 * open their screens only on API level 16 or higher, and onDestroy releases the player.
 */
package com.zaldavik.Activties;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zaldavik.Internet_Connection;
import com.zaldavik.R;

public class Main_Menu extends AppCompatActivity
{
    TextView txtV_title_main_menu;
    MediaPlayer player;
    Typeface myFont ;
    AdView adView ;

    /**
     * Looked up by the same view id as adView, and assigned only inside Ads_admobe, so it stays
     * null until a connection has been detected once.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main__menu);

        txtV_title_main_menu = (TextView)findViewById(R.id.txtV_title_layout_main);
        myFont = Typeface.createFromAsset(getAssets(),"font7.ttf");
        txtV_title_main_menu.setTypeface(myFont);

        // Must be bound before checkInternetConnection runs, since that method sets this view's
        // visibility.
        adView = (AdView)findViewById(R.id.adView);

        checkInternetConnection();

        // MediaPlayer.create returns a prepared player, so start can follow at once; playback runs
        // at half volume on both channels.
        player = MediaPlayer.create(this, R.raw.ramadan);
        player.setVolume(0.5f, 0.5f);
        player.start();
    }

    @Override
    protected void onResume()
    {
        // Repeats the check each time the screen returns to the foreground, so the banner follows
        // connectivity changes made while away.
        checkInternetConnection();
        super.onResume();
    }

    public void btn_layout_tv_onClick(View view)
    {
        // Below the required API level the screen is not opened and a long toast explains why.
        if (checkAndroidVersion())
        {
            Intent intent = new Intent(this , TV_Menu.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in , R.anim.fade_out);
        }
        else
            Toast.makeText(this , "اصدار الاندرويد الخاص بك \n غير مناسب لهذا البرنامج" ,Toast.LENGTH_LONG).show();
    }

    public void btn_Exit_onClick(View view)
    {
        // Closes this activity and all activities below it in the same task.
        finishAffinity();
    }

    public void btn_news_onClick(View view)
    {
        if (checkAndroidVersion() )
        {
            Intent intent = new Intent(getApplicationContext(), News.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in , R.anim.fade_out);
        }
        else
            Toast.makeText(this , "اصدار الاندرويد الخاص بك \n غير مناسب لهذا البرنامج" ,Toast.LENGTH_LONG).show();

    }

    public void btn_shareApp_onClick(View view)
    {
        // The store link is built from this app's own package name.
        String link ="http://play.google.com/store/apps/details?id=" + getPackageName();
        try
        {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(android.content.Intent.EXTRA_TEXT,
                    "حمل تطبيق \"شاهد فى رمضان\" \n وتابع جميع اخبار ومواعيد المسلسلات والبرامج \n على جميع القنوات\n" +
                            link +"\n" +
                            "رمضان كريم :)");

            // Shows the system chooser of sharing apps; any exception thrown while building or
            // starting it is caught and reported with a short toast.
            startActivity(Intent.createChooser(share, "مشاركة تطبيق شاهد فى رمضان"));
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(), "عذرا توجد مشكلة فى مشاركة التطبيق على هاتفك", Toast.LENGTH_SHORT).show();
        }
    }

    public void btn_wallpaper_onClick(View view)
    {
        // Unlike the other screen buttons, this one opens without an API level check.
        Intent i = new Intent(getApplicationContext(), Wallpaper.class);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in , R.anim.fade_out);
    }

    public void btn_fav_onClick(View view)
    {
        if (checkAndroidVersion())
        {
            Intent i = new Intent(this , Favorite.class);
            startActivity(i);
            overridePendingTransition(R.anim.fade_in , R.anim.fade_out);
        }
        else
            Toast.makeText(this , "اصدار الاندرويد الخاص بك \n غير مناسب لهذا البرنامج" ,Toast.LENGTH_LONG).show();
    }

    private void Ads_admobe(){

        // Runs on every check that finds a connection, so each check sends a fresh ad request.
        MobileAds.initialize(this,
                "YOUR_ADMOB_AD_UNIT_ID");
        mAdView =(AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }
    private void checkInternetConnection() {
        Internet_Connection cd = new Internet_Connection(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if(isInternetPresent)
        {
            adView.setVisibility(View.VISIBLE);
            Ads_admobe();
        }
        else
        {
            // GONE also frees the banner's layout space, unlike INVISIBLE.
            adView.setVisibility(View.GONE);
        }
    }

    public void btn_connection_onClick(View view)
    {
        checkInternetConnection();
    }

    @Override
    protected void onDestroy()
    {
        // Stops the background track that started in onCreate so it does not keep playing after
        // the menu is gone, and releases the player.
        player.stop();
        player.release();
        super.onDestroy();
        Toast.makeText(this,"رمضان كريم |^| " ,Toast.LENGTH_SHORT).show();
    }

    private Boolean checkAndroidVersion()
    {
        // For example, SDK_INT 15 returns false and 16 returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            return false;
        }
        else
            return true;
    }

    public void txtV_privacy_onClick(View view)
    {
        try
        {
            Uri uri = Uri.parse("http://app-site.example/privacy_policy.html");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        catch (Exception e)
        {
            // Reached when startActivity throws, such as when no installed app can handle a web
            // link.
            Log.e("no Browser" , "==>" + e.getMessage());
        }

    }
}
