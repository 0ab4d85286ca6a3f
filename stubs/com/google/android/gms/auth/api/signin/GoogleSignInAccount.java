package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in account of the sign-in service; the stand-in GoogleSignIn hands out none.
 */
public class GoogleSignInAccount {
    private String email;

    public String getEmail() {
        return email;
    }
}
