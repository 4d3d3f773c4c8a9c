/*
 * Shows the registration screen, turning the tail of the already-registered string into an orange
 * link that opens LoginActivity, and hides the soft keyboard whenever the screen resumes or
 * pauses.
 */
package com.norlemex.iswm.officialapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norlemex.iswm.officialapp.R;
import com.norlemex.iswm.officialapp.others.LocaleHelper;
import com.norlemex.iswm.officialapp.utils.SharedDataManager;
import com.norlemex.iswm.officialapp.utils.Utils;

public class RegisterActivity extends AppCompatActivity {

    SharedDataManager sharedDataManager;
    ScrollView svMain;
    private String currentLanguage = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_register);

        sharedDataManager = SharedDataManager.getInstance(this);
        currentLanguage = sharedDataManager.getCurrentLanguage();

        svMain = findViewById(R.id.sv_main);
        // Both spans cover index 20 to the end of the string resource, so each localized text must
        // be at least 20 characters long or setSpan throws; for a 35-character string, characters
        // 20 to 34 become the link.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(getResources().getString(R.string.already_registered));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            }
        };
        spannable.setSpan(clickableSpan, 20, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.orange)), 20, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) findViewById(R.id.tv_already_register)).setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        ((TextView) findViewById(R.id.tv_already_register)).setText(spannable);
        ((TextView) findViewById(R.id.tv_already_register)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Hiding the keyboard on both resume and pause keeps it closed when the screen comes back and
     * when it leaves.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utils.hideKeyboard(this, svMain);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.hideKeyboard(this, svMain);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase, currentLanguage));
    }
}
