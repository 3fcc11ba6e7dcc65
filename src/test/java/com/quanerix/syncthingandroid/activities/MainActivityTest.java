/*
 * Checks the main screen: the status tab on launch, the onboarding a new user is sent to, back
 * handling with the drawer, and that every screen the device and folder editors start resolves in
 * the manifest. The onboarding pages are read and clicked by their texts through ComposeTree.
 */
package com.quanerix.syncthingandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.ComposeTree;
import com.quanerix.syncthingandroid.onboarding.OnboardingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void launcherOpensMainActivityWithStatusTab() {
        MainActivity activity = AppHost.launch();

        assertNotNull(activity.service);
        TextView uptime = activity.findViewById(R.id.kvUptimeVal);
        // Before any status has arrived, uptime shows a dash.
        assertEquals("—", uptime.getText().toString());
        assertNotNull(activity.findViewById(R.id.forceStartStop));
    }

    @Test
    public void aNewUserSeesTheOnboardingFirstAndDoneReturnsToTheMainScreen() {
        MainActivity main = AppHost.launchAsNewUser(AppHost.STAND_IN.getPath(), "");
        // A new user's first started activity is OnboardingActivity, built here from the recorded
        // intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), started.getComponent().getClassName());
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, started).setup().get();
        String done = onboarding.getString(R.string.onboarding_done);
        // Clicks Next until the page texts contain Done, failing once page reaches 5, so at most
        // five Next clicks are allowed; Done on the third page takes two clicks, at page 0 and 1.
        for (int page = 0; !pageTexts(onboarding).contains(done); page++) {
            assertTrue("no Done after " + page + " pages", page < 5);
            new ComposeTree(onboarding.getWindow().getDecorView()).click(onboarding.getString(R.string.onboarding_next));
        }
        // Done finishes the onboarding and leaves the main activity running.
        new ComposeTree(onboarding.getWindow().getDecorView()).click(done);
        assertTrue(onboarding.isFinishing());
        assertFalse(main.isFinishing());
    }

    /** The onboarding page's texts, once it has been composed anew. */
    private static List<String> pageTexts(OnboardingActivity onboarding) {
        // Idling the main looper for 500 ms lets the page compose anew before its texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return new ComposeTree(onboarding.getWindow().getDecorView()).texts();
    }

    @Test
    public void backClosesTheOpenDrawerElseMovesTheTaskBack() {
        MainActivity activity = AppHost.launch();
        activity.drawerLayout.openDrawer(Gravity.START, false);

        // With the drawer open, back only closes it; with the drawer closed, back moves the task
        // back without finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        activity.drawerLayout.closeDrawer(Gravity.START, false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    /**
     * The manifest declares the screens that the editors start, as a device needs it to
     * (resolved before buildActivity, which would register an undeclared one).
     */
    @Test
    public void theScreensTheEditorsStartAreDeclared() {
        MainActivity main = AppHost.launchActive();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        main.findViewById(R.id.addDevice).performClick();
        // Goes from add device to the device editor's scan, sync-conditions and create-folder
        // screens, then to the folder editor's sync-conditions and new-device screens.
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class, declared(main, shadowOf(main).getNextStartedActivity())).setup().get();
        AppHost.runUntil(() -> device.device != null);
        device.findViewById(R.id.scanQrCode).performClick();
        declared(main, shadowOf(device).getNextStartedActivity());
        device.findViewById(R.id.syncConditions).performClick();
        declared(main, shadowOf(device).getNextStartedActivity());
        device.findViewById(R.id.createFolder).performClick();
        FolderActivity folder = Robolectric.buildActivity(FolderActivity.class, declared(main, shadowOf(device).getNextStartedActivity())).setup().get();
        folder.findViewById(R.id.folderSyncConditions).performClick();
        declared(main, shadowOf(folder).getNextStartedActivity());
        folder.findViewById(R.id.folderNewDevice).performClick();
        declared(main, shadowOf(folder).getNextStartedActivity());
    }

    private static Intent declared(MainActivity main, Intent intent) {
        // resolveActivity gives null for a component the manifest does not declare, and the class
        // name is the failure message; the intent is returned so the check can wrap buildActivity.
        assertNotNull(intent.getComponent().getClassName(), main.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }
}
