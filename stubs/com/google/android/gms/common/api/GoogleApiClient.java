// Stand-in for Google Play services' client: only its connected state, which the sign-in
// stand-in (GameHelper) sets.
package com.google.android.gms.common.api;

public class GoogleApiClient {

    private boolean connected;

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }
}
