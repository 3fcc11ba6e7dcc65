/*
 * Registers the four permission launchers, builds the steps the platform needs, marks the steps
 * already granted as done, and then renders showPage inside MaterialTheme. Page 0 is the welcome
 * page, and page n shows steps.get(n - 1). currentPage and doneSteps are Compose states, so
 * setting either one recomposes the page. hasOpenSteps rebuilds the step list from a Context
 * alone, so it can be called without an instance of this activity.
 */
package com.quanerix.syncthingandroid.onboarding;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.LocationOnKt;
import androidx.compose.material.icons.filled.NotificationsKt;
import androidx.compose.material.icons.filled.WifiKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.core.content.ContextCompat;

import com.github.catfriend1.syncthingfork.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import unnamed.Callback;
import unnamed.ComposeFunction;
import unnamed.ComposerImpl;
import unnamed.OnboardingComposables;
import unnamed.OnboardingStep;
import unnamed.PageIcon;
import unnamed.PageIcons;
import unnamed.PermissionResultHandler;
import unnamed.VectorPageIcon;

/**
 * Walks a new user through the permissions the app asks for: a welcome page, then a page with a
 * PermissionButton for notifications and for the local network (where the platform has these
 * permissions) and for location. The pages are OnboardingComposables' scaffold; the permission
 * requests answer through PermissionResultHandler.
 */
public class OnboardingActivity extends ComponentActivity {
    /** Compose's stability flags of this class ($stable): 8, not stable. */
    public static final int stabilityFlags = 8;

    /**
     * This is a plain string rather than a Manifest constant; isDefined checks whether the
     * platform knows it before the step is offered.
     */
    private static final String ACCESS_LOCAL_NETWORK = "android.permission.ACCESS_LOCAL_NETWORK";

    /** Asks for background location once fine location is granted (API 30 and later). */
    public ActivityResultLauncher<String> backgroundLocationLauncher;
    private ActivityResultLauncher<String> notificationLauncher;
    private ActivityResultLauncher<String> localNetworkLauncher;
    private ActivityResultLauncher<String> locationLauncher;

    /** The permission steps, one page each after the welcome page. */
    private final List<OnboardingStep> steps = new ArrayList<>();
    /**
     * The page index runs from 0 (welcome) to steps.size().
     */
    private final MutableState<Integer> currentPage = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * The set is always replaced with a new one, never changed in place. Mutating the stored set
     * would not notify Compose, and structural equality skips recomposition when the contents are
     * equal.
     */
    private final MutableState<Set<OnboardingStep>> doneSteps = SnapshotStateKt.mutableStateOf(Collections.emptySet(), SnapshotStateKt.structuralEqualityPolicy());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerForActivityResult must run before the activity is started, so all launchers are
        // created here. Each launcher gets its own PermissionResultHandler, told apart by the
        // byte.
        notificationLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultHandler(this, (byte) 0));
        localNetworkLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultHandler(this, (byte) 1));
        locationLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultHandler(this, (byte) 3));
        backgroundLocationLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultHandler(this, (byte) 4));
        // steps must be filled before refreshPermissionState and before the first composition,
        // because both read it.
        steps.addAll(steps(this));
        refreshPermissionState();
        ComponentActivityKt.setContent(this, null, (composer, changed) -> {
            MaterialThemeKt.MaterialTheme(null, null, null, (themed, themedChanged) -> {
                showPage(ComposerImpl.of(themed));
                return Unit.INSTANCE;
            }, composer, 0, 7);
            return Unit.INSTANCE;
        });
    }

    /** The permission steps of this platform. */
    private static List<OnboardingStep> steps(Context context) {
        List<OnboardingStep> steps = new ArrayList<>();
        // POST_NOTIFICATIONS exists only from API 33 on, so earlier platforms get no notification
        // step.
        if (Build.VERSION.SDK_INT >= 33) {
            steps.add(OnboardingStep.NOTIFICATION_PERMISSION);
        }
        if (isDefined(context, ACCESS_LOCAL_NETWORK)) {
            steps.add(OnboardingStep.LOCAL_NETWORK_PERMISSION);
        }
        // Location is always added, and always last.
        steps.add(OnboardingStep.LOCATION_PERMISSION);
        return steps;
    }

    /** Whether a permission step is not done yet (its permission is not granted). */
    public static boolean hasOpenSteps(Context context) {
        for (OnboardingStep step : steps(context)) {
            // On API 30 and later, location stays open until background location is granted as
            // well; see isGranted below.
            if (!isGranted(context, step)) {
                return true;
            }
        }
        return false;
    }

    /** Marks the steps whose permissions are granted as done. */
    public void refreshPermissionState() {
        // Starting from the current set keeps steps marked by completeStep. Nothing is ever
        // removed, so a permission revoked later still counts as done here.
        Set<OnboardingStep> done = new HashSet<>(doneSteps.getValue());
        for (OnboardingStep step : steps) {
            if (isGranted(this, step)) {
                done.add(step);
            }
        }
        doneSteps.setValue(done);
    }

    /**
     * Marks a step done without checking its permission, using the same copy-then-replace as
     * above.
     */
    public void completeStep(OnboardingStep step) {
        Set<OnboardingStep> done = new HashSet<>(doneSteps.getValue());
        done.add(step);
        doneSteps.setValue(done);
    }

    private void showPage(ComposerImpl composer) {
        int page = currentPage.getValue();
        // Adding one counts the welcome page. With three steps there are 4 pages, and page 3 is
        // the last one.
        int totalPages = steps.size() + 1;
        boolean isLastPage = page == totalPages - 1;
        String nextLabel = getString(isLastPage ? R.string.onboarding_done : R.string.onboarding_next);
        Callback back = () -> {
            // The page index captured at composition is used, and the result is clamped so that
            // Back on the welcome page stays at 0.
            currentPage.setValue(Math.max(page - 1, 0));
            return Unit.INSTANCE;
        };
        Callback next = () -> {
            // On the last page, next closes the activity. With location as the only step, page 1
            // is already the last.
            if (isLastPage) {
                finish();
            } else {
                currentPage.setValue(page + 1);
            }
            return Unit.INSTANCE;
        };
        // The welcome page has no step, so it gets no permission button and uses the app logo and
        // the welcome strings.
        OnboardingStep step = page == 0 ? null : steps.get(page - 1);
        ComposeFunction permissionButton = null;
        if (step != null) {
            // doneSteps is read during composition, so marking the step done redraws the button.
            boolean isDone = doneSteps.getValue().contains(step);
            Callback request = () -> {
                request(step);
                return Unit.INSTANCE;
            };
            permissionButton = (buttonComposer, buttonChanged) -> {
                OnboardingComposables.PermissionButton(isDone, request, null, (ComposerImpl) buttonComposer, 0);
                return Unit.INSTANCE;
            };
        }
        // PageIndicatorSection runs onNextClick from its back-arrow icon button and onBackClick from
        // the NextButton labelled str_back, so back and next are passed in that order. One call for
        // every page keeps the composer's slots in step; defaulted (0x2d00): focusRequester,
        // isWideScreen, isBackEnabled and requestFocus.
        OnboardingComposables.OnboardingScaffold(step == null ? PageIcons.appLogo : icon(step),
                getString(step == null ? R.string.onboarding_welcome_title : title(step)),
                getString(step == null ? R.string.onboarding_welcome_description : description(step)), page, totalPages,
                back, next, permissionButton, null, isLastPage, true, true, nextLabel, true, false, composer, 0, 0, 0x2d00);
    }

    private void request(OnboardingStep step) {
        switch (step) {
            case NOTIFICATION_PERMISSION:
                notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                break;
            case LOCAL_NETWORK_PERMISSION:
                localNetworkLauncher.launch(ACCESS_LOCAL_NETWORK);
                break;
            // Only LOCATION_PERMISSION reaches this branch, because steps holds just the three
            // constants handled in this switch.
            default:
                // Once fine location is granted, PermissionResultHandler goes on to background location.
                locationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private static boolean isGranted(Context context, OnboardingStep step) {
        switch (step) {
            case NOTIFICATION_PERMISSION:
                return isGranted(context, Manifest.permission.POST_NOTIFICATIONS);
            case LOCAL_NETWORK_PERMISSION:
                return isGranted(context, ACCESS_LOCAL_NETWORK);
            default:
                // Location counts as granted only with fine location and, from API 30 on,
                // background location too. Before 30 the fine permission alone is enough.
                return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        && (Build.VERSION.SDK_INT < 30 || isGranted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        }
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the platform knows the permission (the local network one is recent). */
    private static boolean isDefined(Context context, String permission) {
        try {
            // getPermissionInfo throws NameNotFoundException for a permission the platform does
            // not define; flags 0 asks for no extra data.
            context.getPackageManager().getPermissionInfo(permission, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The default branch gives the location icon, matching the default of request, title and
     * description.
     */
    private static PageIcon icon(OnboardingStep step) {
        switch (step) {
            case NOTIFICATION_PERMISSION:
                return new VectorPageIcon(NotificationsKt.getNotifications(Icons.Filled.INSTANCE));
            case LOCAL_NETWORK_PERMISSION:
                return new VectorPageIcon(WifiKt.getWifi(Icons.Filled.INSTANCE));
            default:
                return new VectorPageIcon(LocationOnKt.getLocationOn(Icons.Filled.INSTANCE));
        }
    }

    private static int title(OnboardingStep step) {
        switch (step) {
            case NOTIFICATION_PERMISSION:
                return R.string.onboarding_notification_title;
            case LOCAL_NETWORK_PERMISSION:
                return R.string.onboarding_local_network_title;
            default:
                return R.string.onboarding_location_title;
        }
    }

    private static int description(OnboardingStep step) {
        switch (step) {
            case NOTIFICATION_PERMISSION:
                return R.string.onboarding_notification_description;
            case LOCAL_NETWORK_PERMISSION:
                return R.string.onboarding_local_network_description;
            default:
                return R.string.onboarding_location_description;
        }
    }
}
