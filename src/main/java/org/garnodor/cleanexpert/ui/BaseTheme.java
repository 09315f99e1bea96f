package org.garnodor.cleanexpert.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.fileexplorer.filemanagerphoneapp.R;

/**
 * The activity every screen extends. It applies the stored theme before the content view is set:
 * 2 is dark, anything else light.
 */
public class BaseTheme extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(getString(R.string.prefs_theme_key), 0);
        setTheme(theme == 2 ? R.style.Theme_AppCompat_NoActionBar
                : R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }
}
