/*
 * Signs a user in. The button starts an AsyncTask whose background step only builds a Volley POST
 * of the typed username and password and queues it, then returns at once. The response callbacks
 * do the rest: a JSON reply with "error" false stores a logged-in flag and the username under
 * constants.SHARED_PREF and opens MainActivity. A true flag, unparsable JSON or a network error
 * shows a toast instead. The stored flag is what splash reads to skip this screen on later
 * launches.
 */
package com.elsafen.gspmmexamapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class login extends AppCompatActivity {
    public Button login_btn;
    public ProgressDialog progressDialog;
    View view;
    EditText username;
    EditText password;
    /**
     * Created on the first login attempt and reused for later ones; stopped in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        login_btn = findViewById(R.id.loginBtn);
        view = findViewById(android.R.id.content);

        progressDialog = new ProgressDialog(login.this);
        progressDialog.setMessage("Logging In...");


        login_btn.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(final View view) {
                                             // The fields are looked up on each click, before the
                                             // task starts, so doInBackground can read them.
                                             username = findViewById(R.id.username);
                                             password = findViewById(R.id.password);
                                             asyncLogin loginService = new asyncLogin();
                                             loginService.execute();

                                         }
                                     }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * The task's result is unused, because completion is signalled by the Volley callbacks rather
     * than by onPostExecute.
     */
    class asyncLogin extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before the request is built; whichever Volley callback fires
            // closes it.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(final String s) {
        }

        @Override
        protected String doInBackground(String... strings) {
            final String val_user = username.getText().toString();
            // Only the password is trimmed; the username is sent exactly as typed.
            final String val_pass = password.getText().toString().trim();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, constants.URL_LOGIN, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();

                    try {
                        JSONObject jsn = new JSONObject(response);
                        // The server reports success as "error": false. getBoolean throws
                        // JSONException if the key is missing, which lands in the catch below.
                        if (!jsn.getBoolean("error")) {
                            SharedPreferences shrd = getSharedPreferences(constants.SHARED_PREF, Context.MODE_PRIVATE);
                            SharedPreferences.Editor ed = shrd.edit();

                            // Value 1 is the logged-in state that splash checks, and splash reads
                            // 0 when the key is absent.
                            ed.putInt(constants.PREF_KEY_ACCOUNT, 1);
                            ed.putString(constants.PREF_KEY_NAME, val_user);
                            // Only the name is kept, and any stored password entry is cleared.
                            ed.remove(constants.PREF_KEY_PASS);
                            ed.commit();

                            Intent i = new Intent(login.this, MainActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(login.this, "username or password is wrong ! Try Again", Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(login.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // cancel also closes the dialog, matching the dismiss on the success path.
                    progressDialog.cancel();
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // Sent as form fields named user and pass.
                    params.put("user", val_user);
                    params.put("pass", val_pass);
                    return params;
                }
            };

            // ADDING REQUEST TO QUEUES
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(login.this);
            requestQueue.add(stringRequest);

            // Returning null is harmless because onPostExecute ignores its argument.
            return null;
        }

    }
}
