/*
 * Provides static helpers for copying text, sharing text, loading asset fonts and adjusting tab
 * margins, and wraps one private SharedPreferences file. That file holds the user id,
 * server-supplied settings, a rated flag and an app-open counter. The ad, local-ad-dialog and
 * rate-dialog checks are all computed from those stored values. The open counter is raised both by
 * saveSetting and by updateAppOpenCount, so calling both in one launch counts that launch twice.
 */
package com.mn.marathi.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mn.marathi.R;
import com.mn.marathi.model.Setting;

public class Util
{
    /**
     * These strings are keys inside the SHARED_PREFS file; renaming one makes earlier stored
     * values unreachable, because reads then fall back to their defaults.
     */
    public static final String APP_OPEN_COUNT="appOpencount";
    public static final String IS_APP_RATED="isAppRated";
    public static final String SHARED_PREFS="sharedPrefs";
    public static final String VIDEO_SHARE_COUNT="videoShare";
    public static final String VIDEO_FB_SHARE_COUNT="videoFbShare";
    public static final String USER_ID="userid";
    /**
     * Font file names that getTypeface resolves under the assets/fonts folder.
     */
    public static final String MUKTAVANI_MEDIUM ="MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_BOLD ="MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_SEMIBOLD ="MuktaVaani-SemiBold.ttf";
    /**
     * This is the preference key under which the YouTube key is stored, not the key itself.
     */
    public static final String YOUTUBE_API_KEY="youtubeApi";

    public static final String EXIT_IMAGE_LINK="exitImage";
    public static final String EXIT_IMAGE_CLICK_LINK="exitImageClick";

    public static final String ADS_VISIBILITY="adsVisibility";

    public static final String LOCAL_AD_IMG_CLICK_LINK="adImgClickLink";
    public static final String LOCAL_AD_IMG_FREQUENCY="adImgFreq";
    public static final String LOCAL_AD_IMG_LINK="adImgLink";
    public static final String LOCAL_AD_IMG_TYPE="adImgType";


    /**
     * A null string is ignored without a toast, while an empty string is still copied.
     */
    public static void copyText(Context context,String toCopy){
        if(toCopy!=null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", toCopy);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Does nothing when message is null; subject is passed through even if it is null.
     */
    public static void shareIntent(Context context,String subject,String message){
        if(message!=null) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
            context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_via)));
        }
    }

    /**
     * Creates a new Typeface on every call; Typeface.createFromAsset throws a RuntimeException if
     * the file is missing under fonts/.
     */
    public static Typeface getTypeface(Context context,String fileName){
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
    }
    /**
     * Returns the string-resource default until saveSetting has stored a server value under this
     * key.
     */
    public static String getExitImageLink(Context context){
        return context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).getString(Util.EXIT_IMAGE_LINK, context.getString(R.string.exit_ad_image_default_link));
    }
    public static String getExitImageClickLink(Context context){
        return context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).getString(Util.EXIT_IMAGE_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }

    /**
     * Falls back to the same default resources as the exit-image getters.
     */
    public static String getLocalAdImageLink(Context context){
        return context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).getString(Util.LOCAL_AD_IMG_LINK, context.getString(R.string.exit_ad_image_default_link));
    }
    public static String getLocalAdImageClickLink(Context context){
        return context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).getString(Util.LOCAL_AD_IMG_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }
    /**
     * Defaults to "app" until saveSetting stores a type.
     */
    public static String getLocalAdImageType(Context context){
        return context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).getString(Util.LOCAL_AD_IMG_TYPE, "app");
    }


    public static void saveUserId(Context context,String userId){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(USER_ID,userId);
        editor.apply();
    }
    /**
     * Returns an empty string, never null, when saveUserId has not yet stored a value.
     */
    public static String getUserId(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_ID,"");
    }
    /**
     * Three conditions must all hold: the stored visibility flag (true by default), the
     * share-count check and the ADS_VISIBILITY string resource equalling "YES"; if saveSetting
     * stored ads_visibility 0, the result is false whatever the counts are.
     */
    public static boolean shouldShowAds(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        boolean shouldShowAds;
        boolean canShowAds=false;
        // Nothing in this class writes either share count, so on a fresh install the defaults 10
        // and 1 apply and the share check passes; it fails only when both are stored as 0.
        int count=sharedPreferences.getInt(VIDEO_SHARE_COUNT, 10);
        int fbCount=sharedPreferences.getInt(VIDEO_FB_SHARE_COUNT, 1);
        if(count!=0 || fbCount!=0){
            shouldShowAds=true;
        }else {
            shouldShowAds=false;
        }

        if (sharedPreferences.getBoolean(ADS_VISIBILITY,true) && shouldShowAds && context.getString(R.string.ADS_VISIBILITY).equals("YES")) {
            canShowAds=true;
        }
        return canShowAds;
    }
    /**
     * A frequency of 0 (also the default when none is stored) returns false before the modulo,
     * which also avoids dividing by zero; with frequency 4, open counts 4 and 8 return true and 9
     * returns false.
     */
    public static boolean shouldShowLocalAdsDialog(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        int freqCount=sharedPreferences.getInt(LOCAL_AD_IMG_FREQUENCY,0);
        if(freqCount==0){
            return false;
        }
        int openCount=sharedPreferences.getInt(APP_OPEN_COUNT,1);
        return openCount%freqCount==0;
    }
    /**
     * Once saveAppRatedToTrue has run this is always false; otherwise it is true on every third
     * open (3, 6, 9), and with the default count of 1 it is false.
     */
    public static boolean shouldShowRateDialog(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        boolean isAppRated=sharedPreferences.getBoolean(Util.IS_APP_RATED,false);
        if(isAppRated){
            return false;
        }
        int openCount=sharedPreferences.getInt(APP_OPEN_COUNT,1);
        return openCount%3==0;
    }
    public static void saveAppRatedToTrue(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean(Util.IS_APP_RATED,true);
        editor.apply();
    }
    /**
     * Writes every setting and the new open count through one editor, so a single apply() stores
     * them together.
     */
    public static void saveSetting(Context context, Setting setting){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(EXIT_IMAGE_LINK,setting.getExit_image_link());
        editor.putString(EXIT_IMAGE_CLICK_LINK,setting.getExit_image_click_link());
        editor.putString(YOUTUBE_API_KEY,setting.getYoutube_api_key());
        editor.putString(LOCAL_AD_IMG_CLICK_LINK,setting.getLocal_ad_click_link());
        editor.putInt(LOCAL_AD_IMG_FREQUENCY,setting.getLocal_ad_frequency());
        editor.putString(LOCAL_AD_IMG_TYPE,setting.getLocal_ad_img_type());
        editor.putString(LOCAL_AD_IMG_LINK,setting.getLocal_ad_img_link());
        // Any positive value enables ads; 0 or a negative value disables them.
        if(setting.isAds_visibility()>0){
            editor.putBoolean(ADS_VISIBILITY,true);
        }else {
            editor.putBoolean(ADS_VISIBILITY,false);
        }
        // Reads with a default of 0, so the first launch stores 1, which matches the default of 1
        // that getAppOpenCount reports before any write.
        int count=sharedPreferences.getInt(APP_OPEN_COUNT,0);
        count++;
        editor.putInt(APP_OPEN_COUNT,count);
        editor.apply();
    }
    public static int getAppOpenCount(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        return sharedPreferences.getInt(APP_OPEN_COUNT,1);
    }
    public static String getYoutubeApiKey(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        // Falls back to a string resource until a key is saved through saveSetting or
        // saveYoutubeApiKey.
        return sharedPreferences.getString(YOUTUBE_API_KEY,context.getResources().getString(R.string.mihir));
    }
    /**
     * This read-then-write is not atomic, but apply() updates the in-memory values at once, so
     * calls made one after another on the same thread each see the previous increment.
     */
    public static void updateAppOpenCount(Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        int count=sharedPreferences.getInt(APP_OPEN_COUNT,0);
        count++;
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt(APP_OPEN_COUNT,count);
        editor.apply();
    }
    public static void saveYoutubeApiKey(Context context,String key){
        SharedPreferences sharedPreferences=context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(YOUTUBE_API_KEY,key);
        editor.apply();
    }
    /**
     * Treats the TabLayout's first child as the strip holding one view per tab, and does nothing
     * if that child is not a ViewGroup. The margin is in pixels and replaces the left and right
     * margins of every tab view whose layout params support margins.
     */
    public static void reduceMarginsInTabs(TabLayout layout, int margin) {
        View firstChild = layout.getChildAt(0);
        if (firstChild instanceof ViewGroup) {
            ViewGroup tabStrip = (ViewGroup) firstChild;
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = margin;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = margin;
                }
            }
            // Changing the layout params in place does not trigger a new layout pass, so this call
            // is what makes the new margins take effect.
            layout.requestLayout();
        }
    }
}
