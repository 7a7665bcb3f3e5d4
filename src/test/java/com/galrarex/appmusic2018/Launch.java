package com.galrarex.appmusic2018;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: has Robolectric open the manifest's launcher activity with the launch intent that the
 * package manager gives for the app's package, as Android's launcher does. The test command leaves it
 * out; `mvn -q test -Dtest=Launch` runs it and shows what happens.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    static ActivityController<? extends Activity> launcherActivity() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity.asSubclass(Activity.class), intent);
    }

    @Test
    public void launch() throws Exception {
        launcherActivity().setup();
    }
}
