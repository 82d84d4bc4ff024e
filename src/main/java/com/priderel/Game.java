/*
 * Sets up shared static state when the process starts: the application context, the "data"
 * SharedPreferences, the resources, and per-id caches of bitmaps and MediaPlayers. Activities then
 * use the static helpers. play_sound reuses one cached player per sound id and records the players
 * it starts in som_play, so set_som, stop_sound and resume_sound can stop or restart them
 * together. The "som" preference (default true) decides whether anything is audible. Every helper
 * that touches res, data or the caches depends on onCreate having run. convert_px scales sizes
 * from a 480x800 design to the screen size that Main records.
 */
package com.priderel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.SparseArray;

import java.util.ArrayList;

public class Game extends Application {

    /**
     * Keyed by drawable resource id and filled lazily by get_bit; nothing here removes entries, so
     * each decoded bitmap stays in memory for the life of the process.
     */
    private static SparseArray<Bitmap> bitmap;// cache
    /**
     * Replaying a sound id restarts the same player instead of creating another.
     */
    private static SparseArray<MediaPlayer> media;// cache
    /**
     * Looping players stay in this list until the process ends; one-shot players are removed when
     * they complete or when set_som(false) runs.
     */
    private static ArrayList<MediaPlayer> som_play;// players started by play_sound

    public final static int VERTICAL = 0;
    public final static int HORIZONTAL = 1;

    public static Context context;
    public static SharedPreferences data;
    public static Resources res;

    public static final int QTD_DIAMOND = 25;
    public static final int QTD_GOLD = 15;
    public static final int QTD_SILVER = 8;
    public static final int QTD_BRONZE = 2;

    public static final int QTD_BIRD = 1;

    public static final String MAX_SCORE = "score";

    public static final String USER_ID = "user_id";
    public static final String SUBMIT_SCORE = "sub_score";
    public static final String BIRD_HIT = "bird_hit";

    private static Main main;

    /**
     * Application.onCreate runs before any activity is created, so the statics below are ready
     * before Launch or Main use them.
     */
    public void onCreate() {
        super.onCreate();
        Game.context = getApplicationContext();
        data = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        res = context.getResources();

        bitmap = new SparseArray<>();
        media = new SparseArray<>();

        som_play = new ArrayList<>();
    }

    /**
     * Main uses this to decide whether to set up the ad view.
     */
    public static boolean mais_que_froyo() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
            return false;

        return true;
    }

    public static int get_res_int(int id) {
        return res.getInteger(id);
    }

    public static void set_main(Main m) {
        main = m;
    }

    /**
     * inScaled is false, so the bitmap keeps the pixel size of the resource file instead of being
     * scaled for screen density. If decoding returns null, get on the next call sees null again
     * and retries the decode.
     */
    public static Bitmap get_bit(int id) {
        Bitmap b = bitmap.get(id);
        if (b == null) {
            BitmapFactory.Options bit_op = new BitmapFactory.Options();
            bit_op.inScaled = false;
            b = BitmapFactory.decodeResource(res, id, bit_op);
            bitmap.put(id, b);
        }
        return b;
    }

    /**
     * vol is applied to both channels. If MediaPlayer.create returns null, the call does nothing.
     */
    public static void play_sound(int id, boolean loop, float vol) {
        MediaPlayer mp = media.get(id);
        if (mp == null) {
            mp = MediaPlayer.create(context, id);
            if (mp != null)
                media.put(id, mp);
        }
        if (mp != null) {
            mp.setVolume(vol, vol);

            try {
                // Looping players are added to som_play even while sound is off, so a later
                // set_som(true) or resume_sound can start them. A player that is already playing
                // is stopped and re-prepared so it restarts from the beginning.
                if (loop) {
                    if (!mp.isLooping()) {
                        mp.setLooping(true);
                    }

                    if (mp.isPlaying()) {
                        mp.stop();
                        try {
                            mp.prepare();
                        } catch (Exception e) {
                        }
                    }

                    if (!som_play.contains(mp)) {
                        som_play.add(mp);
                    }

                    if (data.getBoolean("som", true))
                        mp.start();
                } else {
                    // One-shot sounds are tracked and played only while sound is on.
                    if (data.getBoolean("som", true)) {
                        if (mp.isPlaying()) {
                            mp.stop();
                            try {
                                mp.prepare();
                            } catch (Exception e) {
                            }
                        }
                        if (!som_play.contains(mp)) {
                            som_play.add(mp);
                        }
                        mp.start();
                    }

                    // The listener is set on every one-shot call. On completion it drops the
                    // player from tracking and re-prepares it asynchronously so it can be started
                    // again.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            som_play.remove(mp);
                            mp.stop();
                            try {
                                mp.prepareAsync();
                            } catch (Exception e) {
                            }
                        }
                    });
                }

            } catch (Exception e) {
            }

        }
    }

    public static Context getAppContext() {
        return Game.context;
    }

    public static int get_data(String d) {
        return data.getInt(d, 0);
    }

    public static void put_data(String d, int value) {
        SharedPreferences.Editor e = data.edit();
        e.putInt(d, value);
        e.commit();
    }

    /**
     * preScale with -1 mirrors the image about one axis, and createBitmap with filtering returns a
     * new bitmap. Any other tipo returns src itself.
     */
    public static Bitmap flip(Bitmap src, int tipo) {
        Matrix matrix = new Matrix();
        if (tipo == VERTICAL) {
            //  0 1  ---> 2 3
            //   2 3  ---> 0 1
            matrix.preScale(1.0f, -1.0f);
        } else if (tipo == HORIZONTAL) {
            //  0 1  ---> 1 0
            //   2 3  ---> 3 2
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return src;
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * The arithmetic is done in float and then truncated. For example, qtd 240 HORIZONTAL on a
     * screen 1080 wide gives 240*1080/480 = 540. Before Main stores the screen size, both
     * dimensions are 0, so the result is 0. Any other tipo returns qtd unchanged.
     */
    public static int convert_px(int qtd, int tipo) {
        if (tipo == Game.HORIZONTAL)
            qtd = (int) (qtd * Main.window_width / 480);
        else if (tipo == Game.VERTICAL)
            qtd = (int) (qtd * Main.window_height / 800);
        return qtd;
    }

    public static boolean som_on() {
        return data.getBoolean("som", true);
    }
    /**
     * Turning sound off stops every tracked player but keeps only the looping ones, so turning
     * sound back on restarts just the music. The i-- keeps the index on the element that moves
     * into the removed slot.
     */
    public static void set_som(boolean s) {
        if(!s ) {

            for (int i = 0; i < som_play.size(); i++) {
                som_play.get(i).stop();
                try {
                    som_play.get(i).prepareAsync();
                } catch (Exception e) {
                }

                if (!som_play.get(i).isLooping()) {
                    som_play.remove(i);
                    i--;
                }
            }
        }
        else {
            for (int i = 0; i < som_play.size(); i++) {
                try {
                    som_play.get(i).start();
                }catch (Exception e){

                }
            }
        }
        SharedPreferences.Editor e = data.edit();
        e.putBoolean("som", s);
        e.commit();
    }
    /**
     * The list is left intact so resume_sound can restart the same players.
     */
    public static void stop_sound(){

        if(som_play == null)
            return;

        for (int i = 0; i < som_play.size(); i++) {
            som_play.get(i).stop();
            try {
                som_play.get(i).prepareAsync();
            } catch (Exception e) {}
        }

    }
    public static void resume_sound(){
        // While sound is off, returning to the game starts nothing.
        if(som_play == null || !som_on())
            return;
        for (int i = 0; i < som_play.size(); i++) {
            try {
                som_play.get(i).start();
            }catch (Exception e){}
        }
    }
}
