/*
 * Shows an info page in a WebView, choosing the bundled HTML asset by matching substrings of the
 * current locale string and falling back to info.html.
 */
package com.syleno.riceclock;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ShowInfoActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        WebView infoWeb = findViewById(R.id.info_display);
        String language = this.getResources().getConfiguration().locale.toString();
        // Order matters: "zh_CN" is tested before the broader "zh", or simplified Chinese would
        // get the traditional page. "iw" is the older Hebrew code that Java locales may report.
        if (language.contains("he") || language.contains("iw"))
            infoWeb.loadUrl("file:///android_asset/info_hebrew.html");
        else if (language.contains("zh_CN"))
            infoWeb.loadUrl("file:///android_asset/info_simplified.html");
        else if (language.contains("zh"))
            infoWeb.loadUrl("file:///android_asset/info_traditional.html");
        else if (language.contains("ja"))
            infoWeb.loadUrl("file:///android_asset/info_japanese.html");
        else if (language.contains("ko"))
            infoWeb.loadUrl("file:///android_asset/info_korean.html");
        else if (language.contains("ar"))
            infoWeb.loadUrl("file:///android_asset/info_arabic.html");
        else
            infoWeb.loadUrl("file:///android_asset/info.html");
    }
}
