package org.garnodor.cleanexpert.ui;

/**
 * Lists the SD card's root, found as the home screen finds it.
 */
public class ExternalActivity extends InternalActivity {

    @Override
    protected String getRoot() {
        return FirstActivity.getSdcardPath(getApplicationContext());
    }
}
