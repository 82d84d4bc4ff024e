/*
 * Checks Main's screen and how the games service is reached through sign-in. respondeLogin answers
 * the sign-in intent Main starts, and fimDeJogo brings up the game-over buttons (172,435 submits,
 * 239,435 opens the leaderboard). The games stub keeps sent scores and achievement steps in static
 * maps, which are read back through its intents. Actions tried before sign-in are expected to run
 * once sign-in succeeds.
 */
package com.priderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.google.android.gms.games.Games;
import com.priderel.estruturas.GameView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Main's screen, the games service and its deferred sign-in. */
public class MainTest extends Tela {

    @Test
    public void telaPrincipalTemOJogoOBannerOsBotoesEAMusica() {
        assertEquals(main.getResources().getDisplayMetrics().widthPixels, Main.window_width, 0);
        assertEquals(main.getResources().getDisplayMetrics().heightPixels, Main.window_height, 0);
        assertTrue(view instanceof GameView);
        // Hidden here, since the AdView stub reports a network error on every load.
        assertEquals(View.GONE, main.findViewById(R.id.ad_view).getVisibility());
        assertNotNull(campo(view, "submit_score"));
        assertNotNull(campo(view, "view_score"));
        assertNotNull(campo(view, "replay"));
        MediaPlayer fundo = tocando().get(0);
        assertTrue(fundo.isLooping() && fundo.isPlaying());

        offline();
        // A fresh Main with no active network also keeps the banner hidden.
        Main semRede = Robolectric.buildActivity(Main.class).create().get();
        assertEquals(View.GONE, semRede.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void enviarComLoginGuardaOPontoEMostraOToast() {
        entra();
        fimDeJogo(1);
        tap(172, 435);
        assertEquals(1, Game.get_data(Game.SUBMIT_SCORE));
        assertEquals(main.getString(R.string.score_ok), ShadowToast.getTextOfLatestToast());
        Intent placar = Games.Leaderboards.getLeaderboardIntent(main.mHelper.getApiClient(),
                main.getString(R.string.leaderboard));
        // At least 1, because the stub keeps only the highest score per leaderboard in a static
        // map, which may already hold a higher score from another test.
        assertTrue(placar.getLongExtra("score", 0) >= 1);
    }

    @Test
    public void enviarSemRedeMostraODialogo() {
        fimDeJogo(0);
        offline();
        tap(172, 435);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(main.getString(R.string.network), shadowOf(d).getMessage().toString());
        // Offline, no sign-in screen is started.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void enviarSemLoginEntraPrimeiroEDepoisEnvia() {
        fimDeJogo(1);
        // Reset to 0 so that a later 1 can only come from the submit deferred to sign-in.
        Game.put_data(Game.SUBMIT_SCORE, 0);
        tap(172, 435);
        // Without sign-in the tap submits nothing and starts sign-in instead. Answering OK then
        // runs the submit.
        assertEquals(0, Game.get_data(Game.SUBMIT_SCORE));
        assertNull(ShadowToast.getLatestToast());
        assertTrue(respondeLogin(Activity.RESULT_OK));
        assertEquals(1, Game.get_data(Game.SUBMIT_SCORE));
    }

    @Test
    public void loginFalhoCalaNaPrimeiraVezEAvisaDepois() {
        main.see_sign(true);
        // The first canceled sign-in is silent. The second one shows fail_connection.
        assertTrue(respondeLogin(Activity.RESULT_CANCELED));
        assertNull(ShadowToast.getLatestToast());
        main.see_sign(true);
        assertTrue(respondeLogin(Activity.RESULT_CANCELED));
        assertEquals(main.getString(R.string.fail_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(main.see_sign(false));
    }

    @Test
    public void verPlacarAbreATelaDoPlacarDepoisDoLogin() {
        fimDeJogo(0);
        tap(239, 435);
        // The leaderboard opens with request code 3 after sign-in. Once signed in, get_score opens
        // it directly.
        assertTrue(respondeLogin(Activity.RESULT_OK));
        ShadowActivity.IntentForResult placar = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, placar.requestCode);
        assertEquals(Games.Leaderboards.ACTION, placar.intent.getAction());
        main.get_score();
        assertEquals(3, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void conquistasAvancamOuDesbloqueiamEAbremATela() {
        // Before sign-in this returns false, yet achievement_x is still expected to be unlocked
        // afterwards.
        assertFalse(main.set_achievement("achievement_x", true));
        assertTrue(respondeLogin(Activity.RESULT_OK));
        String dark = main.getString(R.string.achievement_dark_ball);
        Map<?, ?> antes = passos();
        // Steps are read first because the stub's counts are static and may carry over from other
        // tests.
        int n = antes.containsKey(dark) ? (Integer) antes.get(dark) : 0;
        // With false, the test expects one more step and no unlock, unlike achievement_x, which
        // was sent with true.
        assertTrue(main.set_achievement(dark, false));
        main.get_achievements();
        ShadowActivity.IntentForResult tela = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(6, tela.requestCode);
        assertEquals(n + 1, ((Map<?, ?>) tela.intent.getSerializableExtra("steps")).get(dark));
        assertTrue(tela.intent.getStringArrayListExtra("unlocked").contains("achievement_x"));
        assertFalse(tela.intent.getStringArrayListExtra("unlocked").contains(dark));
    }

    @Test
    public void soAUltimaAcaoPendenteEReexecutadaEParadaDesconecta() {
        // The canceled leaderboard request is dropped. After the achievements sign-in succeeds,
        // only request 6 opens.
        main.get_score();
        respondeLogin(Activity.RESULT_CANCELED);
        main.get_achievements();
        assertTrue(respondeLogin(Activity.RESULT_OK));
        assertEquals(6, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // Pausing and stopping the activity leaves it signed out.
        controle.pause().stop();
        assertFalse(main.see_sign(false));
    }

    private Map<?, ?> passos() {
        // The stub's check throws unless the client is connected, so this is called only after
        // sign-in.
        return (Map<?, ?>) Games.Achievements.getAchievementsIntent(main.mHelper.getApiClient()).getSerializableExtra("steps");
    }
}
