/*
 * Shows a share image chosen by the device language and lets the user share a screenshot of it.
 * Tapping the share button asks for storage permission, then hides the return button, share button
 * and title bar, captures the screen, writes it as a JPEG into the app's external pictures folder
 * and shows the controls again. showShareSheet then initialises MobSDK and opens a one-key share
 * sheet that points at that same file. onCreate reports an accepted privacy policy to MobSDK
 * before any sharing can happen.
 */
package com.kd.smartwatch.activity;

import app.permission.PermissionUtils;

import app.util.ActivityUtils;
import app.util.AppUtils;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.kd.smartwatch.R;
import com.kd.smartwatch.databinding.ActivityShareappBinding;
import com.mob.MobSDK;
import com.mob.OperationCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareAppActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private String[] storagePermissions={
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * saveBitmap and showShareSheet both build the file path from this name, so they always refer
     * to the same file.
     */
    private String shareImageName="keytime_share.jpg";
    private String shareUrl="http://download.sdk.mob.com/2019/11/27/17/1574845433602/49.97.html";
    private ActivityShareappBinding binding=null;
    //图片转byte
    private byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps full JPEG quality, and the whole image is held in memory before it is
        // written.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 检查是否有写入权限,如果有，则截图并分享
     */
    private void checkStorageAndShare() {
        PermissionUtils.checkAndRequest(this, storagePermissions, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // The three controls are hidden only around the captureScreen call and shown again
                // before the share sheet opens.
                binding.settingReturn.setVisibility(View.GONE);
                binding.sharebutton.setVisibility(View.GONE);
                binding.titleBar.setVisibility(View.GONE);
                saveBitmap(ActivityUtils.captureScreen(ShareAppActivity.this));
                binding.settingReturn.setVisibility(View.VISIBLE);
                binding.sharebutton.setVisibility(View.VISIBLE);
                binding.titleBar.setVisibility(View.VISIBLE);
                showShareSheet();
            }
        });
    }

    /**
     * 重新删除原有文件
     * @param targetFile 目标文件
     */
    private static void deleteExistingFile(File targetFile) {
        // Deletion only happens when external storage is mounted, and only for a regular file; a
        // directory with the same name is left alone.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (targetFile.exists()) {
                if (targetFile.isFile()) {
                    targetFile.delete();
                }
            }
        }
    }

    /**
     * 界面初始化
     */
    private void setupViews(){
        // isChinese picks between the Chinese and English artwork.
        if(AppUtils.isChinese(getApplicationContext())){
            binding.shareImage.setImageResource(R.drawable.img_shareapp);
        }else {
            binding.shareImage.setImageResource(R.drawable.img_shareapp_en);
        }
        binding.settingReturn.setOnClickListener(this);
        binding.sharebutton.setOnClickListener(this);
    }

    /**
     * 保存图片指定名称
     * @param bitmap 要保存的图片
     */
    private void saveBitmap(Bitmap bitmap) {
        File shareFile=new File(this.getApplicationContext()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES), shareImageName);
        // The old file is removed before each write, so every share writes a new screenshot.
        deleteExistingFile(shareFile);
        try (FileOutputStream fos = new FileOutputStream(shareFile)) {
            fos.write(bitmapToBytes(bitmap));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启一键分享
     */
    private void showShareSheet(){
        //初始化SHARESDK
        MobSDK.init(this.getApplicationContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        // MobSDK is initialised on every share, right before the sheet is built.
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();
// title标题
        oks.setTitle(getString(R.string.share));
// titleUrl是标题的网络链接
        oks.setTitleUrl(getResources().getString(R.string.web_keytime));
// text是分享文本
        oks.setText(getResources().getString(R.string.share_content));
        oks.setImagePath(
                new File(this.getApplicationContext()
                        .getExternalFilesDir(Environment.DIRECTORY_PICTURES), shareImageName).getAbsolutePath());//确保SDcard下面存在此张图片
// comment是对这条分享的评论
        oks.setComment(getResources().getString(R.string.share_content));
// site是分享此内容的网站名称
        oks.setSite(getString(R.string.share));

        // Runs when the user picks a target. For one named platform every text, title, link,
        // comment and site field is cleared so the image goes alone; for the other, only the URL
        // is cleared.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 按平台名称区分，这里的平台名称请勿写错
                if ("QQ".equals(platform.getName())) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setText(null);
                    paramsToShare.setComment(null);
                    paramsToShare.setSite(null);
                    paramsToShare.setSiteUrl(null);
                } else if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setUrl(null);
                }
            }
        });
        oks.show(this);
    }

    /**
     * 提交隐私协议授权结果
     */
    private void submitPolicyGrant(boolean success) {
        // Both callbacks are empty, so success or failure changes nothing on this screen.
        MobSDK.submitPolicyGrantResult(success, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                //提交成功
            }
            @Override
            public void onFailure(Throwable throwable) {
                //提交失败
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_return://返回上级目录
                finish();
                break;
            case R.id.sharebutton://开始分享图片
                checkStorageAndShare();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityShareappBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        // Reported as true on every creation, before the user can tap share.
        submitPolicyGrant(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
