/*
 * Shows the About screen and routes its taps: closing the screen, opening the app-store page,
 * opening KdBrowsersActivity, and two buttons that send a command over the SNBLEManager connection
 * and report the result in the base class's message dialog. onCreate inflates the view binding
 * before initViews runs, because initViews reads binding fields to attach listeners. Every
 * tappable view except the logo goes to the single onClick switch, which dispatches on view id; a
 * long press on the logo only reveals contentLayout. Status is reported by calling
 * showErrorDialog(0) and then setting the message only if the dialog is actually showing.
 */
package com.kd.smartwatch.activity;

import app.util.ToastUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kd.smartwatch.R;
import com.kd.smartwatch.databinding.ActivityAboutBinding;
import com.dalvanex.blesdk.encapsulation.ble.SNBLEManager;
import com.dalvanex.blesdk.interfaces.OnDeviceCommStatusListener;

public class AboutActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Null until onCreate inflates it; any method that touches binding before then throws.
     */
    private ActivityAboutBinding binding = null;

    private void initViews() {
        TextView pageTitle = findViewById(R.id.title_text);
        if (pageTitle != null) {
            pageTitle.setText(getResources().getString(R.string.about));
        }
        // Shows the base class's exit icon, whose tap calls finishAllActivities on the
        // application, unlike left_icon, which only finishes this screen.
        setupBackButton();

        binding.feedbackText.setText("");
        /* Long-press the logo to reveal the hidden content layout. */
        findViewById(R.id.logoImage).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                binding.contentLayout.setVisibility(View.VISIBLE);
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });

        // All of these views share this activity as their listener and onClick tells them apart by
        // id, so a view added here needs a matching case there.
        binding.footTitle.leftIcon.setOnClickListener(this);
        binding.versionLayout.setOnClickListener(this);
        binding.updateLayout.setOnClickListener(this);
        binding.feedbackLayout.setOnClickListener(this);
        binding.nameText.setOnClickListener(this);
        binding.versionText.setOnClickListener(this);
        binding.firstButton.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);
    }

    private void openMarket() {
        try {
            // If no installed activity handles this intent, startActivity throws
            // ActivityNotFoundException, which the catch turns into a toast instead of a crash.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.kd.smartwatch"));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(getApplicationContext(), getResources().getString(R.string.open_market_error));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;

            case R.id.updateLayout:
                openMarket();
                break;

            case R.id.versionLayout:
            // versionLayout and versionText fall into the same branch, so tapping either one opens
            // the browser screen with the same extra and slide-in animation.
            case R.id.versionText: {
                Intent browserIntent = new Intent(this, KdBrowsersActivity.class);
                browserIntent.putExtra("url", "");
                startActivity(browserIntent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
            break;

            case R.id.feedbackLayout:
            {
                // Reuses the Intent created in the base onCreate; setClass retargets it, so it
                // still carries any extras an earlier use put on it.
                if (intent != null) {
                    intent.setClass(this, KdBrowsersActivity.class);
                    intent.putExtra("url", "");
                    startActivity(intent);
                }
            }
            break;

            case R.id.firstButton: {
                // The command is sent only over a live connection; otherwise the else branch
                // reports the problem at once.
                if (SNBLEManager.getInstance().isConnected()) {
                    byte[] cmds = {};
                    SNBLEManager.getInstance().sendCMD(cmds, new OnDeviceCommStatusListener() {
                        @Override
                        public void onResponse(boolean status) {
                            // The listener removes itself on its first response, so each tap
                            // registers a one-shot callback; a false status shows nothing.
                            SNBLEManager.getInstance().removeListener(this);
                            if (status) {
                                showErrorDialog(0);
                                if (messageDialog != null && messageDialog.isShowing()) {
                                    messageDialog.setMessage("is Working!");
                                }
                            }
                        }
                    });
                } else {
                    showErrorDialog(0);
                    if (messageDialog != null && messageDialog.isShowing()) {
                        messageDialog.setMessage("Please Connect first!");
                    }
                }
            } break;

            // Same flow as firstButton, differing only in the message shown on success.
            case R.id.secondButton: {
                if (SNBLEManager.getInstance().isConnected()) {
                    byte[] cmds = {};
                    SNBLEManager.getInstance().sendCMD(cmds, new OnDeviceCommStatusListener() {
                        @Override
                        public void onResponse(boolean status) {
                            SNBLEManager.getInstance().removeListener(this);
                            if (status) {
                                showErrorDialog(0);
                                if (messageDialog != null && messageDialog.isShowing()) {
                                    messageDialog.setMessage("finished!");
                                }
                            }
                        }
                    });
                } else {
                    showErrorDialog(0);
                    if (messageDialog != null && messageDialog.isShowing()) {
                        messageDialog.setMessage("Please Connect first!");
                    }
                }
            } break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews; super.onCreate runs first so base fields such
        // as intent and messageDialog handling are ready.
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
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

}
