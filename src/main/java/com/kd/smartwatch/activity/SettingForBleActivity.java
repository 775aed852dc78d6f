/*
 * Lets the user scan for nearby Bluetooth LE watches, pick one, and either connect to it or hand
 * it back to the caller. initViews reads the forceflag extra, checks for Bluetooth LE support,
 * drops any live connection and starts the permission chain ensurePermissions → requestPermissions
 * → checkPermissions. That chain differs between Android 12 and later (Bluetooth scan and connect
 * permissions) and older systems (location permissions plus location services). The
 * bind_device_next button toggles a scan, onScanning fills deviceList with matching devices, and
 * onItemClick confirms the choice through messageDialog. Connecting is delegated to the
 * application's time service, and the outcome arrives as a ConnectStateEvent over EventBus, which
 * saves the address and finishes on success.
 */
package com.kd.smartwatch.activity;

import adapter.DeviceListAdapter;

import dialog.MessageDialog;

import event.ConnectStateEvent;

import app.prefs.AppPreferences;

import app.util.AppUtils;
import app.util.BuildUtils;
import app.util.ToastUtils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kd.smartwatch.R;
import com.kd.smartwatch.function.dfu.DfuActivity;
import com.dalvanex.blesdk.core.entity.BleDevice;
import com.dalvanex.blesdk.encapsulation.ble.SNBLEManager;
import com.dalvanex.blesdk.encapsulation.ble.SNBLEScanner;
import com.dalvanex.blesdk.encapsulation.entity.SNBLEDevice;
import com.dalvanex.blesdk.interfaces.OnDeviceLeScanListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SNBLEScanner.startScan(this) makes this instance the scan listener, so every scanner callback,
 * list tap and button click lands here.
 */
public class SettingForBleActivity extends BaseAppCompatActivity implements View.OnClickListener,
        OnDeviceLeScanListener, AdapterView.OnItemClickListener {
    /**
     * Dialog type values passed to showErrorDialog and showPermissionDialog; in
     * showPermissionDialog, modeNone opens this app's settings page and modeLocation opens the
     * location settings.
     */
    private final int modeNone=0;//权限请求模式
    private final int modeLocation=1;//定位权限请求模式
    /**
     * Checked one by one in checkPermissions on systems from Android 6 up to below Android 12; any
     * entry not granted leads to the app settings dialog.
     */
    private final String[] locationPermissions = {//扫描定位权限
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    /**
     * Checked in checkPermissions on Android 12 and later; requestPermissions asks for the same
     * two.
     */
    private final String[] bluetoothPermissions = {//蓝牙扫描及连接权限
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };


    private ImageView loadingImageTop = null;
    private ImageView loadingImageBottom = null;
    private TextView statusText = null;

    private DeviceListAdapter deviceAdapter = null;
    /**
     * onItemClick indexes this list by position, so it must stay in the order last handed to the
     * adapter through setDevices.
     */
    private List<SNBLEDevice> deviceList = new ArrayList<>();
    private ListView deviceListView =null;
    private LinearLayout contentLayout=null;
    private AppPreferences userPreferences=null;
    /**
     * lastMac is read from preferences once in initViews and passed to the adapter with every list
     * update to mark the bound device; deviceAddress and deviceName hold the tapped row for the
     * dialog callbacks.
     */
    private String lastMac =null,deviceAddress,deviceName;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * When true (from the forceflag extra), a confirmed selection is returned to the caller as
     * addressflag and nameflag extras instead of being connected here.
     */
    private boolean forceFlag=false;
    /**
     * The null checks let this run from scanner callbacks or onDestroy even if the views were
     * never found.
     */
    private void stopAnimations() {
        if (null!=loadingImageTop) loadingImageTop.clearAnimation();
        if (null!=loadingImageBottom) loadingImageBottom.clearAnimation();
    }


    /**
     * Runs after setContentView in onCreate, so the view lookups below find the layout's views.
     */
    private void initViews() {
        intent = getIntent();
        if(null!=intent){
            forceFlag=intent.getBooleanExtra("forceflag",false);
        }
        findViewById(R.id.setting_return).setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        if (title != null) {
            title.setText(getResources().getString(R.string.m_user_sboot));
        }

        findViewById(R.id.bind_device_next).setOnClickListener(this);
        deviceListView=findViewById(R.id.devicelist);

        statusText = findViewById(R.id.card_search_tips);
        loadingImageTop = findViewById(R.id.loading_image);
        loadingImageBottom = findViewById(R.id.loading_image_back);
        contentLayout=findViewById(R.id.card_content);

        userPreferences = new AppPreferences(getApplicationContext(), "kdwatch_saveUser");
        lastMac = userPreferences.getLastMac();

        deviceAdapter = new DeviceListAdapter(getApplicationContext());
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.setOnItemClickListener(this);
        // Below API 18 the BluetoothManager service is not available, so the default adapter is
        // taken and the screen closes with a toast.
        if (AppUtils.getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            ToastUtils.show(this, getResources().getString(R.string.m_user_hwbtol));
            finish();
        } else {
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null)
                bluetoothAdapter = bluetoothManager.getAdapter();
        }

        // Without the Bluetooth LE feature no scan is possible, so the screen closes.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtils.show(this, getResources().getString(R.string.m_user_unsufble));
            finish();
        }


        // Any existing watch connection is dropped so the user picks again from a clean state.
        if (SNBLEManager.getInstance().isConnected()) {
            SNBLEManager.getInstance().disconnect();
        }

        if (SNBLEScanner.isScanning()) {//如果扫描中
            // A scan left running is stopped and the adapter emptied so results start fresh.
            stopScan();
            statusText.setText(getResources().getString(R.string.m_widget_card_search_scanning));
            deviceAdapter.clearDevices();
        }
        // Only starts the permission chain; scanning itself waits until the user taps
        // bind_device_next.
        ensurePermissions();
    }

    /**
     * Guards callbacks that may arrive after the activity has begun finishing, when its views are
     * no longer meant to change.
     */
    private boolean isFinishedOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    /**
     * 判断定位功能是否打开
     *
     * @return true 表示开启
     */
    private boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Either provider is enough; checkPermissions uses this on systems below Android 12 to
        // decide whether to open the location settings.
        if (gpsProvider || networkProvider) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前系统版本是否完全满足，注意：此处仅作判断，并不执行请求
     * @return true 表示无需请求即满足条件
     */
    private boolean hasBlePermission(){
        // Only BLUETOOTH_SCAN is tested here; checkPermissions later checks BLUETOOTH_CONNECT as
        // well.
        if(BuildUtils.isAtLeastAndroid12()){
            //针对Android12系统
                return ContextCompat.checkSelfPermission(this,
                        Manifest.permission.BLUETOOTH_SCAN)== PackageManager.PERMISSION_GRANTED;
        }
        //仅针对<12的系统
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 权限判断
     */
    private void ensurePermissions() {
        // When the check fails, the user first sees an explanation dialog; requestPermissions only
        // runs if they accept, and cancelling closes the screen.
        if(!hasBlePermission()){//当前系统权限不足
            String dialogText;
            if(BuildUtils.isAtLeastAndroid12()){
                dialogText=getResources().getString(R.string.m_user_be_permission);
            }else {
                dialogText=getResources().getString(R.string.m_user_fpermission);
            }
            // showErrorDialog prepares messageDialog, and the buttons and text are only set when
            // it reports isReady.
            showErrorDialog(modeNone);
            if(null!=messageDialog&&messageDialog.isReady()){
                messageDialog.setPositiveButton(
                        getResources().getString(R.string.m_req_permission),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog=null;//关闭后置空
                                requestPermissions();//重新请求权限，首次没有给或者重启后有
                            }
                        }
                ).setNegativeButton(
                        getResources().getString(R.string.m_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                messageDialog=null;//关闭后置空
                                finish();//取消就结束窗口
                            }
                        }
                ).setTitle(
                        getResources().getString(R.string.prompt)
                ).setMessage(dialogText).show();
            }
        }else{
            // The request is still made with the permission granted, so checkPermissions runs
            // through the same callback path and can still prompt for location services on older
            // systems.
            requestPermissions();//首次使用需要重新请求
        }
    }

    /**
     * 执行加载动画
     */
    private void startLoadingAnimation() {
        //层叠效果
        stopAnimations();
        // Each image gets its own Animation instance from the same resource, with a linear
        // interpolator so the speed stays even.
        Animation animationTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.widget_card_loading);
        animationTop.setInterpolator(new LinearInterpolator());
        Animation animationBottom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.widget_card_loading);
        animationBottom.setInterpolator(new LinearInterpolator());

        // Animations only start when both images were found, so neither rotates alone.
        if (loadingImageTop != null && loadingImageBottom != null) {
            loadingImageTop.startAnimation(animationTop);
            loadingImageBottom.startAnimation(animationBottom);
        }
    }

    /**
     * 启动蓝牙扫描
     */
    private void startScan() {
        // Passing this makes the activity receive onScanStart, onScanning, onScanStop and
        // onScanTimeout.
        SNBLEScanner.startScan(this);
    }

    /**
     * 停止蓝牙扫描
     */
    private void stopScan() {
        SNBLEScanner.stopScan();
    }

    /**
     * Called from both permission callbacks, so it judges the final state itself. For example, on
     * Android 11 with both location permissions granted but GPS and network location off,
     * needPermissions stays empty and the location settings dialog opens; with either permission
     * denied, the app settings dialog opens instead.
     */
    public void checkPermissions() {
        List<String> needPermissions = new ArrayList<>();
        if(BuildUtils.isAtLeastAndroid12()){//等于或大于Android12
            //检测权限是否被拒绝并处理
            for (String permission : bluetoothPermissions) {
                if (ContextCompat.checkSelfPermission(this,
                        permission) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(permission);
                }
            }
            if (!needPermissions.isEmpty()) {//如果跳出询问权限框后操作“拒绝”操作
                // The dialog is posted through runOnUiThread so it is built on the main thread,
                // whichever thread the callback used.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorDialog(modeNone);
                        if(null!=messageDialog&&messageDialog.isReady()){
                            messageDialog.setMessage(getResources().getString(R.string.m_user_slocated))
                                    .setIcon(R.mipmap.no_bluetooth);
                        }

                    }
                });
            }
        }else{
            //检测权限是否被拒绝并处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : locationPermissions) {
                    if (ContextCompat.checkSelfPermission(this,
                            permission) != PackageManager.PERMISSION_GRANTED) {
                        needPermissions.add(permission);
                    }
                }
            }
            if (needPermissions.isEmpty()) {//如果跳出询问权限框后操作“拒绝”操作
                if(!isLocationEnabled(getApplicationContext())){//检查定位是否开启
                    showPermissionDialog(modeLocation);//弹出询问定位权限
                }
            }else{
                showPermissionDialog(modeNone);//弹出是否手动开启定位或应用权限弹窗
            }
        }
    }

    /**
     * 权限缺失弹窗
     * @param type modeLocation 定位模式，modeNone 权限缺失信息
     */
    private void showPermissionDialog(final int type) {
                // Built as not cancelable, so it can only be left through its two buttons; the
                // positive button leaves this screen open behind the settings page.
                new MessageDialog(this).build().setTitle("").setCancelable(false).setMessage(getResources().getString(R.string.m_user_fpermission))
                        .setPositiveButton(getResources().getString(R.string.m_req_permission), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (type == modeNone) {//权限
                                    Intent intent = new Intent();
                                    //下面这种方案是直接跳转到当前应用的设置界面。
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The package URI opens the settings page for this app rather
                                    // than the general list.
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } else if (type == modeLocation) {//定位
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                }

                            }
                        }).setNegativeButton(getResources().getString(R.string.m_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();//取消就结束窗口
                    }
                }).show();
    }

    /**
     * 请求权限
     */
    private void requestPermissions(){
        // Both branches treat granted and denied alike and hand control to checkPermissions.
        if (BuildUtils.isAtLeastAndroid12()) {
            //针对Android12系统
            XXPermissions.with(this)
                    .permission(Manifest.permission.BLUETOOTH_SCAN)
                    .permission(Manifest.permission.BLUETOOTH_CONNECT)
                    .request(new OnPermissionCallback() {//链式请求风格
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            checkPermissions();//权限成功后执行后续操作
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            //失败的情况，
                            checkPermissions();//权限失败后执行后续操作
                        }
                    });

        } else {
            //低于Android12系统
            XXPermissions.with(this)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request(new OnPermissionCallback() {//链式请求风格
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            checkPermissions();//权限成功后执行后续操作
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            //失败的情况，
                            checkPermissions();//权限失败后执行后续操作
                        }
                    });
        }
    }

    /**
     * 链接蓝牙
     * @param device 当前要连接的设备
     * @param mac 当前要连接的地址
     * @param name 当前蓝牙名称
     */
    private void connectDevice(BleDevice device,String mac,String name){
        // The disconnect and scan stop come first so the new connection is not started while a
        // link or scan is still active.
        if (SNBLEManager.getInstance().isConnected()) {
            SNBLEManager.getInstance().disconnect();
        }
        stopAnimations();
        SNBLEScanner.stopScan();
        // If the application or its time service is null, nothing connects and no
        // ConnectStateEvent follows to dismiss the wait dialog.
        if(null!=application&&null!=application.getTimeService()){
            application.getTimeService().connect(device,mac,name);
        }
    }

    protected boolean isBluetoothEnabled() {
        // False when no adapter was obtained in initViews, which sends the scan button to
        // requestEnableBluetooth.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    @Override
    public void onScanning(final SNBLEDevice device) {
        // Results are moved onto the main thread because they change deviceList and the adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishedOrDestroyed()) {//如果是销毁就不再进行
                    return;
                }
                // Only devices named KEYTIME or XW_OTA are listed; a device with no name is
                // skipped.
                if (device.mDeviceName != null) {
                    if (device.mDeviceName.equalsIgnoreCase("KEYTIME")||
                            device.mDeviceName.equalsIgnoreCase("XW_OTA")) {//如果是两个名字其一，内部做了名称忽略大小写
                        deviceList.add(device);
                        // Each hit re-sorts the whole list by the device type's natural order
                        // before handing it over, keeping list view rows aligned with deviceList.
                        Collections.sort(deviceList);
                        deviceAdapter.setDevices(deviceList, lastMac);//带id是用来判断绑定和未绑定
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so it can dismiss dialogs and finish directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStateEvent(ConnectStateEvent event) {
        if (null != event) {
            switch (event.getType()) {
                // Dismisses the wait dialog and shows a toast. It saves the address and name only
                // when the address is non-empty and passes checkBluetoothAddress, then returns
                // RESULT_OK and closes.
                case 2002:
                    if (null != waitDialog && waitDialog.isShowing()) waitDialog.cancel();
                    ToastUtils.show(getApplicationContext(), getResources().getString(R.string.m_user_scsuccess));
                    if(null!=userPreferences&&null!=event.getAddress()&&!"".equals(event.getAddress())){
                        if(BluetoothAdapter.checkBluetoothAddress(event.getAddress())){
                            userPreferences.setLastMac(event.getAddress());//保存最后连接的设备信息
                            // The empty string prefix turns a null name into the text "null"
                            // instead of passing null.
                            userPreferences.setLastName("" + event.getName());
                        }
                    }
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
                // Only dismisses the wait dialog; the screen stays open.
                case 2003:
                    if (null != waitDialog && waitDialog.isShowing()) waitDialog.cancel();
                    break;
                case 2004://连接失败提示
                    if (null != waitDialog && waitDialog.isShowing()) waitDialog.cancel();
                    int errorCode = event.getErrorCode();
                    String msg;
                    // Each known code picks its own message; for example, -100 selects
                    // m_user_scgatt, while any other code, including 0, falls to m_user_scfailed.
                    switch (errorCode) {
                        case -1:
                            msg = getResources().getString(R.string.m_user_scnoservice);
                            break;
                        case -2:
                            msg = getResources().getString(R.string.m_user_scsearchservice);
                            break;
                        case -3:
                            msg = getResources().getString(R.string.m_user_noifservice);
                            break;
                        case -100:
                            msg = getResources().getString(R.string.m_user_scgatt);
                            break;
                        case -101:
                            msg = getResources().getString(R.string.m_user_scnogattservice);
                            break;

                        default:
                            msg = getResources().getString(R.string.m_user_scfailed);
                            break;
                    }
                    // Shown as a Snackbar on contentLayout so the user can pick another device
                    // without leaving the screen.
                    Snackbar.make(contentLayout, msg, Snackbar.LENGTH_SHORT).show();
                    break;
            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回时设置取消结果并关闭窗口
     */
    @Override
    public void onBackPressed() {
        // Gives a cancelled result with an empty intent, the same as the return button in onClick.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_return://返回上级
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
            // The button toggles: while scanning it stops the scan and shows the restart text;
            // otherwise it clears the adapter and starts a scan with the animation.
            case R.id.bind_device_next://扫描设备
                if (!isBluetoothEnabled()) {
                    // With Bluetooth off nothing else runs here; the user taps again once it is
                    // on.
                    requestEnableBluetooth();//重新打开蓝牙服务并回调
                    return;
                }
                if (SNBLEManager.getInstance().isConnected()) {//如果有连接就断开
                    SNBLEManager.getInstance().disconnect();
                }
                if (SNBLEScanner.isScanning()) {
                    statusText.setText(getResources().getString(R.string.m_widget_card_search_reboot));
                    stopAnimations();
                    stopScan();
                } else {
                    statusText.setText(getResources().getString(R.string.m_widget_card_search_scanning));
                    deviceAdapter.clearDevices();
                    startLoadingAnimation();
                    startScan();
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_search);
        // initViews may already have called finish, but EventBus registration still follows and is
        // undone in onDestroy.
        initViews();
        //注册事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册事件总线
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Scanning is stopped and the scanner torn down here so no scan callbacks reach this
        // activity after it is gone.
        stopScan();
        SNBLEScanner.destroy();
        stopAnimations();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into deviceList, relying on the adapter
        // showing the list in the order it was last given.
        final SNBLEDevice device = deviceList.get(position);
        // Scanning stops as soon as a row is tapped, before the confirmation dialog appears.
        stopAnimations();
        SNBLEScanner.stopScan();
        if(null!=device){//如果设备存在
            deviceAddress=device.mDeviceAddress;//保存设备地址
            deviceName=device.mDeviceName;//用来判断是否能OTA更新
            if(null!=deviceAddress&&!"".equals(deviceAddress)){//如果设备地址存在
                showErrorDialog(modeNone);
                if(null!=messageDialog&&messageDialog.isReady()){//如果对话框存在
                    messageDialog.setPositiveButton(getResources().getString(R.string.m_req_permission),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//连接点击回调
                                    messageDialog=null;
                                    // With forceFlag set, the choice goes back to the caller as
                                    // extras and nothing connects here.
                                    if(forceFlag){

                                        Intent intent=new Intent();
                                        intent.putExtra("addressflag",deviceAddress);
                                        intent.putExtra("nameflag",deviceName);
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }else{
                                        if("XW_OTA".equalsIgnoreCase(deviceName)){//如果是OTA状态，则弹窗提示是否进入ota更新
                                            // An XW_OTA device is not connected; a second dialog
                                            // offers to open DfuActivity instead.
                                            showErrorDialog(modeNone);
                                            if(null!=messageDialog&&messageDialog.isReady()){//如果对话框存在
                                                messageDialog.setPositiveButton(getResources().getString(R.string.m_req_permission),
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                messageDialog=null;
                                                                // Here intent is the launching intent stored in
                                                                // initViews, redirected to DfuActivity with
                                                                // forceflag set and started in place of this screen.
                                                                if(null!=intent){
                                                                    intent.setClass(SettingForBleActivity.this, DfuActivity.class);
                                                                    intent.putExtra("forceflag",true);
                                                                    startActivity(intent);
                                                                    finish();
                                                                }
                                                            }
                                                        }).setNegativeButton(getResources().getString(R.string.m_cancel),
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                messageDialog=null;//取消后置空
                                                            }
                                                        }).setMessage(getResources().getString(R.string.m_widget_update_warm)).show();
                                            }
                                        }else {
                                            // The wait dialog stays up until onConnectStateEvent
                                            // dismisses it.
                                            if(null!=waitDialog&&!waitDialog.isShowing()){
                                                waitDialog.show();//弹出正在连接提示
                                            }
                                            connectDevice(device,deviceAddress,deviceName);//链接设备
                                        }
                                    }

                                }
                            }).setNegativeButton(getResources().getString(R.string.m_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageDialog=null;
                                }
                            }).
                            setMessage(getResources().getString(R.string.m_setting_bindtips)+
                                    device.mDeviceName +
                                    "(" + device.mDeviceAddress + ")," +
                                    getResources().getString(R.string.m_setting_bindtips1)).show();
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onScanStart() {
        // The finishing check runs before posting, while the list reset itself runs on the main
        // thread.
        if (isFinishedOrDestroyed()) {
            return;
        }
        // to avoid ui exception, run in ui thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing here is what empties deviceList for a new scan; onClick only clears the
                // adapter.
                deviceList.clear();
                deviceAdapter.setDevices(deviceList, lastMac);
            }
        });
    }

    @Override
    public void onScanStop() {
        if (isFinishedOrDestroyed()) {
            return;
        }
        // Scan stop and timeout end the same way: the animation stops and the status text offers a
        // new scan.
        stopAnimations();
        statusText.setText(getResources().getString(R.string.m_widget_card_search_reboot));
    }

    @Override
    public void onScanTimeout() {
        if (isFinishedOrDestroyed()) {
            return;
        }
        stopAnimations();
        statusText.setText(getResources().getString(R.string.m_widget_card_search_reboot));
    }

    /**
     * 请求打开蓝牙
     */
    protected void requestEnableBluetooth() {
        // Without Bluetooth permission, the permission request is made instead and the enable
        // prompt is skipped, so the user has to tap again.
        if (!isBluetoothEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            if (!checkBluetoothPermission()) {
                requestBluetoothPermissions();
                return;
            }
            // The system prompt's result returns to onActivityResult with request code 1.
            startActivityForResult(intent, 1);
        }
    }
}
