/*
 * Gives subclass fragments a map of device and app details and one reusable message dialog. The
 * dialog is built on first use and then reused, with its message replaced on later calls, until
 * its OK button clears the reference.
 */
package com.kd.smartwatch.fragment;

import app.util.AppUtils;

import dialog.MessageDialog;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.kd.smartwatch.R;

import java.util.SortedMap;
import java.util.TreeMap;

public class BaseFragment extends Fragment {

    //提示对话框
    protected MessageDialog progressDialog = null;


    /**
     * 获取设备信息
     */
    protected SortedMap getDeviceInfo(Context context){
        // A TreeMap keeps the string keys in natural order, so the four entries always iterate
        // alphabetically.
        TreeMap params = new TreeMap<>();
        params.put("phoneOs", AppUtils.getPlatformId());
        params.put("phoneModel", AppUtils.getDeviceModel());
        params.put("requestTime", AppUtils.getTimestamp());
        params.put("versionCode", AppUtils.getAppVersion()); // 版本号
        return params;
    }

    /**
     * 显示对话框
     */
    protected void showProgressDialog(int resId) {
        // The first call builds a dialog that cannot be cancelled. Later calls reuse it, updating
        // the message and reshowing it only when it is not already on screen.
        if (progressDialog == null) {
            progressDialog = new MessageDialog(getActivity()).build()
                    .setCancelable(false)
                    .setTitle("")
                    .setMessage(getResources().getString(resId))
                    .setPositiveButton(getResources().getString(R.string.button_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the field makes the next call build a fresh dialog instead
                            // of reusing this one.
                            progressDialog = null;
                        }
                    });
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.setTitle("");
                progressDialog.setMessage(getResources().getString(resId));
                progressDialog.show();
            }
        }
    }
}
