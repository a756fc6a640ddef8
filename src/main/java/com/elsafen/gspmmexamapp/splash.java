/*
 * Shows the splash layout for three seconds, then routes the user: to intro_screen on first
 * launch, otherwise to MainActivity if the stored account state is 1, or to login if not. It reads
 * two preference files: the intro flag written by intro_screen and the login state written by
 * login.
 */
package com.elsafen.gspmmexamapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class splash extends AppCompatActivity {
    public static final String MYPREF = "myprefs";
    public static final String INTRO_STATE = "intro_state";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

       SharedPreferences shrd = getSharedPreferences(constants.SHARED_PREF,Context.MODE_PRIVATE);
       // Read once before the delay; a missing key gives 0, which routes to login.
       final int acount_state = shrd.getInt(constants.PREF_KEY_ACCOUNT,0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (appopenedbefore()){
                    if (acount_state==1){
                        Intent intent = new Intent(splash.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(splash.this,login.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(splash.this,intro_screen.class);
                    startActivity(intent);
                    finish();
                }
                finish();
            }

            // Returns false until intro_screen sets INTRO_STATE, so a fresh install sees the intro
            // first.
            private boolean appopenedbefore() {
                SharedPreferences mySharedPref = getSharedPreferences(MYPREF,Context.MODE_PRIVATE);
                return mySharedPref.getBoolean(INTRO_STATE,false);
            }
        },3000);
    }


}
