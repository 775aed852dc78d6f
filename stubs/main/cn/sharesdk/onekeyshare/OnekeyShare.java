/*
 * Stand-in for ShareSDK's OnekeyShare (the Mob share service is not served here): hands title,
 * text and image to Android's own share sheet.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizeCallback;

    /** Android's share sheet never signs in, so there is nothing to turn off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) { params.setTitle(title); }
    public void setTitleUrl(String titleUrl) { params.setTitleUrl(titleUrl); }
    public void setText(String text) { params.setText(text); }
    public void setImagePath(String imagePath) { params.imagePath = imagePath; }
    public void setComment(String comment) { params.setComment(comment); }
    public void setSite(String site) { params.setSite(site); }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    /**
     * Only title, text, titleUrl and an existing image reach the share Intent; comment and site
     * are stored but never sent, unlike ShareSDK, which passes them to the platform.
     */
    public void show(Context context) {
        if (customizeCallback != null) {
            customizeCallback.onShare(new Platform("System"), params);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, params.title);
        send.putExtra(Intent.EXTRA_TEXT, params.text + (params.titleUrl == null ? "" : " " + params.titleUrl));
        send.setType("text/plain");
        if (params.imagePath != null && new File(params.imagePath).exists()) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(params.imagePath));
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.setType("image/jpeg");
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(Intent.createChooser(send, params.title));
    }
}
