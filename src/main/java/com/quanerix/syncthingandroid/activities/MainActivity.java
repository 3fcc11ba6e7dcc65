package com.quanerix.syncthingandroid.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.SyncthingApp;
import com.quanerix.syncthingandroid.fragments.DeviceListFragment;
import com.quanerix.syncthingandroid.onboarding.OnboardingActivity;
import com.quanerix.syncthingandroid.service.RestApi;

import java.io.File;

import unnamed.CallbackAdapter;
import unnamed.CallbackDispatcher;
import unnamed.DownloadClickListener;
import unnamed.FolderListFragment;
import unnamed.MainActivityAction;
import unnamed.ServiceBoundActivity;
import unnamed.StateListener;
import unnamed.TaggedWrapper;
import unnamed.UsageReportingCallback;
import unnamed.StatusFragment;
import unnamed.TaggedRunnable;
import unnamed.UpdateDownloadCallback;
import unnamed.UpdateUtils;

/**
 * The launcher screen: the status, folder and device tabs, and a drawer whose items open the app's other
 * screens. With an update server set it checks for a newer version at start.
 */
public class MainActivity extends ServiceBoundActivity {

    /** Read where the dialogs are made; no dialog state is kept in it. */
    public static int dialogState;
    /** Read where the update results arrive; holds nothing. */
    public static int REQUEST_CODE;

    public DrawerLayout drawerLayout;
    public SharedPreferences preferences;
    /** The devices, for the drawer's own device ID dialog. */
    public TaggedWrapper deviceLoader;
    public Dialog usageReportingDialog;
    /** The downloaded update, kept while the install permission is asked for. */
    public File apkFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = ((SyncthingApp) getApplication()).injector.prefsProvider.get();
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawerLayout);
        deviceLoader = new TaggedWrapper(this);
        // The drawer items in MainActivityAction's order: 0 Web GUI, 1 Import/Export, 2 Recent
        // changes, 3 Exit, 4 own device ID, 5 Settings, other: check for an update.
        int[] drawerItems = {R.id.drawerActionWebGui, R.id.drawerActionImportExport, R.id.drawerActionRecentChanges,
                R.id.drawerActionExit, R.id.drawerActionShowDeviceId, R.id.drawerActionSettings, R.id.drawerActionUpdate};
        for (int i = 0; i < drawerItems.length; i++) {
            MainActivityAction action = new MainActivityAction(this, (byte) i);
            findViewById(drawerItems[i]).setOnClickListener(v -> action.invoke());
        }
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public androidx.fragment.app.Fragment getItem(int position) {
                return position == 0 ? new StatusFragment()
                        : position == 1 ? new FolderListFragment() : new DeviceListFragment();
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.status_tab
                        : position == 1 ? R.string.folders_tab : R.string.devices_tab);
            }
        });
        getOnBackPressedDispatcher().addCallback(this, new CallbackDispatcher((byte) 6, this, true));
        // While one of its permission steps is open, the onboarding shows first; Done comes back here.
        if (savedInstanceState == null && OnboardingActivity.hasOpenSteps(this)) {
            startActivity(new Intent(this, OnboardingActivity.class));
        }
        if (UpdateUtils.init(this)) {
            new Thread(new TaggedRunnable(new UpdateDownloadCallback(this), (byte) 6)).start();
        }
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                closeDrawer();
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Until usage reporting was accepted or declined, shows the report the daemon would send. */
    @Override
    public void onApiAvailable(RestApi api) {
        if (api.urVersionMax > 0 && api.config.options.get("urAccepted").getAsInt() == 0) {
            api.getUsageReport(new CallbackAdapter(new UsageReportingCallback(this,
                    new DownloadClickListener(this, null, (byte) 0), (byte) 0), (byte) 0));
        }
    }

    /** Hands the service's state on to the tabs that show it. */
    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StateListener) {
                ((StateListener) fragment).onStateChanged(state);
            }
        }
    }

    /** Back from the install permission screen: installs the kept update once allowed. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CheckUpdateActivity.REQUEST_INSTALL && apkFile != null && UpdateUtils.canInstallPackages(this)) {
            UpdateUtils.installApk(this, apkFile);
        }
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }
}
