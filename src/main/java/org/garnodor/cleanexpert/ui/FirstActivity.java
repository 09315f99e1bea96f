/*
 * Activity that shows category tiles, two storage gauges and a navigation drawer, and starts
 * another activity for each tile or drawer row, passing DisplayActivity a numeric index extra.
 * onCreate binds every view and listener, fills the phone gauge and, when checkSDCARD finds a
 * secondary volume, the SD gauge. The theme and lock switches store their state through
 * Utility.setTheme and PreferenceHelper. The theme switch restarts the activity, and onResume
 * re-syncs the lock switch, which can route to SecurityActivity. An interstitial ad is requested
 * at startup, and Banner and fb_baner place banner ads, each falling back to the other on failure.
 */
package org.garnodor.cleanexpert.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SwitchCompat;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.fileexplorer.filemanagerphoneapp.R;
import com.fileexplorer.filemanagerphoneapp.constant_value;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;

import org.garnodor.cleanexpert.LockActivity.PreferenceHelper;
import org.garnodor.cleanexpert.LockActivity.SecurityActivity;

public class FirstActivity extends BaseTheme {


    ImageView back_home;
    LinearLayout linear_images;
    LinearLayout linear_audio;
    LinearLayout linear_video;
    LinearLayout linear_apps;
    LinearLayout linear_zip;
    LinearLayout linear_favourite;
    LinearLayout linear_recent;
    LinearLayout linear_play;
    LinearLayout linear_document;
    /**
     * Static, so each onCreate overwrites these with the newest instance's views and any reader
     * sees the most recently created screen.
     */
    public static SwitchCompat themeswitch, lockswitch;
    public static RelativeLayout toolbar;
   CircularProgressBar prgPhone,prgsdcard;
   LinearLayout linear_phone,linear_home,
           linear_sd,linear_password,linear_theme,
           linear_external,linear_internal,linear_rateus;
   TextView  txtPhone,txtSD;


     /**
      * Root path of the secondary storage volume, or null when there is none; showMemorySd builds
      * its StatFs from this field, so it must be non-null before that call.
      */
     String sdCardPath;
    private DrawerLayout mDrawerLayout;

    private ActionBarDrawerToggle toggle;
    private RelativeLayout adsLayout;

    public static SharedPreferences prefs;
    /**
     * switch_value holds the stored lock flag as read in the last onResume; theme_value holds the
     * stored theme choice as read in onCreate.
     */
    public static boolean switch_value, theme_value;








    private InterstitialAd mInterstitialAd;

   public static  ImageView img_toolbar;

    /**
     * API 19 is required because onCreate calls getSdcardPath and checkSDCARD, which use
     * getExternalFilesDirs.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adsLayout = findViewById(R.id.adsRL);
        // Called before the rest of the views are bound; the ad overlay stays visible until one of
        // the interstitial callbacks hides it.
        showAd();
        themeswitch = findViewById(R.id.themeswitch);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Stored theme 2 checks the switch and 1 unchecks it; any other value, including the
        // default 0 when unset, leaves the switch as inflated. This runs before the change
        // listener is attached below, so restoring the state does not write the theme again or
        // restart the activity.
        if (prefs.getInt(getString(R.string.prefs_theme_key),0) == 2){
            theme_value=true;
            themeswitch.setChecked(theme_value);

        }else if (prefs.getInt(getString(R.string.prefs_theme_key),0) == 1){
            theme_value=false;
            themeswitch.setChecked(theme_value);
        }




       img_toolbar= findViewById(R.id.img_toolbar);
        linear_images = findViewById(R.id.linear_images);
        linear_audio = findViewById(R.id.linear_audio);
        linear_video = findViewById(R.id.linear_video);
        linear_apps = findViewById(R.id.linear_apps);
        linear_document = findViewById(R.id.linear_document);
        linear_zip = findViewById(R.id.linear_zip);
        linear_recent = findViewById(R.id.linear_recent);
        linear_favourite = findViewById(R.id.linear_favourite);
        linear_play = findViewById(R.id.linear_play);
        prgPhone = findViewById(R.id.prgPhone);
        prgsdcard = findViewById(R.id.prgsdcard);
        linear_phone = findViewById(R.id.linear_phone);
        linear_sd = findViewById(R.id.linear_sd);
        txtPhone = findViewById(R.id.txtPhone);
        txtSD = findViewById(R.id.txtSD);
        lockswitch = findViewById(R.id.cswitch);
        back_home = findViewById(R.id.back_home);
         toolbar = findViewById(R.id.toolbar);
        linear_home = findViewById(R.id.linear_home);
        linear_internal = findViewById(R.id.linear_internal);
        linear_external = findViewById(R.id.linear_external);
        linear_theme = findViewById(R.id.linear_theme);
        linear_password = findViewById(R.id.linear_password);
        linear_rateus = findViewById(R.id.linear_rateus);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(getResources().getColor(R.color.white));
        mDrawerLayout = findViewById(R.id.drawer_layout);
        sdCardPath = FirstActivity.getSdcardPath(getApplicationContext());
       // Stores theme 2 when checked or 1 when unchecked, then restarts the screen; the new
       // instance reads the stored value back in onCreate to set the switch.
       themeswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

               if (b){
                   Utility.setTheme(getApplicationContext(), 2);
                   recreateActivity();
               }else {
                   Utility.setTheme(getApplicationContext(), 1);
                   recreateActivity();
               }
           }
       });

       back_home.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view){
               mDrawerLayout.closeDrawers();
           }
       });
       img_toolbar.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view){
               mDrawerLayout.openDrawer(Gravity.LEFT);
           }
       });


        // Attached in onCreate, so the setChecked call in onResume reaches setButtonState whenever
        // the stored flag differs from the switch's current state.
        lockswitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setButtonState(isChecked);

                    }
                });
showMemory();

        sdCardPath = FirstActivity.getSdcardPath(getApplicationContext());

        // The value kept is the one from checkSDCARD; a null result shows the insert-card message
        // instead of calling showMemorySd, which would need a path.
        sdCardPath = checkSDCARD(getApplicationContext());
        if (!(checkSDCARD(getApplicationContext()) == null)) {
            showMemorySd();

        } else {
           txtSD.setText("Plz Insert SD card");
        }
        setupDrawerContent(navigationView);

        linear_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this instance and starts a new one, so the screen is rebuilt through a
                // fresh onCreate.
                mDrawerLayout.closeDrawers();
                finish();
                startActivity(new Intent(getApplicationContext(),
                        FirstActivity.class));
            }
        });
        linear_internal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(getApplicationContext(),
                        InternalActivity.class));
            }
        });
        linear_external.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(getApplicationContext(),
                        ExternalActivity.class));
            }
        });
        // The theme and password rows only close the drawer and start nothing.
        linear_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();

            }
        });
        linear_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
            }
        });

        linear_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A market: URI needs an installed store app to handle it; without one,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(FirstActivity.this, "you_don_t_have_google_play_installed_or_internet_connection", Toast.LENGTH_LONG).show();
                }

            }
        });
        // The storage cards open the same activities as the external and internal drawer rows.
        linear_sd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),
                        ExternalActivity.class));
            }
        });
        linear_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),
                        InternalActivity.class));
            }
        });

        // Each category tile runs an alpha animation from 1 to 0.8 and opens DisplayActivity with
        // its own index extra: images 0, audio 1, video 2, apps 3, zip 4, documents 5, recent 6.
        linear_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(new AlphaAnimation(1F, 0.8F));
                Intent intent = new Intent(getApplicationContext(), DisplayActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);

            }
        });

        linear_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(new AlphaAnimation(1F, 0.8F));
                Intent intent = new Intent(getApplicationContext(), DisplayActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
            }
        });

        linear_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(new AlphaAnimation(1F, 0.8F));
                Intent intent = new Intent(getApplicationContext(), DisplayActivity.class);
                intent.putExtra("index", 2);
                startActivity(intent);
            }
        });
        linear_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(new AlphaAnimation(1F, 0.8F));
                Intent intent = new Intent(getApplicationContext(), DisplayActivity.class);
                intent.putExtra("index", 3);
                startActivity(intent);

            }
        });
        // Opens this app's store page through an https URI rather than market:, with the same
        // toast if no activity can handle it.
        linear_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(FirstActivity.this, "you_don_t_have_google_play_installed_or_internet_connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Any exception from the zip and document tiles is caught here; the zip tile prints its
        // stack trace and the document tile discards it.
        linear_zip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    view.startAnimation(new AlphaAnimation(1F, 0.8F));
                    Intent intent = new Intent(getApplicationContext(), DisplayActivity.class);
                    intent.putExtra("index", 4);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        linear_document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    view.startAnimation(new AlphaAnimation(1F, 0.8F));
                    Intent intent = new Intent(getApplicationContext(), DisplayActivity.class);
                    intent.putExtra("index", 5);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        linear_recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(new AlphaAnimation(1F, 0.8F));
                Intent intent = new Intent(getApplicationContext(), DisplayActivity.class);
                intent.putExtra("index", 6);
                startActivity(intent);
            }
        });
        linear_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadGetMore();
            }
        });

    }



/**
 * Shows the loading overlay, initializes the mobile ads SDK and requests an interstitial that is
 * displayed as soon as it loads. Every callback hides the overlay, so it disappears on the first
 * of load, close, failure, leaving the app or impression; only failure also shows a toast.
 */
private void showAd(){

    adsLayout.setVisibility(View.VISIBLE);
    MobileAds.initialize(this);
    mInterstitialAd = new InterstitialAd(this);
    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    mInterstitialAd.setAdListener(new AdListener() {

        public void onAdLoaded() {
        mInterstitialAd.show();
            adsLayout.setVisibility(View.GONE);
            super.onAdLoaded();
        }
        public void onAdClosed() {
            adsLayout.setVisibility(View.GONE);
            super.onAdClosed();
        }
        public void onAdFailedToLoad(int errorCode) {
            adsLayout.setVisibility(View.GONE);
            Toast.makeText(FirstActivity.this.getApplicationContext(),
                    "Ad Loading Failed!",
                    Toast.LENGTH_SHORT).show();
            super.onAdFailedToLoad(errorCode);
        }
        public void onAdLeftApplication() {
            adsLayout.setVisibility(View.GONE);
            super.onAdLeftApplication();
        }
        public void onAdImpression() {
            adsLayout.setVisibility(View.GONE);
            super.onAdImpression();
        }

    });
}
  /**
   * Opens the store's developer page for the account named by R.string.accountname, falling back
   * to a toast when no activity can handle the URI.
   */
  private  void loadGetMore(){

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id="
                        + getString(R.string.accountname)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "you_don_t_have_google_play_installed_or_internet_connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts a fresh instance before finishing this one; overridePendingTransition(0, 0)
     * suppresses the transition animation so the restart is not visibly animated.
     */
    public void recreateActivity() {
        Intent intent = new Intent(this, FirstActivity.class);

        startActivity(intent);

        finish();
        overridePendingTransition(0, 0);
    }

    // Root of the first secondary external storage (e.g. an SD card), or null if there is none.
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String checkSDCARD(Context context) {
        // getExternalFilesDirs returns one app directory per storage volume, primary first, with
        // null entries for volumes that are not available; skipping nulls and the primary
        // directory leaves only secondary volumes.
        String TAG = "asd";
        File[] list = context.getExternalFilesDirs("external");

        for (File file : list) {
            if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
                // Cutting at the last /Android/data turns the app directory into the volume root,
                // e.g. /storage/XXXX-XXXX/Android/data/<package>/files/external becomes
                // /storage/XXXX-XXXX. A directory without that segment is logged and the loop
                // moves on.
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index >= 0) {
                    return new File(file.getAbsolutePath().substring(0, index)).getPath();
                }
                Log.w(TAG, "Unexpected external file dir: " + file.getAbsolutePath());
            }
        }

        // Reached when the device reports only the primary volume or no secondary directory
        // contained /Android/data.
        return null;
    }



    /**
     * Same lookup as checkSDCARD, so it returns the same root or null.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String getSdcardPath(Context context) {
        String TAG = "asd";
        File[] list = context.getExternalFilesDirs("external");

        for (File file : list) {
            if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index >= 0) {
                    return new File(file.getAbsolutePath().substring(0, index)).getPath();
                }
                Log.w(TAG, "Unexpected external file dir: " + file.getAbsolutePath());
            }
        }

        return null;
    }


/**
 * Stores the lock flag. Turning it on also requires both a stored security answer and a stored
 * password; if either is missing, SecurityActivity is opened and this screen finishes. Turning it
 * off only writes false.
 */
private void setButtonState(boolean isChecked) {
        if (isChecked) {
            PreferenceHelper.setValueBoolean(getApplicationContext(), PreferenceHelper.PREF_KEY_ONOFF_ENABLED, true);
            String answer = (String) PreferenceHelper.getValueFromPreference(getApplicationContext(), String.class, "securityanswer", null);
            if (answer == null) {
            startActivity(new Intent(getApplicationContext(), SecurityActivity.class));
                finish();
            }else if (PreferenceHelper.getValueFromPreference(getApplicationContext(), String.class, "PASSWORD", null) == null) {
                startActivity(new Intent(getApplicationContext(), SecurityActivity.class));
                finish();
        }
        } else {
            PreferenceHelper.setValueBoolean(getApplicationContext(), PreferenceHelper.PREF_KEY_ONOFF_ENABLED, false);
    }
    }
    /**
     * StatFs.getTotalBytes needs API 18; onCreate calls this only after checkSDCARD returned a
     * non-null path.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void showMemorySd() {

        File sdCard = new File(sdCardPath);
        StatFs stat = new StatFs(sdCard.getPath());


        float blockSize = stat.getBlockSize();
        float availableBlocks = stat.getAvailableBlocks();
        float bytesTotal = stat.getTotalBytes();
        // Free bytes are available blocks times block size, e.g. 2,000,000 blocks of 4096 bytes
        // gives 8,192,000,000 bytes; used bytes are the total minus that.
        float bytesAvailable = availableBlocks * blockSize;
        float bytesUsed = bytesTotal - bytesAvailable;

        String stotal = Formatter.formatFileSize(getApplicationContext(), (long) bytesTotal);
        String save = Formatter.formatFileSize(getApplicationContext(), (long) bytesAvailable);



        txtSD.setText(" TOTAL " + stotal + "/ FREE "+save);
        // Used share as a percentage, truncated by the int cast: with 32 GB total and 8 GB
        // available, 24 GB is used and the bar gets 75.
        double percentageSD = ((long) bytesUsed * 100.0) / bytesTotal;
        prgsdcard.setProgress((int) percentageSD);



    }

    /**
     * Fills the phone gauge from the primary external storage, counting used space as total minus
     * unallocated space; e.g. 64 GB total and 16 GB free gives 75. If both sizes are 0, the 0/0
     * division in double arithmetic gives NaN, which the int cast turns into 0.
     */
    private void showMemory() {



        File path = Environment.getExternalStorageDirectory();
        long totalSize = path.getTotalSpace();
        double usedSize = totalSize - path.getFreeSpace();

        double percentage = (usedSize * 100.0) / totalSize;
        prgPhone.setProgress((int) percentage);
        String s = Formatter.formatFileSize(getApplicationContext(), totalSize);
        String save = Formatter.formatFileSize(getApplicationContext(), path.getFreeSpace());
        txtPhone.setText(" TOTAL " + s + "/ FREE "+save);
    }



    /**
     * Selecting any menu item only closes the drawer and marks the item checked; returning true
     * tells NavigationView to show it as selected.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        mDrawerLayout.closeDrawers(); // CLOSE DRAWER
                        menuItem.setChecked(true);

                        return true;
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();

            // On the first run the lock flag is written as false without touching the switch.
            // After that the switch follows the stored value, and if its state changes the
            // listener calls setButtonState, which may open SecurityActivity.
            if (PreferenceHelper.contains(FirstActivity.this, PreferenceHelper.PREF_KEY_ONOFF_ENABLED)) {
                switch_value = PreferenceHelper.getValueBoolean(FirstActivity.this, PreferenceHelper.PREF_KEY_ONOFF_ENABLED, false);
                lockswitch.setChecked(switch_value);
            } else {
                PreferenceHelper.setValueBoolean(FirstActivity.this, PreferenceHelper.PREF_KEY_ONOFF_ENABLED, false);
            }

    }

    /**
     * Moves the whole task to the background instead of finishing, so this activity stays alive
     * and resumes when the user returns.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * Adds a smart-size banner to the given layout and makes the layout visible once it loads. On
     * failure it calls fb_baner with the same layout, whose error callback calls Banner again with
     * constant_value.bnr_admob, so the two alternate while loads keep failing, each attempt adding
     * another ad view.
     */
    public void Banner(final RelativeLayout fbAdsLay, final Context context, String adUnitId) {
        AdView adView = new AdView(context);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        fbAdsLay.addView(adView);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                fbAdsLay.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            public void onAdFailedToLoad(int errorcode) {
                fb_baner(fbAdsLay, context);
            }
        });


    }

    /**
     * Builds a 50dp-high com.facebook.ads banner from the trimmed constant_value.bnr_fb id, adds
     * it to the layout and loads it. Any exception thrown while creating or loading it is
     * swallowed and starts no further fallback.
     */
    public void fb_baner(final RelativeLayout ad_layout, final Context context) {


        try {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, constant_value.bnr_fb.toString().trim(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            ad_layout.addView(adView);

            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Banner(ad_layout, context, constant_value.bnr_admob);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    ad_layout.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();

        } catch (Exception e) {

        }

    }

}
