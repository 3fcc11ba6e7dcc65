/*
 * Tests of the status values MainActivity shows, across three cases. While the daemon runs they
 * check uptime, RAM and an upload rate, and after a force stop they check the placeholders. They
 * also cover a second launch that attaches to the running daemon, and a daemon that cannot start
 * at all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.service.SyncthingService;
import com.quanerix.syncthingandroid.views.SegmentedButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusFragmentTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private static String text(MainActivity activity, int id) {
        // Reads a TextView's current text as a String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDaemonsValuesUntilForceStop() {
        MainActivity activity = AppHost.launch();
        assertTrue("daemon did not become active",
                AppHost.runUntil(() -> activity.service.currentState == SyncthingService.STATE_ACTIVE));
        // Uptime ends with "m", and RAM must be a number followed by a KiB, MiB or GiB unit.
        assertTrue("no uptime shown", AppHost.runUntil(() -> text(activity, R.id.kvUptimeVal).endsWith("m")));
        assertTrue(text(activity, R.id.kvRamVal).matches("[0-9.,]+ (KiB|MiB|GiB)"));
        // The stand-in's totals grow with the app's own requests: two polls later they show as a rate.
        assertTrue(AppHost.runUntil(() -> text(activity, R.id.kvUploadVal).matches("[1-9][0-9.,]* KiB/s \\(.*\\)")));
        assertTrue(activity.service.process.isAlive());

        SegmentedButton force = activity.findViewById(R.id.forceStartStop);
        // The segment at index 2 forces a stop.
        force.getChildAt(2).performClick();

        assertTrue(AppHost.runUntil(() -> activity.service.currentState == SyncthingService.STATE_DISABLED));
        assertFalse(activity.service.process.isAlive());
        // Once stopped, uptime goes back to the "—" placeholder.
        assertTrue(AppHost.runUntil(() -> text(activity, R.id.kvUptimeVal).equals("—")));
        assertEquals("- " + activity.getString(R.string.reason_force_stopped), text(activity, R.id.reasonText));
    }

    @Test
    public void aSecondLaunchWhileTheDaemonRunsShowsItsValues() {
        MainActivity first = AppHost.launchActive();
        Intent launch = first.getPackageManager().getLaunchIntentForPackage(first.getPackageName());
        // A second MainActivity built from the launcher intent while the daemon already runs must
        // still fill in its own values.
        MainActivity second = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(AppHost.runUntil(() -> text(second, R.id.kvUptimeVal).endsWith("m")));
    }

    @Test
    public void showsNoValuesWhenTheDaemonCannotStart() {
        MainActivity activity = AppHost.launch("/nonexistent/daemon");
        // A missing daemon ends in STATE_ERROR, not STATE_DISABLED, and the values stay at the "—"
        // placeholder.
        assertTrue(AppHost.runUntil(() -> activity.service.currentState == SyncthingService.STATE_ERROR));
        assertEquals("—", text(activity, R.id.kvUptimeVal));
        assertEquals("—", text(activity, R.id.kvRamVal));
    }
}
