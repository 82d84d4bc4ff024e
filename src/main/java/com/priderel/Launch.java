/*
 * Splash activity that opens full-screen, decodes the game's drawables into Game's bitmap cache,
 * and after a 3000 ms delay starts Main and finishes itself.
 */
package com.priderel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class Launch extends Activity {
    /**
     * Delay in milliseconds between posting the runnable and opening Main.
     */
    private static int SPLASH_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        // Preloading runs on the UI thread before the timer is posted. It takes at least 260 ms
        // (26 images with a 10 ms sleep each) plus decode time, and that time is added to the
        // 3-second wait.
        load_grafcs();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the user left the splash during the wait, Main is not opened.
                if (!isFinishing())
                    go_main();
            }
        }, SPLASH_TIME_OUT);

    }
    /**
     * A missing active network counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Each get_bit call decodes and caches the image, so Main later gets the cached bitmaps.
     */
    public void load_grafcs(){
        int[] allDrawableIDs = {

                R.drawable.bola,
                R.drawable.ceu,
                R.drawable.ceu2,
                R.drawable.ceu3,
                R.drawable.chao,

                R.drawable.duck,
                R.drawable.duck2,
                R.drawable.fundo2,
                R.drawable.grade,
                R.drawable.jogador,
                R.drawable.jogadorh1,
                R.drawable.jogadorh2,
                R.drawable.jogadorh3,
                R.drawable.jogadorh4,
                R.drawable.jogadorjump1,

                R.drawable.jogadorjump2,
                R.drawable.jogadorjump3,
                R.drawable.jogadorjump4,
                R.drawable.jogadorkick1,
                R.drawable.jogadorkick1l,
                R.drawable.jogadorkick2,
                R.drawable.jogadorkick3,
                R.drawable.jogadorkick3l,
                R.drawable.nuvem,

                R.drawable.pessoas,
                R.drawable.title


        };
        for(int i = 0 ; i < allDrawableIDs.length; i++){
            Game.get_bit(allDrawableIDs[i]);
            try {
                Thread.sleep(10);
            }catch (Exception e){}
        }
    }

    /**
     * Finishing means that pressing back in Main does not return to the splash screen.
     */
    public void go_main(){


        Intent i = new Intent(this, Main.class);

        startActivity(i);

        // close this activity
        finish();

    }


}
