/*
 * Shows a consent screen. One sentence is joined from five string resources, and the privacy-title
 * and app-protocol phrases in it become coloured, non-underlined links that open
 * KdBrowsersActivity with a page address in the "url" extra. The agree button records that the
 * statement no longer needs showing and forwards the activity's intent to MainActivity. The
 * disagree button shares the same handler, but no branch matches it.
 */
package com.kd.smartwatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.kd.smartwatch.R;
import com.kd.smartwatch.databinding.ActivityPrivacystatementBinding;

public class PrivacyStatementActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private ActivityPrivacystatementBinding binding = null;

    /**
     * Each link's range comes from indexOf on the joined text, so a phrase is linked where it
     * first occurs. If the leading resource already contained that phrase, the span would land
     * there instead.
     */
    private void initPrivacyText(){
        String privacyText = getResources().getString(R.string.read_and_permit) +
                getResources().getString(R.string.privacy_title) +
                getResources().getString(R.string.and) +
                getResources().getString(R.string.app_protocol) +
                getResources().getString(R.string.read_and_permit_end);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(privacyText);

        // Worked case: if read_and_permit is 12 characters and privacy_title is 6, the span covers
        // indices 12 to 18. The flags argument 0 is passed to setSpan.
        int privacyIndex = privacyText.indexOf(getResources().getString(R.string.privacy_title));
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent go = new Intent(PrivacyStatementActivity.this, KdBrowsersActivity.class);
                go.putExtra("url", "https://docs.example/pri/AppPrivacy.html");
                PrivacyStatementActivity.this.startActivity(go);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.notification_start_color));//设置文字颜色
                ds.setUnderlineText(false);//无下划线
            }
        }, privacyIndex, privacyIndex+ getResources().getString(R.string.privacy_title).length(), 0);

        int protocolIndex = privacyText.indexOf(getResources().getString(R.string.app_protocol));
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent go = new Intent(PrivacyStatementActivity.this, KdBrowsersActivity.class);
                go.putExtra("url", "https://docs.example/pri/AppAgreement.html");
                PrivacyStatementActivity.this.startActivity(go);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.notification_start_color));//设置文字颜色
                ds.setUnderlineText(false);//无下划线
            }
        }, protocolIndex, protocolIndex+ getResources().getString(R.string.app_protocol).length(), 0);

        // LinkMovementMethod makes taps on the ClickableSpans run their onClick. Without it, the
        // links are only coloured text.
        binding.statementText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.statementText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

        binding.agreeButton.setOnClickListener(this);
        binding.disagreeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.agree_button){
            if (userStorage != null) {
                userStorage.setNeedPrivacy(false);
            }
            // Retargets the intent field to MainActivity and finishes this screen so back does not
            // return here. If intent is null, the user stays on this screen even though agreement
            // was saved.
            if(intent != null) {
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPrivacystatementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initPrivacyText();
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
