/*
 * Robolectric tests of the login activity against stubs/LoginServer.java, which runs as a separate
 * JVM process on a free local port. The activity reaches that server through the JVM's HTTPS proxy
 * and trust store system properties. The server starts once per class and is destroyed afterwards.
 * Each test fills in the username and password, clicks login and polls until a toast appears or an
 * activity starts.
 */
package com.elsafen.gspmmexamapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Logs in on the app's own screen against stubs/LoginServer.java, started as the README starts it,
// with the JVM's HTTPS proxy and trust store settings pointing the app's backend URL at it.
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static Process server;
    private static int port;

    /**
     * Binding port 0 lets the OS pick an unused port, which is read and then released so the
     * server process can bind it.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void startStandIn() throws Exception {
        port = freePort();
        server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "stubs/LoginServer.java", String.valueOf(port)).start();
        // Tries to connect every 100 ms until the process accepts. The 301st failure, at tries 300
        // after about 30 seconds, is rethrown.
        for (int tries = 0; ; tries++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception notYet) {
                if (tries == 300) throw notYet;
                Thread.sleep(100);
            }
        }
        // These settings apply to every HTTPS connection in this JVM. The proxy port is left to
        // logIn so that one test can aim at a port with no listener.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("javax.net.ssl.trustStore", "target/login-standin.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
    }

    @AfterClass
    public static void stopStandIn() {
        server.destroy();
    }

    private login logIn(int proxyPort, String user, String pass) throws Exception {
        System.setProperty("https.proxyPort", String.valueOf(proxyPort));
        login activity = Robolectric.buildActivity(login.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(pass);
        activity.findViewById(R.id.loginBtn).performClick();
        // The result arrives asynchronously, so each round sleeps 50 ms and then idles the main
        // looper. The loop stops at the first toast or started activity, or after 400 rounds of 50
        // ms (20000 ms).
        for (int waited = 0; waited < 20000 && ShadowToast.getLatestToast() == null
                && shadowOf(activity).peekNextStartedActivity() == null; waited += 50) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void goodAccountIsSavedAndOpensHome() throws Exception {
        // The password is typed with spaces around it, and the account is still expected to be
        // accepted.
        login activity = logIn(port, "student", " exam2026 ");
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        SharedPreferences saved = activity.getSharedPreferences(constants.SHARED_PREF, Context.MODE_PRIVATE);
        // Account state 1 is what splash treats as signed in. The name must be stored, but no
        // password may be.
        assertEquals(1, saved.getInt(constants.PREF_KEY_ACCOUNT, 0));
        assertEquals("student", saved.getString(constants.PREF_KEY_NAME, null));
        assertNull(saved.getString(constants.PREF_KEY_PASS, null));
    }

    @Test
    public void wrongPasswordShowsToastAndOpensNothing() throws Exception {
        login activity = logIn(port, "student", "exam2025");
        assertEquals("username or password is wrong ! Try Again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, activity.getSharedPreferences(constants.SHARED_PREF, Context.MODE_PRIVATE)
                .getInt(constants.PREF_KEY_ACCOUNT, 0));
    }

    @Test
    public void noServerShowsErrorAndOpensNothing() throws Exception {
        // A newly picked free port has nothing listening, so the connection fails and the error
        // toast is expected to name ConnectException.
        login activity = logIn(freePort(), "student", "exam2026");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
