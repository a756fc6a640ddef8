/*
 * Shared names: the login and session endpoints, plus the preference file and keys that login
 * writes and splash reads to remember a signed-in user.
 */
package com.elsafen.gspmmexamapp;

public class constants {

    public static final String URL_LOGIN = "https://backend-host.example/gsp/api/login.php";
    public static final String URL_SESSION = "https://backend-host.example/gsp/api/redtoind.php";

    public static final String SHARED_PREF = "login_state";
    public static final String PREF_KEY_ACCOUNT = "account_state";

    public static final String PREF_KEY_NAME = "username";
    public static final String PREF_KEY_PASS = "password";

}
