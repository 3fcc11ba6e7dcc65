/*
 * Exercises the folder editor and the screens it starts, with the app launched through AppHost.
 * newFolder builds an editor in create mode, and pick gives it a path the way the built-in picker
 * returns one. click presses a view and returns the request it started for a result, or null if it
 * started none. The tests cover the main screen's folder list, the markers and config written on
 * save, each button's request code and extras, what the dialogs return on back, and whether back
 * asks before dropping changes.
 */
package com.quanerix.syncthingandroid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.model.Folder;
import com.quanerix.syncthingandroid.service.SyncthingService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.FolderAdapter;

/** The folder list and editor, with its pickers and dialogs (issue: folder editor). */
@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Application context used to build intents and to find config.xml in its files dir.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** A new folder's editor (the app launched), with dir picked through the built-in picker. */
    private FolderActivity newFolder(File dir) {
        // IS_CREATE opens the editor for a new folder; a null dir leaves the path unset.
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class,
                new Intent(app, FolderActivity.class).putExtra(FolderActivity.IS_CREATE, true)).setup().get();
        if (dir != null) {
            pick(activity, dir);
        }
        return activity;
    }

    /**
     * Static and package-visible so that DeviceActivityTest reuses it. Asserts that the built-in
     * picker is started with request code 234, then returns RESULT_OK with the directory's path
     * under EXTRA_RESULT_DIRECTORY, as the picker screen sends it back.
     */
    static void pick(FolderActivity activity, File dir) {
        activity.findViewById(R.id.folderPickerBuiltIn).performClick();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(234, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(FolderPickerActivity.EXTRA_RESULT_DIRECTORY, dir.getPath()));
    }

    private IntentForResult click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void mainScreenListsTheDaemonsFolders() throws Exception {
        File dir = tmp.newFolder("photos");
        MainActivity main = AppHost.launch(AppHost.STAND_IN.getPath(),
                "    <folder id=\"photos\" label=\"Photos\" path=\"" + dir + "\" type=\"sendreceive\"></folder>\n");
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);

        // Tab 1 holds the folder list; the wait covers STATE_ACTIVE and an adapter that is set and
        // has its api, before the list is counted.
        ListView list = main.findViewById(R.id.folderList);
        assertTrue(AppHost.runUntil(() -> main.service.currentState == SyncthingService.STATE_ACTIVE
                && list.getAdapter() != null && ((FolderAdapter) list.getAdapter()).api != null));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Photos", ((Folder) list.getAdapter().getItem(0)).label);
        assertEquals(dir.getPath(), ((Folder) list.getAdapter().getItem(0)).path);
    }

    @Test
    public void creatingAFolderMakesItsMarkersAndAddsItToTheDaemonsConfig() {
        MainActivity main = AppHost.launch();
        assertTrue(AppHost.runUntil(() -> main.service.currentState == SyncthingService.STATE_ACTIVE));
        // The directory is only named here, not created, so the markers checked below must come
        // from the save.
        File dir = new File(tmp.getRoot(), "new-folder");
        FolderActivity activity = newFolder(null);
        // The label typed before the path is picked stays.
        activity.editLabel.setText("New");
        pick(activity, dir);

        activity.findViewById(R.id.folderSave).performClick();

        assertTrue(AppHost.runUntil(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Saving creates .stfolder/DO_NOT_DELETE and .stversions/.nomedia inside the picked
        // directory.
        assertTrue(new File(dir, ".stfolder/DO_NOT_DELETE").isFile());
        assertTrue(new File(dir, ".stversions/.nomedia").isFile());
        File config = new File(app.getFilesDir(), "config.xml");
        // config.xml is polled until it holds both the editor's generated id and the typed label.
        assertTrue(AppHost.runUntil(() -> read(config).contains("id=\"" + activity.folder.id + "\"")
                && read(config).contains("label=\"New\"")));
    }

    /**
     * Returns "" on any read error, so a poll on a file that is not yet written keeps waiting
     * instead of throwing.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void eachButtonStartsItsScreenWithItsRequestCodeAndExtras() throws Exception {
        AppHost.launch();
        FolderActivity activity = newFolder(tmp.getRoot());
        // The editor's generated id, expected in the sync-conditions key below.
        String id = activity.folder.id;

        // A new folder starts as sendreceive, with random pull order and no versioning, as these
        // extras show.
        IntentForResult type = click(activity, R.id.folderType);
        assertEquals(3456, type.requestCode);
        assertEquals("sendreceive", type.intent.getStringExtra(FolderTypeDialogActivity.FOLDER_TYPE));
        IntentForResult order = click(activity, R.id.folderPullOrder);
        assertEquals(3455, order.requestCode);
        assertEquals("random", order.intent.getStringExtra(PullOrderDialogActivity.PULL_ORDER));
        IntentForResult versioning = click(activity, R.id.folderVersioning);
        assertEquals(3454, versioning.requestCode);
        assertEquals("none", versioning.intent.getStringExtra("type"));
        // Sync conditions are started for a result too, with "sc_folder_" plus the id as the key.
        IntentForResult conditions = click(activity, R.id.folderSyncConditions);
        assertEquals(SyncConditionsActivity.class.getName(), conditions.intent.getComponent().getClassName());
        assertEquals("sc_folder_" + id, conditions.intent.getStringExtra(SyncConditionsActivity.OBJECT_PREFIX_AND_ID));
        // New device starts the device editor in create mode with request code 401.
        IntentForResult device = click(activity, R.id.folderNewDevice);
        assertEquals(401, device.requestCode);
        assertTrue(device.intent.getBooleanExtra(DeviceActivity.IS_CREATE, false));
        // The path field opens the system's document-tree picker with request code 3459.
        IntentForResult tree = click(activity, R.id.folderPath);
        assertEquals(3459, tree.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, tree.intent.getAction());
    }

    @Test
    public void folderTypeWithoutPathAsksForThePath() {
        AppHost.launch();
        FolderActivity activity = newFolder(null);

        // Without a path, the type button only shows the toast and starts nothing.
        activity.findViewById(R.id.folderType).performClick();

        assertEquals(activity.getString(R.string.folder_path_required), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void dialogsReturnTheirSelectionThroughBack() {
        AppHost.launch();
        FolderActivity editor = newFolder(tmp.getRoot());
        IntentForResult typeRequest = click(editor, R.id.folderType);
        FolderTypeDialogActivity type = Robolectric.buildActivity(FolderTypeDialogActivity.class, typeRequest.intent).setup().get();
        // The dialog's list is the first child of its content view; row 1 is selected and back
        // returns it as RESULT_OK, which, fed to the editor, sets the type to sendonly.
        ListView types = (ListView) ((ViewGroup) type.findViewById(android.R.id.content)).getChildAt(0);
        types.performItemClick(null, 1, 1);
        type.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(type).getResultCode());
        shadowOf(editor).receiveResult(typeRequest.intent, Activity.RESULT_OK, shadowOf(type).getResultIntent());
        assertEquals("sendonly", editor.folder.type);

        PullOrderDialogActivity order = Robolectric.buildActivity(PullOrderDialogActivity.class,
                click(editor, R.id.folderPullOrder).intent).setup().get();
        ((ListView) ((ViewGroup) order.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 2, 2);
        // Row 2 of the pull-order list comes back as smallestFirst.
        order.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("smallestFirst", shadowOf(order).getResultIntent().getStringExtra(PullOrderDialogActivity.EXTRA_RESULT_PULL_ORDER));

        IntentForResult versioningRequest = click(editor, R.id.folderVersioning);
        VersioningDialogActivity versioning = Robolectric.buildActivity(VersioningDialogActivity.class, versioningRequest.intent).setup().get();
        ((EditText) versioning.findViewById(R.id.commandTextView)).setText("/usr/bin/keep %FOLDER_PATH% %FILE_PATH%");
        // A command typed in the versioning dialog comes back, on back, as type external with the
        // command stored under "command" in params.
        versioning.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(editor).receiveResult(versioningRequest.intent, Activity.RESULT_OK, shadowOf(versioning).getResultIntent());
        assertEquals("external", editor.folder.versioning.type);
        assertEquals("/usr/bin/keep %FOLDER_PATH% %FILE_PATH%", editor.folder.versioning.params.get("command"));

        // The picker, opened on the temporary root and closed by back, returns RESULT_CANCELED and
        // finishes.
        FolderPickerActivity picker = Robolectric.buildActivity(FolderPickerActivity.class,
                FolderPickerActivity.createIntent(app, tmp.getRoot().getPath(), null)).setup().get();
        picker.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backAsksBeforeDroppingChangesAndOtherwiseCloses() {
        AppHost.launch();
        FolderActivity changed = newFolder(tmp.getRoot());
        // A picked path counts as a change, so back keeps the editor open and shows a dialog; a
        // new folder left untouched closes on back at once.
        changed.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(changed.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        FolderActivity unchanged = newFolder(null);
        unchanged.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(unchanged.isFinishing());
    }
}
