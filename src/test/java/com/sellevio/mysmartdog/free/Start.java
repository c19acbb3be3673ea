package com.sellevio.mysmartdog.free;

import android.app.Activity;
import android.content.Intent;

import com.sellevio.mysmartdog1.free.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// The start (`mvn test -Dtest=Start`): Robolectric launches the app from its manifest's launcher intent,
// as Android does, and runs it through its lifecycle; the app's log goes to the console.
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        launch().pause().stop().destroy();
    }
}
