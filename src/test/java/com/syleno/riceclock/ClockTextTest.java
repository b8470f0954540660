/*
 * Robolectric tests that start MainActivity on a chosen clock, read the text of the visible page,
 * and compare it with text rebuilt from the app's resources for the same moment. Each test gives
 * assertClock a builder that turns a Words lookup into the expected string. assertClock writes the
 * settings through MainActivityTest.returning, starts the activity, and matches the result as a
 * regex in which ## is any run of digits. A last test walks every array and string resource in
 * seven locales and checks the lengths and characters that the builders' indexing depends on.
 */
package com.syleno.riceclock;

import static com.syleno.riceclock.MainActivityTest.clockText;
import static com.syleno.riceclock.MainActivityTest.page;
import static com.syleno.riceclock.MainActivityTest.returning;
import static com.syleno.riceclock.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.Function;
import java.util.regex.Pattern;

/** The words of each clock page for the current time, and the rules that its data must follow. */
@RunWith(RobolectricTestRunner.class)
public class ClockTextTest {

    /**
     * Locale has no constants for these two languages, so they are built from language tags.
     */
    static final Locale HEBREW = Locale.forLanguageTag("he"), ARABIC = Locale.forLanguageTag("ar");
    /**
     * The locales whose resources dataFollowsThePatternRules checks; Locale.US also marks which
     * run counts as English there.
     */
    static final Locale[] LOCALES = {Locale.US, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.JAPANESE, Locale.KOREAN, HEBREW, ARABIC};

    static Resources res(Locale locale) {
        // Copies the app's live configuration and changes only the locale, so every other
        // qualifier stays as the app runs.
        Configuration conf = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        conf.setLocale(locale);
        // createConfigurationContext resolves resources for that locale without changing the
        // configuration of the application itself.
        return RuntimeEnvironment.getApplication().createConfigurationContext(conf).getResources();
    }

    /** Word lookups for the calendar fields, as the data rules index them. */
    static class Words {
        final Resources r;
        final Calendar c;
        /**
         * Taken once from c when the object is built; the lookups below read c directly.
         */
        final int year, hour;

        Words(Locale locale, Calendar c) {
            r = res(locale);
            this.c = c;
            year = c.get(Calendar.YEAR);
            hour = c.get(Calendar.HOUR_OF_DAY);
        }

        String s(int id) { return r.getString(id); }
        String a(int id, int index) { return r.getStringArray(id)[index]; }
        /**
         * DATE is 1-based, so the 31st reads index 30 and the array needs 31 entries.
         */
        String day(int id) { return a(id, c.get(Calendar.DATE) - 1); }
        /**
         * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is Sunday.
         */
        String week(int id) { return a(id, c.get(Calendar.DAY_OF_WEEK) - 1); }
        /**
         * MONTH is already 0-based, with 0 for January.
         */
        String month(int id) { return a(id, c.get(Calendar.MONTH)); }
        /**
         * HOUR is 0–11 on the 12-hour clock; ahead 1 names the next hour for readings that count
         * down to it, so 11:50 with ahead 1 reads index 12, a 13th entry.
         */
        String hours(int id, int ahead) { return a(id, c.get(Calendar.HOUR) + ahead); }
        /**
         * MINUTE is 0–59, so a minutes array needs 60 entries.
         */
        String minutes(int id) { return a(id, c.get(Calendar.MINUTE)); }
        int minute() { return c.get(Calendar.MINUTE); }
    }

    /**
     * Shows the page of a clock with these settings on and checks its text; ## stands for a number
     * that the pattern keeps live (Robolectric's clock runs apart from the real one). Builds again if
     * the minute turns meanwhile.
     */
    static View assertClock(int clock, Locale locale, Function<Words, String> expected, String... on) {
        // Builds once more if the minute turns during the first build. The second attempt is
        // always checked, so there are never more than two builds.
        for (int attempt = 0; ; attempt++) {
            SharedPreferences.Editor editor = returning(clock);
            for (String key : on) editor.putBoolean(key, true);
            // commit writes synchronously, so the activity started next reads these settings.
            editor.commit();
            // Taken before the start, so the expected words use the minute the activity most
            // likely used.
            Calendar now = Calendar.getInstance();
            MainActivity main = start();
            String text = clockText(main);
            // The page may show the later minute, so the comparison would fail for reasons
            // unrelated to the words.
            if (attempt == 0 && Calendar.getInstance().get(Calendar.MINUTE) != now.get(Calendar.MINUTE)) continue;
            String want = expected.apply(new Words(locale, now));
            // Pattern.quote wraps want in \Q…\E, and each ## becomes \E\d+\Q, which closes the
            // quote, matches digits and reopens it. For example "12:##" becomes \Q12:\E\d+\Q\E and
            // matches "12:07".
            assertTrue(text + "\n  expected\n" + want, text.matches(Pattern.quote(want).replace("##", "\\E\\d+\\Q")));
            // Returns the page so callers can also check its greeting or background.
            return page(main);
        }
    }

    static String greeting(View page) {
        return ((TextView) page.findViewById(R.id.Intro)).getText().toString();
    }

    @Test
    public void englishWordsAndArabicNumerals() {
        // The year is split into two two-digit words: 2024 reads t_twodigits[20], then "-", then
        // t_twodigits[24]. The seconds stay as digits.
        Function<Words, String> words = w -> w.week(R.array.t_days_of_week) + ", " + w.day(R.array.t_days_of_month) + " of "
                + w.month(R.array.t_months_of_year) + " " + w.a(R.array.t_twodigits, w.year / 100) + "-"
                + w.a(R.array.t_twodigits, w.year % 100) + ", " + w.hours(R.array.t_hours, 0) + ":" + w.minutes(R.array.t_minutes)
                + ":## " + w.s(w.hour < 12 ? R.string.am : R.string.pm);
        // Clock 0 with no extra setting shows only the word line.
        assertClock(0, Locale.US, words);
        // With AppPrefArabic on, a numeral line comes before the words. Its date, year, hour and
        // minute are live digits.
        assertClock(0, Locale.US, w -> w.week(R.array.days_of_week) + ", ## " + w.month(R.array.months_of_year) + " ##, ##:## "
                + w.s(w.hour < 12 ? R.string.am : R.string.pm) + " \n" + words.apply(w), "AppPrefArabic");
        // assertClock's own returning call does not clear keys, so both this false and
        // AppPrefArabic from the run above stay in force for the next check.
        returning(0).putBoolean("AppPrefPinyan", false).commit();
        // With AppPrefPinyan off, only the numeral line remains, and it now shows seconds.
        assertClock(0, Locale.US, w -> w.week(R.array.days_of_week) + " ## " + w.month(R.array.months_of_year) + " ##, ##:##:## "
                + w.s(w.hour < 12 ? R.string.am : R.string.pm), "AppPrefArabic");
    }

    @Test
    public void chineseSimplifiedAndTraditional() {
        // Clock 1 in both scripts. The traditional run turns on AppPrefSimplified; the simplified
        // run passes "Unused" in the setting slot instead of a real key.
        for (Locale locale : new Locale[]{Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE}) {
            View page = assertClock(1, locale, w -> {
                StringBuilder digits = new StringBuilder(), tDigits = new StringBuilder();
                // Each year digit becomes one word. The native line joins them directly, and the
                // romanised line puts a space after each one, which also separates the last digit
                // from t_year.
                for (char d : String.valueOf(w.year).toCharArray()) {
                    digits.append(w.a(R.array.digits, d - '0'));
                    tDigits.append(w.a(R.array.t_onedigit, d - '0')).append(' ');
                }
                // The period word depends on HOUR_OF_DAY: before 8, 8–11, 12, 13–18, and 19 on.
                // For example, 12:30 takes am1/pm1's middle band, pm1.
                int[] period = w.hour < 8 ? new int[]{R.string.am1, R.string.t_am1} : w.hour < 12 ? new int[]{R.string.am, R.string.t_am}
                        : w.hour < 13 ? new int[]{R.string.pm1, R.string.t_pm1} : w.hour < 19 ? new int[]{R.string.pm, R.string.t_pm}
                        : new int[]{R.string.pm3, R.string.t_pm3};
                // The native line comes first, then the romanised line, which alone ends in live
                // seconds.
                return digits + " " + w.s(R.string.year) + " " + w.month(R.array.months_of_year) + " " + w.day(R.array.days_of_month)
                        + " " + w.week(R.array.days_of_week) + " " + w.s(period[0]) + " " + w.hours(R.array.hours, 0) + " "
                        + w.minutes(R.array.minutes) + "\n" + tDigits + w.s(R.string.t_year) + " " + w.month(R.array.t_months_of_year)
                        + " " + w.day(R.array.t_days_of_month) + " " + w.week(R.array.t_days_of_week) + " " + w.s(period[1]) + " "
                        + w.hours(R.array.t_hours, 0) + " " + w.minutes(R.array.t_minutes) + " ##";
            }, locale == Locale.TRADITIONAL_CHINESE ? "AppPrefSimplified" : "Unused");
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int[] hello = {R.string.hello, R.string.hello2, R.string.hello3, R.string.hello4, R.string.hello5};
            // Both scripts expect the greeting from the Locale.CHINESE resources, with the same
            // hour bands as the period words.
            assertEquals(res(Locale.CHINESE).getString(hello[hour < 8 ? 0 : hour < 12 ? 1 : hour < 13 ? 2 : hour < 19 ? 3 : 4]), greeting(page));
        }
    }

    @Test
    public void japaneseKanjiAndKana() {
        // The romaji year is the thousands digit plus t_thousands, then the last two digits, so
        // 2024 reads t_twodigits[2], t_thousands, t_twodigits[24].
        Function<Words, String> romaji = w -> w.a(R.array.t_twodigits, w.year / 1000) + w.s(R.string.t_thousands) + " "
                + w.a(R.array.t_twodigits, w.year % 100) + "-" + w.s(R.string.t_year) + " " + w.month(R.array.t_months_of_year) + " "
                + w.day(R.array.t_days_of_month) + " " + w.week(R.array.t_days_of_week) + " " + w.s(w.hour < 12 ? R.string.t_am : R.string.t_pm)
                + " " + w.hours(R.array.t_hours, 0) + ":" + w.minutes(R.array.t_minutes) + ":##";
        assertClock(2, Locale.JAPANESE, w -> {
            // The kanji year leaves the tens digit unsaid when it is 1 and drops zero parts. 2024
            // gives 2, thousand, 2, ten, 4; 2010 gives 2, thousand, ten; 2003 gives 2, thousand,
            // 3. digits[10] is the ten word, which is why the Japanese digits array has 11
            // entries.
            int tens = w.year / 10 % 10, ones = w.year % 10;
            return w.a(R.array.digits, w.year / 1000) + w.s(R.string.thousands) + (tens > 1 ? w.a(R.array.digits, tens) : "")
                    + (tens > 0 ? w.a(R.array.digits, 10) : "") + (ones > 0 ? w.a(R.array.digits, ones) : "") + w.s(R.string.year) + " "
                    + w.month(R.array.months_of_year) + " " + w.day(R.array.days_of_month) + " " + w.week(R.array.days_of_week) + " "
                    + w.s(w.hour < 12 ? R.string.am : R.string.pm) + " " + w.hours(R.array.hours, 0) + ":" + w.minutes(R.array.minutes)
                    + "\n" + romaji.apply(w);
        });
        // AppPrefHiragana swaps the native line to the k_ arrays; the romaji line under it does
        // not change.
        assertClock(2, Locale.JAPANESE, w -> w.a(R.array.k_twodigits, w.year / 1000) + w.s(R.string.k_thousands)
                + w.a(R.array.k_twodigits, w.year % 100) + " " + w.s(R.string.k_year) + " " + w.month(R.array.k_months_of_year) + " "
                + w.day(R.array.k_days_of_month) + " " + w.week(R.array.k_days_of_week) + " " + w.s(w.hour < 12 ? R.string.k_am : R.string.k_pm)
                + " " + w.hours(R.array.k_hours, 0) + ":" + w.minutes(R.array.k_minutes) + "\n" + romaji.apply(w), "AppPrefHiragana");
    }

    @Test
    public void koreanWordsAndNativeDial() {
        for (boolean nativeDial : new boolean[]{false, true}) {
            View page = assertClock(3, Locale.KOREAN, w -> {
                int tens = w.year / 10 % 10, ones = w.year % 10;
                // Same zero-dropping rule as the Japanese year, but ten comes from its own string
                // rather than from the digits array.
                String year = w.a(R.array.digits, w.year / 1000) + w.s(R.string.thousands) + (tens > 1 ? w.a(R.array.digits, tens) : "")
                        + (tens > 0 ? w.s(R.string.tens) : "") + (ones > 0 ? w.a(R.array.digits, ones) : "") + w.s(R.string.year);
                String tYear = w.a(R.array.t_onedigit, w.year / 1000) + w.s(R.string.t_thousands) + (tens > 1 ? w.a(R.array.t_onedigit, tens) : "")
                        + (tens > 0 ? w.s(R.string.t_tens) : "") + (ones > 0 ? w.a(R.array.t_onedigit, ones) : "") + w.s(R.string.t_year);
                return year + " " + w.month(R.array.months_of_year) + " " + w.day(R.array.days_of_month) + " " + w.week(R.array.days_of_week)
                        + " " + w.s(w.hour < 12 ? R.string.am : R.string.pm) + " " + w.hours(R.array.hours, 0) + ":" + w.minutes(R.array.minutes)
                        + "\n" + tYear + " " + w.month(R.array.t_months_of_year) + " " + w.day(R.array.t_days_of_month) + " "
                        + w.week(R.array.t_days_of_week) + " " + w.s(w.hour < 12 ? R.string.t_am : R.string.t_pm) + " "
                        + w.hours(R.array.t_hours, 0) + ":" + w.minutes(R.array.t_minutes) + ":##";
            }, nativeDial ? "AppPrefNative" : "Unused");
            // The dial is checked through the resource id that Robolectric records for the
            // background drawable.
            assertEquals(nativeDial ? R.drawable.clock_dial_korean_native : R.drawable.clock_dial_korean,
                    shadowOf(page.findViewById(R.id.backGround).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void hebrewWordsAndGreeting() {
        View page = assertClock(4, HEBREW, w -> {
            // At minute 45 and from minute 50 on, the time is read against the next hour. At 3:45
            // the expected text is minutes[45] joined to hours[4], with no space; at 3:46 it is
            // hours[3], a space, then minutes[46].
            boolean before = w.minute() >= 50 || w.minute() == 45;
            String time = before ? w.minutes(R.array.minutes) + w.hours(R.array.hours, 1) : w.hours(R.array.hours, 0) + " " + w.minutes(R.array.minutes);
            String tTime = before ? w.minutes(R.array.t_minutes) + w.hours(R.array.t_hours, 1) : w.hours(R.array.t_hours, 0) + " " + w.minutes(R.array.t_minutes);
            int century = w.year / 100;
            // Century 20 and 21 have their own words; any other century falls back to the
            // nineteen-hundred pair.
            int[] hundreds = century == 20 ? new int[]{R.string.twothousand, R.string.t_twothousand} : century == 21
                    ? new int[]{R.string.twentyonehundred, R.string.t_twentyonehundred} : new int[]{R.string.nineteenhundred, R.string.t_nineteenhundred};
            // Six period bands by HOUR_OF_DAY: before 6, 6–11, 12, 13–16, 17–20, and 21 on.
            int[] period = w.hour < 6 ? new int[]{R.string.am1, R.string.t_am1} : w.hour < 12 ? new int[]{R.string.am, R.string.t_am}
                    : w.hour < 13 ? new int[]{R.string.pm1, R.string.t_pm1} : w.hour < 17 ? new int[]{R.string.pm, R.string.t_pm}
                    : w.hour < 21 ? new int[]{R.string.pm2, R.string.t_pm2} : new int[]{R.string.pm3, R.string.t_pm3};
            // The native year tail is k_days_of_month at (year − 1) % 100, so 2024 reads index 23.
            // This is why the Hebrew k_days_of_month holds 100 entries. The romanised tail uses
            // t_twodigits at year % 100.
            return w.week(R.array.days_of_week) + ", " + w.day(R.array.days_of_month) + " " + w.month(R.array.months_of_year) + ", "
                    + w.s(hundreds[0]) + " " + w.a(R.array.k_days_of_month, (w.year - 1) % 100) + ", " + time + " " + w.s(period[0]) + "\n"
                    + w.week(R.array.t_days_of_week) + ", " + w.day(R.array.t_days_of_month) + " " + w.month(R.array.t_months_of_year) + ", "
                    + w.s(hundreds[1]) + " " + w.a(R.array.t_twodigits, w.year % 100) + ", " + tTime + ":## " + w.s(period[1]);
        });
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The greeting uses its own bands: hello3 from 18, hello2 from 13 to 17, and hello
        // otherwise.
        assertEquals(res(HEBREW).getString(hour > 17 ? R.string.hello3 : hour > 12 ? R.string.hello2 : R.string.hello), greeting(page));
    }

    @Test
    public void arabicWordsWithBothMonthSets() {
        for (boolean africa : new boolean[]{false, true}) {
            assertClock(5, ARABIC, w -> {
                // From minute 40 the hour word names the next hour, so 7:40 reads hours[8], and
                // 11:45 reads index 12.
                int date = w.c.get(Calendar.DATE), ahead = w.minute() >= 40 ? 1 : 0;
                int[] period = w.hour < 12 ? new int[]{R.string.am, R.string.t_am} : w.hour < 17 ? new int[]{R.string.pm, R.string.t_pm}
                        : w.hour < 21 ? new int[]{R.string.pm2, R.string.t_pm2} : new int[]{R.string.pm3, R.string.t_pm3};
                StringBuilder year = new StringBuilder();
                // Each year digit maps to one digits word, with no separators.
                for (char d : String.valueOf(w.year).toCharArray()) year.append(w.a(R.array.digits, d - '0'));
                // The date is always two digit words, so the 7th reads digits[0] then digits[7].
                // AppPrefAfrica switches both month arrays to the e_ sets, and the romanised year
                // always starts with t_twothousand.
                return w.week(R.array.days_of_week) + " " + w.a(R.array.digits, date / 10) + w.a(R.array.digits, date % 10) + " "
                        + w.month(africa ? R.array.e_months_of_year : R.array.months_of_year) + " " + year + " " + w.hours(R.array.hours, ahead)
                        + " " + w.minutes(R.array.minutes) + " " + w.s(period[0]) + "\n" + w.week(R.array.t_days_of_week) + " "
                        + w.day(R.array.t_days_of_month) + " " + w.month(africa ? R.array.t_e_months_of_year : R.array.t_months_of_year) + " "
                        + w.s(R.string.t_twothousand) + " " + w.a(R.array.t_twodigits, w.year % 100) + " " + w.hours(R.array.t_hours, ahead)
                        + " " + w.minutes(R.array.t_minutes) + ":## " + w.s(period[1]);
            }, africa ? "AppPrefAfrica" : "Unused");
        }
    }

    /**
     * Every array has the length its index needs, no word holds the pattern's quote character,
     * and no word outside the romanised (t_) ones holds letters that a pattern would read as fields.
     */
    @Test
    public void dataFollowsThePatternRules() throws Exception {
        for (Locale locale : LOCALES) {
            Resources r = res(locale);
            boolean english = locale == Locale.US;
            for (Field field : R.array.class.getFields()) {
                String name = field.getName();
                // Arrays whose names start with clock_ are outside these rules.
                if (name.startsWith("clock_")) continue;
                String[] words;
                try {
                    // getInt(null) reads the static resource id from the generated R class.
                    words = r.getStringArray(field.getInt(null));
                } catch (Resources.NotFoundException absent) {
                    // An array that this locale cannot resolve at all is skipped rather than
                    // failed.
                    continue;
                }
                // The expected length comes from the name's ending. Days of month need 31, except
                // Hebrew k_ with 100 for the year tail; weeks need 7, months 12, minutes 60,
                // two-digit words 100, and t_onedigit 10. digits needs 10, or 11 in Japanese for
                // the ten word. Every other array needs 12, or 13 in Hebrew and Arabic, where the
                // next-hour reading reaches index 12.
                int length = name.endsWith("days_of_month") ? (locale == HEBREW && name.startsWith("k_") ? 100 : 31) : name.endsWith("days_of_week") ? 7 : name.endsWith("months_of_year") ? 12
                        : name.endsWith("minutes") ? 60 : name.endsWith("twodigits") ? 100 : name.equals("t_onedigit") ? 10
                        : name.equals("digits") ? (locale == Locale.JAPANESE ? 11 : 10) : (locale == HEBREW || locale == ARABIC ? 13 : 12);
                assertEquals(locale + " " + name, length, words.length);
                for (String word : words) assertWord(locale, name, word, english);
            }
            for (Field field : R.string.class.getFields()) {
                try {
                    String word = r.getString(field.getInt(null));
                    // A string whose value equals the US one counts as English, so a word that
                    // this locale shares with the US resources may hold Latin letters.
                    assertWord(locale, field.getName(), word, english || word.equals(res(Locale.US).getString(field.getInt(null))));
                } catch (Resources.NotFoundException absent) {
                    // a word that only other clocks use
                }
            }
        }
    }

    static void assertWord(Locale locale, String name, String word, boolean english) {
        // An empty word or one holding an apostrophe fails in every locale.
        assertFalse(locale + " " + name + ": " + word, word.isEmpty() || word.contains("'"));
        // Outside English, only t_ names may hold A–Z or a–z; a Japanese k_am with a Latin letter
        // fails here.
        if (!english && !name.startsWith("t_")) assertFalse(locale + " " + name + ": " + word, word.matches(".*[A-Za-z].*"));
    }
}
