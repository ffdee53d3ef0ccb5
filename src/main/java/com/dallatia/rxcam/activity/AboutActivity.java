/*
 * Shows the bundled HTML user guide in a WebView with a header whose left area closes the screen.
 * The guide language is chosen from the device locale, and the choice is kept only if a matching
 * folder exists under the help-phone assets. Otherwise the English guide is used. The activity
 * registers itself with the application in onResume and unregisters in onDestroy.
 */
package com.dallatia.rxcam.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.io.IOException;

import unnamed.AboutCloseClickListener;
import unnamed.AppUtils;

public class AboutActivity extends AppBaseActivity {
    
    private static final String TAG = AboutActivity.class.getSimpleName();
    
    private WebView webView = null;

    @Override
    public void onConfigurationChanged(Configuration arg0) {
        super.onConfigurationChanged(arg0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
        HeadLayout headLayout = (HeadLayout) this.findViewById(R.id.head_layout);
        headLayout.setTitle(R.string.back, R.string.about, 0);
        headLayout.leftLayout.setOnClickListener(new AboutCloseClickListener(this));
        this.webView = (WebView) this.findViewById(R.id.about_textview);
        
        // English is the default. For example, a locale of "pt-BR" matches no branch below and
        // keeps this URL, while "zh-HK" shares the help-tw guide with "zh-TW".
        String url = "file:///android_asset/help-phone/help-en/userguide.html";
        String language = AppUtils.getLocaleLanguage();
        if (language.equals("de-DE")) {
            url = "file:///android_asset/help-phone/help-de/userguide.html";
        } else if (language.equals("el-GR")) {
            url = "file:///android_asset/help-phone/help-greek/userguide.html";
        } else if (language.equals("it-IT")) {
            url = "file:///android_asset/help-phone/help-it/userguide.html";
        } else if (language.equals("zh-CN")) {
            url = "file:///android_asset/help-phone/help-cn/userguide.html";
        } else if (language.equals("zh-TW") || language.equals("zh-HK")) {
            url = "file:///android_asset/help-phone/help-tw/userguide.html";
        } else if (language.equals("fr-FR")) {
            url = "file:///android_asset/help-phone/help-fr/userguide.html";
        }
        
        // Confirms the chosen guide is actually packaged: flag becomes true when any folder name
        // under help-phone, such as "help-de", appears in the URL. If help-greek is absent, an
        // "el-GR" device falls back to English.
        boolean flag = false;
        try {
            String[] languageList = getAssets().list("help-phone");
            for (int i = 0; i < languageList.length; i++) {
                if (url.contains(languageList[i])) {
                    flag = true;
                    break;
                }
            }
        } catch (IOException e) {
            // flag stays false, so the English guide is used
        }
        
        if (flag == false) {
            url = "file:///android_asset/help-phone/help-en/userguide.html";
        }
        
        this.webView.loadUrl(url);
    }
    
    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onResume so the application stops tracking this screen once it
        // is destroyed.
        application.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        application.addActivity(this);
        super.onResume();
    }
}
