/*
 * Application subclass that keeps a static handle to the running application, so getContext can
 * return its application context from classes that hold no context of their own. It also holds
 * in-memory copies of the user settings, which MainActivity reads from the "AppPrefs" preferences
 * on launch and pushes in through the setters. getDateString formats the current date and time for
 * a given locale. getContext only works after onCreate has stored the instance.
 */
package com.syleno.riceclock;

import android.app.Application;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Globals extends Application {

    /**
     * Keys for the "AppPrefs" preferences file and its entries; the strings are identical to
     * MainActivity's constants, so both classes address the same stored values.
     */
    public static final String APP_PREFERENCES = "AppPrefs";
    public static final String APP_PREFERENCES_COUNTRY = "AppPrefCountry";
    public static final String APP_PREFERENCES_WIDGET = "AppPrefWidget";
    public static final String APP_PREFERENCES_WIDGET_SIZE = "AppPrefSize";
    public static final String APP_PREFERENCES_PINYAN = "AppPrefPinyan";
    public static final String APP_PREFERENCES_ARABIC = "AppPrefArabic";
    public static final String APP_PREFERENCES_HIRAGANA = "AppPrefHiragana";
    public static final String APP_PREFERENCES_SIMPLIFIED = "AppPrefSimplified";
    public static final String APP_PREFERENCES_AFRICA = "AppPrefAfrica";
    public static final String APP_PREFERENCES_NATIVE = "AppPrefNative";
    public static final String APP_PREFERENCES_RESET = "AppPrefReset";
    public static final String APP_PREFERENCES_SOUND = "AppPrefSound";

    /** The running application instance */
    private static Application instance;

	/**
	 * Stored country setting parsed to an int; MainActivity fills it from a string preference that
	 * defaults to "0".
	 */
	private int value_country;
	private int value_widgetsize;
    /**
     * Each flag mirrors one boolean preference. Changing a flag through its setter does not write
     * it back to storage.
     */
    private boolean bool_widget;
    private boolean bool_pinyan;
    private boolean bool_arabic;
    private boolean bool_hiragana;
    private boolean bool_simplified;
    private boolean bool_northafrica;
    private boolean bool_native;
    private boolean bool_sound;

    @Override
    public void onCreate() {
		super.onCreate();
        // Must run before any getContext call, because getContext dereferences this field and
        // would throw NullPointerException while it is still null.
        instance = this;
    }

	public static Context getContext() {
	    return instance.getApplicationContext();
	}


    public int getValueCountry() {
        return value_country;
    }
    public void setValueCountry(int value_country) {
        this.value_country = value_country;
    }

    public boolean getBoolWidget(){
        return bool_widget;
    }
    public void setBoolWidget(boolean bool_widget) {
        this.bool_widget = bool_widget;
    }

	public int getValueWidgetSize() {
        return value_widgetsize;
    }
    public void setValueWidgetSize(int value_widgetsize) {
        this.value_widgetsize = value_widgetsize;
    }

    public boolean getBoolPinyan(){
        return bool_pinyan;
    }
    public void setBoolPinyan(boolean bool_pinyan) {
        this.bool_pinyan = bool_pinyan;
    }

    public boolean getBoolArabic() {
        return bool_arabic;
    }
    public void setBoolArabic(boolean bool_arabic) {
        this.bool_arabic = bool_arabic;
    }

    public boolean getBoolHiragana(){
        return bool_hiragana;
    }
    public void setBoolHiragana(boolean bool_hiragana) {
        this.bool_hiragana = bool_hiragana;
    }

    public boolean getBoolSimplified(){
        return bool_simplified;
    }
    public void setBoolSimplified(boolean bool_simplified) {
        this.bool_simplified = bool_simplified;
    }

    public boolean getBoolAfrica(){
        return bool_northafrica;
    }
    public void setBoolAfrica(boolean bool_northafrica) {
        this.bool_northafrica = bool_northafrica;
    }

    public boolean getBoolNative(){
        return bool_native;
    }
    public void setBoolNative(boolean bool_native) {
        this.bool_native = bool_native;
    }

    public boolean getBoolSound(){
        return bool_sound;
    }
    public void setBoolSound(boolean bool_sound) {
        this.bool_sound = bool_sound;
    }

    /**
     * Picks a branch by substring match on Locale.toString(), so "he_IL" or "iw_IL" takes the
     * first branch. Every other branch uses the same pattern: weekday name, day, month name, year,
     * 24-hour time, then the AM/PM marker, all in the given locale.
     */
    public String getDateString(Context context, Locale locale) {
        String myLocale = locale.toString();
        SimpleDateFormat sdf = null;
        if (myLocale.contains("he") || myLocale.contains("iw")) {
            //no date for right-to-left locales
        }
        else if (myLocale.contains("ch")) {
            //return the Chinese date
            sdf = new SimpleDateFormat("EEEE, d MMMM yyyy HH:mm aaa", locale);
            return sdf.format(new Date());
        }
        else if (myLocale.contains("ja")) {
            //return the Japanese date
            sdf = new SimpleDateFormat("EEEE, d MMMM yyyy HH:mm aaa", locale);
            return sdf.format(new Date());
        }
        else if (myLocale.contains("ko")) {
            //return the Korean date
            sdf = new SimpleDateFormat("EEEE, d MMMM yyyy HH:mm aaa", locale);
            return sdf.format(new Date());
        }
        else {
            sdf = new SimpleDateFormat("EEEE, d MMMM yyyy HH:mm aaa", locale);
            return sdf.format(new Date());
        }
        // Reached only from the "he"/"iw" branch, so callers get null for those locales and must
        // handle it.
        return null;
    }
}
