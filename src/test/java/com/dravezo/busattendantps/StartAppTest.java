/*
 * Launches SplashScreenActivity with a launcher intent and checks where the version check sends
 * it. It goes to login with the saved token kept, to the screen saved in AttendantApp.lastTaskid,
 * to login with the login preferences wiped when the server reports a higher AppVersion, and to
 * login when the version request fails with HTTP 500. The last two tests stop the shared backend,
 * serve port 8089 themselves and stop their server in finally.
 */
package com.dravezo.busattendantps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.dravezo.busattendantps.App.AttendantApp;
import com.dravezo.busattendantps.ui.LoginActivity;
import com.dravezo.busattendantps.ui.SchoolActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import backend.BackendStub;

/**
 * The start job. The first test is also the README's start command: it launches
 * SplashScreenActivity as the launcher does, lets it run, and prints each screen it reaches with
 * the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @After
    public void tearDown() {
        AppHost.endTest();
    }

    /**
     * The intent matches the one the home screen sends, so the splash sees the same action and
     * category it gets on a real start.
     */
    private static SplashScreenActivity launch() {
        AppHost.startProviders();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(AppHost.app(), SplashScreenActivity.class.getName());
        return Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
    }

    @Test
    public void splashChecksTheVersionThenOpensLogin() throws Exception {
        AppHost.backend();
        // A token saved before launch; with the served version unchanged, the splash must leave it
        // in place.
        AppHost.app().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("token", "kept").commit();
        SplashScreenActivity splash = launch();
        // The SCREEN and DIALOG lines printed here are the start command's output: one per screen
        // reached and one per dialog shown.
        System.out.println("SCREEN " + splash.getClass().getSimpleName() + " " + AppHost.texts(splash));
        LoginActivity login = AppHost.follow();
        System.out.println("SCREEN " + login.getClass().getSimpleName() + " " + AppHost.texts(login));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("DIALOG " + AppHost.texts(dialog));
        }
        assertEquals("kept", AppHost.app().getSharedPreferences("login", Context.MODE_PRIVATE).getString("token", ""));
    }

    @Test
    public void splashResumesTheSavedScreen() throws Exception {
        AppHost.backend();
        // lastTaskid holds the intent of a screen to return to. The splash starts it instead of
        // login, keeping its extras.
        AttendantApp.getInstance().lastTaskid = new Intent(AppHost.app(), SchoolActivity.class).putExtra("backbuttontitle", "Login");
        launch();
        Intent next = AppHost.nextStarted();
        assertEquals(SchoolActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Login", next.getStringExtra("backbuttontitle"));
    }

    @Test
    public void aNewerServerVersionClearsTheSavedLogin() throws Exception {
        // Copies the served data to a temp file with AppVersion raised from 105 to 106. The
        // replace only takes effect if the file spells the field exactly that way.
        Path seed = Files.createTempFile("seed", ".json");
        Files.write(seed, new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), "UTF-8")
                .replace("\"AppVersion\": 105", "\"AppVersion\": 106").getBytes("UTF-8"));
        // The shared backend is stopped so this test's server can bind port 8089.
        AppHost.stopBackend();
        BackendStub newer = BackendStub.start(8089, seed.toString());
        try {
            AppHost.app().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("token", "old").commit();
            launch();
            assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
            assertTrue(AppHost.app().getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
        } finally {
            newer.stop();
        }
    }

    @Test
    public void anErrorStatusFromTheVersionCheckStillOpensLogin() throws Exception {
        AppHost.stopBackend();
        HttpServer down = null;
        while (down == null) {   // another test run may hold the port for a while
            try {
                // Binding throws BindException while the port is taken; the loop retries once a
                // second with no limit.
                down = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
            } catch (BindException e) {
                Thread.sleep(1000);
            }
        }
        // Every path answers 500 with no body (length -1).
        down.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        down.start();
        try {
            launch();
            // Even with the version request failing, the splash goes on to LoginActivity.
            assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        } finally {
            down.stop(0);
        }
    }
}
