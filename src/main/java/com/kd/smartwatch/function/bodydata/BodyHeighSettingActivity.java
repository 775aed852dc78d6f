/*
 * Lets the user set body height by dragging up or down on a ruler-style screen and returns it in
 * centimetres. The "heighflag" int extra, 170 by default, is turned into metres once the views are
 * measured, in a pre-draw listener that also places the marker and sizes the third icon. After
 * that, each scroll callback from the gesture detector changes height, clamps it, and redraws the
 * marker, icon and label with the same formulas. Confirming writes the rounded centimetre value
 * back into the launching intent.
 */
package com.kd.smartwatch.function.bodydata;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kd.smartwatch.R;
import com.kd.smartwatch.activity.BaseAppCompatActivity;
import com.kd.smartwatch.databinding.ActivityBodyheighsettingBinding;

import java.text.DecimalFormat;

public class BodyHeighSettingActivity extends BaseAppCompatActivity implements View.OnClickListener, GestureDetector.OnGestureListener {
    private GestureDetector gestureDetector;
    // height in metres, kept within 0.6 .. 2.4 (a range of 1.8)
    private double height = 0.6;
    /**
     * Makes sure the first placement from heightCm runs at most once, so later passes cannot reset
     * the live height.
     */
    boolean laidOut = false;
    /**
     * Incoming value in centimetres. It is read only at first layout; after that, height holds the
     * live value.
     */
    private int heightCm = 170;
    /**
     * Two decimals for the metre label, so 1.7 shows as "1.70".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private ActivityBodyheighsettingBinding binding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBodyheighsettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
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
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        intent = getIntent();
        if (intent != null) {
            heightCm = intent.getIntExtra("heighflag", heightCm);
        }
        TextView tv = findViewById(R.id.title_text);
        if (tv != null) {
            tv.setText(getResources().getString(R.string.body_height_setting));
        }
        gestureDetector = new GestureDetector(this);
        // Pre-draw runs after measurement, so getHeight() on the icons returns real sizes instead
        // of the zero they report before layout.
        binding.firstIcon.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener is removed first so it handles only the first frame.
                        binding.firstIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (!laidOut) {
                            laidOut = true;
                            // Converts centimetres to metres, e.g. 170 becomes 1.70; whole
                            // centimetres need no further rounding.
                            height = heightCm / 100.0;
                            // position the marker along the ruler according to the height
                            double markerOffset = ((binding.firstIcon.getHeight() - binding.secondIcon.getHeight()) / 1.8) * (height - 0.6);
                            // At 0.6 m the marker sits at the bottom of firstIcon and at 2.4 m at
                            // its top. With firstIcon 1000 px and secondIcon 100 px, 1.70 m gives
                            // markerOffset = 500 * 1.1 = 550, so Y = 350 px below firstIcon's top.
                            binding.secondIcon.setY((float) ((binding.firstIcon.getHeight() - binding.secondIcon.getHeight() - markerOffset) + binding.firstIcon.getY()));
                            binding.titleText.setText(decimalFormat.format(heightCm / 100.00f));
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.thirdIcon.getLayoutParams();
                            // The icon grows linearly from 200 px at 0.6 m to firstIcon's height
                            // minus 100 at 2.4 m. With a 1000 px ruler, 1.70 m gives 700 * 0.611 +
                            // 200, about 627 px.
                            layoutParams.width = (int) ((binding.firstIcon.getHeight() - 300) * ((height - 0.6) / 1.8) + 200.0);
                            layoutParams.height = (int) ((binding.firstIcon.getHeight() - 300) * ((height - 0.6) / 1.8) + 200.0);
                            binding.thirdIcon.setLayoutParams(layoutParams);
                        }
                        // Returning true lets this frame draw with the new positions and size.
                        return true;
                    }
                });
        binding.footTitle.leftIcon.setOnClickListener(this);
        findViewById(R.id.second_button).setOnClickListener(this);
        binding.valueText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
            case R.id.left_icon:
                finish();
                break;
            case R.id.second_button:
                if (intent != null) {
                    // Converted back to centimetres, rounded: 1.13 * 100 is just under 113.
                    intent.putExtra("heighflag", (int) Math.round(height * 100));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Receives only touches that no child view consumed. The detector turns them into the
        // callbacks below, and only onScroll changes state.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // e1 is the gesture's first down event, so each callback adds the whole distance moved
        // since then, with upward counted as positive. A finger 200 px above its start adds 0.01 m
        // on that callback.
        height += (e1.getY() - e2.getY()) / 20000;
        // Clamped to the ruler's 0.6 to 2.4 m span so the marker and icon formulas stay inside the
        // ruler.
        if (height >= 2.4) {
            height = 2.4;
        } else if (height < 0.6) {
            height = 0.6;
        }
        double markerOffset = ((binding.firstIcon.getHeight() - binding.secondIcon.getHeight()) / 1.8) * (height - 0.6);
        binding.secondIcon.setY((float) ((binding.firstIcon.getHeight() - binding.secondIcon.getHeight() - markerOffset) + binding.firstIcon.getY()));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.thirdIcon.getLayoutParams();
        int iconSize = (int) ((binding.firstIcon.getHeight() - 300) * ((height - 0.6) / 1.8) + 200.0);
        layoutParams.height = iconSize;
        layoutParams.width = iconSize;
        binding.thirdIcon.setLayoutParams(layoutParams);
        // Unlike the first draw, the label here formats the metre value directly.
        binding.titleText.setText(decimalFormat.format(height));
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
