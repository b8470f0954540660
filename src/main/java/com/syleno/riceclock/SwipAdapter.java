/*
 * Builds the pages of a ViewPager, each a clock screen for one country. getCount reports
 * num_clocks plus two pages. instantiateItem inflates the swipe layout, requests a banner ad and
 * reads the country options from "AppPrefs". It then maps the page position to a clock index,
 * shows only that index's analog clock, and picks a time-of-day greeting and flag for the intro
 * text. The inflated view itself is the page key, compared by identity in isViewFromObject and
 * removed in destroyItem. Fields such as view, analog and imgView are overwritten by each
 * instantiateItem call and refer only to the most recently built page.
 */
package com.syleno.riceclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Locale;

public class SwipAdapter extends PagerAdapter {

    /**
     * Same file name and keys as in SettingsActivity; each must match for options chosen there to
     * be read here.
     */
    public static final String APP_PREFERENCES = "AppPrefs";
    public static final String APP_PREFERENCES_COUNTRY = "AppPrefCountry";
    public static final String APP_PREFERENCES_HIRAGANA = "AppPrefHiragana";
    public static final String APP_PREFERENCES_PINYAN = "AppPrefPinyan";
    public static final String APP_PREFERENCES_RESET = "AppPrefReset";
    public static final String APP_PREFERENCES_SIMPLIFIED = "AppPrefSimplified";
    public static final String APP_PREFERENCES_NATIVE = "AppPrefNative";
    public static final String APP_PREFERENCES_ARABIC = "AppPrefArabic";
    public static final String APP_PREFERENCES_AFRICA = "AppPrefAfrica";
    public static final String APP_PREFERENCES_SOUND = "AppPrefSound";
    public static final String APP_PREFERENCES_WIDGET_SIZE = "AppPrefSize";
    public static final String APP_PREFERENCES_WIDGET = "AppPrefWidget";
    public SharedPreferences mAppSettings;

    private Context context;
    private AnalogClock analog;
    private LayoutInflater layoutInflater;
    public SwipAdapter sa;
    public View view;

    private ImageView imgView;
    /**
     * Bound to the main looper, so runnables posted through runOnUI run on the UI thread from
     * whatever thread calls it.
     */
    public static Handler SAHandler = new Handler(Looper.getMainLooper());
    private AdView mAdView;

    public SwipAdapter(Context context) {
        this.context = context;
    }

    public static void runOnUI(Runnable r) {
        SAHandler.post(r);
    }

    @Override
    public int getCount() {
        // Two pages beyond num_clocks; instantiateItem maps those extra positions back onto clock
        // indexes 1 and 2.
        return context.getResources().getInteger(R.integer.num_clocks) + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.swipe, container, false);

        TextView intro = view.findViewById(R.id.Intro);
        imgView = view.findViewById(R.id.backGround);
        final MyTextClock textClock = view.findViewById(R.id.textClock);

        // Each page that is built sends its own banner ad request.
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Globals app = (Globals) context.getApplicationContext();
        // With readAgain false, defaults from the preferences XML are applied only the first time,
        // so later calls leave stored values alone.
        PreferenceManager.setDefaultValues(app, R.xml.preferences, false);
        mAppSettings = app.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Each option reads false when absent, which selects the else branch's drawable in the
        // switch below.
        boolean mPreferenceSimplified = mAppSettings.getBoolean(APP_PREFERENCES_SIMPLIFIED, false);
        boolean mPreferenceAfrica = mAppSettings.getBoolean(APP_PREFERENCES_AFRICA, false);
        boolean mPreferenceNative = mAppSettings.getBoolean(APP_PREFERENCES_NATIVE, false);

        int MaxClocks = context.getResources().getInteger(R.integer.num_clocks);
        int pos = 0;

        // Positions 0 to MaxClocks-1 give 1 to MaxClocks, and the extra positions MaxClocks and
        // MaxClocks+1 give 1 and 2 again, so those pages repeat pages 0 and 1. pos is never 0.
        if (position == MaxClocks)
            pos = 1;
        else if (position == MaxClocks + 1)
            pos = 2;
        else
            pos = position + 1;

        // The layout must define AnalogClock0 through AnalogClock(MaxClocks+1). A missing id makes
        // getIdentifier return 0, findViewById return null and setVisibility throw. Only the clock
        // numbered pos is shown, so AnalogClock0 always stays hidden.
        for (int i = 0; i < MaxClocks + 2; i++) {
            analog = view.findViewById(context.getResources().getIdentifier("AnalogClock" + i, "id", context.getPackageName()));
            if (i != pos)
                analog.setVisibility(View.INVISIBLE);
            else
                analog.setVisibility(View.VISIBLE);
        }

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Defaults for a pos that matches no case: the greeting comes from the current locale's
        // resources, and this flag is never attached to intro in that case.
        String txt = this.context.getResources().getString(R.string.hello);
        Drawable flag = this.context.getResources().getDrawable(R.drawable.flag_of_the_united_states);


        switch (pos) {

            case 0:
            case 1:
                // Hours 0 to 12 give hello, 13 to 17 hello2, and 18 to 23 hello3. Example: at
                // 15:00 hour is 15, so hello2.
                if ((hour > 12) && (hour < 24)) {
                    if (hour > 17)
                        txt = textClock.getLocalizedResources(Locale.US).getString(R.string.hello3);
                    else
                        txt = textClock.getLocalizedResources(Locale.US).getString(R.string.hello2);
                } else
                    txt = textClock.getLocalizedResources(Locale.US).getString(R.string.hello);
                intro.setCompoundDrawablesWithIntrinsicBounds(null, null, flag, null);
                break;

            case 2:
                // Chinese uses five bands: before 8, 8 to 11, exactly 12, 13 to 18, and 19 onward
                // map to hello through hello5. Example: at 12:30 hour is 12, so hello3.
                if (hour < 8)
                    txt = textClock.getLocalizedResources(Locale.CHINESE).getString(R.string.hello);
                else if (hour < 12)
                    txt = textClock.getLocalizedResources(Locale.CHINESE).getString(R.string.hello2);
                else if (hour < 13)
                    txt = textClock.getLocalizedResources(Locale.CHINESE).getString(R.string.hello3);
                else if (hour < 19)
                    txt = textClock.getLocalizedResources(Locale.CHINESE).getString(R.string.hello4);
                else
                    txt = textClock.getLocalizedResources(Locale.CHINESE).getString(R.string.hello5);

                // The simplified option chooses between two flag drawables, placed at the right of
                // intro.
                if (mPreferenceSimplified)
                    flag = this.context.getResources().getDrawable(R.drawable.flag_of_the_republic_of_china);
                else
                    flag = this.context.getResources().getDrawable(R.drawable.flag_of_communist_china);
                intro.setCompoundDrawablesWithIntrinsicBounds(null, null, flag, null);
                break;

            case 3:
                if ((hour > 12) && (hour < 24)) {
                    if (hour > 17)
                        txt = textClock.getLocalizedResources(Locale.JAPANESE).getString(R.string.hello3);
                    else
                        txt = textClock.getLocalizedResources(Locale.JAPANESE).getString(R.string.hello2);
                } else
                    txt = textClock.getLocalizedResources(Locale.JAPANESE).getString(R.string.hello);

                flag = this.context.getResources().getDrawable(R.drawable.flag_japan);
                intro.setCompoundDrawablesWithIntrinsicBounds(null, null, flag, null);
                break;

            case 4:
                txt = textClock.getLocalizedResources(Locale.KOREAN).getString(R.string.hello);
                flag = this.context.getResources().getDrawable(R.drawable.flag_south_korea);

                intro.setCompoundDrawablesWithIntrinsicBounds(null, null, flag, null);
                analog = view.findViewById(R.id.AnalogClock4);

                // The native option chooses which dial image fills the page background. Korean
                // uses one greeting whatever the hour.
                if (mPreferenceNative)
                    imgView.setBackgroundResource(R.drawable.clock_dial_korean_native);
                else
                    imgView.setBackgroundResource(R.drawable.clock_dial_korean);
                break;

            case 5:
                if ((hour > 12) && (hour < 24)) {
                    if (hour > 17)
                        txt = textClock.getLocalizedResources(Locale.forLanguageTag("he")).getString(R.string.hello3);
                    else
                        txt = textClock.getLocalizedResources(Locale.forLanguageTag("he")).getString(R.string.hello2);
                } else
                    txt = textClock.getLocalizedResources(Locale.forLanguageTag("he")).getString(R.string.hello);
                flag = this.context.getResources().getDrawable(R.drawable.flag_israel);
                // Hebrew, like the Arabic branch below, places the flag on the left of the text
                // instead of the right.
                intro.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null);
                break;

            case 6:
            case 7:
                if ((hour > 12) && (hour < 24)) {
                    if (hour > 17)
                        txt = textClock.getLocalizedResources(Locale.forLanguageTag("ar")).getString(R.string.hello3);
                    else
                        txt = textClock.getLocalizedResources(Locale.forLanguageTag("ar")).getString(R.string.hello2);
                } else
                    txt = textClock.getLocalizedResources(Locale.forLanguageTag("ar")).getString(R.string.hello);
                // The Africa option chooses between two flag drawables; pos 6 and 7 share this
                // branch.
                if (mPreferenceAfrica)
                    flag = this.context.getResources().getDrawable(R.drawable.flag_egypt);
                else
                    flag = this.context.getResources().getDrawable(R.drawable.flag_jordan);

                intro.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null);
                break;
        }
        // Passes a zero-based index: pos 1 becomes 0, and pos MaxClocks becomes MaxClocks-1.
        textClock.setClockDesign(pos - 1);
        intro.setText(txt);
        // The adapter itself must add the page to the container. The returned view is the key
        // later handed to isViewFromObject and destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the swipe layout's root to be a RelativeLayout; any other root type
        // throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }
}
