// Stand-in for the BaseGameUtils sample helper: sign-in starts the games service's sign-in
// screen for a result; RESULT_OK connects the client, anything else is a failed sign-in.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    public static final int CLIENT_GAMES = 1;
    public static final int RC_SIGN_IN = 9001;
    public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

    private final BaseGameActivity activity;
    private final GoogleApiClient client = new GoogleApiClient();

    GameHelper(BaseGameActivity a) {
        activity = a;
    }

    // Sign-in only starts from beginUserInitiatedSignIn, and a failure shows no dialog.
    public void setConnectOnStart(boolean c) {
    }

    public void setShowErrorDialogs(boolean s) {
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    void beginUserInitiatedSignIn() {
        activity.startActivityForResult(new Intent(ACTION_SIGN_IN), RC_SIGN_IN);
    }

    public void onActivityResult(int request, int response, Intent data) {
        if (request != RC_SIGN_IN)
            return;
        if (response == Activity.RESULT_OK) {
            client.connect();
            activity.onSignInSucceeded();
        } else
            activity.onSignInFailed();
    }
}
