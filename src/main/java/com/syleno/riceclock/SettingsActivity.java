/*
 * Shows the app's settings screen and keeps its country-specific checkboxes in step with the
 * chosen country. onCreate places a SettingsFragment in the activity's content area and writes a
 * reset marker into the "AppPrefs" file. The fragment binds its preference manager to that same
 * file, inflates the preferences XML and hides every optional checkbox except the one matching the
 * stored country code. A change listener on the country preference repeats that choice whenever
 * the user picks a new country, re-adding the kept checkbox if it was hidden before. Country codes
 * 1, 2, 3 and 5 each keep one checkbox, and any other code hides all four.
 */
package com.syleno.riceclock;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

public class SettingsActivity extends PreferenceActivity {

    /**
     * SwipAdapter declares the same key strings, and each value must match for settings saved here
     * to be read there.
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
    public static final String APP_PREFERENCES_WIDGET = "AppPrefWidget";
    public static final String APP_PREFERENCES_WIDGET_SIZE = "AppPrefSize";
    public static boolean first_time = false;

    public SharedPreferences mAppSettings;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment replaces whatever is in android.R.id.content, so the activity needs no
        // layout of its own. commit only schedules the transaction, so the fragment's onCreate
        // runs after this method returns.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(android.R.id.content, new SettingsFragment());
        ft.commit();

        // Opens the same "AppPrefs" file the fragment's preference manager is bound to, so the
        // marker sits beside the settings this screen edits. Each opening of the screen rewrites
        // the value "RESET", and apply saves it in the background without blocking the UI thread.
        mAppSettings = Globals.getContext().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = mAppSettings.edit();
        editor1.putString(APP_PREFERENCES_RESET, "RESET");
        editor1.apply();
    }

    /**
     * Keeps the four optional checkboxes in fields so they stay reachable after removal.
     * removePreference detaches them from the screen, and only these saved references let
     * addPreference bring them back later.
     */
    public static class SettingsFragment extends PreferenceFragment  {

        CheckBoxPreference mPreferenceJapan, mPreferenceSin, mPreferenceKorea, mPreferenceAfrica, mPreferenceWidget;
        PreferenceScreen mPreferenceScreen;
        Preference mPreference;

        @SuppressWarnings("deprecation")
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            PreferenceManager pfm = getPreferenceManager();
            // The manager must be bound to "AppPrefs" in private mode before
            // addPreferencesFromResource runs. That way the inflated preferences read and save
            // their values in that file instead of the default one.
            pfm.setSharedPreferencesName(APP_PREFERENCES);
            pfm.setSharedPreferencesMode(Context.MODE_PRIVATE);
            addPreferencesFromResource(R.xml.preferences);
            // The country is stored as a string, hence the parse. If the value is absent it reads
            // as "0", which falls to the final else and hides all four checkboxes. A non-numeric
            // stored value would make parseInt throw NumberFormatException and end onCreate.
            int Language = Integer.parseInt(Globals.getContext().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE)
                    .getString(APP_PREFERENCES_COUNTRY, "0"));
            mPreferenceScreen=getPreferenceScreen();
            // These lookups run once, while all four checkboxes are still attached after
            // inflation. A lookup after removal would return null, and the later add calls rely on
            // these references.
            mPreferenceJapan = (CheckBoxPreference) getPreferenceManager().findPreference(APP_PREFERENCES_HIRAGANA);
            mPreferenceSin = (CheckBoxPreference) getPreferenceManager().findPreference(APP_PREFERENCES_SIMPLIFIED);
            mPreferenceAfrica = (CheckBoxPreference) getPreferenceManager().findPreference(APP_PREFERENCES_AFRICA);
            mPreferenceKorea = (CheckBoxPreference) getPreferenceManager().findPreference(APP_PREFERENCES_NATIVE);
            mPreference = findPreference(APP_PREFERENCES_COUNTRY);
            // Fires only when the user changes the country. The block after this listener sets up
            // the screen for the stored value.
            mPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    // newValue is the chosen entry value, turned into text and parsed; each branch
                    // keeps one checkbox and removes the rest. Every add or remove is guarded by a
                    // lookup, so a shown checkbox is not added twice and a hidden one is not
                    // removed again. Example: with stored country 2, if the user picks 1, hiragana
                    // is found and removed, simplified is absent and re-added, and africa and
                    // native are already absent and left alone.
                    int value = Integer.parseInt(String.valueOf(newValue));
                    if (value == 1) {
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_HIRAGANA) != null) {
                            mPreferenceScreen.removePreference(mPreferenceJapan);
                        }
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_SIMPLIFIED) == null) {
                            mPreferenceScreen.addPreference(mPreferenceSin);
                        }
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_AFRICA) != null) {
                            mPreferenceScreen.removePreference(mPreferenceAfrica);
                        }
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_NATIVE) != null) {
                            mPreferenceScreen.removePreference(mPreferenceKorea);
                        }
                    } else if (value == 2) {
                        if (findPreference(APP_PREFERENCES_HIRAGANA) == null) {
                            mPreferenceScreen.addPreference(mPreferenceJapan);
                        }
                        if (findPreference(APP_PREFERENCES_SIMPLIFIED) != null) {
                            mPreferenceScreen.removePreference(mPreferenceSin);
                        }
                        if (findPreference(APP_PREFERENCES_AFRICA) != null) {
                            mPreferenceScreen.removePreference(mPreferenceAfrica);
                        }
                        if (findPreference(APP_PREFERENCES_NATIVE) != null) {
                            mPreferenceScreen.removePreference(mPreferenceKorea);
                        }
                    } else if (value == 3) {
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_HIRAGANA) != null) {
                            mPreferenceScreen.removePreference(mPreferenceJapan);
                        }
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_SIMPLIFIED) != null) {
                            mPreferenceScreen.removePreference(mPreferenceSin);
                        }
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_AFRICA) != null) {
                            mPreferenceScreen.removePreference(mPreferenceAfrica);
                        }
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_NATIVE) == null) {
                            mPreferenceScreen.addPreference(mPreferenceKorea);
                        }
                    } else if (value == 5) {
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_HIRAGANA) != null) {
                            mPreferenceScreen.removePreference(mPreferenceJapan);
                        }
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_SIMPLIFIED) != null) {
                            mPreferenceScreen.removePreference(mPreferenceSin);
                        }
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_AFRICA) == null) {
                            mPreferenceScreen.addPreference(mPreferenceAfrica);
                        }
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_NATIVE) != null) {
                            mPreferenceScreen.removePreference(mPreferenceKorea);
                        }
                    }
                    else {
                        // Any code other than 1, 2, 3 or 5, including the default 0, keeps none of
                        // the four.
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_HIRAGANA) != null) {
                            mPreferenceScreen.removePreference(mPreferenceJapan);
                        }
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_SIMPLIFIED) != null) {
                            mPreferenceScreen.removePreference(mPreferenceSin);
                        }
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_AFRICA) != null) {
                            mPreferenceScreen.removePreference(mPreferenceAfrica);
                        }
                        if (getPreferenceManager().findPreference(APP_PREFERENCES_NATIVE) != null) {
                            mPreferenceScreen.removePreference(mPreferenceKorea);
                        }
                    }
                    // Returning true lets the preference save the new country value.
                    return true;
                }
            });

            // Sets up the screen from the stored code with no presence checks, since all four
            // checkboxes are attached right after inflation. Example: a stored "3" keeps only the
            // native checkbox.
            if (Language == 1) {
                mPreferenceScreen.removePreference(mPreferenceJapan);
                mPreferenceScreen.removePreference(mPreferenceAfrica);
                mPreferenceScreen.removePreference(mPreferenceKorea);
            }
            else if (Language == 2) {
                mPreferenceScreen.removePreference(mPreferenceSin);
                mPreferenceScreen.removePreference(mPreferenceAfrica);
                mPreferenceScreen.removePreference(mPreferenceKorea);
            }
            else if (Language == 3) {
                mPreferenceScreen.removePreference(mPreferenceJapan);
                mPreferenceScreen.removePreference(mPreferenceSin);
                mPreferenceScreen.removePreference(mPreferenceAfrica);
            }
            else if (Language == 5) {
                mPreferenceScreen.removePreference(mPreferenceJapan);
                mPreferenceScreen.removePreference(mPreferenceSin);
                mPreferenceScreen.removePreference(mPreferenceKorea);
            }
            else
            {
                mPreferenceScreen.removePreference(mPreferenceJapan);
                mPreferenceScreen.removePreference(mPreferenceSin);
                mPreferenceScreen.removePreference(mPreferenceAfrica);
                mPreferenceScreen.removePreference(mPreferenceKorea);
            }
        }
    }
}
