package com.priderel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.MotionEvent;

import com.priderel.estruturas.GameView;
import com.priderel.objetos.Bola;
import com.priderel.objetos.Jogador;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Starts Main as the app does, then drives its GameView the way GameThread.run and touches do. */
@RunWith(RobolectricTestRunner.class)
public abstract class Tela {
    private static final TimeZone FUSO = TimeZone.getDefault();
    protected ActivityController<Main> controle;
    protected Main main;
    protected GameView view;

    @Before
    public void abre() {
        ShadowMediaPlayer.setMediaInfoProvider(fonte -> new ShadowMediaPlayer.MediaInfo(500, 0));
        controle = Robolectric.buildActivity(Main.class).setup();
        main = controle.get();
        view = main.findViewById(R.id.GameView);
    }

    @After
    public void fecha() {
        TimeZone.setDefault(FUSO);
    }

    /** Draws one frame, lets 33 ms pass and updates; returns the bitmaps and texts drawn. */
    protected String quadro() {
        Bitmap b = Bitmap.createBitmap((int) Main.window_width, (int) Main.window_height,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.desenha(c);
        GameView.ultimo_tempo = System.currentTimeMillis() - 33;
        view.update();
        StringBuilder s = new StringBuilder(shadowOf(b).getDescription());
        ShadowCanvas sc = shadowOf(c);
        for (int i = 0; i < sc.getTextHistoryCount(); i++)
            s.append("\ntext:").append(sc.getDrawnTextEvent(i).text);
        return s.toString();
    }

    /** A touch at a point given in the game's 480x800 layout units. */
    protected boolean toque(int acao, int x, int y) {
        return view.onTouch(view, MotionEvent.obtain(0, 0, acao,
                Game.convert_px(x, Game.HORIZONTAL), Game.convert_px(y, Game.VERTICAL), 0));
    }

    protected void tap(int x, int y) {
        toque(MotionEvent.ACTION_DOWN, x, y);
        toque(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Plays frames until the text is drawn, kicking while the player stands whenever the ball,
     * falling below y 480, will cross the knee's middle line (589) in the kick's second or third
     * frame.
     */
    protected String joga(int chutes, String ate) {
        String q = "";
        for (int i = 0; i < 600 && !q.contains(ate); i++) {
            Bola bola = (Bola) campo(view, "bola");
            float y = bola.get_y(), d = bola.get_vy() * 0.033f;
            Jogador j = (Jogador) campo(view, "jogador");
            if (chutes > 0 && !j.press_kick && !j.press_jump && d > 0 && y >= 480
                    && y + d <= 589 && y + 2.5f * d >= 589) {
                toque(MotionEvent.ACTION_DOWN, 100, 300);
                chutes--;
            }
            q = quadro();
        }
        return q;
    }

    /** From the title, a round with the given kicks, to the game-over buttons. */
    protected void fimDeJogo(int chutes) {
        tap(100, 300);
        joga(chutes, "text:GAME");
        toque(MotionEvent.ACTION_DOWN, 100, 300);
        joga(0, "ic_menu_revert");
    }

    protected void offline() {
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Answers the sign-in screen that Main started, if any; returns whether there was one. */
    protected boolean respondeLogin(int resultado) {
        ShadowActivity.IntentForResult pedido = shadowOf(main).getNextStartedActivityForResult();
        if (pedido == null || !GameHelper.ACTION_SIGN_IN.equals(pedido.intent.getAction()))
            return false;
        shadowOf(main).receiveResult(pedido.intent, resultado, null);
        return true;
    }

    protected void entra() {
        main.see_sign(true);
        respondeLogin(Activity.RESULT_OK);
    }

    /** Sets the default time zone so that the local hour is h. */
    protected static void hora(int h) {
        int d = (h - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", d)));
    }

    /** Game's players started by play_sound, as it keeps them. */
    @SuppressWarnings("unchecked")
    protected static List<MediaPlayer> tocando() {
        return (List<MediaPlayer>) campo(Game.class, "som_play");
    }

    protected static Object campo(Object o, String nome) {
        try {
            Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(nome);
            f.setAccessible(true);
            return f.get(o instanceof Class ? null : o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void poe(Object o, String nome, Object valor) {
        try {
            Field f = o.getClass().getDeclaredField(nome);
            f.setAccessible(true);
            f.set(o, valor);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
