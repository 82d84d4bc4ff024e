/*
 * Game screen that hosts GameView and an ad banner and talks to Google Play Games for the
 * leaderboard and achievements. Sign-in is not started automatically. An action that needs a
 * connection calls see_sign, which may start a user-initiated sign-in and store the action in the
 * AFTER* fields. onSignInSucceeded then replays that action. onCreate stores the screen size in
 * window_width and window_height for Game.convert_px, and lifecycle callbacks pause the game and
 * stop or resume Game's sounds.
 */
package com.priderel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.priderel.estruturas.GameView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.example.games.basegameutils.GameHelper;

public class Main extends BaseGameActivity {

    /**
     * The AFTER_* codes are values for AFTERSIGN; the REQUEST_* codes are request codes passed to
     * startActivityForResult.
     */
    private final static int AFTER_SUBMIT = 1;
    private final static int AFTER_GET = 2;
    private final static int REQUEST_LEADERBOARD = 3;

    private final static int AFTER_ACHIEVEMENT_SUBMIT = 4;
    private final static int AFTER_ACHIEVEMENT_VIEW = 5;
    private final static int REQUEST_ACHIEVEMENTS = 6;

    GameHelper mHelper;
    private AdView adView;

    private GoogleApiClient mclient;
    GameView view;

    private boolean first = false;
    /**
     * Pending action, where 0 means none. onSignInSucceeded reads it but leaves it set.
     */
    private int AFTERSIGN = 0;
    private int AFTERVALUE = 0;
    private String AFTERSTRING = "";
    private boolean AFTERBOOLEAN = false;

    /**
     * Pixel size of the default display, filled in onCreate; both are 0 until then.
     */
    public static float window_width = 0;
    public static float window_height = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Request only the CLIENT_GAMES client.
        setRequestedClients(GameHelper.CLIENT_GAMES);

        enableDebugLog(true);

        mHelper = getGameHelper();
        // No connection is attempted until call_conexao starts a user-initiated sign-in.
        mHelper.setConnectOnStart(false);
        mHelper.setShowErrorDialogs(true);

        // These must come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        window_width = metrics.widthPixels;
        window_height = metrics.heightPixels;

        setContentView(R.layout.activity_main);
        view = findViewById(R.id.GameView);
        view.set_main(this);
        Game.set_main(this);


        // Ads are set up only above Froyo. When offline, the banner is hidden without a request. A
        // load failure hides it only for a network error; other error codes leave it visible.
        if(Game.mais_que_froyo()) {
            try {
                adView=findViewById(R.id.ad_view);
                if(!isOnline())
                    adView.setVisibility(AdView.GONE);
                else {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR)
                                adView.setVisibility(AdView.GONE);
                        }
                    });

                    adView.loadAd(adRequest);
                }
            }catch (Exception e){
                adView.setVisibility(AdView.GONE);
            }
        }else{
                    findViewById(R.id.ad_view).setVisibility(AdView.GONE);
        }
        view.start_botoes();
    }


    /**
     * The API client is fetched once and cached. The method returns false whenever not connected,
     * even when it starts a sign-in, because the connection completes asynchronously.
     */
    public boolean see_sign(boolean tentar){
        if(mclient == null)
            mclient = mHelper.getApiClient();

        if (!mclient.isConnected()) {
            if(tentar)
                call_conexao();
            return false;
        }
        return  true;
    }
    /**
     * When offline, only a dialog is shown and no sign-in is attempted.
     */
    public void call_conexao(){
        if(!isOnline()) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.networktitle))
                    .setMessage(getString(R.string.network))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)

                    .show();
        }
        else
            beginUserInitiatedSignIn();


    }
    public void get_score(){
        if(see_sign(true))
            view_score();
        else{
            AFTERSIGN = AFTER_GET;
            AFTERVALUE = -1;
        }
    }
    /**
     * The dark ball achievement is incremented by one step; any other id is unlocked. The pending
     * id is recorded even when tentar is false and no sign-in was started, so it is submitted if a
     * sign-in later succeeds.
     */
    public boolean set_achievement(String id , boolean tentar){
        boolean b = see_sign(tentar);
        if(b){
            if(id.compareTo(getString(R.string.achievement_dark_ball)) == 0)
                 Games.Achievements.increment(mHelper.getApiClient(), id, 1);
            else
                Games.Achievements.unlock(mHelper.getApiClient(), id);
        }
        else {
            AFTERSIGN = AFTER_ACHIEVEMENT_SUBMIT;
            AFTERSTRING = id;
            AFTERBOOLEAN = tentar;
        }
        return b;
    }
    public void get_achievements(){
        if(see_sign(true))
            view_achievements();
        else {
            AFTERSIGN = AFTER_ACHIEVEMENT_VIEW;
            AFTERVALUE = -1;
        }
    }

    /**
     * For example, set_score(120) while signed out stores 120 with AFTER_SUBMIT and returns false.
     * After sign-in succeeds, set_score(120) runs again and submits the score.
     */
    public boolean set_score(int qtd){

        if(see_sign(true)) {
            try {

                Games.Leaderboards.submitScore(mclient, getString(R.string.leaderboard), qtd);
                // This is written only after submitScore didn't throw.
                Game.put_data(Game.SUBMIT_SCORE,qtd);
            } catch (Exception e){
                return false;
            }
            return true;
        }
        else {
            AFTERVALUE = qtd;
            AFTERSIGN = AFTER_SUBMIT;
            return false;
        }

    }
    public void view_score(){
        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mHelper.getApiClient(),
                getString(R.string.leaderboard)), REQUEST_LEADERBOARD);
    }
    public void view_achievements(){
        startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()),
                REQUEST_ACHIEVEMENTS);
    }
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onStop() {
        // The client is disconnected on stop, so the next action that needs it goes through
        // see_sign again.
        Pausa(null);
        Game.stop_sound();
        if (mclient != null && mclient.isConnected())
            mclient.disconnect();

        super.onStop();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        // Results are forwarded to GameHelper so that sign-in resolution flows can complete.
        mHelper.onActivityResult(request, response, data);
    }

    @Override
    public void onPause() {
        Pausa(null);
        Game.stop_sound();
        super.onPause();
    }
    @Override
    public void onResume() {
        // The game is paused again on resume, so play returns in the paused state while the
        // tracked sounds restart.
        Pausa(null);
        Game.resume_sound();
        super.onResume();
    }
    public void Pausa(View v) {
        if (view != null)
            view.pause_game();
    }
    @Override
    public void onSignInFailed() {
        // The first failure shows nothing; every later failure shows a toast, because first is
        // never reset.
        if(first)
            Toast.makeText(this, getString(R.string.fail_connection), Toast.LENGTH_LONG).show();
        else
            first = true;
    }

    @Override
    public void onSignInSucceeded() {
        // Replays the action recorded while signed out. Each replayed method checks the connection
        // again before acting.
        switch(AFTERSIGN) {

            case AFTER_SUBMIT:
                set_score(AFTERVALUE);
                break;
            case AFTER_GET:
                get_score();
                break;
            case AFTER_ACHIEVEMENT_SUBMIT:
                set_achievement(AFTERSTRING,AFTERBOOLEAN);
                break;
            case AFTER_ACHIEVEMENT_VIEW:
                get_achievements();
                break;
        }
    }
}
