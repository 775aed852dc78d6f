/*
 * Base class for the app's Robolectric tests. Before each test it prepares the manifest's
 * application, Bluetooth, permissions and the bound watch service; after each test it clears the
 * static state that the app and its SDK keep. The helpers drive screens the way Android would:
 * opening one screen over another, going back with a result, and running the main looper until
 * work posted from other threads has arrived. A test calls laterStart or connectedMain first when
 * it needs a running app, then walks screens with fromDeviceTab, open and back.
 */
package com.kd.smartwatch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.dalvanex.ScanController;
import com.dalvanex.SdkBootstrap;
import com.dalvanex.blesdk.encapsulation.ble.SNBLEManager;
import com.kd.smartwatch.activity.MainActivity;
import com.kd.smartwatch.application.MApplication;
import com.kd.smartwatch.service.KTimeService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import app.prefs.AppPreferences;
import app.util.AppUtils;

import watch.StandInWatch;

/**
 * The app as Android runs it here: MApplication from the manifest, Bluetooth LE on, the watch's
 * service created when the app starts or binds it. Statics of the app outlive a test in Robolectric,
 * so each test starts them anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MApplication app;
    protected AppPreferences prefs;
    protected KTimeService timeService;
    /** The main screen that connectedMain started. */
    protected ActivityController<MainActivity> mainScreen;

    @Before
    public void setUpApp() throws Exception {
        app = (MApplication) RuntimeEnvironment.getApplication();
        // Opened on the store name "kdwatch_saveUser"; tests set the start flags and the saved
        // watch through it.
        prefs = new AppPreferences(app, "kdwatch_saveUser");
        // Declares LE support and switches the adapter on, so code that checks either one finds
        // Bluetooth ready.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        // Granting these up front keeps screens from stopping at permission prompts; a test that
        // wants a prompt denies one of them again.
        shadowOf((Application) app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cleared so that a tap from an earlier test cannot make the first tap in this one count
        // as too quick.
        setStatic(AppUtils.class, "lastClickTime", 0L);
        ServiceController<KTimeService> service = Robolectric.buildService(KTimeService.class).create();
        timeService = service.get();
        // Binding to KTimeService now returns this service's own binder, so the app talks to the
        // instance this test holds.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, KTimeService.class),
                timeService.onBind(new Intent(app, KTimeService.class)));
    }

    @After
    public void resetStatics() throws Exception {
        if (SdkBootstrap.mainHandler != null) {
            SNBLEManager.getInstance().disconnect();
        }
        // Forced to false so the next test does not find a scan marked as running.
        setField(ScanController.getInstance(), "scanning", false);
        EventBus bus = EventBus.getDefault();
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // Copies the subscriber keys first, because unregister removes entries from the map being
        // walked.
        for (Object s : new ArrayList<>(((Map<?, ?>) subscribers.get(bus)).keySet())) {
            bus.unregister(s);
        }
        // Without this, the next test's subscribers would receive sticky events such as live sport
        // data from this test.
        bus.removeAllStickyEvents();
        // Dropping the stored instance makes the next test build a fresh one.
        setStatic(AppPreferences.class, "instance", null);
    }

    /** A later start of the app: consent given, maybe a saved watch, the process starts again. */
    protected void laterStart() {
        prefs.setNeedPrivacy(false);
        prefs.setFirstStart(false);
        // Runs the application's startup again in the same process, then lets the work it posted
        // finish.
        app.onCreate();
        idle();
    }

    /** Binds a watch and returns the main screen with the watch connected. */
    protected MainActivity connectedMain(StandInWatch watch) {
        prefs.setLastMac(watch.address);
        prefs.setLastName(watch.name);
        laterStart();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        // The connection is made on another thread, so this polls for up to about three seconds.
        waitFor(() -> SNBLEManager.getInstance().isConnected());
        return mainScreen.get();
    }

    /**
     * The screen that the one below has just started, opened as Android does: the one below is
     * paused, the new one created and resumed, then the one below saved and stopped.
     */
    protected static <T extends Activity> ActivityController<T> open(ActivityController<?> below, Class<T> screen) {
        // Peeking leaves the intent in the queue.
        Intent started = shadowOf(below.get()).peekNextStartedActivity();
        below.pause();
        ActivityController<T> opened = Robolectric.buildActivity(screen, started).setup();
        below.saveInstanceState(new Bundle()).stop();
        idle();
        return opened;
    }

    /** Taps a button of the main screen's Device tab and opens the screen it starts. */
    protected <T extends Activity> ActivityController<T> fromDeviceTab(int button, Class<T> screen) {
        // Idling after the tab switch lets the tab show its views before the button is looked up.
        mainScreen.get().findViewById(R.id.rb_babel_main_tab_1).performClick();
        idle();
        mainScreen.get().findViewById(button).performClick();
        return open(mainScreen, screen);
    }

    /**
     * Leaves a screen as back does: it finishes and pauses, the one below restarts, gets the
     * result when it asked for one and resumes, then the screen is stopped and destroyed.
     */
    protected static void back(ActivityController<?> screen, ActivityController<?> below) {
        Activity gone = screen.get();
        // A screen that has already finished itself is not sent back a second time.
        if (!gone.isFinishing()) gone.onBackPressed();
        screen.pause();
        below.restart();
        // Drains started-for-result intents until one targets the closing screen. A plain start
        // has request code -1 and is skipped, as are intents for other screens, and both kinds are
        // consumed.
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(below.get()).getNextStartedActivityForResult()) != null; ) {
            if (asked.requestCode >= 0 && asked.intent.getComponent().getClassName().equals(gone.getClass().getName())) {
                shadowOf(below.get()).receiveResult(asked.intent, shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
                break;
            }
        }
        below.resume();
        screen.stop().destroy();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds; the SDK writes on a thread of its own. */
    protected static void waitFor(BooleanSupplier condition) {
        // 300 rounds of idling plus a 10 ms sleep give the other thread roughly three seconds.
        for (int i = 0; i < 300; i++) {
            // Idling before each check lets results posted to the main thread arrive first.
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** A user's next tap: the app refuses to open a second screen within a second of the last one. */
    protected static void aSecondLater() {
        try {
            // Wrapped so that tests can call it without declaring a checked exception.
            setStatic(AppUtils.class, "lastClickTime", 0L);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static void setField(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass is not found.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }
}
