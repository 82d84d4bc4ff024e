// Stand-in for the BaseGameUtils sample helper's activity: it owns a GameHelper and hands
// sign-in results to onSignInSucceeded / onSignInFailed.
package com.google.example.games.basegameutils;

import android.app.Activity;

public abstract class BaseGameActivity extends Activity {

    private GameHelper helper;

    public GameHelper getGameHelper() {
        if (helper == null)
            helper = new GameHelper(this);
        return helper;
    }

    // Only the games client exists here, and there is no log to turn on.
    protected void setRequestedClients(int c) {
    }

    protected void enableDebugLog(boolean d) {
    }

    protected void beginUserInitiatedSignIn() {
        getGameHelper().beginUserInitiatedSignIn();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
