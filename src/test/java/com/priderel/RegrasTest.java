/*
 * Checks the rules the game rests on piece by piece, building objects directly rather than going
 * through Main's frames. passo() dates GameView.ultimo_tempo 33 ms back, as Tela.quadro does, so
 * each following update advances exactly one frame and positions and speeds can be pinned. It also
 * covers pixel conversion, bitmap flipping, sound players, the sky's hour stages and the text
 * button.
 */
package com.priderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Looper;

import com.priderel.estruturas.GameView;
import com.priderel.estruturas.Vetor;
import com.priderel.objetos.Bola;
import com.priderel.objetos.Botao;
import com.priderel.objetos.BotaoText;
import com.priderel.objetos.Estagio;
import com.priderel.objetos.Jogador;
import com.priderel.objetos.Passaro;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.List;

/** The rules the game rests on, and the text button. */
public class RegrasTest extends Tela {

    private static void passo() {
        GameView.ultimo_tempo = System.currentTimeMillis() - 33;
    }

    @Test
    public void vetor() {
        Vetor v = new Vetor(3, 4);
        // scala returns a new vector (6,8) and leaves v at (3,4). Writing into the array from
        // get_pos does not change v either.
        Vetor d = v.scala(2);
        assertEquals(6, d.get_x(), 0);
        assertEquals(3, v.get_x(), 0);
        v.get_pos()[0] = 99;
        assertEquals(3, v.get_x(), 0);
        // Normalizing (3,4), whose length is 5, gives (0.6,0.8). trans then adds d, so y becomes
        // 0.8 + 8 = 8.8.
        v.normalizar();
        assertEquals(0.6f, v.get_x(), 1e-6);
        assertEquals(0.8f, v.get_y(), 1e-6);
        v.trans(d);
        assertEquals(8.8f, v.get_y(), 1e-6);
        Vetor z = new Vetor(0, 0);
        z.normalizar();
        assertTrue(Float.isNaN(z.get_x()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void convertPxEFlip() {
        Main.window_width = 1080;
        Main.window_height = 1600;
        // With a 1080x1600 window, 100 becomes 100*1080/480 = 225 across and 100*1600/800 = 200
        // down. An axis code like 7 leaves it unchanged.
        assertEquals(225, Game.convert_px(100, Game.HORIZONTAL));
        assertEquals(200, Game.convert_px(100, Game.VERTICAL));
        assertEquals(100, Game.convert_px(100, 7));

        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        b.setPixel(0, 0, Color.RED);
        // The red pixel at (0,0) ends at (1,0) when flipped horizontally and at (0,1) when flipped
        // vertically. An unknown axis returns the same bitmap.
        assertEquals(Color.RED, Game.flip(b, Game.HORIZONTAL).getPixel(1, 0));
        assertEquals(Color.RED, Game.flip(b, Game.VERTICAL).getPixel(0, 1));
        assertSame(b, Game.flip(b, 7));
    }

    @Test
    public void contatosDaBolaSoQuandoDesceECruzaALinha() {
        Bola bola = new Bola(240, 580);
        GameView.pontos = 0;
        // Starting at 580, one step takes the ball past 589. The test expects it placed on 589
        // with vy -450 and one point scored.
        bola.hit(400, 0, 0);
        passo();
        bola.update(450, 589, 488, true, false, false, 618);
        assertEquals(589, bola.get_y(), 0);
        assertEquals(-450, bola.get_vy(), 0);
        assertEquals(1, GameView.pontos);

        // Now rising, the ball passes the same line with no contact and no point.
        passo();
        bola.update(450, 580, 488, true, false, false, 618);
        assertTrue(bola.get_y() < 589 && bola.get_vy() > -450);
        assertEquals(1, GameView.pontos);

        // From 600, with the third flag and 610, the rebound speed is -300 rather than -450.
        bola.restart(600);
        bola.hit(400, 0, 0);
        passo();
        bola.update(450, 572, 488, false, false, true, 610);
        assertEquals(-300, bola.get_vy(), 0);

        // From 480, with the second flag and 550, vy becomes -550. Both contacts since the first
        // point have scored, giving 3.
        bola.restart(480);
        bola.hit(400, 0, 0);
        passo();
        bola.update(550, 572, 488, false, true, false, 618);
        assertEquals(-550, bola.get_vy(), 0);
        assertEquals(3, GameView.pontos);

        bola.restart(100);
        bola.hit(400, 0, 0);
        passo();
        bola.update(450, 589, 488, true, false, false, 618);
        assertTrue(bola.get_y() > 100 && bola.get_y() < 589);
    }

    @Test
    public void bolaQuicaNoChaoSemPontoEParaNele() {
        Bola bola = new Bola(300, 630);
        GameView.pontos = 0;
        bola.hit(600, 0, 0);
        passo();
        // From 630 the ball hits the ground at 640 and bounces up at about -327 (within 25), with
        // x moved to 250 and no point scored.
        bola.update(0, 0, 0, false, false, false, 0);
        assertEquals(640, bola.get_y(), 0);
        assertEquals(-360 + 33, bola.get_vy(), 25);
        assertEquals(250, bola.get_x(), 0);
        assertEquals(0, GameView.pontos);
        bola.restart(640);
        passo();
        bola.update(0, 0, 0, false, false, false, 0);
        assertEquals(640, bola.get_y(), 0);
        assertEquals(0, bola.get_vy(), 0);
    }

    private static void atualiza(Jogador j, int vezes) {
        for (int i = 0; i < vezes; i++) {
            passo();
            j.update(300);
        }
    }

    @Test
    public void chuteSobeAForcaDecaiEVoltaAoNormal() {
        Jogador j = new Jogador(240, 640);
        // One step turns the kick on with the knee at 606. Three more give force 562 and knee 572
        // with peon off, three more bring force to 0, and twelve more end press_kick and restore
        // the standing bitmap.
        j.set_forca(450, false, 300);
        atualiza(j, 1);
        assertTrue(j.kicking && j.peon);
        assertEquals(606, j.get_joelho());
        assertSame(Game.get_bit(R.drawable.jogadorkick1l), campo(j, "bit"));
        atualiza(j, 3);
        assertEquals(562, j.get_forca());
        assertEquals(572, j.get_joelho());
        assertFalse(j.peon);
        atualiza(j, 3);
        assertEquals(0, j.get_forca());
        assertFalse(j.kicking);
        atualiza(j, 12);
        assertFalse(j.press_kick);
        assertSame(Game.get_bit(R.drawable.jogador), campo(j, "bit"));
    }

    @Test
    public void puloCancelaOChuteSobeEAterrissa() {
        Jogador j = new Jogador(240, 640);
        j.set_forca(450, false, 200);
        atualiza(j, 1);
        // A jump during a kick cancels the kick, and the head sits TAM_Y above y (within 1).
        // Thirty steps land the player back on 640.
        j.set_forca(550, true, 200);
        atualiza(j, 3);
        assertFalse(j.kicking || j.press_kick);
        assertTrue(j.jumping && j.is_cabeca());
        assertEquals(j.get_y() - Jogador.TAM_Y, j.get_cabeca(), 1);
        atualiza(j, 30);
        assertEquals(640, j.get_y(), 0);
        assertFalse(j.press_jump || j.jumping);
    }

    @Test
    public void passaroContaUmaVezEEmpurraABola() {
        Bola bola = new Bola(240, 400);
        Passaro p = new Passaro(240, 405, -2, R.drawable.duck);
        GameView.pontos = 0;
        // A duck 5 below a resting ball pushes the ball to vy -600, and the duck's vx goes from -2
        // to -8.
        p.update(bola);
        assertEquals(-600, bola.get_vy(), 0);
        assertEquals(-8, p.get_vx(), 0);
        // A second update with the same pair counts nothing more: one bird hit and one point.
        p.update(bola);
        assertEquals(1, Game.get_data(Game.BIRD_HIT));
        assertEquals(1, GameView.pontos);

        Bola baixo = new Bola(240, 420);
        baixo.hit(300, 0, 0);
        // A moving ball 15 below the bird still counts a second hit, and the test expects the
        // ball's vy to end at 0.
        new Passaro(240, 405, 2, R.drawable.duck).update(baixo);
        assertEquals(0, baixo.get_vy(), 0);
        assertEquals(2, Game.get_data(Game.BIRD_HIT));
    }

    @Test
    public void ceuPelaHoraETransicoesAs17As19EAs6() {
        // Each case is start hour, stage, later hour, stage after the change: 12 gives 1 and 17
        // moves it to 2, 18 gives 2 and 19 gives 3, 3 gives 3 and 6 gives 1, and 23 gives 3 while
        // 2 keeps it at 3.
        int[][] casos = {{12, 1, 17, 2}, {18, 2, 19, 3}, {3, 3, 6, 1}, {23, 3, 2, 3}};
        for (int[] c : casos) {
            hora(c[0]);
            Estagio e = new Estagio();
            assertEquals(c[1], e.get_dia());
            hora(c[2]);
            for (int i = 0; i < 49; i++)
                e.update();
            Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            e.draw(new Canvas(b));
            // After 49 updates a changing sky draws two ceu bitmaps, so split gives 3 pieces; an
            // unchanged sky draws one. The 50th update completes the change.
            assertEquals(c[1] != c[3], shadowOf(b).getDescription().split("drawable/ceu").length == 3);
            e.update();
            assertEquals(c[3], e.get_dia());
        }
    }

    @Test
    public void somDesligaParaTodosGuardaOsEmLoopERetomaSoLigado() {
        // Players report a 500 ms duration, set in Tela, so a one-shot sound ends within the
        // idling below.
        List<MediaPlayer> tocando = tocando();
        MediaPlayer fundo = tocando.get(0);
        Game.play_sound(R.raw.duck, false, 1f);
        MediaPlayer pato = tocando.get(1);
        assertTrue(pato.isPlaying() && !pato.isLooping());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Game.play_sound(R.raw.duck, false, 1f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(pato.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(tocando.contains(pato));

        Game.play_sound(R.raw.duck, false, 1f);
        // Turning sound off stops every player and keeps only the looping background in the list.
        // While sound is off, resume_sound and play_sound play nothing, and turning it on restarts
        // the loop.
        Game.set_som(false);
        assertFalse(fundo.isPlaying() || pato.isPlaying());
        assertEquals(List.of(fundo), tocando);
        Game.resume_sound();
        assertFalse(fundo.isPlaying());
        Game.play_sound(R.raw.duck, false, 1f);
        assertFalse(pato.isPlaying());
        Game.set_som(true);
        assertTrue(fundo.isPlaying());

        Game.stop_sound();
        assertFalse(fundo.isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        Game.resume_sound();
        assertTrue(fundo.isPlaying());
    }

    @Test
    public void botaoTextDesenhaCaixaETextoEResponde() {
        BotaoText b = new BotaoText(100, 100, 200, 60, "OK");
        Canvas c = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        b.draw(c);
        ShadowCanvas sc = shadowOf(c);
        assertEquals(3, sc.getRoundRectPaintHistoryCount());
        assertEquals(Game.convert_px(100, Game.HORIZONTAL), sc.getDrawnRoundRect(0).left, 0);
        assertEquals("OK", sc.getDrawnTextEvent(0).text);
        Paint p = new Paint();
        p.setTextSize(Game.convert_px(35, Game.HORIZONTAL));
        float margem = sc.getDrawnTextEvent(0).x - sc.getDrawnRoundRect(0).left;
        // The text is centered: with size convert_px(35), the gaps on each side of OK match within
        // 2 px.
        assertEquals(sc.getDrawnRoundRect(0).right - sc.getDrawnRoundRect(0).left
                - p.measureText("OK"), 2 * margem, 2);
        // The box spans y 100 to 160, so 130 hits and 170 misses. A disabled button takes no
        // clicks.
        float x = Game.convert_px(150, Game.HORIZONTAL), y = Game.convert_px(130, Game.VERTICAL);
        assertTrue(b.is_clicked(x, y));
        assertFalse(b.is_clicked(x, Game.convert_px(170, Game.VERTICAL)));
        b.set_estado(Botao.DISABLE);
        assertFalse(b.is_clicked(x, y));
    }
}
