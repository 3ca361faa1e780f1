package com.evnonex.videoconverter.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Each refreshed token goes to sendRegistrationToServer, whose body is empty, so the token is not
 * stored anywhere.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called when the InstanceID token is generated or updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.a().d();
        // Logs only the event, never the token value.
        Log.d(TAG, "Refreshed token");

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Hook for handing the token to a server; currently does nothing.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }
}
