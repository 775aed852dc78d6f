/*
 * An ExpandableListView that removes its group indicator as soon as it is built.
 */
package com.kd.smartwatch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The question list of the help centre: groups without the platform's expand indicator.
 */
public class IphoneExpandableListView extends ExpandableListView {

    public IphoneExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Null drops the indicator drawable for every group.
        setGroupIndicator(null);
    }
}
