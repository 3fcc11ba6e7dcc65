/*
 * Exercises the settings import and export screen, opened directly through the start destination
 * extra. It sets the backup path and password, exports an encrypted ZIP of config.xml, cert.pem
 * and key.pem to external storage, and imports it back over a changed config. It also covers an
 * import failing without a ZIP or with a wrong password, and a blank path being saved as the
 * default. runAction clicks a preference, confirms its dialog and waits for the matching toast.
 * Stored values are read back from the service's SharedPreferences.
 */
package com.quanerix.syncthingandroid.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.AppHost;
import com.quanerix.syncthingandroid.ComposeTree;
import com.quanerix.syncthingandroid.activities.LogActivity;
import com.quanerix.syncthingandroid.activities.MainActivity;
import com.quanerix.syncthingandroid.service.SyncthingService;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/** Settings > Import/Export, opened as the drawer opens it, with the stand-in daemon running. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SettingsImportExportTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startApp, which every test calls before using preferences().
     */
    private MainActivity main;

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private void startApp() {
        main = AppHost.launchActiveDecliningUsageReporting();
    }

    private SettingsActivity openImportExport() {
        // The extra makes SettingsActivity open straight at the ImportExport destination instead
        // of its root. The screen counts as ready once the export title appears.
        Intent intent = new Intent(main, SettingsActivity.class)
                .putExtra("com.quanerix.syncthingandroid.settings.EXTRA_START_DESTINATION", "ImportExport");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertTrue(AppHost.runUntil(() -> tree(settings).texts().contains(app.getString(R.string.export_config))));
        return settings;
    }

    private static ComposeTree tree(SettingsActivity settings) {
        return new ComposeTree(settings.getWindow().getDecorView());
    }

    /** Clicks the preference, then the dialog's confirm button, and waits for the toast. */
    private void runAction(SettingsActivity settings, int title, String confirm, int toast) {
        // Clearing earlier toasts keeps a stale toast with the same text from satisfying the wait.
        ShadowToast.reset();
        tree(settings).click(app.getString(title));
        ComposeTree.latestDialog().click(confirm);
        assertTrue(AppHost.runUntil(() -> app.getString(toast).equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Reads the service's own preferences, so the waits below see the values the screen saved.
     */
    private SharedPreferences preferences() {
        return main.service.preferences;
    }

    @Test
    public void exportsEncryptedAndImportRestoresTheConfig() throws Exception {
        startApp();
        SettingsActivity settings = openImportExport();
        tree(settings).click(app.getString(R.string.backup_rel_path_to_zip));
        // The path is relative to external storage; the export is looked up at this path under
        // Environment.getExternalStorageDirectory.
        ComposeTree.latestDialog().setText("backups/test/backup.zip");
        ComposeTree.latestDialog().click("OK");
        tree(settings).click(app.getString(R.string.backup_password_title));
        ComposeTree.latestDialog().setText("secret");
        ComposeTree.latestDialog().click("OK");
        // The password is stored as plain preference text, while the screen shows only a masked
        // summary.
        assertTrue(AppHost.runUntil(() -> "secret".equals(preferences().getString("backup_password", ""))));
        assertTrue(tree(settings).texts().contains(app.getString(R.string.backup_password_set_masked)));

        runAction(settings, R.string.export_config, "Export", R.string.config_export_successful_no_path);
        // A successful export finishes the settings screen, so the import later opens a fresh one.
        assertTrue(settings.isFinishing());
        File zip = new File(Environment.getExternalStorageDirectory(), "backups/test/backup.zip");
        assertTrue(zip.exists());
        ZipFile zipFile = new ZipFile(zip);
        // With a password set, zip4j reports the archive as encrypted, and it must hold at least
        // config.xml, cert.pem and key.pem.
        assertTrue(zipFile.isEncrypted());
        Set<String> names = new HashSet<>();
        for (FileHeader header : zipFile.getFileHeaders()) {
            names.add(header.getFileName());
        }
        assertTrue(names.toString(), names.containsAll(Set.of("config.xml", "cert.pem", "key.pem")));

        // The daemon starts again after the export; then config.xml is changed.
        assertTrue(AppHost.runUntil(() -> main.service.currentState == SyncthingService.STATE_ACTIVE));
        File config = new File(app.getFilesDir(), "config.xml");
        String exported = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        // Extracts the apikey element's text. The (?s) flag lets .* cross line breaks, so the
        // whole file is replaced by the captured key.
        String apiKey = exported.replaceAll("(?s).*<apikey>([^<]*)</apikey>.*", "$1");
        // Replacing the key with "changed" gives a config that only an import from the ZIP can
        // restore.
        Files.write(config.toPath(), exported.replace(apiKey, "changed").getBytes(StandardCharsets.UTF_8));

        runAction(openImportExport(), R.string.import_config, "Import", R.string.config_imported_successful);
        String imported = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        // The original key is back and the marker is gone, so config.xml came from the archive.
        assertTrue(imported.contains("<apikey>" + apiKey + "</apikey>"));
        assertFalse(imported.contains("changed"));
        assertTrue(AppHost.runUntil(() -> main.service.currentState == SyncthingService.STATE_ACTIVE));
    }

    @Test
    public void importFailsWithAWrongPasswordOrWithoutAZip() {
        startApp();
        preferences().edit().putString("backup_password", "secret").commit();
        // With no ZIP exported yet, the import fails and LogActivity is the next started activity.
        runAction(openImportExport(), R.string.import_config, "Import", R.string.config_import_failed_no_path);
        assertEquals(LogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Exports under the right password, then switches to a wrong one for the second import.
        runAction(openImportExport(), R.string.export_config, "Export", R.string.config_export_successful_no_path);
        preferences().edit().putString("backup_password", "wrong").commit();
        runAction(openImportExport(), R.string.import_config, "Import", R.string.config_import_failed_no_path);
        Intent started;
        // Other activities may have been started in between, so started intents are drained until
        // LogActivity turns up or none remain.
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (started != null && !LogActivity.class.getName().equals(started.getComponent().getClassName()));
        assertTrue("LogActivity not opened", started != null);
    }

    @Test
    public void aBlankBackupPathIsSavedAsTheDefault() {
        startApp();
        preferences().edit().putString("backup_rel_path_to_zip", "elsewhere/config.zip").commit();
        SettingsActivity settings = openImportExport();
        tree(settings).click(app.getString(R.string.backup_rel_path_to_zip));
        // Whitespace only counts as blank and replaces the custom path with the default
        // backups/syncthing/config.zip.
        ComposeTree.latestDialog().setText("  ");
        ComposeTree.latestDialog().click("OK");
        assertTrue(AppHost.runUntil(() -> "backups/syncthing/config.zip".equals(
                preferences().getString("backup_rel_path_to_zip", null))));
    }
}
