/*
 * Holds the share screen's views. inflate builds the layout, and the private constructor looks up
 * the return icon, share button, title bar and share image once. Callers then reach the views as
 * fields and pass getRoot to setContentView.
 */
package com.kd.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.kd.smartwatch.R;

/**
 * View binding for R.layout.activity_shareapp with a RelativeLayout root.
 */
public final class ActivityShareappBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView settingReturn;
    @NonNull
    public final Button sharebutton;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final ImageView shareImage;

    private ActivityShareappBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        settingReturn = rootView.findViewById(R.id.setting_return);
        sharebutton = rootView.findViewById(R.id.sharebutton);
        titleBar = rootView.findViewById(R.id.title_bar);
        shareImage = rootView.findViewById(R.id.share_image);
    }

    @NonNull
    public static ActivityShareappBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root's layout parameters from XML are
        // not applied until the caller places the view. The cast requires the layout's root to be
        // a RelativeLayout.
        View root = inflater.inflate(R.layout.activity_shareapp, null, false);
        return new ActivityShareappBinding((RelativeLayout) root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
