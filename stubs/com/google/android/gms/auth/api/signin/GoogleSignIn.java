package com.google.android.gms.auth.api.signin;

import android.content.Context;

/**
 * Stand-in for the sign-in service, which can't be had here: nobody is signed in.
 */
public class GoogleSignIn {

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }
}
