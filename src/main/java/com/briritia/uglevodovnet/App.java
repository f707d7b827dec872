/*
 * Sets the app's resources to a Russian locale at startup. Outside the LeakCanary analyzer
 * process, it also starts ACRA crash reporting, LeakCanary and the dependency graph in Components.
 */
package com.briritia.uglevodovnet;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.squareup.leakcanary.LeakCanary;

import java.util.Locale;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

@ReportsCrashes(
        mode = ReportingInteractionMode.SILENT,
        httpMethod = HttpSender.Method.POST,
        formUri = "https://dev.reports.example/report.php",
        buildConfigClass = BuildConfig.class
)
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        setDefaultLocale();
        // The LeakCanary heap analyzer runs in its own process, which also creates this
        // Application, so reporting, leak watching and injection setup are skipped there.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            ACRA.init(this);
            LeakCanary.install(this);

            Components.init(getApplicationContext());
        }
    }

    private void setDefaultLocale() {
        Resources res = getBaseContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Configuration.setLocale exists only from API 17, so on older devices the configuration
        // is applied back unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf.setLocale(new Locale("ru", "RU"));
        }
        res.updateConfiguration(conf, dm);
    }
}
