package com.zaldavik.Activties;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zaldavik.R;

/**
 * Shown at launch for 2 seconds before the main menu.
 */
public class Splash_Screen extends AppCompatActivity {

    Animation anim_alpha;
    ImageView img_border_splash;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);

        img_border_splash = (ImageView) findViewById(R.id.img_border_splash);
    }

    @Override
    protected void onStart() {
        super.onStart();

        anim_alpha = AnimationUtils.loadAnimation(Splash_Screen.this, R.anim.alpha_border);
        img_border_splash.setAnimation(anim_alpha);

        // onStart runs on every return to the foreground, so each visit posts its own delayed
        // launch, and onStop removes a launch still pending. finish() keeps back from returning
        // here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), Main_Menu.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onStop() {
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }
}
