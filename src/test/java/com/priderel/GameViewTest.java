/*
 * Drives GameView through Tela: each quadro() draws a frame, advances 33 ms and updates, then
 * returns the drawn bitmap names and "text:" lines, so the checks are substring matches. Taps use
 * the 480x800 layout. In these tests 350,52 toggles sound, 424,52 pauses and 306,435 replays. The
 * static GameView.pontos and Game data are read before and after a frame to see what that frame
 * changed.
 */
package com.priderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.priderel.estruturas.GameView;
import com.priderel.objetos.Bola;
import com.priderel.objetos.Jogador;
import com.priderel.objetos.Passaro;

import org.junit.Test;

/** The GameView's screens, driven frame by frame and by touches. */
public class GameViewTest extends Tela {

    @Test
    public void tituloDesenhaOPalcoEPiscaETapComecaARodada() {
        // Hour 22 is set before start() so the title is built at night, which is why ceu3 is
        // expected.
        hora(22);
        view.start();
        String q = quadro();
        for (String d : new String[]{"ceu3", "nuvem", "pessoas", "grade", "chao", "title", "text:Tap to start"})
            assertTrue(d, q.contains(d));
        // By the ninth frame the blinking prompt must be off.
        for (int i = 1; i < 8; i++)
            quadro();
        assertFalse(quadro().contains("text:Tap to start"));
        // A tap on the sound button must not start the round, so no pause icon appears.
        tap(350, 52);
        assertFalse(quadro().contains("ic_media_pause"));
        tap(100, 300);
        assertTrue(quadro().contains("ic_media_pause"));
    }

    @Test
    public void tapComABolaAltaPulaEComElaBaixaChutaEMarcaPonto() {
        tap(100, 300);
        Bola bola = (Bola) campo(view, "bola");
        Jogador jogador = (Jogador) campo(view, "jogador");
        // Plays until the ball starts falling. It must still be above y 480, where joga never
        // kicks, so the touch that follows should jump instead.
        do
            quadro();
        while (bola.get_vy() <= 0);
        assertTrue(bola.get_y() < 480);
        toque(MotionEvent.ACTION_DOWN, 100, 300);
        for (int i = 0; i < 4; i++)
            quadro();
        assertTrue(jogador.jumping && jogador.get_y() < 640);
        int pontos = GameView.pontos;
        // joga kicks once as the falling ball nears the knee line, and stops on the frame that
        // draws the new score.
        String q = joga(1, "text:" + (pontos + 1));
        assertEquals(pontos + 1, GameView.pontos);
        assertTrue(bola.get_vy() < 0 && q.contains("text:0"));
    }

    @Test
    public void passaroAtingidoMarcaEEmpurraABolaEContaNoBirdHit() {
        tap(100, 300);
        poe(view, "bird_time", 1);
        quadro();
        assertNotNull(campo(view, "bird"));
        Bola bola = (Bola) campo(view, "bola");
        // Waits until vy is -60 or slower, so a vy below -500 after the hit can only come from the
        // bird.
        while (bola.get_vy() < -60)
            quadro();
        // A duck 5 units below the ball at x 240 is touched on the next frame.
        poe(view, "bird", new Passaro(240, (int) bola.get_y() + 5, 2, R.drawable.duck));
        int pontos = GameView.pontos;
        quadro();
        assertEquals(1, Game.get_data(Game.BIRD_HIT));
        assertEquals(pontos + 1, GameView.pontos);
        assertTrue(bola.get_vy() < -500);
        assertTrue(quadro().contains("drawable/duck2"));
    }

    @Test
    public void efeitosTerminadosSaemDaListaEOsSeguintesAindaAparecem() {
        // Nine frames are expected to end each burst of ten hitb effects. A hitg effect added
        // afterwards must still be drawn.
        for (int n = 0; n < 2; n++) {
            for (int i = 0; i < 10; i++)
                GameView.show_anim(R.drawable.hitb, 96, 96, 240, 300);
            for (int i = 0; i < 9; i++)
                quadro();
        }
        GameView.show_anim(R.drawable.hitg, 96, 96, 240, 300);
        assertTrue(quadro().contains("drawable/hitg"));
    }

    @Test
    public void fogosEmRajadasEEstrelasDeNoite() {
        hora(22);
        view.start();
        int fogos = 0, estrelas = 0;
        for (int i = 0; i < 1100; i++) {
            String q = quadro();
            if (q.contains("drawable/hit")) fogos++;
            if (q.contains("drawable/star2")) estrelas++;
        }
        assertTrue(fogos > 0);
        assertTrue(estrelas > 0);
    }

    @Test
    public void pausaParaOJogoEUmTapRetoma() {
        controle.pause();
        assertTrue(quadro().contains("text:Tap to start"));
        controle.resume();
        tap(100, 300);
        quadro();
        // The pause button is at 424,52. While paused, the ball's y must not change over the next
        // frame.
        tap(424, 52);
        String q = quadro();
        assertTrue(q.contains("text:PAUSE"));
        Bola bola = (Bola) campo(view, "bola");
        float y = bola.get_y();
        quadro();
        assertEquals(y, bola.get_y(), 0);
        tap(100, 300);
        q = quadro();
        assertFalse(q.contains("text:PAUSE"));
        assertTrue(y != bola.get_y());

        controle.pause();
        assertTrue(quadro().contains("text:PAUSE"));
        // This tap resumes the game, yet after stop and restart the game comes back paused.
        tap(100, 300);
        controle.stop();
        controle.restart().start().resume();
        assertTrue(quadro().contains("text:PAUSE"));
    }

    @Test
    public void botaoDeSomTrocaOFlagOsPlayersEOIcone() {
        MediaPlayer fundo = tocando().get(0);
        assertTrue(fundo.isLooping() && fundo.isPlaying());
        tap(350, 52);
        assertFalse(Game.som_on());
        assertFalse(fundo.isPlaying());
        // The trailing space keeps this from matching ic_lock_silent_mode_off.
        assertTrue(quadro().contains("ic_lock_silent_mode "));
        tap(100, 300);
        tap(350, 52);
        assertTrue(Game.som_on());
        assertTrue(fundo.isPlaying());
        assertTrue(quadro().contains("ic_lock_silent_mode_off"));
    }

    @Test
    public void fimDeJogoGuardaORecordeContaOsPontosEMostraOsBotoes() {
        tap(100, 300);
        String q = joga(2, "text:GAME");
        // The newline after 1 keeps 10 or 12 from matching.
        assertTrue(q.contains("text:OVER") && q.contains("text:1\n"));
        assertEquals(2, Game.get_data(Game.MAX_SCORE));
        // The count rises one per frame, so the buttons appear only a frame later. The space after
        // podio keeps podionew from matching.
        assertFalse(quadro().contains("ic_menu_revert"));
        q = quadro();
        assertTrue(q.contains("text:2\n") && q.contains("podionew") && q.contains("drawable/podio ")
                && q.contains("ic_menu_revert"));
    }

    @Test
    public void contagemSobeUmPorQuadroEUmToqueSaltaParaOTotal() {
        GameView.pontos = 90;
        view.game_over();
        assertTrue(quadro().contains("text:1\n"));
        assertTrue(quadro().contains("text:2\n"));
        // A touch during the count skips to the total and shows the buttons in the next frame.
        toque(MotionEvent.ACTION_DOWN, 100, 300);
        assertTrue(quadro().contains("ic_menu_revert"));
        assertEquals(90, Game.get_data(Game.MAX_SCORE));
        // With 95 stored as the best, ending a round on 90 must leave 95.
        GameView.pontos = 90;
        Game.put_data(Game.MAX_SCORE, 95);
        GameView.pontos_max = 95;
        view.game_over();
        assertEquals(95, Game.get_data(Game.MAX_SCORE));
    }

    @Test
    public void replayComecaNovaRodadaComZero() {
        fimDeJogo(1);
        tap(306, 435);
        assertEquals(0, GameView.pontos);
        String q = quadro();
        assertTrue(q.contains("ic_media_pause") && q.contains("text:0"));
    }
}
