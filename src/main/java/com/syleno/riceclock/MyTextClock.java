package com.syleno.riceclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextClock;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows the date and time as words from a chosen script, with an optional transliterated line. All
 * names are looked up once, when the format is built, and baked into the pattern as literal text.
 * Only the pattern fields that are left unquoted (such as ss, mm, yyyy) keep updating on their
 * own. The words for day, hour and minute stay as they were until setClockDesign is called again.
 */
public class MyTextClock extends TextClock{

    public static final String APP_PREFERENCES = "AppPrefs"; // String variable for saving preferences
    public static final String APP_PREFERENCES_WIDGET = "AppPrefWidget"; // String variable for checking/storing widget settings
    public static final String APP_PREFERENCES_COUNTRY = "AppPrefCountry"; //String variable for: 0=Jewish, 1=Chinese, 2=Japanese, 3=Korean, 4=Hebrew, 5=Farsi
    public static final String APP_PREFERENCES_RESET = "AppPrefReset"; //String variable for reset clock appearance for widget
    public static final String APP_PREFERENCES_WIDGET_SIZE = "AppPrefSize"; //String variable for widget's font size
    public static final String APP_PREFERENCES_SOUND = "AppPrefSound"; //String variable for sound-on-chime
    public static final String APP_PREFERENCES_PINYAN = "AppPrefPinyan"; //String variable for adding romanization
    public static final String APP_PREFERENCES_ARABIC = "AppPrefArabic"; //String variable for adding Arabic numerals
    public static final String APP_PREFERENCES_SIMPLIFIED = "AppPrefSimplified"; //String variable for simplified/traditional Chinese characters
    public static final String APP_PREFERENCES_HIRAGANA = "AppPrefHiragana"; //String variable for Hiragana/Katakana instead of Kanji
    public static final String APP_PREFERENCES_NATIVE = "AppPrefNative"; //String variable for Persian numerals or Hindi numerals
    public static final String APP_PREFERENCES_AFRICA = "AppPrefAfrica"; //String variable for Northern Africa Calendar

    /**
     * Field initialisers run after the TextClock super constructor returns and before the
     * constructor body, so every preference below is already loaded when setLocaleDateFormat runs.
     */
    private SharedPreferences mAppSettings = Globals.getContext().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
    /**
     * The design index is stored as a String, so a value that is not numeric makes parseInt throw
     * and the view fails to construct. Any number outside 1 to 5 falls through to the Jewish
     * default branch.
     */
    public int chosenDesign = Integer.parseInt(mAppSettings.getString(APP_PREFERENCES_COUNTRY, "0")); // 0 for Jewish, 1 for Chinese, 2 for Japanese, 3 for Korean, 4 for Hebrew, 5 for Farsi
    public boolean transliterate = mAppSettings.getBoolean(APP_PREFERENCES_PINYAN, Boolean.TRUE); // true for pinyan, false for no such text
    public boolean arabicnumerals = mAppSettings.getBoolean(APP_PREFERENCES_ARABIC, Boolean.FALSE); // false for normal, true for adding Arabic numerals
    public boolean hiraganakatakana = mAppSettings.getBoolean(APP_PREFERENCES_HIRAGANA, Boolean.FALSE); // false for kanji, true for hiragana/katagana
    public boolean traditionalsimplified = mAppSettings.getBoolean(APP_PREFERENCES_SIMPLIFIED, Boolean.FALSE); // false for Simplified, true for Traditional
    public boolean northafricalevant = mAppSettings.getBoolean(APP_PREFERENCES_AFRICA, Boolean.FALSE); // for months in the North African Calendar
    String mDayArray[]; // for days of the month in normal text
    String mTDayArray[]; // for days of the month in transliterated text
    String mKDayArray[];
    String mWeekArray[]; // for days of the week in regular text
    String mTWeekArray[]; // for days of the week in transliterated text
    String mKWeekArray[];
    String mMonthArray[]; // for months of the year in normal text
    String mTMonthArray[]; // for months of the year in transliterated text
    String mKMonthArray[];
    String mDigitArray[]; // for numbers in regular text
    String mTDigitArray[]; // for numbers in transliterated text
    String mKDigitArray[];
    String mHourArray[]; // for hours of the day in regular text
    String mTHourArray[]; // for hours of the day in transliterated text
    String mKHourArray[];
    String mMinuteArray[]; // for minute of the hour in regular text
    String mTMinuteArray[]; // for minute of the hour in transliterated text
    String mKMinuteArray[];

    /**
     * All three constructors build the format from the saved design. The same flags are read once
     * per instance, so a change to the preferences only shows in a newly created clock.
     */
    public MyTextClock(Context context) {

        super(context);
        setLocaleDateFormat(chosenDesign);

    }

    public MyTextClock(Context context, AttributeSet attrs) {

        super(context, attrs);
        setLocaleDateFormat(chosenDesign);

    }

    public MyTextClock(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        setLocaleDateFormat(chosenDesign);

    }

    /**
     * Builds the 12-hour and 24-hour patterns from resource arrays looked up in the locale of the
     * design. Both patterns are always set to the same string, so the output does not depend on
     * the system 24-hour setting. The parameter shadows the field chosenDesign and the field is
     * not updated.
     */
    private void setLocaleDateFormat(int chosenDesign) {

        // The calendar is fixed to English, so the numeric fields used as array indexes do not
        // depend on the device locale. The time zone is still the device default.
        Locale localee = new Locale("en"); // stamp time in English
        Calendar mcurrentdate = GregorianCalendar.getInstance(TimeZone.getDefault(), localee);
        // HOUR_OF_DAY (0 to 23) is used only to choose the day-period word. The array lookups
        // below use HOUR (0 to 11).
        int mCurrentHour = mcurrentdate.get(Calendar.HOUR_OF_DAY);
        int mYear = mcurrentdate.get(Calendar.YEAR); // get current year in 4 digits
        StringBuilder mYearString = new StringBuilder();
        StringBuilder mTYearString = new StringBuilder();
        StringBuilder mKYearString = new StringBuilder();
        StringBuilder mDayString = new StringBuilder();
        StringBuilder mTimeString = new StringBuilder();
        StringBuilder mTTimeString = new StringBuilder();

        if (chosenDesign==1){ //Chinese

            Locale selectedlanguage = Locale.SIMPLIFIED_CHINESE;
            if (traditionalsimplified) {
                selectedlanguage = Locale.TRADITIONAL_CHINESE;
            }

            mDayArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.days_of_month); // get days of the month in regular text
            mTDayArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_days_of_month); // get days of the month in transliterated text
            mWeekArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.days_of_week); // get days of the week in plain text
            mTWeekArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_days_of_week); // get days of the week in transliterated text
            mMonthArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.months_of_year); // get months of the year in plain text
            mTMonthArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_months_of_year); // get months of the year in transliterated text
            mDigitArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.digits); // get numbers in plain text
            mTDigitArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_onedigit); // get numbers in transliterated text
            mHourArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.hours); // get hours of the day in plain text
            mTHourArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_hours); // get hours of the day in transliterated text
            mMinuteArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.minutes); // get minutes of the hour in plain text
            mTMinuteArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_minutes); // get minutes of the hour in transliterated text
            // DATE is 1 to 31, so every day-of-month array must have at least 31 entries.
            // DAY_OF_WEEK is 1 to 7 starting at Sunday, and MONTH is 0 to 11, so those arrays must
            // be ordered Sunday first and January first.
            String mDay = mDayArray[mcurrentdate.get(Calendar.DATE) - 1]; // get the day of the month
            String mTDay = mTDayArray[mcurrentdate.get(Calendar.DATE) - 1]; // get the day of the month in transliterated text
            String mDayOfWeek = mWeekArray[mcurrentdate.get(Calendar.DAY_OF_WEEK) - 1]; // get the day of the week
            String mTDayOfWeek = mTWeekArray[mcurrentdate.get(Calendar.DAY_OF_WEEK) - 1]; // get the day of the week in transliterated text
            String mMonth = mMonthArray[mcurrentdate.get(Calendar.MONTH)]; // get the month
            String mTMonth = mTMonthArray[mcurrentdate.get(Calendar.MONTH)]; // get the month in transliterated text
            // Calendar.HOUR is 0 to 11 (noon and midnight are 0), so index 0 of the hour arrays is
            // the word used for twelve o'clock.
            String mHours = mHourArray[mcurrentdate.get(Calendar.HOUR)]; // get the hours
            String mTHours = mTHourArray[mcurrentdate.get(Calendar.HOUR)]; // get the hours in transliterated text
            // MINUTE is 0 to 59, so each minute array needs 60 entries.
            String mMinutes = mMinuteArray[mcurrentdate.get(Calendar.MINUTE)]; // get the minutes
            String mTMinutes = mTMinuteArray[mcurrentdate.get(Calendar.MINUTE)]; // get the minutes in transliterated text

            // The year is read digit by digit. For example, 2024 gives thousands 2, hundreds 0,
            // tens 2 and ones 4. This only works for four-digit years, and t_onedigit must hold at
            // least the words for 0 to 9.
            String mTYearOne = mTDigitArray[mYear/1000];
            String mTYearTwo = mTDigitArray[mYear/100%10];
            String mTYearThree = mTDigitArray[mYear/10%10];
            String mTYearFour = mTDigitArray[mYear%10];

            mYearString.append(mDigitArray[mYear/1000]); // check 1st digit: # of thousands
            mYearString.append(mDigitArray[mYear/100%10]); // check 2nd digit: # of hundreds
            mYearString.append(mDigitArray[mYear/10%10]); // check 3rd digit: # of tens
            mYearString.append(mDigitArray[mYear%10]); // check 4th digit: # of ones

            String mTyear = getLocalizedResources(selectedlanguage).getString(R.string.t_year);
            String mYyear = getLocalizedResources(selectedlanguage).getString(R.string.year);
            String mYmonth = getLocalizedResources(selectedlanguage).getString(R.string.month);
            String mYday = getLocalizedResources(selectedlanguage).getString(R.string.day);
            String mYhour = getLocalizedResources(selectedlanguage).getString(R.string.hour);
            String mYminute = getLocalizedResources(selectedlanguage).getString(R.string.minute);
            String mYsecond = getLocalizedResources(selectedlanguage).getString(R.string.second);
            String mTam;
            String mYam;

            // Five day-period words split the day at 8, 12, 13 and 19. Each branch takes both the
            // native and the transliterated string so the two lines always agree.
            if (mCurrentHour <8){ //12-8AM
                mYam=getLocalizedResources(selectedlanguage).getString(R.string.am1);
                mTam=getLocalizedResources(selectedlanguage).getString(R.string.t_am1);
            }else if (mCurrentHour <12){ //8AM-12PM
                mYam = getLocalizedResources(selectedlanguage).getString(R.string.am);
                mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_am);
            } else if (mCurrentHour <13){ //12-1PM
                mYam = getLocalizedResources(selectedlanguage).getString(R.string.pm1);
                mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_pm1);
            }else if (mCurrentHour <19){ //1-7PM
                mYam = getLocalizedResources(selectedlanguage).getString(R.string.pm);
                mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_pm);
            }else{ //7PM-12AM
                mYam = getLocalizedResources(selectedlanguage).getString(R.string.pm3);
                mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_pm3);
            }

            // In these patterns the text outside single quotes is read by the date formatter. The
            // localized unit words (mYyear, mYmonth and so on) are placed unquoted, so they must
            // not contain ASCII letters, or those letters would be taken as pattern fields. The
            // text from "'\n" up to the closing quote is literal.
            if (arabicnumerals) {
                if (transliterate) {
                    setFormat12Hour("yyyy" + mYyear + " MM" + mYmonth + " dd" +mYday+" " + mDayOfWeek+ " " + mYam + " H" + mYhour +" mm" + mYminute + "'\n" +
                            mTYearOne+ " " + mTYearTwo + " " + mTYearThree + " " + mTYearFour + " " + mTyear +" " +
                            mTMonth+ " " + mTDay+ " " + mTDayOfWeek+ " " + mTam + " " + mTHours+ " " + mTMinutes +"' ss");

                    setFormat24Hour("yyyy" + mYyear + " MM" + mYmonth + " dd" +mYday+" " + mDayOfWeek+ " " + mYam + " H" + mYhour +" mm" + mYminute + "'\n" +
                            mTYearOne+ " " + mTYearTwo + " " + mTYearThree + " " + mTYearFour + " " + mTyear +" " +
                            mTMonth+ " " + mTDay+ " " + mTDayOfWeek+ " " + mTam + " " + mTHours+ " " + mTMinutes +"' ss");
                } else {
                    setFormat12Hour("yyyy" + mYyear + " MM" + mYmonth + " dd" +mYday+" " + mDayOfWeek+ " " + mYam + " H" + mYhour +" mm" + mYminute + " ss" + mYsecond);
                    setFormat24Hour("yyyy" + mYyear + " MM" + mYmonth + " dd" +mYday+" " + mDayOfWeek+ " " + mYam + " H" + mYhour +" mm" + mYminute + " ss" + mYsecond);
                }
            } else{
                // The whole native line is wrapped in quotes so it is shown as literal text. Only
                // the trailing ss stays live, which is why seconds are the only field that ticks.
                if (transliterate){ setFormat12Hour("'" + mYearString+" "+mYyear+" "+mMonth+" "+mDay+" " + mDayOfWeek+ " " + mYam + " " + mHours+" "+mMinutes +"\n" +
                                mTYearOne+ " " + mTYearTwo + " " + mTYearThree + " " + mTYearFour + " " + mTyear +" " +
                                mTMonth+ " " + mTDay+ " " + mTDayOfWeek+ " " + mTam + " " + mTHours+ " " + mTMinutes +"' ss");
                    setFormat24Hour("'" +mYearString+" "+mYyear+" "+mMonth+" "+mDay+" " + mDayOfWeek+ " " + mYam + " " + mHours+" "+mMinutes +"\n" +
                                mTYearOne+ " " + mTYearTwo + " " + mTYearThree + " " + mTYearFour + " " + mTyear +" " +
                                mTMonth+ " " + mTDay+ " " + mTDayOfWeek+ " " + mTam + " " + mTHours+ " " + mTMinutes +"' ss");
                } else {setFormat12Hour("'" + mYearString+" "+mYyear+" "+mMonth+" "+mDay+" " + mDayOfWeek+ " " + mYam + " " + mHours+" "+mMinutes +"' ss");
                    setFormat24Hour("'" + mYearString+" "+mYyear+" "+mMonth+" "+mDay+" " + mDayOfWeek+ " " + mYam + " " + mHours+" "+mMinutes +"' ss"); }
            }
        }
        else if (chosenDesign==2){ //Japanese

            Locale selectedlanguage = Locale.JAPANESE;

            mDayArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.days_of_month); // get days of the month in regular text
            mTDayArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_days_of_month); // get days of the month in transliterated text
            mKDayArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.k_days_of_month);
            mWeekArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.days_of_week); // get days of the week in plain text
            mTWeekArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_days_of_week); // get days of the week in transliterated text
            mKWeekArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.k_days_of_week);
            mMonthArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.months_of_year); // get months of the year in plain text
            mTMonthArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_months_of_year); // get months of the year in transliterated text
            mKMonthArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.k_months_of_year);
            mDigitArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.digits); // get numbers in plain text
            // Japanese uses t_twodigits and k_twodigits, indexed later by mYear%100, so these
            // arrays need 100 entries (0 to 99). The plain digits array needs index 10 for the
            // word for ten.
            mTDigitArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_twodigits); // get numbers in transliterated text
            mKDigitArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.k_twodigits);
            mHourArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.hours); // get hours of the day in plain text
            mTHourArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_hours); // get hours of the day in transliterated text
            mKHourArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.k_hours);
            mMinuteArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.minutes); // get minutes of the hour in plain text
            mTMinuteArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_minutes); // get minutes of the hour in transliterated text
            mKMinuteArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.k_minutes);
            String mDay = mDayArray[mcurrentdate.get(Calendar.DATE) - 1]; // get the day of the month
            String mTDay = mTDayArray[mcurrentdate.get(Calendar.DATE) - 1]; // get the day of the month in transliterated text
            String mKDay = mKDayArray[mcurrentdate.get(Calendar.DATE) - 1];
            String mDayOfWeek = mWeekArray[mcurrentdate.get(Calendar.DAY_OF_WEEK) - 1]; // get the day of the week
            String mTDayOfWeek = mTWeekArray[mcurrentdate.get(Calendar.DAY_OF_WEEK) - 1]; // get the day of the week in transliterated text
            String mKDayOfWeek = mKWeekArray[mcurrentdate.get(Calendar.DAY_OF_WEEK) - 1];
            String mMonth = mMonthArray[mcurrentdate.get(Calendar.MONTH)]; // get the month
            String mTMonth = mTMonthArray[mcurrentdate.get(Calendar.MONTH)]; // get the month in transliterated text
            String mKMonth = mKMonthArray[mcurrentdate.get(Calendar.MONTH)];
            String mHours = mHourArray[mcurrentdate.get(Calendar.HOUR)]; // get the hours
            String mTHours = mTHourArray[mcurrentdate.get(Calendar.HOUR)]; // get the hours in transliterated text
            String mKHours = mKHourArray[mcurrentdate.get(Calendar.HOUR)];
            String mMinutes = mMinuteArray[mcurrentdate.get(Calendar.MINUTE)]; // get the minutes
            String mTMinutes = mTMinuteArray[mcurrentdate.get(Calendar.MINUTE)]; // get the minutes in transliterated text
            String mKMinutes = mKMinuteArray[mcurrentdate.get(Calendar.MINUTE)];

            String mTyear = getLocalizedResources(selectedlanguage).getString(R.string.t_year);
            String mKyear = getLocalizedResources(selectedlanguage).getString(R.string.k_year);
            String mYyear = getLocalizedResources(selectedlanguage).getString(R.string.year);
            String mYmonth = getLocalizedResources(selectedlanguage).getString(R.string.month);
            String mYday = getLocalizedResources(selectedlanguage).getString(R.string.day);
            String mYhour = getLocalizedResources(selectedlanguage).getString(R.string.hour);
            String mYminute = getLocalizedResources(selectedlanguage).getString(R.string.minute);
            String mYsecond = getLocalizedResources(selectedlanguage).getString(R.string.second);
            String mKam;
            String mTam;
            String mYam;

            if (mCurrentHour <12){
                mYam = getLocalizedResources(selectedlanguage).getString(R.string.am);
                mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_am);
                mKam = getLocalizedResources(selectedlanguage).getString(R.string.k_am);
            } else {
                mYam = getLocalizedResources(selectedlanguage).getString(R.string.pm);
                mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_pm);
                mKam = getLocalizedResources(selectedlanguage).getString(R.string.k_pm);
            }

            // For example, 2024 splits into thousands 2, hundreds 0, tens 2 and ones 4.
            int thousands = mYear/1000;
            int hundreds = mYear/100%10;
            int tens = mYear/10%10;
            int ones = mYear%10;

            // A leading one is not spoken, so for thousands == 1 only the thousands word is added.
            // For thousands > 1 the digit comes first. For example, 2024 gives digit[2] followed
            // by the thousands word.
            if (thousands>1){
                mYearString.append(mDigitArray[thousands]); // check 1st digit: # of thousands
                mTYearString.append(mTDigitArray[thousands]); // check 1st digit: # of thousands
                mKYearString.append(mKDigitArray[thousands]); // check 1st digit: # of thousands
                mYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.thousands));
                mTYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.t_thousands));
                mKYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.k_thousands));
            }else if (thousands==1){
                mYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.thousands));
                mTYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.t_thousands));
                mKYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.k_thousands));
            }
            // The space goes only into the transliterated year, to separate the words. The native
            // forms are written without spaces.
            if (thousands >0) {
                mTYearString.append(" ");
            }

            // A zero hundreds digit adds nothing. For 2024 this block is skipped.
            if (hundreds>0){
                mYearString.append(mDigitArray[hundreds]); // check 2nd digit: # of hundreds
                mTYearString.append(mTDigitArray[hundreds]); // check 2nd digit: # of hundreds
                mKYearString.append(mKDigitArray[hundreds]);
                mYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.hundreds));
                mTYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.t_hundreds));
                mKYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.k_hundreds));
                if (tens>0 && ones>0){mTYearString.append(" ");}
            }

            // The native tens are built from digit words: for tens > 1 it is digit[tens] followed
            // by digit[10], and for tens == 1 it is digit[10] alone. The romanized and kana forms
            // instead take one precomposed entry for the last two digits. For example, 2024 gives
            // digit[2], digit[10], digit[4], and mTDigitArray[24].
            if (tens>0||ones>0){
                if (tens>1){
                    mYearString.append(mDigitArray[tens]); // check 3rd digit: # of tens
                    mYearString.append(mDigitArray[10]);
                }else if (tens>0){
                    mYearString.append(mDigitArray[10]); // check 3rd digit: # of tens
                }
                if (ones>0){
                    mYearString.append(mDigitArray[ones]); // check 4th digit: # of ones
                }
                mTYearString.append(mTDigitArray[mYear%100]); // for transliterated text, the last two digits are added here
                mKYearString.append(mKDigitArray[mYear%100]);
            }

            // The kana setting takes priority over arabicnumerals. When both are on, the kana
            // branch is used and the Arabic-numeral pattern is never set.
            if (hiraganakatakana) {
                if (transliterate){ setFormat12Hour("'" + mKYearString + " " + mKyear + " "+mKMonth+" "+mKDay+" "+mKDayOfWeek+" " + mKam + " " + mKHours + ":" + mKMinutes
                        + "\n" + mTYearString+"-"+ mTyear +" "+ mTMonth+" "+mTDay+" "+mTDayOfWeek+" " + mTam + " " + mTHours + ":" + mTMinutes + "':ss");

                    setFormat24Hour("'" + mKYearString + " " + mKyear + " "+mKMonth+" "+mKDay+" "+mKDayOfWeek+" " + mKam + " " + mKHours + ":" + mKMinutes
                            + "\n" + mTYearString+"-"+ mTyear +" "+ mTMonth+" "+mTDay+" "+mTDayOfWeek+" " + mTam + " " + mTHours + ":" + mTMinutes + "':ss");
                } else {setFormat12Hour("'" + mKYearString+" "+mKyear+" "+ mKMonth +" "+mKDay+" " + mKDayOfWeek+" " + mKam + " " + mKHours + ":" + mKMinutes+ "':ss");
                    setFormat24Hour("'" + mKYearString+" "+mKyear+" "+ mKMonth +" "+mKDay+" " + mKDayOfWeek+" " + mKam + " " + mKHours + ":" + mKMinutes+ "':ss");}
            }else if (arabicnumerals) {

                if (transliterate) {
                    setFormat12Hour("yyyy" + mYyear + " MM" + mYmonth + " dd" +mYday+" " + mDayOfWeek+ " " + mYam + " H" + mYhour +" mm" + mYminute + "'\n" +
                            mTYearString + "-" + mTyear + " " + mTMonth + " " + mTDay + " " + mTDayOfWeek + " " + mTam + " " + mTHours + ":" + mTMinutes + "':ss");

                    setFormat24Hour("yyyy" + mYyear + " MM" + mYmonth + " dd" +mYday+" " + mDayOfWeek+ " " + mYam + " H" + mYhour +" mm" + mYminute + "'\n" +
                            mTYearString+"-"+mTyear + " " + mTMonth + " " + mTDay + " " + mTDayOfWeek + " " + mTam + " " + mTHours + ":" + mTMinutes + "':ss");
                } else {
                    setFormat12Hour("yyyy" + mYyear + " MM" + mYmonth + " dd" +mYday+" " + mDayOfWeek+ " " + mYam + " H" + mYhour +" mm" + mYminute + " ss" + mYsecond);
                    setFormat24Hour("yyyy" + mYyear + " MM" + mYmonth + " dd" +mYday+" " + mDayOfWeek+ " " + mYam + " H" + mYhour +" mm" + mYminute + " ss" + mYsecond);
                }
            } else if (transliterate){ setFormat12Hour("'" + mYearString+ mYyear + " "+mMonth+" "+mDay+" "+mDayOfWeek+ " " + mYam + " " + mHours + ":" + mMinutes
                        + "\n" + mTYearString+"-"+ mTyear +" "+ mTMonth+" "+mTDay+" "+mTDayOfWeek+" " + mTam + " " + mTHours + ":" + mTMinutes + "':ss");

                    setFormat24Hour("'" + mYearString+ mYyear + " "+mMonth+" "+mDay+" "+mDayOfWeek+ " " + mYam + " " + mHours + ":" + mMinutes
                            + "\n" + mTYearString+"-"+ mTyear +" "+ mTMonth+" "+mTDay+" "+mTDayOfWeek+" " + mTam + " " + mTHours + ":" + mTMinutes + "':ss");
                }else{
                    setFormat12Hour("'" + mYearString+ mYyear + " "+ mMonth +" "+mDay+" " + mDayOfWeek+" " + mYam + " " + mHours + ":" + mMinutes+ "':ss");
                    setFormat24Hour("'" + mYearString+ mYyear + " "+ mMonth +" "+mDay+" " + mDayOfWeek+" " + mYam + " " + mHours + ":" + mMinutes+ "':ss");}
        }
        else if (chosenDesign==3){ //Korean
            Locale selectedlanguage = Locale.KOREAN;

            mDayArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.days_of_month); // get days of the month in regular text
            mTDayArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_days_of_month); // get days of the month in transliterated text
            mWeekArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.days_of_week); // get days of the week in plain text
            mTWeekArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_days_of_week); // get days of the week in transliterated text
            mMonthArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.months_of_year); // get months of the year in plain text
            mTMonthArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_months_of_year); // get months of the year in transliterated text
            mDigitArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.digits); // get numbers in plain text
            mTDigitArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_onedigit); // get numbers in transliterated text
            mHourArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.hours); // get hours of the day in plain text
            mTHourArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_hours); // get hours of the day in transliterated text
            mMinuteArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.minutes); // get minutes of the hour in plain text
            mTMinuteArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_minutes); // get minutes of the hour in transliterated text
            String mDay = mDayArray[mcurrentdate.get(Calendar.DATE) - 1]; // get the day of the month
            String mTDay = mTDayArray[mcurrentdate.get(Calendar.DATE) - 1]; // get the day of the month in transliterated text
            String mDayOfWeek = mWeekArray[mcurrentdate.get(Calendar.DAY_OF_WEEK) - 1]; // get the day of the week
            String mTDayOfWeek = mTWeekArray[mcurrentdate.get(Calendar.DAY_OF_WEEK) - 1]; // get the day of the week in transliterated text
            String mMonth = mMonthArray[mcurrentdate.get(Calendar.MONTH)]; // get the month
            String mTMonth = mTMonthArray[mcurrentdate.get(Calendar.MONTH)]; // get the month in transliterated text
            String mHours = mHourArray[mcurrentdate.get(Calendar.HOUR)]; // get the hours
            String mTHours = mTHourArray[mcurrentdate.get(Calendar.HOUR)]; // get the hours in transliterated text
            String mMinutes = mMinuteArray[mcurrentdate.get(Calendar.MINUTE)]; // get the minutes
            String mTMinutes = mTMinuteArray[mcurrentdate.get(Calendar.MINUTE)]; // get the minutes in transliterated text

            // For example, 2024 gives thousands 2, hundreds 0, tens 2 and ones 4.
            int thousands = mYear/1000;
            int hundreds = mYear/100%10;
            int tens = mYear/10%10;
            int ones = mYear%10;

            String mYyear = getLocalizedResources(selectedlanguage).getString(R.string.year);
            String mYmonth = getLocalizedResources(selectedlanguage).getString(R.string.month);
            String mYday = getLocalizedResources(selectedlanguage).getString(R.string.day);
            String mYhour = getLocalizedResources(selectedlanguage).getString(R.string.hour);
            String mYminute = getLocalizedResources(selectedlanguage).getString(R.string.minute);
            String mYsecond = getLocalizedResources(selectedlanguage).getString(R.string.second);
            String mTam;
            String mYam;

            if (mCurrentHour <12){ //12AM-12PM
                mYam=getLocalizedResources(selectedlanguage).getString(R.string.am);
                mTam=getLocalizedResources(selectedlanguage).getString(R.string.t_am);
            }else {
                mYam = getLocalizedResources(selectedlanguage).getString(R.string.pm);
                mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_pm);
            }

            // Korean follows the same spoken-number rule as Japanese: a digit of one drops its
            // number word and keeps only the unit word, and a zero digit adds nothing. Unlike
            // Japanese, tens use their own tens and t_tens strings.
            if (thousands>1){
                mYearString.append(mDigitArray[thousands]); // check 1st digit: # of thousands
                mTYearString.append(mTDigitArray[thousands]); // check 1st digit: # of thousands
                mYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.thousands));
                mTYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.t_thousands));
            }else if (thousands==1){
                mYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.thousands));
                mTYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.t_thousands));
            }
            if (hundreds>1){
                mYearString.append(mDigitArray[hundreds]); // check 2nd digit: # of hundreds
                mTYearString.append(mTDigitArray[hundreds]); // check 2nd digit: # of hundreds
                mYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.hundreds));
                mTYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.t_hundreds));
            }else if (hundreds==1){
                mYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.hundreds));
                mTYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.t_hundreds));
            }
            if (tens>1){
                mYearString.append(mDigitArray[tens]); // check 3rd digit: # of tens
                mTYearString.append(mTDigitArray[tens]); // check 3rd digit: # of tens
                mYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.tens));
                mTYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.t_tens));
            }else if (tens==1){
                mYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.tens));
                mTYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.t_tens));
            }
            if (ones>0){
                mYearString.append(mDigitArray[ones]); // check 4th digit: # of ones
                mTYearString.append(mTDigitArray[ones]);
            }
            // The year unit word is appended here, so the Korean non-Arabic patterns below add no
            // separate year word.
            mYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.year));
            mTYearString.append(getLocalizedResources(selectedlanguage).getString(R.string.t_year));

            if (arabicnumerals) {
                if (transliterate){ setFormat12Hour("yyyy" + mYyear + " MM" + mYmonth + " dd" +mYday+" " + mDayOfWeek+ " " + mYam + " H" + mYhour +" mm" + mYminute + "'\n" +
                        mTYearString + " " + mTMonth+ " " + mTDay+ " " + mTDayOfWeek+ " " + mTam + " " + mTHours+ ":" + mTMinutes +"':ss");

                    setFormat24Hour("yyyy" + mYyear + " MM" + mYmonth + " dd" +mYday+" " + mDayOfWeek+ " " + mYam + " H" + mYhour +" mm" + mYminute + "'\n" +
                            mTYearString + " " + mTMonth+ " " + mTDay+ " " + mTDayOfWeek+ " " + mTam + " " + mTHours+ ":" + mTMinutes +"':ss");
                }else {
                    setFormat12Hour("yyyy" + mYyear + " MM" + mYmonth + " dd" +mYday+" " + mDayOfWeek+ " " + mYam + " H" + mYhour +" mm" + mYminute + " ss" + mYsecond);
                    setFormat24Hour("yyyy" + mYyear + " MM" + mYmonth + " dd" +mYday+" " + mDayOfWeek+ " " + mYam + " H" + mYhour +" mm" + mYminute + " ss" + mYsecond);
                }
            } else if (transliterate){ setFormat12Hour("'" + mYearString+ " "+ mMonth +" "+mDay+" " + mDayOfWeek+" " + mYam + " " + mHours + ":" + mMinutes+ "\n" +
                            mTYearString + " "+ mTMonth +" "+mTDay+" " + mTDayOfWeek+" " + mTam + " " + mTHours + ":" + mTMinutes+ "':ss");
                    setFormat24Hour("'" + mYearString+ " "+ mMonth +" "+mDay+" " + mDayOfWeek+" " + mYam + " " + mHours + ":" + mMinutes+ "\n" +
                            mTYearString + " "+ mTMonth +" "+mTDay+" " + mTDayOfWeek+" " + mTam + " " + mTHours + ":" + mTMinutes+ "':ss");}
            else{setFormat12Hour("'" + mYearString+ " "+ mMonth +" "+mDay+" " + mDayOfWeek+" " + mYam + " " + mHours + ":" + mMinutes+ "':ss");
                setFormat24Hour("'" + mYearString+ " "+ mMonth +" "+mDay+" " + mDayOfWeek+" " + mYam + " " + mHours + ":" + mMinutes+ "':ss");}
        }
        else if (chosenDesign==4){ //Hebrew

            Locale selectedlanguage = Locale.forLanguageTag("he");

            mDayArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.days_of_month); // get days of the month in regular text
            mTDayArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_days_of_month); // get days of the month in transliterated text
            mWeekArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.days_of_week); // get days of the week in plain text
            mTWeekArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_days_of_week); // get days of the week in transliterated text
            mMonthArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.months_of_year); // get months of the year in plain text
            mTMonthArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_months_of_year); // get months of the year in transliterated text
            // The native two-digit year below is taken from k_days_of_month. Its index must stay
            // below that array's length.
            mDigitArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.k_days_of_month); // get numbers in plain text
            mTDigitArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_twodigits); // get numbers in transliterated text
            mHourArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.hours); // get hours of the day in plain text
            mTHourArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_hours); // get hours of the day in transliterated text
            mMinuteArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.minutes); // get minutes of the hour in plain text
            mTMinuteArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_minutes); // get minutes of the hour in transliterated text
            String mDay = mDayArray[mcurrentdate.get(Calendar.DATE) - 1]; // get the day of the month
            String mTDay = mTDayArray[mcurrentdate.get(Calendar.DATE) - 1]; // get the day of the month in transliterated text
            String mDayOfWeek = mWeekArray[mcurrentdate.get(Calendar.DAY_OF_WEEK) - 1]; // get the day of the week
            String mTDayOfWeek = mTWeekArray[mcurrentdate.get(Calendar.DAY_OF_WEEK) - 1]; // get the day of the week in transliterated text
            String mMonth = mMonthArray[mcurrentdate.get(Calendar.MONTH)]; // get the month
            String mTMonth = mTMonthArray[mcurrentdate.get(Calendar.MONTH)]; // get the month in transliterated text
            String mMinutes = mMinuteArray[mcurrentdate.get(Calendar.MINUTE)]; // get the minutes
            String mTMinutes = mTMinuteArray[mcurrentdate.get(Calendar.MINUTE)]; // get the minutes in transliterated text
            String mHours = mHourArray[mcurrentdate.get(Calendar.HOUR)]; // get the hours
            String mTHours = mTHourArray[mcurrentdate.get(Calendar.HOUR)]; // get the hours in transliterated text
            // From minute 50 on, and at exactly 45, the minutes word is placed before the word for
            // the next hour. Hour index + 1 can reach 12 (at 11:50), so the hour arrays need 13
            // entries. Every other minute is written hour first, then minutes.
            if (mcurrentdate.get(Calendar.MINUTE)>=50){
                mHours = mHourArray[mcurrentdate.get(Calendar.HOUR)+1]; // get the next hour if within 10 minutes of the hour
                mTHours = mTHourArray[mcurrentdate.get(Calendar.HOUR)+1]; // get the next hour in transliterated text
                mTimeString.append(mMinutes);
                mTimeString.append(mHours);
                mTTimeString.append(mTMinutes);
                mTTimeString.append(mTHours);
            }else if (mcurrentdate.get(Calendar.MINUTE)==45){
                mHours = mHourArray[mcurrentdate.get(Calendar.HOUR)+1]; // get the next hour if it's three-quarters the way to the next hour
                mTHours = mTHourArray[mcurrentdate.get(Calendar.HOUR)+1]; // get the next hour in transliterated text
                mTimeString.append(mMinutes);
                mTimeString.append(mHours);
                mTTimeString.append(mTMinutes);
                mTTimeString.append(mTHours);
            }else{ // otherwise the hour comes before the minutes
                mTimeString.append(mHours);
                mTimeString.append(" ");
                mTimeString.append(mMinutes);
                mTTimeString.append(mTHours);
                mTTimeString.append(" ");
                mTTimeString.append(mTMinutes);
            }

            // The century word defaults to the nineteen-hundreds form. Only centuries 20 and 21
            // replace it, so any other year still shows that default word.
            String mYyear = getLocalizedResources(selectedlanguage).getString(R.string.nineteenhundred);
            String mTyear = getLocalizedResources(selectedlanguage).getString(R.string.t_nineteenhundred);
            int century = mYear/100;
            if (century==20){ //in the 2000s
                mYyear = getLocalizedResources(selectedlanguage).getString(R.string.twothousand);
                mTyear = getLocalizedResources(selectedlanguage).getString(R.string.t_twothousand);
            }else if (century==21){ //within the 2100s
                mYyear = getLocalizedResources(selectedlanguage).getString(R.string.twentyonehundred);
                mTyear = getLocalizedResources(selectedlanguage).getString(R.string.t_twentyonehundred);
            }
            // The native and transliterated last-two-digit lookups use different indexes:
            // (mYear-1)%100 and mYear%100. For 2024 these are 23 and 24.
            String mYearLastTwo = mDigitArray[(mYear-1)%100];
            String mTYearLastTwo = mTDigitArray[mYear%100];

            String mYam;
            String mTam;
            // The day is split into six periods at 6, 12, 13, 17 and 21.
            if (mCurrentHour <6){ //12-6AM
                mYam= getLocalizedResources(selectedlanguage).getString(R.string.am1);
                mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_am1);
            }else if (mCurrentHour <12){ //6AM-12PM
                mYam = getLocalizedResources(selectedlanguage).getString(R.string.am);
                mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_am);
            }else if (mCurrentHour <13){ //12-1PM
                mYam = getLocalizedResources(selectedlanguage).getString(R.string.pm1);
                mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_pm1);
            }else if (mCurrentHour <17){ //1PM-5PM
                mYam = getLocalizedResources(selectedlanguage).getString(R.string.pm);
                mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_pm);
            }else if (mCurrentHour <21){ //5-9PM
                mYam = getLocalizedResources(selectedlanguage).getString(R.string.pm2);
                mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_pm2);
            }else{ //9PM-12AM
                mYam = getLocalizedResources(selectedlanguage).getString(R.string.pm3);
                mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_pm3);
            }

            if (arabicnumerals){
                // The unquoted names and the period word are read by the formatter. They must
                // contain no ASCII letters, or those letters would become pattern fields.
                // Everything from "'\n" to the final quote is literal.
                if (transliterate) {setFormat12Hour(mDayOfWeek+", dd " + mMonth+", yyyy"   +", H:mm " + mYam+"'\n"+
                        mTDayOfWeek+", " + mTDay+" "+mTMonth+", "+mTyear+" " +mTYearLastTwo+", " + mTTimeString+" " + mTam+" '");

                    setFormat24Hour(mDayOfWeek+", dd " + mMonth+", yyyy"   +", H:mm " + mYam+"'\n"+
                            mTDayOfWeek+", " + mTDay+" "+mTMonth+", "+mTyear+" " +mTYearLastTwo+", " + mTTimeString+" " + mTam+" '");

                } else {setFormat12Hour(mDayOfWeek+", dd " + mMonth+", yyyy"   +", H:mm:ss " + mYam);
                    setFormat24Hour(mDayOfWeek+", dd " + mMonth+", yyyy"   +", H:mm:ss " + mYam);}
            } else {
                if (transliterate) {
                    // The transliterated period word comes after the closing quote that follows ss
                    // and is placed unquoted. In that position any ASCII letters in it would be
                    // read as pattern fields.
                    setFormat12Hour(mDayOfWeek + ", " + mDay + " " + mMonth + ", " + mYyear + " " + mYearLastTwo + ", " + mTimeString + " " + mYam + "'\n" +
                            mTDayOfWeek + ", " + mTDay + " " + mTMonth + ", " + mTyear + " " + mTYearLastTwo + ", " + mTTimeString + "':ss '" + mTam);

                    setFormat24Hour(mDayOfWeek + ", " + mDay + " " + mMonth + ", " + mYyear + " " + mYearLastTwo + ", " + mTimeString + " " + mYam + "'\n" +
                            mTDayOfWeek + ", " + mTDay + " " + mTMonth + ", " + mTyear + " " + mTYearLastTwo + ", " + mTTimeString + "':ss '" + mTam);

                }else{setFormat12Hour(mDayOfWeek+", "+ mDay+" "+mMonth+", "+mYyear+" " +mYearLastTwo+", "+mTimeString+":ss " + mYam);
                    setFormat24Hour(mDayOfWeek+", "+ mDay+" "+mMonth+", "+mYyear+" " +mYearLastTwo+", "+mTimeString+":ss " + mYam);}
            }

        }else if (chosenDesign==5){ //Farsi

        // This design loads resources from the "ar" locale, so its strings come from the
        // Arabic-locale resource folders.
        Locale selectedlanguage = Locale.forLanguageTag("ar");

        mDayArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.days_of_month); // get days of the month in regular text
        mTDayArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_days_of_month); // get days of the month in transliterated text
        mWeekArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.days_of_week); // get days of the week in plain text
        mTWeekArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_days_of_week); // get days of the week in transliterated text
        // The north-African flag only swaps the month arrays. Everything else in this branch is
        // the same.
        if (northafricalevant){ // if in Tunisia, Algeria, or Morocco, month names different from Farsi
            mMonthArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.e_months_of_year); // get months of the year in plain text
            mTMonthArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_e_months_of_year); // get months of the year in transliterated text
        } else {
            mMonthArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.months_of_year); // get months of the year in plain text
            mTMonthArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_months_of_year); // get months of the year in transliterated text
        }
        mDigitArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.digits); // get numbers in plain text
        mTDigitArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_twodigits); // get numbers in transliterated text
        mHourArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.hours); // get hours of the day in plain text
        mTHourArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_hours); // get hours of the day in transliterated text
        mMinuteArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.minutes); // get minutes of the hour in plain text
        mTMinuteArray = getLocalizedResources(selectedlanguage).getStringArray(R.array.t_minutes); // get minutes of the hour in transliterated text
        String mDay = mDayArray[mcurrentdate.get(Calendar.DATE) - 1]; // get the day of the month
        String mTDay = mTDayArray[mcurrentdate.get(Calendar.DATE) - 1]; // get the day of the month in transliterated text
        String mDayOfWeek = mWeekArray[mcurrentdate.get(Calendar.DAY_OF_WEEK) - 1]; // get the day of the week
        String mTDayOfWeek = mTWeekArray[mcurrentdate.get(Calendar.DAY_OF_WEEK) - 1]; // get the day of the week in transliterated text
        String mMonth = mMonthArray[mcurrentdate.get(Calendar.MONTH)]; // get the month
        String mTMonth = mTMonthArray[mcurrentdate.get(Calendar.MONTH)]; // get the month in transliterated text
        String mHours = mHourArray[mcurrentdate.get(Calendar.HOUR)]; // get the hours
        String mTHours = mTHourArray[mcurrentdate.get(Calendar.HOUR)]; // get the hours in transliterated text
        // From minute 40 the hour word moves to the next hour (index up to 12), but the minute
        // word stays the current minute. The minute arrays must therefore phrase 40 to 59 relative
        // to the coming hour.
        if (mcurrentdate.get(Calendar.MINUTE)>=40){
            mHours = mHourArray[mcurrentdate.get(Calendar.HOUR)+1]; // get the next hour if within 20 minutes of the hour
            mTHours = mTHourArray[mcurrentdate.get(Calendar.HOUR)+1]; // get the next hour in transliterated text
        }
        String mMinutes = mMinuteArray[mcurrentdate.get(Calendar.MINUTE)]; // get the minutes
        String mTMinutes = mTMinuteArray[mcurrentdate.get(Calendar.MINUTE)]; // get the minutes in transliterated text

        // The day is written as two native digits from DATE. For example, the 15th gives
        // digit[1] and digit[5]. Index 0 for the tens digit means the first digit is never blank.
        mDayString.append(mDigitArray[mcurrentdate.get(Calendar.DATE)/10]);
        mDayString.append(mDigitArray[mcurrentdate.get(Calendar.DATE)%10]);
        mYearString.append(mDigitArray[mYear/1000]);
        mYearString.append(mDigitArray[mYear/100%10]);
        mYearString.append(mDigitArray[mYear/10%10]);
        mYearString.append(mDigitArray[mYear%10]);

        String mYyear = getLocalizedResources(selectedlanguage).getString(R.string.nineteenhundred);
        String mTyear = getLocalizedResources(selectedlanguage).getString(R.string.t_nineteenhundred);
        int century = mYear/100;
        if (century==20){ //in the 2000s
            mYyear = getLocalizedResources(selectedlanguage).getString(R.string.twothousand);
            mTyear = getLocalizedResources(selectedlanguage).getString(R.string.t_twothousand);
        }else if (century==21){ //within the 2100s
            mYyear = getLocalizedResources(selectedlanguage).getString(R.string.twentyonehundred);
            mTyear = getLocalizedResources(selectedlanguage).getString(R.string.t_twentyonehundred);
        }
        // t_twodigits must cover 0 to 99, because it is indexed directly by the last two digits of
        // the year. For example, 2024 gives index 24.
        String mTYearLastTwo = mTDigitArray[mYear%100];

        String mYam;
        String mTam;
        if (mCurrentHour <12){ //12-12PM
            mYam= getLocalizedResources(selectedlanguage).getString(R.string.am);
            mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_am);
        }else if (mCurrentHour <17){ //12PM-5PM
            mYam = getLocalizedResources(selectedlanguage).getString(R.string.pm);
            mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_pm);
        }else if (mCurrentHour <21){ //5-9PM
            mYam = getLocalizedResources(selectedlanguage).getString(R.string.pm2);
            mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_pm2);
        }else{ //9PM-12AM
            mYam = getLocalizedResources(selectedlanguage).getString(R.string.pm3);
            mTam = getLocalizedResources(selectedlanguage).getString(R.string.t_pm3);
        }

        if (arabicnumerals) {
            if (transliterate) {
                setFormat12Hour(mDayOfWeek + " dd " + mMonth + " yyyy" + " H:mm " + mYam + "'\n" +
                        mTDayOfWeek + " " + mTDay + " " + mTMonth + " " + mTyear + " " + mTYearLastTwo + " " + mTHours + " " + mTMinutes + " " + mTam + " '");

                setFormat24Hour(mDayOfWeek + " dd " + mMonth + " yyyy" + " H:mm " + mYam + "'\n" +
                        mTDayOfWeek + " " + mTDay + " " + mTMonth + " " + mTyear + " " + mTYearLastTwo + " " + mTHours + " " + mTMinutes + " " + mTam + " '");
            } else {
                setFormat12Hour(mDayOfWeek + " dd " + mMonth + " yyyy" + " H:mm:ss " + mYam);
                setFormat24Hour(mDayOfWeek + " dd " + mMonth + " yyyy" + " H:mm:ss " + mYam);
            }
        } else {
            if (transliterate) {
                setFormat12Hour(mDayOfWeek + " " + mDayString + " " + mMonth + " " + mYearString + " " + mHours + " " + mMinutes + " " + mYam + "'\n" +
                        mTDayOfWeek + " " + mTDay + " " + mTMonth + " " + mTyear + " " + mTYearLastTwo + " " + mTHours + " " + mTMinutes + "':ss '" + mTam);

                setFormat24Hour(mDayOfWeek + " " + mDayString + " " + mMonth + " " + mYearString + " " + mHours + " " + mMinutes + " " + mYam + "'\n" +
                        mTDayOfWeek + " " + mTDay + " " + mTMonth + " " + mTyear + " " + mTYearLastTwo + " " + mTHours + " " + mTMinutes + "':ss '" + mTam);

            } else {
                setFormat12Hour(mDayOfWeek + " " + mDayString + " " + mMonth + " " + mYearString + " " + mHours + " " + mMinutes + ":ss " + mYam);
                setFormat24Hour(mDayOfWeek + " " + mDayString + " " + mMonth + " " + mYearString + " " + mHours + " " + mMinutes + ":ss " + mYam);
            }
        }

        }else { //default is Jewish/Hebrew calendar
            // The default design uses the English locale resources and only transliterated arrays
            // plus plain day, week and month names. No native digit arrays are loaded here.
            mTDayArray = getLocalizedResources(localee).getStringArray(R.array.t_days_of_month); // get days of the month in transliterated text
            mWeekArray = getLocalizedResources(localee).getStringArray(R.array.days_of_week); // get days of the week in plain text
            mTWeekArray = getLocalizedResources(localee).getStringArray(R.array.t_days_of_week); // get days of the week in transliterated text
            mMonthArray = getLocalizedResources(localee).getStringArray(R.array.months_of_year); // get months of the year in plain text
            mTMonthArray = getLocalizedResources(localee).getStringArray(R.array.t_months_of_year); // get months of the year in transliterated text
            mTDigitArray = getLocalizedResources(localee).getStringArray(R.array.t_twodigits); // get numbers in transliterated text
            mTHourArray = getLocalizedResources(localee).getStringArray(R.array.t_hours); // get hours of the day in transliterated text
            mTMinuteArray = getLocalizedResources(localee).getStringArray(R.array.t_minutes); // get minutes of the hour in transliterated text
            String mTDay = mTDayArray[mcurrentdate.get(Calendar.DATE) - 1]; // get the day of the month in transliterated text
            String mDayOfWeek = mWeekArray[mcurrentdate.get(Calendar.DAY_OF_WEEK) - 1]; // get the day of the week
            String mTDayOfWeek = mTWeekArray[mcurrentdate.get(Calendar.DAY_OF_WEEK) - 1]; // get the day of the week in transliterated text
            String mMonth = mMonthArray[mcurrentdate.get(Calendar.MONTH)]; // get the month in plain text
            String mTMonth = mTMonthArray[mcurrentdate.get(Calendar.MONTH)]; // get the month in transliterated text
            String mTHours = mTHourArray[mcurrentdate.get(Calendar.HOUR)]; // get the hours in transliterated text
            String mTMinutes = mTMinuteArray[mcurrentdate.get(Calendar.MINUTE)]; // get the minutes in transliterated text
            // The year is read as two-digit pairs. For example, 2024 gives mTDigitArray[20] and
            // mTDigitArray[24], shown joined by a hyphen. Years from 10000 on would overrun a
            // 100-entry array.
            String mTYearFirstTwo = mTDigitArray[mYear/100];
            String mTYearLastTwo = mTDigitArray[mYear%100];

            String mYam;
            if (mCurrentHour <12){ //12-12PM
                mYam = getLocalizedResources(localee).getString(R.string.am);
            }else{ //12PM-12AM
                mYam = getLocalizedResources(localee).getString(R.string.pm);
            }

            if (arabicnumerals) {
                if (transliterate) {
                    // This pattern opens with a quote so the weekday name is literal, and closes
                    // it before dd (quoting the month alone) so the day, yyyy and H:mm stay live. The quoted text then runs
                    // across the newline until "':ss '" reopens a quote for the period word.
                    setFormat12Hour("'" + mDayOfWeek + ", 'dd '" + mMonth + "' yyyy, H:mm '" + mYam + " \n" +
                            mTDayOfWeek + ", " + mTDay + " of " + mTMonth + " " + mTYearFirstTwo + "-" + mTYearLastTwo + ", " + mTHours + ":" + mTMinutes + "':ss '" + mYam);

                    setFormat24Hour("'" + mDayOfWeek + ", 'dd '" + mMonth + "' yyyy, H:mm '" + mYam + " \n" +
                            mTDayOfWeek + ", " + mTDay + " of " + mTMonth + " " + mTYearFirstTwo + "-" + mTYearLastTwo + ", " + mTHours + ":" + mTMinutes + "':ss '" + mYam);
                } else {setFormat12Hour("'" + mDayOfWeek + " 'dd '" + mMonth + "' yyyy, H:mm:ss '" + mYam);
                    setFormat24Hour("'" + mDayOfWeek + " 'dd '" + mMonth + "' yyyy, H:mm:ss '" + mYam);}
            } else {setFormat12Hour("'" + mTDayOfWeek + ", " + mTDay + " of " + mTMonth + " " + mTYearFirstTwo + "-" + mTYearLastTwo + ", " + mTHours + ":" + mTMinutes + "':ss '" + mYam);
                setFormat24Hour("'" + mTDayOfWeek + ", " + mTDay + " of " + mTMonth + " " + mTYearFirstTwo + "-" + mTYearLastTwo + ", " + mTHours + ":" + mTMinutes + "':ss '" + mYam); }

        }
    }

    /**
     * Rebuilds the pattern for design i using the flags read when this view was created. It does
     * not save i. Calling it also refreshes the words, which otherwise stay fixed at the time of
     * the last build.
     */
    public void setClockDesign(int i){

        setLocaleDateFormat(i);

    }

    /**
     * Copies the application configuration before changing its locale, so the app's own
     * configuration is not altered. Every call creates a new configuration context, and the
     * methods above call it once per lookup.
     */
    public Resources getLocalizedResources(Locale desiredLocale) {
        Context context = Globals.getContext();
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

}
