/*
 * Collects the lock's password and security answer and stores nothing unless both fields hold
 * text. On save, both strings go into the lock preferences under "PASSWORD" and "securityanswer".
 * Then the home screen is started afresh and this form is finished.
 */
package org.garnodor.cleanexpert.LockActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fileexplorer.filemanagerphoneapp.R;

import org.garnodor.cleanexpert.ui.BaseTheme;
import org.garnodor.cleanexpert.ui.FirstActivity;

/**
 * Asks for the lock's password and security answer, saves both and goes back to the home screen.
 */
public class SecurityActivity extends BaseTheme {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        final EditText password = findViewById(R.id.password);
        final EditText answer = findViewById(R.id.answer);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // length() counts characters, so a single space passes. If either field is empty,
                // only a toast appears: nothing is stored and no screen starts.
                if (password.length() == 0 || answer.length() == 0) {
                    Toast.makeText(SecurityActivity.this, "Fill in both fields", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both values must be written before the home screen is built, so that it reads
                // them.
                PreferenceHelper.setValueString(getApplicationContext(), "PASSWORD", password.getText().toString());
                PreferenceHelper.setValueString(getApplicationContext(), "securityanswer", answer.getText().toString());
                startActivity(new Intent(getApplicationContext(), FirstActivity.class));
                // Finishing the form keeps back from returning to it after saving.
                finish();
            }
        });
    }
}
