/*
 * Checks Util's clipboard, sharing, font, preference and tab-margin helpers under Robolectric,
 * reading back the same shared preferences the helpers write. Robolectric builds a fresh
 * application for each test, so every test starts from empty preferences. Several assertions lean
 * on that, such as the empty user id and an open count of 1 before anything is saved. Settings
 * reach Util the way a server answer does, as a Setting parsed by Gson.
 */
package com.mn.marathi.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.mn.marathi.R;
import com.mn.marathi.model.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest
{
    /**
     * The application context, whose preferences, clipboard and toasts the assertions inspect.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void save(String settingJson)
    {
        // Gson's fromJson parses leniently, so the tests can use unquoted names and single quotes.
        // Fields left out keep Java defaults: null strings and 0 ints.
        Util.saveSetting(context, new Gson().fromJson(settingJson, Setting.class));
    }

    @Test
    public void copyTextPutsTextOnClipboardAndNullDoesNothing()
    {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text must neither touch the clipboard nor show a toast.
        Util.copyText(context, null);
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getLatestToast());
        Util.copyText(context, "video link");
        assertEquals("video link", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIntentStartsChooserAndNullMessageStartsNothing()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null message must start no activity at all.
        Util.shareIntent(activity, "Subject", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Util.shareIntent(activity, "Subject", "Watch this");
        // The share goes out wrapped in a chooser titled "Share via", whose inner intent is a
        // plain-text send carrying the subject and the message.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Watch this", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void getTypefaceLoadsEachBundledFont()
    {
        for (String font : new String[] {Util.MUKTAVANI_MEDIUM, Util.MUKTAVANI_BOLD, Util.MUKTAVANI_SEMIBOLD}) {
            // Each named font must load from the app's assets into a non-null Typeface.
            assertNotNull(font, Util.getTypeface(context, font));
        }
    }

    @Test
    public void userIdIsEmptyUntilSaved()
    {
        assertEquals("", Util.getUserId(context));
        Util.saveUserId(context, "42");
        assertEquals("42", Util.getUserId(context));
    }

    @Test
    public void savedSettingsReplaceResourceDefaultsAndCountOpens()
    {
        assertEquals(context.getString(R.string.exit_ad_image_default_link), Util.getExitImageLink(context));
        // The local ad click link defaults to the exit ad's click-link resource, not to a resource
        // of its own.
        assertEquals(context.getString(R.string.exit_ad_image_click_default_link), Util.getLocalAdImageClickLink(context));
        assertEquals("app", Util.getLocalAdImageType(context));
        // With nothing stored, the open count reads as 1. The first save leaves it at 1 and the
        // second raises it to 2, as the later assertions show.
        assertEquals(1, Util.getAppOpenCount(context));
        save("{exit_image_link:'e.png', exit_image_click_link:'e', local_ad_img_link:'a.png', local_ad_click_link:'a',"
                + " local_ad_img_type:'web', youtube_api_key:'key', ads_visibility:1}");
        assertEquals("e.png", Util.getExitImageLink(context));
        assertEquals("e", Util.getExitImageClickLink(context));
        assertEquals("a.png", Util.getLocalAdImageLink(context));
        assertEquals("a", Util.getLocalAdImageClickLink(context));
        assertEquals("web", Util.getLocalAdImageType(context));
        assertEquals("key", Util.getYoutubeApiKey(context));
        assertEquals(1, Util.getAppOpenCount(context));
        // A link the server leaves out falls back to its default again; each save counts an open.
        save("{ads_visibility:1}");
        // Saving a Setting whose link is null brings back the resource default, here the exit ad
        // image resource again.
        assertEquals(context.getString(R.string.exit_ad_image_default_link), Util.getLocalAdImageLink(context));
        assertEquals(2, Util.getAppOpenCount(context));
    }

    @Test
    public void adsShowUntilSettingsOrShareCountsTurnThemOff()
    {
        assertTrue(Util.shouldShowAds(context));
        save("{ads_visibility:0}");
        assertFalse(Util.shouldShowAds(context));
        save("{ads_visibility:1}");
        assertTrue(Util.shouldShowAds(context));
        // Setting only the plain share count to 0 leaves ads on. Once the Facebook share count is
        // also 0, ads go off, even though ads_visibility is still 1.
        context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).edit().putInt(Util.VIDEO_SHARE_COUNT, 0).apply();
        assertTrue(Util.shouldShowAds(context));
        context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).edit().putInt(Util.VIDEO_FB_SHARE_COUNT, 0).apply();
        assertFalse(Util.shouldShowAds(context));
    }

    @Test
    public void localAdDialogShowsOnMultiplesOfFrequencyAndNeverAtZero()
    {
        // A frequency of 0 keeps the local ad dialog hidden.
        save("{local_ad_frequency:0}");
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        save("{local_ad_frequency:2}");
        // After two saves the open count is 2, a multiple of the frequency 2, so the dialog shows.
        // One more open makes it 3, and the dialog hides.
        assertTrue(Util.shouldShowLocalAdsDialog(context));
        Util.updateAppOpenCount(context);
        assertFalse(Util.shouldShowLocalAdsDialog(context));
    }

    @Test
    public void rateDialogShowsEveryThirdOpenUntilRated()
    {
        Util.updateAppOpenCount(context);
        Util.updateAppOpenCount(context);
        // Two extra opens are not enough and the third shows the dialog. Once the app is marked as
        // rated, the dialog stays hidden at any count.
        assertFalse(Util.shouldShowRateDialog(context));
        Util.updateAppOpenCount(context);
        assertTrue(Util.shouldShowRateDialog(context));
        Util.saveAppRatedToTrue(context);
        assertFalse(Util.shouldShowRateDialog(context));
    }

    @Test
    public void youtubeKeyFallsBackToBundledKeyUntilSaved()
    {
        // Until a key is saved, the key comes from the string resource named mihir.
        assertEquals(context.getString(R.string.mihir), Util.getYoutubeApiKey(context));
        Util.saveYoutubeApiKey(context, "saved");
        assertEquals("saved", Util.getYoutubeApiKey(context));
    }

    @Test
    public void reduceMarginsInTabsSetsBothMarginsOfEveryTab()
    {
        // TabLayout of the design library needs an AppCompat theme, so the bare application
        // context is wrapped in one.
        TabLayout tabs = new TabLayout(new ContextThemeWrapper(context, android.support.v7.appcompat.R.style.Theme_AppCompat_Light));
        for (String title : new String[] {"Home", "Songs", "Comedy"}) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        Util.reduceMarginsInTabs(tabs, 7);
        // The TabLayout's first child is the strip holding one view per tab. The count of 3
        // confirms that before the margins of each tab are read.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams();
            assertEquals(7, params.leftMargin);
            assertEquals(7, params.rightMargin);
        }
    }
}
