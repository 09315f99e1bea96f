package com.fileexplorer.filemanagerphoneapp;

/**
 * Banner ad unit ids. These are placeholders: the publisher puts its own ids here.
 */
public class constant_value {

    public static String bnr_fb = "000000000000000_000000000000000";
    public static String bnr_admob = "ca-app-pub-0000000000000000/0000000000";
}
