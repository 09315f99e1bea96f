/*
 * Drives the home screen under Robolectric and checks what it shows and where each tap leads. Most
 * tests build FirstActivity with start(), tap a view through open() and then read rows with
 * items() or labels with text(). Storage is Robolectric's external storage directory. For SD card
 * cases, the WithSdCard application adds a second volume. Network state is changed through
 * goOffline(), and the ad listeners then answer with an error.
 */
package org.garnodor.cleanexpert.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fileexplorer.filemanagerphoneapp.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.garnodor.cleanexpert.LockActivity.PreferenceHelper;
import org.garnodor.cleanexpert.LockActivity.SecurityActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners
     * exist when the test begins.
     */
    private static FirstActivity start() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    // Taps a view and builds the screen that the tap starts, which must be of the given type.
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns. A second call sees only later
        // starts, which lets other tests assert null after a save.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the screen from the same intent keeps its extras, such as DisplayActivity's
        // "index".
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<Object> items(Activity activity) {
        ListView list = activity.findViewById(R.id.list);
        List<Object> items = new ArrayList<>();
        // The null adapter test covers screens that set no adapter, such as the SD screen with no
        // card; those give an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    private void goOffline() {
        // A null active network is what makes ad loads answer with a network error.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void phoneGaugeShowsTotalFreeAndUsedShare() {
        FirstActivity activity = start();
        File root = Environment.getExternalStorageDirectory();
        String total = Formatter.formatFileSize(context, root.getTotalSpace());
        // Only the prefix is compared, because the free space of the real temp folder can change
        // between reads.
        assertTrue(text(activity, R.id.txtPhone).startsWith(" TOTAL " + total + "/ FREE "));
        double used = 100.0 * (root.getTotalSpace() - root.getFreeSpace()) / root.getTotalSpace();
        // The gauge is expected to hold the used share as a percentage, checked within one point.
        // For example, a total of 1000 with 250 free gives 75.
        assertEquals(used, ((CircularProgressBar) activity.findViewById(R.id.prgPhone)).getProgress(), 1);
    }

    // An application whose storage has a second volume, as a phone with an SD card reports it.
    public static class WithSdCard extends Application {
        @Override
        public File[] getExternalFilesDirs(String type) {
            // The second entry lies under sdCard(). The SD screens are expected to list that
            // folder's root.
            return new File[]{getExternalFilesDir(type),
                    new File(sdCard(), "Android/data/" + getPackageName() + "/files/" + type)};
        }
    }

    private static File sdCard() {
        return RuntimeEnvironment.getTempDirectory().createIfNotExists("sdcard1").toFile();
    }

    @Test
    @Config(application = WithSdCard.class)
    public void sdGaugeAndScreensShowTheCard() {
        // ShadowStatFs uses 4096-byte blocks. That gives 1000 × 4096 = 4096000 bytes in total and
        // 250 × 4096 = 1024000 free, so 750 of 1000 blocks are used, which is 75 percent.
        ShadowStatFs.registerStats(sdCard(), 1000, 250, 250);
        new File(sdCard(), "DCIM").mkdirs();
        FirstActivity activity = start();
        assertEquals(" TOTAL " + Formatter.formatFileSize(context, 4096000)
                + "/ FREE " + Formatter.formatFileSize(context, 1024000), text(activity, R.id.txtSD));
        assertEquals(75, ((CircularProgressBar) activity.findViewById(R.id.prgsdcard)).getProgress(), 0);
        // The card tile and the drawer's external entry must both open ExternalActivity on the
        // card root.
        assertEquals(Arrays.asList("DCIM"), items(open(activity, R.id.linear_sd, ExternalActivity.class)));
        assertEquals(Arrays.asList("DCIM"), items(open(activity, R.id.linear_external, ExternalActivity.class)));
    }

    @Test
    public void withoutACardTheGaugeAndTheSdScreenAskForIt() {
        FirstActivity activity = start();
        assertEquals("Plz Insert SD card", text(activity, R.id.txtSD));
        ExternalActivity none = open(activity, R.id.linear_sd, ExternalActivity.class);
        // Without a second volume, getRoot gives null. The SD screen then shows this text in its
        // visible empty view.
        assertEquals("Plz Insert SD card", text(none, R.id.empty));
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void adPlaceholderHidesOnceTheAdAnswers() {
        // Online, the ad placeholder is expected to be hidden and no toast shown. Offline, it is
        // hidden as well, but the failure raises a toast.
        assertEquals(View.GONE, start().findViewById(R.id.adsRL).getVisibility());
        assertNull(ShadowToast.getLatestToast());
        goOffline();
        assertEquals(View.GONE, start().findViewById(R.id.adsRL).getVisibility());
        assertEquals("Ad Loading Failed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsOnlineAndAlternatesNetworksOffline() {
        FirstActivity activity = start();
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setVisibility(View.GONE);
        activity.Banner(layout, activity, "unit");
        // The load answers are posted to the main looper, so they run only when it idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, layout.getVisibility());

        goOffline();
        layout = new RelativeLayout(activity);
        activity.Banner(layout, activity, "unit");
        for (int i = 0; i < 3; i++) {
            // runOneTask answers one pending load at a time. The four expected children mean the
            // first banner plus one added after each of the three failures. Google's AdView is
            // expected at even positions and Facebook's at odd ones.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(4, layout.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i % 2 == 0 ? com.google.android.gms.ads.AdView.class : com.facebook.ads.AdView.class,
                    layout.getChildAt(i).getClass());
        }
    }

    @Test
    public void drawerOpensFromTheToolbarAndClosesFromBack() {
        FirstActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.img_toolbar).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.back_home).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    // Nothing draws the window here, so the drawer's animation is stepped by hand.
    private static void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms advance the clock by one second. After each step, computeScroll
        // lets the drawer move its animation on to the new time.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerHomeStartsAFreshHomeScreen() {
        FirstActivity activity = start();
        open(activity, R.id.linear_home, FirstActivity.class);
        // The drawer's home entry must start a new home screen and finish the current one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeLinksOpenAndGetMoreToastsWithoutAStore() {
        FirstActivity activity = start();
        String id = "?id=" + context.getPackageName();
        // Rate opens the market scheme, favourite opens the web store page, and play opens the
        // developer page named by the accountname string.
        assertEquals("market://details" + id, link(activity, R.id.linear_rateus));
        assertEquals("https://play.google.com/store/apps/details" + id, link(activity, R.id.linear_favourite));
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.accountname),
                link(activity, R.id.linear_play));
        // checkActivities(true) makes startActivity throw when nothing can handle the intent. The
        // play link must catch that and show the toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.linear_play).performClick();
        assertEquals("you_don_t_have_google_play_installed_or_internet_connection", ShadowToast.getTextOfLatestToast());
    }

    private static String link(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void backKeepsTheHomeScreen() {
        FirstActivity activity = start();
        activity.onBackPressed();
        // Back must not finish the home screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void themeSwitchStoresTheChoiceAndRestartsInThatTheme() {
        // Starting from the light default, a tap on the switch is expected to store 2 and restart
        // the home screen in the dark theme with the switch checked.
        FirstActivity dark = open(start(), R.id.themeswitch, FirstActivity.class);
        assertEquals(2, storedTheme());
        assertTrue(((SwitchCompat) dark.findViewById(R.id.themeswitch)).isChecked());
        assertFalse(isLight(dark));
        // A second tap stores 1, not 0. BaseTheme treats both 0 and 1 as light.
        FirstActivity light = open(dark, R.id.themeswitch, FirstActivity.class);
        assertEquals(1, storedTheme());
        assertTrue(isLight(light));
    }

    private int storedTheme() {
        // The default of 0 stands for nothing stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.prefs_theme_key), 0);
    }

    private static boolean isLight(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        // isLightTheme resolves to a nonzero value only in a light AppCompat theme.
        return value.data != 0;
    }

    @Test
    public void lockAsksForPasswordAndAnswerOnceThenSwitchesOff() {
        FirstActivity home = start();
        // With no password stored, turning the lock on must open the security form, finish the
        // home screen and set the on/off flag.
        SecurityActivity security = open(home, R.id.cswitch, SecurityActivity.class);
        assertTrue(home.isFinishing());
        assertTrue(PreferenceHelper.getValueBoolean(context, PreferenceHelper.PREF_KEY_ONOFF_ENABLED, false));
        ((EditText) security.findViewById(R.id.password)).setText("1234");
        ((EditText) security.findViewById(R.id.answer)).setText("blue");
        // Saving is expected to bring back a home screen with the lock switch checked that starts
        // nothing else.
        FirstActivity locked = open(security, R.id.save, FirstActivity.class);
        assertEquals("1234", PreferenceHelper.getValueFromPreference(context, String.class, "PASSWORD", null));
        assertEquals("blue", PreferenceHelper.getValueFromPreference(context, String.class, "securityanswer", null));
        assertTrue(((SwitchCompat) locked.findViewById(R.id.cswitch)).isChecked());
        assertNull(shadowOf(locked).getNextStartedActivity());

        // Tapping the checked switch turns the flag off and stays on the home screen.
        locked.findViewById(R.id.cswitch).performClick();
        assertFalse(PreferenceHelper.getValueBoolean(context, PreferenceHelper.PREF_KEY_ONOFF_ENABLED, true));
        assertFalse(locked.isFinishing());
    }

    @Test
    public void lockWithOnlyTheAnswerSavedStillAsksForThePassword() {
        PreferenceHelper.setValueString(context, "securityanswer", "blue");
        // The class check in open() is the assertion here: a stored answer alone still leads to
        // the security form.
        open(start(), R.id.cswitch, SecurityActivity.class);
    }

    @Test
    public void securityFormWithAnEmptyFieldSavesNothing() {
        SecurityActivity security = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        ((EditText) security.findViewById(R.id.password)).setText("1234");
        // Only the password is filled in, so the save must toast, store nothing and start no
        // screen.
        security.findViewById(R.id.save).performClick();
        assertEquals("Fill in both fields", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceHelper.contains(context, "PASSWORD"));
        assertNull(shadowOf(security).getNextStartedActivity());
    }

    @Test
    public void phoneGaugeAndDrawerListTheStorageRoot() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Music").mkdirs();
        new File(root, "a.txt").createNewFile();
        List<Object> expected = Arrays.asList("Music", "a.txt");
        // "Music" is listed before "a.txt" because upper-case letters sort before lower-case ones.
        // The phone tile and the drawer's internal entry must both list the same storage root.
        assertEquals(expected, items(open(start(), R.id.linear_phone, InternalActivity.class)));
        assertEquals(expected, items(open(start(), R.id.linear_internal, InternalActivity.class)));
    }

    @Test
    public void tilesListTheirOwnCategoryAndRecentListsAllNewestFirst() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        String[] names = {"a.jpg", "b.mp3", "c.mp4", "d.apk", "e.zip", "f.pdf"};
        int[] tiles = {R.id.linear_images, R.id.linear_audio, R.id.linear_video, R.id.linear_apps,
                R.id.linear_zip, R.id.linear_document};
        for (int i = 0; i < names.length; i++) {
            // Each file sits two folders deep, so only a recursive walk finds it.
            File file = new File(root, "dir" + i + "/sub/" + names[i]);
            file.getParentFile().mkdirs();
            file.createNewFile();
            // The times rise as 1,000,000,000 ms × (i + 1), which makes f.pdf the newest file and
            // a.jpg the oldest.
            file.setLastModified(1_000_000_000L * (i + 1));
        }
        FirstActivity home = start();
        for (int i = 0; i < names.length; i++) {
            DisplayActivity screen = open(home, tiles[i], DisplayActivity.class);
            // The tiles send indices 0 to 5 in the same order as the category rows.
            assertEquals(i, screen.getIntent().getIntExtra("index", -1));
            assertEquals(Collections.singletonList(names[i]), items(screen));
        }
        // Recent lists every file, newest first, so f.pdf at 6,000,000,000 ms comes before a.jpg
        // at 1,000,000,000 ms.
        assertEquals(Arrays.asList("f.pdf", "e.zip", "d.apk", "c.mp4", "b.mp3", "a.jpg"),
                items(open(home, R.id.linear_recent, DisplayActivity.class)));

        new File(root, "dir0/sub/a.jpg").delete();
        DisplayActivity empty = open(home, R.id.linear_images, DisplayActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());
        // With the only image deleted, the list has no rows, so the layout's empty text is shown.
        assertEquals("No files", text(empty, R.id.empty));
    }
}
