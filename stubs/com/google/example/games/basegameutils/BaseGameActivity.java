// Stand-in for the BaseGameUtils sample helper's activity: it owns a GameHelper and hands
// sign-in results to onSignInSucceeded / onSignInFailed.
package com.google.example.games.basegameutils;

import android.app.Activity;

public abstract class BaseGameActivity extends Activity {

    private GameHelper helper;
    private int clients = GameHelper.CLIENT_GAMES;
    private boolean debug;

    public GameHelper getGameHelper() {
        if (helper == null)
            helper = new GameHelper(this);
        return helper;
    }

    protected void setRequestedClients(int c) {
        clients = c;
    }

    protected void enableDebugLog(boolean d) {
        debug = d;
    }

    protected void beginUserInitiatedSignIn() {
        getGameHelper().beginUserInitiatedSignIn();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
