/*
 * Checks how far the launcher activity gets when Robolectric starts it the way Android's launcher
 * does: setup fails with a NullPointerException raised inside MainActivity3.onCreate, and the
 * views present at that point are then inspected.
 */
package com.galrarex.appmusic2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivity3Test {
    @Test
    public void launchSetsTheScreenThenStopsAtThePackageCheck() throws Exception {
        ActivityController<? extends Activity> controller = Launch.launcherActivity();
        NullPointerException stop = assertThrows(NullPointerException.class, controller::setup);
        // Frame zero is where the exception was created, so this requires the throw to happen in
        // onCreate itself rather than in something it calls.
        StackTraceElement thrower = stop.getStackTrace()[0];
        assertEquals(MainActivity3.class.getName() + ".onCreate",
                thrower.getClassName() + "." + thrower.getMethodName());

        // The controller keeps the activity instance after the failed setup, so views set before
        // the exception can still be looked up.
        Activity activity = controller.get();
        assertTrue(activity.findViewById(R.id.listView) instanceof ListView);
        assertTrue(activity.findViewById(R.id.seekBar) instanceof SeekBar);
        assertTrue(activity.findViewById(R.id.buck) instanceof ImageButton);
        assertTrue(activity.findViewById(R.id.play) instanceof ImageButton);
        assertTrue(activity.findViewById(R.id.next) instanceof ImageButton);
        assertTrue(activity.findViewById(R.id.adssveiw) instanceof AdView);
        TextView time = (TextView) activity.findViewById(R.id.time);
        assertTrue(time.hasOnClickListeners());
        // The row layout is inflated on its own, since it is not part of the activity's screen.
        assertTrue(LayoutInflater.from(activity).inflate(R.layout.row, null)
                .findViewById(R.id.textView) instanceof TextView);
    }
}
