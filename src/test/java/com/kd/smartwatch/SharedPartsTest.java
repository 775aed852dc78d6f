/*
 * Checks shared helpers against the Robolectric app and preferences that AppTest provides:
 * encrypted preferences, login flags, cache sizing and deletion, tap throttling,
 * notification-listener lookup, JSON and date parsing, byte codecs, the BLE scanner, write queue
 * and state broadcasts, and a few views. Each test builds its own input and checks results only
 * through the members it calls. The write-queue test steers the queue by setting BleHelper's
 * connection state directly instead of opening a link.
 */
package com.kd.smartwatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.dalvanex.BitUtils;
import com.dalvanex.BleScanner;
import com.dalvanex.BleSdk;
import com.dalvanex.BleStateListener;
import com.dalvanex.BleWriteQueue;
import com.dalvanex.ByteUtils;
import com.dalvanex.ScanController;
import com.dalvanex.blesdk.core.ble.BleControl;
import com.dalvanex.blesdk.core.ble.BleHelper;
import com.dalvanex.blesdk.core.entity.BLEWriteOrRead;
import com.dalvanex.blesdk.core.entity.BleDevice;
import com.dalvanex.blesdk.core.interfaces.OnScanBleListener;
import com.kd.smartwatch.activity.AboutActivity;
import com.kd.smartwatch.databinding.ActivityRegisterBinding;
import com.kd.smartwatch.fragment.BaseFragment;
import com.kd.smartwatch.view.BounceScrollView;
import com.kd.smartwatch.view.pickByte.PickerbyteDIYView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.model.UserInfo;
import app.storage.StorageUtils;
import app.util.AppUtils;
import app.util.CacheSizeUtils;
import app.util.CryptoUtils;
import app.util.DateUtils;

public class SharedPartsTest extends AppTest {

    @Test
    public void loginPhoneIsStoredEncryptedAndReadBack() {
        prefs.setLoginPhone("13800138000");
        // The raw value under LoginPhone in the kdwatch_saveUser file must differ from the number,
        // while the getter on the next line must return it, so the setter encrypts and the getter
        // decrypts.
        assertTrue(!"13800138000".equals(app.getSharedPreferences("kdwatch_saveUser", 0).getString("LoginPhone", null)));
        assertEquals("13800138000", prefs.getLoginPhone());
        // A wrong key must make decryptAes return null rather than garbage text or an exception.
        String secret = CryptoUtils.encryptAes("YOUR_AES_KEY_16B", "x");
        assertNull(CryptoUtils.decryptAes("ANOTHER_KEY_16B!", secret));
    }

    @Test
    public void loginNeedsBothTokensAndClearingLogsOut() {
        // Nothing is saved yet, so the check starts false.
        assertFalse(AppUtils.isLoggedIn(prefs));
        AppUtils.saveLoginInfo(prefs, "Anna", "", "13800138000", "login", "");
        // With the last argument empty the user stays logged out even though the fifth is filled,
        // so both of the last two values must be non-empty.
        assertFalse(AppUtils.isLoggedIn(prefs));
        AppUtils.saveLoginInfo(prefs, "Anna", "", "13800138000", "login", "user");
        assertTrue(AppUtils.isLoggedIn(prefs));
        // clearLoginInfo must leave isLoggedIn false again.
        AppUtils.clearLoginInfo(prefs);
        assertFalse(AppUtils.isLoggedIn(prefs));
    }

    @Test
    public void cacheSizeIsFormattedAndDeleteFileEmptiesTheFolder() throws Exception {
        File dir = StorageUtils.getStorageDir(app, "Android/data/com.kd.smartwatch");
        // Deleting first keeps leftovers from earlier runs out of the measured size.
        AppUtils.deleteFile(dir);
        File logs = new File(dir, "logs");
        logs.mkdirs();
        // An empty folder formats as "0Byte".
        assertEquals("0Byte", CacheSizeUtils.getCacheSize(app));
        Files.write(new File(logs, "a.log").toPath(), new byte[1536]);
        // 1536 bytes divided by 1024 gives 1.5, printed with two decimals and a K.
        assertEquals("1.50K", CacheSizeUtils.getCacheSize(app));
        // The second file tops the total up to 1572864 bytes, which is 1.5 × 1024 × 1024, and it
        // lies outside logs, so the size counts the whole folder tree.
        Files.write(new File(dir, "b.bin").toPath(), new byte[1572864 - 1536]);
        assertEquals("1.50M", CacheSizeUtils.getCacheSize(app));
        // deleteFile must remove the folder itself, not just its contents.
        AppUtils.deleteFile(dir);
        assertFalse(dir.exists());
    }

    @Test
    public void fastSecondTapIsRefusedAndNotificationAccessIsFoundByPackage() {
        // The first tap passes and an immediate second one is reported as too fast.
        assertFalse(AppUtils.isFastClick());
        assertTrue(AppUtils.isFastClick());
        // The secure setting holds colon-separated component names, and only an entry from this
        // app's package may turn the check on.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "com.other/.Listener");
        assertFalse(AppUtils.isNotificationListenerEnabled(app));
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "com.other/.Listener:com.kd.smartwatch/com.kd.smartwatch.service.SNNotificationService");
        assertTrue(AppUtils.isNotificationListenerEnabled(app));
    }

    @Test
    public void parseUserInfoSkipsNonPositiveValues() throws Exception {
        // gender 0 and weight -1 are not positive, so the defaults 1 and 60 take their place,
        // while 182 and 12 pass through and a null nick_name stays null.
        UserInfo info = AppUtils.parseUserInfo(new JSONObject("{\"gender\":0,\"heigh\":182,\"weight\":-1,\"nick_name\":null,\"step\":12}"));
        assertEquals(1, info.getGender());
        assertEquals(182, info.getHeight());
        assertEquals(60, info.getWeight());
        assertNull(info.getNickName());
        assertEquals(12, info.getStep());
    }

    @Test
    public void datesAndYears() {
        // An empty date falls back to 1990, while text that cannot be parsed gives an empty
        // string.
        assertEquals("1990", DateUtils.getYearOf(""));
        assertEquals("1985", DateUtils.getYearOf("1985-04-02"));
        assertEquals("", DateUtils.getYearOf("not a date"));
        // A birthday thirty years before today gives 30; moving it one day later means it has not
        // come yet this year, so the age drops to 29.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        assertEquals(30, DateUtils.getAgeFromBirthday(new SimpleDateFormat("yyyy-MM-dd").format(birthday.getTime())));
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, DateUtils.getAgeFromBirthday(new SimpleDateFormat("yyyy-MM-dd").format(birthday.getTime())));
    }

    @Test
    public void codecHelpers() {
        // Seven unset flags still give 0x80, so that bit is set whatever the input; true, false,
        // true gives 0b101, so the first flag lands in bit 0.
        assertEquals(0x80, BitUtils.packBits(new boolean[7]));
        assertEquals(0b101, BitUtils.packBits(new boolean[]{true, false, true}));
        // 0x12 is the high byte: 0x12 × 256 + 0xF4 = 4608 + 244 = 4852.
        assertEquals(4852, BitUtils.toUnsignedShort((byte) 0x12, (byte) 0xF4));
        // The bytes 1 and 2 after the leading 9 combine high byte first: 1 × 256 + 2 = 258.
        assertEquals(258, ByteUtils.bytesToIntAt(new byte[]{9, 1, 2}, 2, 1, 2));
        // Three bytes starting at index 1 give {2, 3, 4}, so the last argument is a count, not an
        // end index.
        assertArrayEquals(new byte[]{2, 3, 4}, ByteUtils.copyRange(new byte[]{1, 2, 3, 4, 5}, 1, 3));
    }

    @Test
    public void scannerReportsEachAddressOncePerScan() {
        List<String> seen = new ArrayList<>();
        laterStart();
        // Neither a scan nor a connection may be running before the scan starts.
        assertFalse(BleSdk.isScanning() || BleSdk.isConnecting());
        BleScanner.startScan(new OnScanBleListener() {
            public void onScanStart() { }
            public void onScanning(BleDevice d) { seen.add(d.mDeviceAddress); }
            public void onScanStop() { }
            public void onScanTimeout() { }
        });
        assertTrue(BleSdk.isScanning());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BleDevice a = new BleDevice(adapter.getRemoteDevice("00:11:22:33:44:01"), "KEYTIME", -50);
        // The same device reported twice must reach the listener once, and the second address adds
        // one more entry, for 2 in all.
        BleScanner.scanCallback.onDeviceFound(a);
        BleScanner.scanCallback.onDeviceFound(a);
        BleScanner.scanCallback.onDeviceFound(new BleDevice(adapter.getRemoteDevice("00:11:22:33:44:02"), "KEYTIME", -60));
        assertEquals(2, seen.size());
        BleScanner.stopScan();
        // stopScan must also stop the ScanController singleton.
        assertTrue(!ScanController.getInstance().isScanning());
    }

    @Test
    public void writeQueueRetriesAFailedItemFirstAndClearsOnDisconnect() {
        laterStart();
        List<Integer> sent = new ArrayList<>();
        // failures starts at 1, so the first send sees 1, which is not ≤ 0, and fails, leaving 0;
        // every later send sees 0 or less and succeeds.
        int[] failures = {1};
        BleWriteQueue queue = new BleWriteQueue(item -> {
            sent.add((int) item.data[0]);
            return failures[0]-- <= 0;
        });
        // The queue reads BleHelper's state field, so the test sets that field directly.
        BleHelper.getInstance().state = BleHelper.STATE_CONNECTED;
        queue.enqueue(new byte[]{1}, null, null, true);
        queue.enqueue(new byte[]{2}, null, null, true);
        waitFor(() -> sent.size() >= 3);
        // Item 1 fails and is sent again before item 2, giving 1, 1, 2.
        assertEquals(List.of(1, 1, 2), sent.subList(0, 3));
        // Once disconnected, item 3 fails once and the queue then empties without resending it or
        // ever sending item 4.
        BleHelper.getInstance().state = BleHelper.STATE_DISCONNECTED;
        sent.clear();
        failures[0] = 1;
        queue.enqueue(new byte[]{3}, null, null, true);
        queue.enqueue(new byte[]{4}, null, null, true);
        waitFor(() -> !sent.isEmpty() && queue.queue.isEmpty());
        assertEquals(List.of(3), sent);
    }

    /**
     * Subclass widens access so the test can call showProgressDialog on a fragment attached to a
     * real activity.
     */
    public static class Prompting extends BaseFragment {
        void prompt(int resId) {
            showProgressDialog(resId);
        }
    }

    @Test
    public void registerLabelAndFragmentPromptShowTheirOwnText() {
        ActivityRegisterBinding register = ActivityRegisterBinding.inflate(LayoutInflater.from(app));
        // The footer title and the agreement text must be separate views, so setting one cannot
        // overwrite the other.
        assertNotSame(register.footTitle.titleText, register.agreementText);
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Prompting prompting = new Prompting();
        // commitNow attaches the fragment at once, so it already has its host activity when prompt
        // runs.
        host.getSupportFragmentManager().beginTransaction().add(prompting, null).commitNow();
        prompting.prompt(R.string.prompt);
        assertTrue(WatchLinkTest.dialogShows(host.getString(R.string.prompt)));
    }

    @Test
    public void pickerKeepsItsIndexInAShorterListAndANewDragStartsStill() {
        PickerbyteDIYView picker = new PickerbyteDIYView(app, null);
        picker.setData(new String[]{"00", "01", "02", "03"});
        // Index 3 is out of range for the two-item list set next, so the picker must clamp to the
        // last item, "01".
        picker.setSelected(3);
        picker.setData(new String[]{"00", "01"});
        assertEquals("01", picker.getCurrentItem());

        View child = new View(app);
        child.setMinimumHeight(300);
        // A 300-pixel child in a 100 by 100 view leaves room to scroll; onFinishInflate is called
        // by hand because a view built in code is never inflated, which is when Android would call
        // it.
        BounceScrollView scroll = new BounceScrollView(app, null) {{
            addView(child);
            onFinishInflate();
        }};
        scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 100);
        // A first drag moves at y 50 and ends with UP, starting from a scroll of 100.
        scroll.scrollTo(0, 100);
        scroll.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 50, 0));
        scroll.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 50, 0));
        // Back at the top, the first MOVE of the next gesture at y 400 must leave the child at top
        // 0, so no position from the finished gesture carries into the new one.
        scroll.scrollTo(0, 0);
        scroll.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0));
        assertEquals(0, child.getTop());
    }

    @Test
    public void stateBroadcastReachesEachListenerOnce() {
        List<Integer> states = new ArrayList<>();
        // The same listener instance is added twice.
        BleStateListener listener = states::add;
        BleControl.registerStateReceiver(app);
        BleControl.addListener(listener);
        BleControl.addListener(listener);
        // One STATE_OFF broadcast must be delivered once, so the duplicate registration has no
        // effect.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        assertEquals(List.of(BluetoothAdapter.STATE_OFF), states);
        // Unregistering keeps the receiver from staying registered on the application context
        // after the test.
        BleControl.unregisterStateReceiver(app);
    }
}
