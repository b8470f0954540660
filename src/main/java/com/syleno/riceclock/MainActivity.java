/*
 * Main screen that shows a swipeable pager of clock designs with a ticking second hand. onCreate
 * sets a canceled result, starts ad initialization, copies the stored preferences into Globals,
 * and opens SettingsActivity unless the reset marker reads "RESET". It then starts a background
 * thread that posts doRotate to the UI thread every second, and registers a minute-tick receiver
 * that rebuilds the pager. The pager has one extra page at each end: swiping onto either one jumps
 * to the real page at the other end. The page the user settles on is saved under the country key.
 * The receiver is unregistered in onStop and registered again in onRestart.
 */
package com.syleno.riceclock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends Activity {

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

    private LoadingSpinner imgView;
    protected static final String TAG = MainActivity.class.getName();

    public SharedPreferences mAppSettings;

    int chosenDesign;
    ViewPager viewPager;
    SwipAdapter swipAdapter;
    boolean bFlagForceExit = false;

    private static int currentPage;

    boolean changeImage = false;
    int setPos;

    BroadcastReceiver tickReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result stays canceled unless myOnCreate switches it to OK.
        setResult(Activity.RESULT_CANCELED);

        // The initialization callback is empty, so the outcome of ad setup is ignored.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        //Load the preferences
		Globals globalVariable = (Globals) getApplicationContext();
        // With readAgain false, the defaults from the preferences XML are applied only if they
        // have not been set before.
        PreferenceManager.setDefaultValues(globalVariable, R.xml.preferences, false);
        mAppSettings = globalVariable.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        //Initial launch of Preferences logic
        String strVal = mAppSettings.getString(APP_PREFERENCES_RESET, null);
        // A missing or empty marker, or any value other than exactly "RESET", opens settings on
        // top of this activity; setup below continues either way.
        if(TextUtils.isEmpty(strVal)) {
        	//no activity prompt the user to select their options
        	Intent intent = new Intent(this, SettingsActivity.class);
    		startActivity(intent);
        }
        else{
        	//If the record exists reference the value
			if(strVal.equals("RESET")) {
				//continue
			}
			else {
                //no activity prompt the user to select their options
        		Intent intent = new Intent(this, SettingsActivity.class);
        		startActivity(intent);
	        }
        }

        //Set the global values array
        String str_country = mAppSettings.getString(APP_PREFERENCES_COUNTRY, "0");
        globalVariable.setValueCountry(Integer.parseInt(str_country));

        globalVariable.setBoolWidget(mAppSettings.getBoolean(APP_PREFERENCES_WIDGET, false));

        String str_widgetsize = mAppSettings.getString(APP_PREFERENCES_WIDGET_SIZE, "0");
        globalVariable.setValueWidgetSize(Integer.parseInt(str_widgetsize));

        // Pinyan defaults to true; every other flag defaults to false.
        globalVariable.setBoolPinyan(mAppSettings.getBoolean(APP_PREFERENCES_PINYAN, true));

        globalVariable.setBoolArabic(mAppSettings.getBoolean(APP_PREFERENCES_ARABIC, false));

        globalVariable.setBoolHiragana(mAppSettings.getBoolean(APP_PREFERENCES_HIRAGANA, false));

        globalVariable.setBoolSimplified(mAppSettings.getBoolean(APP_PREFERENCES_SIMPLIFIED, false));

        globalVariable.setBoolAfrica(mAppSettings.getBoolean(APP_PREFERENCES_AFRICA, false));

        globalVariable.setBoolNative(mAppSettings.getBoolean(APP_PREFERENCES_NATIVE, false));

        globalVariable.setBoolSound(mAppSettings.getBoolean(APP_PREFERENCES_SOUND, false));

        setContentView(R.layout.activity_main);

        // Must be looked up before the thread starts, because doRotate dereferences it.
        imgView = findViewById(R.id.imgsecond);

        // The loop posts doRotate, sleeps one second, and repeats until interrupted or until
        // bFlagForceExit is set.
        Runnable countDownRunner = new CountDownRunner();
        Thread myThread = new Thread(countDownRunner);
        myThread.start();

        // Registering Broadcast Intent Receiver
        this.tickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                chosenDesign = Integer.parseInt(mAppSettings.getString(APP_PREFERENCES_COUNTRY, "0"));
                viewPager.setAdapter(swipAdapter);
                viewPager.setCurrentItem(chosenDesign == 0 ? getResources().getInteger(R.integer.num_clocks) : chosenDesign);
            }
        };

        this.registerReceiver(this.tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

        chosenDesign = Integer.parseInt(mAppSettings.getString(APP_PREFERENCES_COUNTRY, "0"));
        viewPager = findViewById(R.id.view_pager);

        swipAdapter = new SwipAdapter(this);
        viewPager.setAdapter(swipAdapter);

        myOnCreate();
        viewPager.setCurrentItem(chosenDesign + 1);
    } //End of onCreate()

    /**
     * Called from both onCreate and onResume. Clearing first keeps listeners from piling up, one
     * more per resume.
     */
    public void myOnCreate(){
        //In case of a swiping
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //handles position
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Two padding pages wrap the real ones. For example, with num_clocks = 5 there are
                // pages 0 to 6, and pages 1 to 5 are real.
                int wrap_num_clocks = getResources().getInteger(R.integer.num_clocks) + 2;

                // In that example, landing on page 6 jumps to 1, and landing on page 0 jumps to 5.
                if (currentPage == wrap_num_clocks - 1) { //for right to left transition
                    changeImage = true;
                    setPos = 1;
                } else if (currentPage == 0) {
                    changeImage = true;
                    setPos = wrap_num_clocks - 2;
                } else {
                    changeImage = false;
                }
            }

            //handles scrolling position offset, offset in pixels
            @Override
            public void onPageScrolled(int position, float positionOffset,
                       int positionOffsetPixels) {
                // The second hand is hidden while a page is mid-swipe and shown again once the
                // offset returns to zero.
                imgView.setVisibility(positionOffset == 0.0 ? View.VISIBLE : View.INVISIBLE);

                //do this when the image finishes swiping.
                if (positionOffset == 0.0) {
                    // On a padding page, the page number saved is the jump target, not the padding
                    // page itself.
                    if (changeImage) {
                        //store the wrapped-around position
                        SharedPreferences.Editor editor = mAppSettings.edit();
                        editor.putString(APP_PREFERENCES_COUNTRY, Integer.toString(setPos));
                        editor.apply();
                    } else {

                        // The page at index num_clocks is saved as 0; onResume and the tick
                        // receiver map 0 back to that page.
                        if(currentPage == getResources().getInteger(R.integer.num_clocks)){
                            currentPage = 0;
                        }

                        SharedPreferences.Editor editor = mAppSettings.edit();
                        editor.putString(APP_PREFERENCES_COUNTRY, Integer.toString(currentPage));
                        editor.apply();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Once scrolling has stopped, jumps without animation from the padding page to its
                // real twin, which keeps the wrap-around seamless.
                if(state == ViewPager.SCROLL_STATE_IDLE){
                    if (changeImage) {
                        viewPager.setCurrentItem(setPos, false);
                        imgView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //Exit when the caller asks for it
        Intent intent = getIntent();
        // A caller passing "Exit me" gets RESULT_OK and the activity closes immediately.
        if(intent.getBooleanExtra("Exit me", false)){

            setResult(Activity.RESULT_OK);
            finish();
        }
        else {
            //Report success if the widget was configured before
            if (mAppSettings.getBoolean(APP_PREFERENCES_WIDGET, false)) {
                setResult(Activity.RESULT_OK);
            }
        }
    }
    /**
     * Drives the once-a-second restart of the second-hand animation from a background thread.
     */
    class CountDownRunner implements Runnable {
        private Boolean stop = false;
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted() && !stop) {
                try {
                    doRotate();
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Sleep clears the interrupt flag when it throws, so the flag is set again
                    // here to make the loop condition end the loop.
                    Thread.currentThread().interrupt();
                }
                catch(Exception e){
                    Log.e("log_tag", "Error is "+ e.toString());
                }
                // bFlagForceExit is set by onBackPressed and onDestroy, so the thread stops within
                // about one iteration.
                if(bFlagForceExit){
                    Thread.currentThread().interrupt();
                }
            }
        }

        public Boolean getStop() {
            return stop;
        }

        public void setStop(Boolean stop) {
            this.stop = stop;
        }
    }

    /**
     * View calls must run on the UI thread, so this posts the restart there. onFinishInflate is
     * reused to restart the animation, and exceptions are swallowed so one failed tick does not
     * disturb the next.
     */
    public void doRotate(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    imgView.onFinishInflate();
                } catch (Exception e) {
                    // ignored
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Stops the tick thread as well as closing the activity.
        bFlagForceExit = true;
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        chosenDesign = Integer.parseInt(mAppSettings.getString(APP_PREFERENCES_COUNTRY, "0"));
        viewPager = findViewById(R.id.view_pager);
        swipAdapter = new SwipAdapter(this);
        viewPager.setAdapter(swipAdapter);
        myOnCreate();
        chosenDesign = Integer.parseInt(mAppSettings.getString(APP_PREFERENCES_COUNTRY, "0"));
        viewPager.setCurrentItem(chosenDesign == 0 ? getResources().getInteger(R.integer.num_clocks) : chosenDesign);
    }

    @Override
    public void onStop(){
        super.onStop();
        // Pairs with the registration in onRestart, so each stop/restart cycle leaves exactly one
        // registration.
        if (this.tickReceiver != null) {
            this.unregisterReceiver(this.tickReceiver);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Ends the tick thread's loop at its next check.
        bFlagForceExit = true;
    }

    @Override
    public void onRestart(){
        super.onRestart();
        this.registerReceiver(this.tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    // Creating a menu in the action bar.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.options, menu);
        return true;
    }

    // What happens when menu items are selected.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unknown items return false so other handlers can process them.
        super.onOptionsItemSelected(item);
        Intent intent;
        switch (item.getItemId()) {
            case R.id.information_menu_item:
                // Go to the Information activity.
                intent = new Intent(this, ShowInfoActivity.class);
                startActivity(intent);
                return true;
            case R.id.settings_menu_item:
                // Go to the settings activity.
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                return true;
        }
        return false;
    }
}
