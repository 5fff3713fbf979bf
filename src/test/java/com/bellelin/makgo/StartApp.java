/*
 * Runs the app end to end and prints what it does instead of asserting anything. It first sets up
 * a device with a ready SIM, a line number, two accounts and one other launchable package. It then
 * resolves the app's launch intent to an activity class, builds that activity through setup and
 * calls its phone, account and start methods in turn. It prints each log line sent to the
 * "UnityPlayer" tag and each started intent, reusing MainActivityTest's helpers.
 */
package com.bellelin.makgo;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, no test: Robolectric hosts it as Android would, on a sample device.
 * Run it by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number("01012345678");
        AccountManager.get(app).addAccountExplicitly(new Account("player@example.com", "com.google"), null, null);
        AccountManager.get(app).addAccountExplicitly(new Account("player one", "com.example"), null, null);
        // Only this package is installed, so the first start call is expected to launch it while
        // the second falls back to a store page.
        MainActivityTest.installWithLauncher("techbill.coinbox");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher starts " + launch);
        // The class comes from the launch intent's component, so the run starts whatever activity
        // the manifest marks as launcher; the cast to MainActivity throws ClassCastException if
        // that is another class.
        Class<? extends Activity> named = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(named, launch).setup().get();
        System.out.println("Running: " + activity + ", package " + activity.getPackageName());

        activity.GetPhoneNumber();
        activity.getAccount();
        for (String line : MainActivityTest.sentToUnity()) {
            System.out.println("To Unity: " + line);
        }
        activity.StartCashbee();
        // Each started intent is read straight after its call, since the shadow hands them out in
        // order and removes each one it returns.
        System.out.println("StartCashbee started " + shadowOf(activity).getNextStartedActivity().toUri(0));
        activity.StartBigKing();
        System.out.println("StartBigKing started " + shadowOf(activity).getNextStartedActivity().toUri(0));
    }
}
