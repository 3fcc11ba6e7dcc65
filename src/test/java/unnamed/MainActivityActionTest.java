/*
 * Tests of MainActivity's navigation drawer. Each tap opens the drawer, clicks an item, and runs
 * the main looper. It then checks that the drawer closed and returns the activity that was
 * started. The tests check which screen each item opens and the extra that picks the settings
 * start page. They also check that the exit item stops SyncthingService and finishes the activity.
 * Finally, they render the device ID dialog and decode its QR code with ZXing, and check the toast
 * shown when there is no ID yet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.github.catfriend1.syncthingfork.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.activities.CheckUpdateActivity;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.recentchanges.RecentChangesActivity;
import com.quanerix.syncthingandroid.service.SyncthingService;
import com.quanerix.syncthingandroid.settings.SettingsActivity;
import com.quanerix.syncthingandroid.webgui.WebGuiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode is needed so that drawing the dialog into a Bitmap produces real pixels for
 * the QR decoder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityActionTest {

    /**
     * The extra that tells SettingsActivity which page to open: "ImportExport" for the
     * import/export item, and absent for plain settings.
     */
    private static final String EXTRA_START_DESTINATION = "com.quanerix.syncthingandroid.settings.EXTRA_START_DESTINATION";

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** Opens the drawer, taps the item, and returns the screen it started (null if none). */
    private static Intent tap(MainActivity activity, int item) {
        activity.drawerLayout.openDrawer(Gravity.START);
        activity.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each item is expected to close the drawer as well as act.
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        // getNextStartedActivity consumes the intent, so each tap sees only the screen its own
        // click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String started(Intent intent) {
        // Throws a NullPointerException when nothing was started, which fails the test at that
        // tap.
        return intent.getComponent().getClassName();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndExitStopsTheService() {
        MainActivity activity = AppHost.launchActive();
        assertEquals(WebGuiActivity.class.getName(), started(tap(activity, R.id.drawerActionWebGui)));
        Intent importExport = tap(activity, R.id.drawerActionImportExport);
        assertEquals(SettingsActivity.class.getName(), started(importExport));
        assertEquals("ImportExport", importExport.getStringExtra(EXTRA_START_DESTINATION));
        assertEquals(RecentChangesActivity.class.getName(), started(tap(activity, R.id.drawerActionRecentChanges)));
        Intent settings = tap(activity, R.id.drawerActionSettings);
        assertEquals(SettingsActivity.class.getName(), started(settings));
        assertNull(settings.getStringExtra(EXTRA_START_DESTINATION));
        assertEquals(CheckUpdateActivity.class.getName(), started(tap(activity, R.id.drawerActionUpdate)));

        // The exit item is clicked directly, without tap, because it starts no screen to return.
        activity.findViewById(R.id.drawerActionExit).performClick();
        assertEquals(SyncthingService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ownDeviceIdShowsAQrCodeOfTheId() throws Exception {
        MainActivity activity = AppHost.launchActive();
        String deviceId = activity.getApi().myId;
        // This item shows a dialog instead of starting a screen, so tap returns null.
        assertNull(tap(activity, R.id.drawerActionShowDeviceId));
        // The dialog fragment appears asynchronously: first the test waits for the tagged
        // fragment, then for its dialog to be showing.
        AppHost.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("DeviceIdDialog") != null);
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DeviceIdDialog");
        AppHost.runUntil(() -> fragment.getDialog() != null && fragment.getDialog().isShowing());

        // Draws the dialog's window into an ARGB bitmap and copies out its pixels for ZXing's
        // luminance source and binarizer. decode throws if no QR code is found, which fails the
        // test.
        View screen = fragment.getDialog().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(deviceId, new QRCodeReader().decode(image).getText());
    }

    @Test
    public void withoutADeviceIdYetAToastSaysSo() {
        // The daemon path does not exist, so no device ID is ever known and the item falls back to
        // a toast.
        MainActivity activity = AppHost.launch("/nonexistent/daemon");
        assertNull(tap(activity, R.id.drawerActionShowDeviceId));
        assertEquals(activity.getString(R.string.could_not_access_deviceid), ShadowToast.getTextOfLatestToast());
    }
}
