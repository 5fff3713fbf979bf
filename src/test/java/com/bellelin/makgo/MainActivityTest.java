/*
 * Drives MainActivity under Robolectric and checks what it hands on. Phone numbers and account
 * names go to the log tag "UnityPlayer", which sentToUnity reads back. Store and launch intents
 * are read from the activity's shadow. Each test works on an activity built through setup, so it
 * has been created, started and resumed. installWithLauncher puts another app on the package
 * manager, which lets checkStart try both branches of a start method: first without the package,
 * then with it.
 */
package com.bellelin.makgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** What reached Unity: the stand-in's log lines, as "object.method(message)". */
    static List<String> sentToUnity() {
        // Within one test the log keeps every line logged so far, so each assertion sees all
        // earlier calls, not just the latest one.
        return ShadowLog.getLogsForTag("UnityPlayer").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** Installs another app with a launcher activity, as a device that has it. */
    static void installWithLauncher(String packageName) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        pm.installPackage(app);
        // The activity name is the package plus ".Main", which checkStart later expects as the
        // launched component's class name.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(launcher);
        // getLaunchIntentForPackage resolves only activities matching ACTION_MAIN with
        // CATEGORY_LAUNCHER, so without this filter the package would have no launch intent.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own freshly
     * built activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void launchIntentStartsMainActivityThroughResumed() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage("com.bellelin.makgo");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity started = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Reads Activity's private mResumed flag by reflection to confirm that the lifecycle
        // started from the launch intent reached the resumed state.
        assertTrue(ReflectionHelpers.<Boolean>getField(started, "mResumed"));
    }

    @Test
    public void getPhoneNumberSendsTheLineNumberUnlessTheSimIsAbsent() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // With the SIM absent nothing is expected to be sent, even though a line number is set.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(tm).setLine1Number("01012345678");
        activity.GetPhoneNumber();
        assertEquals(List.of(), sentToUnity());

        // A state other than absent, here PIN required, is expected to send the number, so the log
        // holds exactly one line because the first call logged none.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        activity.GetPhoneNumber();
        assertEquals(List.of("DataObject.CheckPhoneNumber(01012345678)"), sentToUnity());
        assertEquals("01012345678", MainActivity.PhoneNumber);
    }

    @Test
    public void getAccountSendsEachEmailShapedName() {
        AccountManager am = AccountManager.get(activity);
        // Three accounts of two types: only the two names shaped like an email address are
        // expected, whatever their type, compared in the order they were added.
        am.addAccountExplicitly(new Account("kim@example.com", "com.google"), null, null);
        am.addAccountExplicitly(new Account("player one", "com.example"), null, null);
        am.addAccountExplicitly(new Account("lee@example.co.kr", "com.example"), null, null);
        activity.getAccount();
        assertEquals(List.of("DataObject.CheckEmail(kim@example.com)", "DataObject.CheckEmail(lee@example.co.kr)"),
                sentToUnity());
    }

    /** Not installed: the store page of the package; installed: its launch intent. */
    private void checkStart(String packageName, Consumer<MainActivity> start) {
        start.accept(activity);
        // getNextStartedActivity removes the intent it returns, so the later read sees only the
        // intent from the second call.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + packageName, store.getDataString());

        installWithLauncher(packageName);
        start.accept(activity);
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launched.getAction());
        assertEquals(packageName + ".Main", launched.getComponent().getClassName());
    }

    @Test
    public void startCashbeeLaunchesCoinboxOrOpensItsStorePage() {
        // The method reference acts as a Consumer, so checkStart calls the instance method on this
        // test's activity.
        checkStart("techbill.coinbox", MainActivity::StartCashbee);
    }

    @Test
    public void startBigKingLaunchesItOrOpensItsStorePage() {
        checkStart("com.bellelin.newbigking", MainActivity::StartBigKing);
    }
}
