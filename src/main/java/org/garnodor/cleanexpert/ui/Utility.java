package org.garnodor.cleanexpert.ui;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fileexplorer.filemanagerphoneapp.R;

public class Utility {

    /**
     * Stores the chosen theme (2 dark, 1 light) where FirstActivity and BaseTheme read it.
     */
    public static void setTheme(Context context, int theme) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(context.getString(R.string.prefs_theme_key), theme).apply();
    }
}
