/*
 * Stand-in for Firebase Analytics, a service with no server here. The app only asks for the
 * instance; nothing is sent.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
