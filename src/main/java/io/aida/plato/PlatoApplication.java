package io.aida.plato;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.karumi.dexter.Dexter;

import io.aida.plato.app.R;

/**
 * The app: it sets up Dexter's permission requests and the default notification channel, and holds
 * the application context for the code that has none.
 */
public class PlatoApplication extends Application {

    private static PlatoApplication instance;

    public static PlatoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Dexter.initialize(this);
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    getPackageName() + "_default", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
