package com.dravezo.busattendantps;

import android.app.Dialog;
import android.content.Intent;

import com.dravezo.busattendantps.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: launches SplashScreenActivity as the launcher does, lets it run,
 * and prints each screen it reaches with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void splashChecksTheVersionThenOpensLogin() throws Exception {
        AppHost.backend();
        AppHost.startProviders();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(AppHost.app(), SplashScreenActivity.class.getName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        System.out.println("SCREEN " + splash.getClass().getSimpleName() + " " + AppHost.texts(splash));
        LoginActivity login = AppHost.follow();
        System.out.println("SCREEN " + login.getClass().getSimpleName() + " " + AppHost.texts(login));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("DIALOG " + AppHost.texts(dialog));
        }
    }
}
