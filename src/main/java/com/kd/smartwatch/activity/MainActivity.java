/*
 * Runs the app's main screen. A bottom RadioGroup switches between tab fragments that share one
 * container; they are shown and hidden rather than replaced. EventBus connection-state,
 * device-info and sticky sport events are forwarded to whichever fragment is visible, and the
 * watch is driven through SNBLEManager commands and the application's time service. One
 * MessageDialog, tipDialog, serves every prompt: callers first call showTip and then customize the
 * dialog only if it is showing. onCreate sets up views, EventBus and prefs before restoring
 * fragments and connecting, and each onResume stops the time service and starts a task that may
 * show a stored push message.
 */
package com.kd.smartwatch.activity;

import event.ConnectStateEvent;
import event.DeviceInfoEvent;
import event.SportEvent;

import app.prefs.AppPreferences;

import app.util.AppUtils;
import app.util.SystemBarUtils;
import app.util.ToastUtils;
import app.util.UmengUtils;

import dialog.LoadingDialog;
import dialog.MessageDialog;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kd.smartwatch.R;
import com.kd.smartwatch.fragment.DeviceFragment;
import com.kd.smartwatch.fragment.HomeV3Fragment;
import com.kd.smartwatch.fragment.MeV2Fragment;
import com.kd.smartwatch.service.SNNotificationService;
import com.dalvanex.blesdk.encapsulation.ble.SNBLEManager;
import com.dalvanex.blesdk.encapsulation.cmd.SNCMD;
import com.dalvanex.blesdk.interfaces.OnDeviceCommStatusListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseAppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup = null;
    /**
     * Each tab fragment is created lazily by showFragment, or looked up again by tag in onCreate
     * after recreation. Null means that tab has not been shown in this instance.
     */
    private HomeV3Fragment homeFragment = null;
    private DeviceFragment deviceFragment = null;
    private MeV2Fragment meFragment = null;
    /**
     * Set by initBluetooth. It stays null when the Bluetooth service gives no adapter, and then
     * the startup auto-connect is skipped.
     */
    private BluetoothAdapter bluetoothAdapter;
    private long lastBackTime = 0L;
    private long exitIntervalMillis = 2000L;

    /**
     * Opened on the "kdwatch_saveUser" store in initData. LoadUserTask opens it itself if it is
     * still null when the task is built.
     */
    private AppPreferences userPrefs = null;
    /**
     * The dialog shared by all prompts. Every button handler sets it to null, so the next showTip
     * builds a fresh dialog with its own confirm action.
     */
    private MessageDialog tipDialog = null;

    // 页面是否处于活跃状态
    private boolean resumed = true;

    /**
     * Built in initData and released in onDestroy. The show and hide helpers do nothing while it
     * is null.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Must run after setContentView so the bottom bar can be found. Tab changes then arrive in
     * onCheckedChanged.
     */
    private void initRadioGroup() {
        radioGroup = findViewById(R.id.bottom_nav_bar);
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Registers with EventBus before any fragment or connection work in onCreate, so events raised
     * during startup reach this activity. onDestroy unregisters.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        userPrefs = new AppPreferences(this.getApplicationContext(),"kdwatch_saveUser");
        loadingDialog = new LoadingDialog(MainActivity.this).build();
    }

    /**
     * EventBus delivers this on the main thread, so fragments can be touched directly. Types 2002,
     * 2003 and 2004 all refresh the home and device tabs, but only those that are attached and
     * visible. Only 2002 also checks notification-listener access and prompts for it when it is
     * off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateEvent(ConnectStateEvent connectStateEvent){
        if (connectStateEvent != null){
            switch (connectStateEvent.getType()){
                case 2002:
                    if (homeFragment != null && homeFragment.isAdded() && !homeFragment.isHidden()){
                        homeFragment.refreshLinkState(true);
                    }
                    if (deviceFragment != null && deviceFragment.isAdded() && !deviceFragment.isHidden()){
                        deviceFragment.refreshUserView();
                    }

                    //判断是否有通知访问权限
                    if(!AppUtils.isNotificationListenerEnabled(getApplicationContext())) {
                        showNotificationAccessTip();
                    }
                    break;
                case 2003:
                    if (homeFragment != null && homeFragment.isAdded() && !homeFragment.isHidden()){
                        homeFragment.refreshLinkState(true);
                    }
                    if (deviceFragment != null && deviceFragment.isAdded() && !deviceFragment.isHidden()){
                        deviceFragment.refreshUserView();
                    }
                    break;
                case 2004://连接异常
                    String errInfo = "";
                    int errCode = connectStateEvent.getErrorCode();
                    switch (errCode){
                        case -101:
                            errInfo = getResources().getString(R.string.huawei_connect_state_4);
                            break;
                        case -100:
                            errInfo = getResources().getString(R.string.huawei_connect_state_5);
                            break;
                        case -3:
                            errInfo = getResources().getString(R.string.huawei_connect_state_6);
                            break;
                        case -2:
                            errInfo = getResources().getString(R.string.huawei_connect_state_7);
                            break;
                        case -1:
                            errInfo = getResources().getString(R.string.huawei_connect_state_2);
                            break;
                        default:
                            errInfo = getResources().getString(R.string.huawei_connect_state_1);
                            break;
                    }
                    if (homeFragment != null && homeFragment.isAdded() && !homeFragment.isHidden()){
                        homeFragment.refreshLinkState(true);
                    }
                    if (deviceFragment != null && deviceFragment.isAdded() && !deviceFragment.isHidden()){
                        deviceFragment.refreshUserView();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds one transaction that first hides the visible tab. It then either adds the fragment
     * for pos on first use, under the tag onCreate searches for, or shows the existing one.
     * Positions 0, 1 and 3 have cases. Any other value reaches default, where the transaction is
     * never committed, so the queued hides are discarded and the screen does not change.
     */
    private void showFragment(int pos){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        switch (pos){
            case 0://首页
                if (homeFragment == null){
                    homeFragment = new HomeV3Fragment();
                    transaction.add(R.id.rl_babel_fragment_container, homeFragment, "HomeFragmentTAG");
                }else{
                    transaction.show(homeFragment);
                }
                // Unlike commit, this does not throw if the state has already been saved. Such a
                // tab switch can be lost if the activity is later restored.
                transaction.commitAllowingStateLoss();
                break;
            case 1://手环
                if (deviceFragment == null){
                    deviceFragment = new DeviceFragment();
                    transaction.add(R.id.rl_babel_fragment_container,deviceFragment, "DeviceFragmentTAG");
                }else{
                    transaction.show(deviceFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            case 3://我的
                if (meFragment == null){
                    meFragment = new MeV2Fragment();
                    transaction.add(R.id.rl_babel_fragment_container,meFragment, "MeFragmentTAG");
                }else{
                    transaction.show(meFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Only queues hide operations, and only for fragments that are attached and not already
     * hidden. The caller owns the transaction and must commit it.
     */
    private void hideAllFragments(FragmentTransaction ft){
        if (homeFragment != null && homeFragment.isAdded() && !homeFragment.isHidden()) {
            ft.hide(homeFragment);
        }
        if (deviceFragment != null && deviceFragment.isAdded() && !deviceFragment.isHidden()) {
            ft.hide(deviceFragment);
        }
        if (meFragment != null && meFragment.isAdded() && !meFragment.isHidden()) {
            ft.hide(meFragment);
        }
    }

    /**
     * Both helpers check isShowing, so overlapping commands do not show the dialog twice or
     * dismiss one that is already gone.
     */
    private void showLoadingDialog(){
        //显示loading对话框
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reads the stored push message off the main thread. Back on the main thread it shows the
     * message in tipDialog built with code 1000, so confirming clears the stored message.
     * doInBackground always returns 1.
     */
    private class LoadUserTask extends AsyncTask<Integer,Void,Integer> {
        //从userPrefs中读取的推送消息
        private String pushMsg = "";

        /**
         * Runs on the thread that creates the task, so userPrefs exists before doInBackground
         * reads it.
         */
        public LoadUserTask(){
            if(userPrefs == null){
                userPrefs = new AppPreferences(getApplicationContext(),"kdwatch_saveUser");
            }
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            pushMsg = userPrefs.getPushMsg();
            return 1;
        }

        @Override
        protected void onPostExecute(Integer errCode) {
            super.onPostExecute(errCode);
            // A task cancelled by onPause or onDestroy, or an activity that is finishing, must not
            // raise a dialog.
            if(isCancelled()){
                return;
            }
            if(isFinishing()) return;
            if(errCode == 1){
                // An empty stored message means there is nothing to show. A dialog already on
                // screen is left untouched rather than overwritten.
                if(!pushMsg.equals("") && !isCancelled()){
                    if(tipDialog == null || !tipDialog.isShowing()){
                        showTip(1000);
                        // showTip can leave tipDialog null, so the message is set only after the
                        // dialog is confirmed to be showing.
                        if(tipDialog != null && tipDialog.isShowing()){
                            tipDialog.setMessage(pushMsg);
                        }
                    }
                }
            }
        }
    }

    /**
     * Tracks at most one task. A running task is cancelled before a new one replaces it.
     */
    private LoadUserTask loadUserTask = null;
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // On every resume, calls stop on the application's time service if it exists.
        stopBleConnection();
        if(loadUserTask != null && loadUserTask.getStatus() == AsyncTask.Status.RUNNING){
            loadUserTask.cancel(true);
        }
        loadUserTask = new LoadUserTask();
        // The thread-pool executor keeps this task from queueing behind other AsyncTasks on the
        // default serial executor.
        loadUserTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // While resumed is false, device-info and sport events no longer update fragments.
        resumed = false;

        // Cancelling here means a task that is still running cannot show its dialog after the
        // screen leaves the foreground.
        if(loadUserTask != null && loadUserTask.getStatus() == AsyncTask.Status.RUNNING){
            loadUserTask.cancel(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * Undoes initData and onResume: unregisters from EventBus, cancels the task and dismisses both
     * dialogs. Nulling the fields makes later callbacks see no dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        if(loadUserTask != null && loadUserTask.getStatus() == AsyncTask.Status.RUNNING){
            loadUserTask.cancel(true);
        }

        if(loadingDialog != null){
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }

        if(tipDialog != null){
            if(tipDialog.isShowing()){
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
    }

    @Override
    protected void setStatusBarColor() {
        SystemBarUtils.applyWindowInsets(this, false, true);
    }

    /**
     * From API 18 the adapter comes from BluetoothManager. Below that the default adapter is used
     * and a not-supported toast is shown. Auto-connect starts only when an adapter exists and
     * Bluetooth is already enabled.
     */
    private void initBluetooth(){
        // 初始化 Bluetooth adapter
        if(AppUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2){//安卓4.3才能用BluetoothManager
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if(bluetoothManager != null){
                bluetoothAdapter = bluetoothManager.getAdapter();
            }
        }else{
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            ToastUtils.show(this,getResources().getString(R.string.system_not_support_bluetooth));
        }

        if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()){
            connectDevice();
        }
    }

    /**
     * Asks for POST_NOTIFICATIONS through XXPermissions. The denial callback does nothing, so
     * refusing leaves no trace here.
     */
    private void requestNotificationPermission(){
        // 申请通知权限
        XXPermissions.with(this)
                .permission(Manifest.permission.POST_NOTIFICATIONS)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if(permissions.contains(Manifest.permission.READ_PHONE_STATE)){
                            userPrefs.setReadPhoneStatePermission(true);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
    }

    /**
     * showTip(0) makes sure the shared dialog exists and is visible. Both buttons are then
     * replaced: confirm opens the listener settings, and cancel only drops the reference.
     */
    private void showNotificationAccessTip(){
        showTip(0);
        if(tipDialog != null && tipDialog.isShowing()){
            tipDialog.setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    tipDialog = null;

                    //打开应用通知访问权限界面
                    openNotificationListenerSettings();
                }
            });
            tipDialog.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    tipDialog = null;
                }
            });
            tipDialog.setTitle(getResources().getString(R.string.prompt));
            tipDialog.setMessage(getResources().getString(R.string.open_notification_access_tip));
            tipDialog.refresh();
        }
    }

    /**
     * Tries the standard notification-listener settings action first. If no activity handles it,
     * it launches the Settings component directly with a fragment extra. FLAG_ACTIVITY_NEW_TASK is
     * added to both intents. Returns true when either launch starts, and false when both throw,
     * after printing both exceptions.
     */
    protected boolean openNotificationListenerSettings() {
        try {
            Intent intent= new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent.setComponent(cn);
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                startActivity(intent);
                return true;
            } catch (Exception e1) {
                e1.printStackTrace();
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Does nothing while the device is not connected, except the auto-connect code 2000. Each
     * listener removes itself on its first response, so it fires once per command.
     */
    public void sendCommand(int cmd)
    {
        // Code 2000 passes even while disconnected, because connectDevice makes its own Bluetooth
        // and connection checks.
        if(SNBLEManager.getInstance().isConnected() || cmd == 2000){
            switch (cmd)
            {
                // The loading dialog stays up until the device answers. Only success shows a tip;
                // a failed find just closes the loading dialog.
                case 1001: // 开始查找设备
                    showLoadingDialog();
                    SNBLEManager.getInstance().sendCMD(SNCMD.getInstance().setFindDeviceStatus(true), new OnDeviceCommStatusListener() {
                        @Override
                        public void onResponse(boolean isSuccess)
                        {
                            SNBLEManager.getInstance().removeListener(this);
                            hideLoadingDialog();
                            if (isSuccess)
                            {
                                showTip(0);
                                if(tipDialog != null && tipDialog.isShowing()){
                                    tipDialog.setIcon(R.mipmap.ic_boy);
                                    tipDialog.setMessage(getResources().getString(R.string.start_find_device));
                                }
                            }
                        }
                    });
                    break;
                case 1002://校时
                    showLoadingDialog();
                    // Sends the phone's current epoch milliseconds as the device time. Success and
                    // failure each show a tip, with different icons and messages.
                    SNBLEManager.getInstance().sendCMD(SNCMD.getInstance().setDeviceTime(System.currentTimeMillis()), new OnDeviceCommStatusListener() {
                        @Override
                        public void onResponse(boolean isSuccess)
                        {
                            SNBLEManager.getInstance().removeListener(this);
                            hideLoadingDialog();
                            if (isSuccess)
                            {
                                showTip(0);
                                if(tipDialog != null && tipDialog.isShowing()){
                                    tipDialog.setIcon(R.mipmap.ic_boy);
                                    tipDialog.setMessage(getResources().getString(R.string.calibrate_time_success));
                                }
                            }
                            else
                            {
                                showTip(0);
                                if(tipDialog != null && tipDialog.isShowing()){
                                    tipDialog.setIcon(R.mipmap.ic_cry);
                                    tipDialog.setMessage(getResources().getString(R.string.calibrate_time_fail));
                                }
                            }
                        }
                    });
                    break;
                case 1003:// 实时计步
                    // No loading dialog is opened here, and hideLoadingDialog does nothing unless
                    // an earlier command left one showing.
                    SNBLEManager.getInstance().sendCMD(SNCMD.getInstance().getRealTimeSportData(), new OnDeviceCommStatusListener()
                    {
                        @Override
                        public void onResponse(boolean isSuccess)
                        {
                            SNBLEManager.getInstance().removeListener(this);
                            hideLoadingDialog();
                        }
                    });
                    break;
                case 1004:
                    // Only the send acknowledgement is handled here. DeviceInfoEvent type 1004 is
                    // handled in onDeviceInfoEvent.
                    SNBLEManager.getInstance().sendCMD(SNCMD.getInstance().getDeviceInfo(), new OnDeviceCommStatusListener()
                    {
                        @Override
                        public void onResponse(boolean isSuccess)
                        {
                            SNBLEManager.getInstance().removeListener(this);
                        }
                    });
                    break;
                case 2000:// 自动连接
                    connectDevice();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns early when Bluetooth is off or a device is already connected. Otherwise it
     * reconnects through the application's time service using the saved MAC and name. A null or
     * empty saved MAC, or a missing application or service, means no connect call is made.
     */
    public void connectDevice(){
        if(!SNBLEManager.getInstance().isBluetoothEnable()){
            return;
        }
        if(SNBLEManager.getInstance().isConnected()){
            return;
        }

        if(userPrefs != null && userPrefs.getLastMac() != null && !"".equals(userPrefs.getLastMac()) && !SNBLEManager.getInstance().isConnected()) {
            if (application != null && application.getTimeService() != null) {
                application.getTimeService().connect(userPrefs.getLastMac(), userPrefs.getLastName());
            }
        }
    }

    /**
     * Safe to call before the application or its time service exists; in that case it does
     * nothing.
     */
    public void stopBleConnection(){
        if (application != null && application.getTimeService() != null) {
            application.getTimeService().stop();
        }
    }

    /**
     * The code is captured only when the dialog is first built. While a dialog exists, later
     * calls just re-show it and keep the earlier confirm action. Callers check isShowing
     * afterwards because this can leave tipDialog null when the activity is finishing.
     */
    protected void showTip(int code){
        // The first call builds the dialog non-cancelable, with a blank title and message, and
        // shows it. Callers fill in the text after checking isShowing.
        if(tipDialog == null){
            tipDialog = new MessageDialog(this).build().setCancelable(false).setTitle("").setMessage("")
                    .setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog = null;
                            // Code -1 finishes the activity, 1000 clears the stored push message,
                            // and any other code, such as 0, just closes the dialog.
                            switch (code){
                                case -1: // 退出
                                    finish();
                                    break;
                                case 1000://推送消息
                                    if(userPrefs != null){
                                        userPrefs.setPushMsg("");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            if(tipDialog != null && !tipDialog.isShowing()){
                tipDialog.show();
            }
        }else{
            // A finishing activity must not show a new window, so the reference is dropped and
            // nothing is shown.
            if(isFinishing()){
                tipDialog = null;
            }
            if(tipDialog != null){
                if(!tipDialog.isShowing()) {
                    // Clears the title left by an earlier prompt. The message and buttons are
                    // kept, so callers set their own.
                    tipDialog.setTitle("");
                    tipDialog.show();
                }
            }
        }
    }

    /**
     * Forwards type 1004 data to the device tab only while that tab is attached and visible and
     * the activity is resumed. Otherwise the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoEvent(DeviceInfoEvent deviceInfoEvent){
        if(deviceInfoEvent == null) return;
        switch (deviceInfoEvent.getType()){
            case 1004:
                if(deviceFragment != null && !deviceFragment.isHidden() && deviceFragment.isAdded() && resumed){
                    deviceFragment.updateDeviceInfo(deviceInfoEvent.getData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Because it is sticky, a SportEvent posted before registration is delivered on register. The
     * parameter is ignored in favour of the latest stored sticky event. That event is removed only
     * once the home tab can show it; one that arrives while paused or on another tab stays in the
     * sticky store.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSportEvent(SportEvent sportEvent){
        SportEvent stickyEvent = EventBus.getDefault().getStickyEvent(SportEvent.class);
        if(stickyEvent == null) return;
        if(stickyEvent.getType() == 1003){
            if(homeFragment != null && !homeFragment.isHidden() && homeFragment.isAdded() && resumed){
                EventBus.getDefault().removeStickyEvent(SportEvent.class);
                homeFragment.updateStats(stickyEvent.getSteps(), stickyEvent.getDistance(), stickyEvent.getCalories());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters here. The layout must exist before initRadioGroup, and initData sets up
     * EventBus, prefs and the loading dialog before later steps read them. Fragments are looked up
     * again before showFragment(0), which then shows the restored home tab instead of adding a
     * duplicate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 屏幕常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main);

        initRadioGroup();
        initData();

        // After recreation the FragmentManager already holds the tab fragments. Without this
        // lookup the fields would be null and showFragment would add second copies to the
        // container.
        if (savedInstanceState != null){
            FragmentManager fragmentManager = getSupportFragmentManager();
            homeFragment = (HomeV3Fragment) fragmentManager.findFragmentByTag("HomeFragmentTAG");
            deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("DeviceFragmentTAG");
            meFragment = (MeV2Fragment) fragmentManager.findFragmentByTag("MeFragmentTAG");
        }

        showFragment(0);

        initBluetooth();

        // On first start the shared dialog becomes a welcome prompt. Its confirm button runs
        // initServices once and then requests the notification permission.
        if(userPrefs != null && userPrefs.isFirstStart()){
            showTip(0);
            if(tipDialog != null && tipDialog.isShowing()){
                tipDialog.setPositiveButton(getResources().getString(R.string.to_notification_settings), new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        tipDialog = null;
                        // The flag is cleared before initServices so this setup runs once even if
                        // the dialog is shown again.
                        if(userPrefs.isFirstStart()){
                            userPrefs.setFirstStart(false);
                            initServices();
                        }
                        requestNotificationPermission();
                    }
                });
                tipDialog.setCancelable(false);
                tipDialog.setTitle(getResources().getString(R.string.login_success_tip));
                tipDialog.setMessage(getResources().getString(R.string.login_success_tip_content));
                tipDialog.refresh();
            }
        }

        //监听通知栏消息服务
        if(AppUtils.isNotificationListenerEnabled(getApplicationContext())) {
            // Runs only when notification-listener access is already granted.
            enableNotificationListener(getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        // 返回键时退到后台
        try{
            // Passing true moves the task to the background whatever activity is at its root, so
            // the activity stays alive. If this throws, the default handling runs instead, which
            // finishes the activity.
            moveTaskToBack(true);
        } catch (Exception ex){
            super.onBackPressed();
        }
    }

    /**
     * Sets the SNNotificationService component to disabled and then to enabled, so the system sees
     * a fresh enable. DONT_KILL_APP keeps the app process running through both changes.
     */
    private void enableNotificationListener(Context ctx){
        PackageManager pm = ctx.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(ctx, SNNotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(ctx, SNNotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
    }

    /**
     * In this class it is called only from the first-start confirm button, after the first-start
     * flag is cleared.
     */
    private void initServices(){
        UmengUtils.init(this.getApplicationContext(), userPrefs);
        startBleService();
    }

    /**
     * Starts nothing when application is null.
     */
    private void startBleService(){
        if(application != null){
            application.startBleService();
        }
    }

    /**
     * Maps each bottom-bar button id to the position with the same digit: tab_0 to 0, tab_1 to 1,
     * tab_2 to 2 and tab_3 to 3.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb_babel_main_tab_1:
                showFragment(1);
                break;
            case R.id.rb_babel_main_tab_2:
                showFragment(2);
                break;
            case R.id.rb_babel_main_tab_0:
                showFragment(0);
                break;
            case R.id.rb_babel_main_tab_3:
                showFragment(3);
                break;
            default:
                break;
        }
    }
}
