/*
 * One callback class handles six branches of onboarding permission results, picked by requestType.
 * Every branch refreshes the activity's permission state before acting on the result. The result
 * is a Boolean for single-permission requests, or a Map of permission names to Booleans in the
 * default branch. A grant shows a short toast, logs it and completes the matching onboarding step,
 * while a denial is only logged. A fine-location grant on API 30 and later instead chains into the
 * background-location request.
 */
package unnamed;

import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.github.catfriend1.syncthingfork.R;
import com.quanerix.syncthingandroid.onboarding.OnboardingActivity;

import java.util.Map;
import java.util.Objects;

// Handles the result of a permission request started from the onboarding screen.
// requestType selects which permission request this callback answers.
public final class PermissionResultHandler implements ActivityResultCallback {
    /**
     * 0 is notifications, 1 local network, 2 coarse location, 3 fine location and 4 background
     * location. Any other value means obj is a map from a multi-permission request.
     */
    public final byte requestType;
    public final OnboardingActivity activity;

    public PermissionResultHandler(OnboardingActivity activity, byte requestType) {
        this.requestType = requestType;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        OnboardingActivity onboardingActivity = this.activity;
        switch (this.requestType) {
            case 0: {
                // The result must be a non-null Boolean; unboxing a null result would throw
                // NullPointerException.
                boolean granted = (Boolean) obj;
                int i = OnboardingActivity.stabilityFlags;
                // Refreshing before the grant check keeps the activity's permission view current
                // even when the user declines.
                onboardingActivity.refreshPermissionState();
                if (granted) {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(onboardingActivity, R.string.permission_granted, 0).show();
                    Log.i("OnboardingActivity", "User granted POST_NOTIFICATIONS permission.");
                    onboardingActivity.completeStep(OnboardingStep.NOTIFICATION_PERMISSION);
                    return;
                }
                // On denial no step is completed; the log line is the only effect.
                Log.i("OnboardingActivity", "User denied POST_NOTIFICATIONS permission.");
                return;
            }
            case 1: {
                boolean granted = (Boolean) obj;
                int i = OnboardingActivity.stabilityFlags;
                onboardingActivity.refreshPermissionState();
                if (granted) {
                    Toast.makeText(onboardingActivity, R.string.permission_granted, 0).show();
                    Log.i("OnboardingActivity", "User granted ACCESS_LOCAL_NETWORK permission.");
                    // Local network has its own step, separate from the location step shared by
                    // branches 2, 3, 4 and the default.
                    onboardingActivity.completeStep(OnboardingStep.LOCAL_NETWORK_PERMISSION);
                    return;
                }
                Log.i("OnboardingActivity", "User denied ACCESS_LOCAL_NETWORK permission.");
                return;
            }
            case 2: {
                boolean granted = (Boolean) obj;
                int i = OnboardingActivity.stabilityFlags;
                onboardingActivity.refreshPermissionState();
                if (granted) {
                    Toast.makeText(onboardingActivity, R.string.permission_granted, 0).show();
                    Log.i("OnboardingActivity", "User granted ACCESS_COARSE_LOCATION permission.");
                    // Coarse location alone completes the same LOCATION_PERMISSION step that the
                    // fine, background and map branches complete.
                    onboardingActivity.completeStep(OnboardingStep.LOCATION_PERMISSION);
                    return;
                }
                Log.i("OnboardingActivity", "User denied ACCESS_COARSE_LOCATION permission.");
                return;
            }
            case 3: {
                boolean granted = (Boolean) obj;
                int i = OnboardingActivity.stabilityFlags;
                onboardingActivity.refreshPermissionState();
                // Denial is checked first here because the grant path branches on the platform
                // version.
                if (!granted) {
                    Log.i("OnboardingActivity", "User denied ACCESS_FINE_LOCATION permission.");
                    return;
                }
                Toast.makeText(onboardingActivity, R.string.permission_granted, 0).show();
                Log.i("OnboardingActivity", "User granted ACCESS_FINE_LOCATION permission.");
                // From Android 11 on, background location has to be requested separately.
                if (Build.VERSION.SDK_INT >= 30) {
                    // This branch leaves LOCATION_PERMISSION open on API 30 and above. The outcome
                    // depends on the callback that handles backgroundLocationLauncher's result.
                    onboardingActivity.backgroundLocationLauncher.launch("android.permission.ACCESS_BACKGROUND_LOCATION");
                    return;
                } else {
                    // Below API 30, the foreground fine-location grant completes the step
                    // directly.
                    onboardingActivity.completeStep(OnboardingStep.LOCATION_PERMISSION);
                    return;
                }
            }
            case 4: {
                boolean granted = (Boolean) obj;
                int i = OnboardingActivity.stabilityFlags;
                onboardingActivity.refreshPermissionState();
                if (granted) {
                    Toast.makeText(onboardingActivity, R.string.permission_granted, 0).show();
                    Log.i("OnboardingActivity", "User granted ACCESS_BACKGROUND_LOCATION permission.");
                    // A background grant completes the same location step that the fine-location
                    // branch completes below API 30.
                    onboardingActivity.completeStep(OnboardingStep.LOCATION_PERMISSION);
                    return;
                }
                Log.i("OnboardingActivity", "User denied ACCESS_BACKGROUND_LOCATION permission.");
                return;
            }
            default: {
                // The raw Map cast requires the result to come from a multiple-permissions
                // request.
                Map map = (Map) obj;
                int i = OnboardingActivity.stabilityFlags;
                onboardingActivity.refreshPermissionState();
                // Only the fine-location entry decides, and Objects.equals treats a missing or
                // null entry as denial. Example: fine false with coarse true logs a denial.
                if (Objects.equals(map.get("android.permission.ACCESS_FINE_LOCATION"), Boolean.TRUE)) {
                    Toast.makeText(onboardingActivity, R.string.permission_granted, 0).show();
                    Log.i("OnboardingActivity", "User granted ACCESS_FINE_LOCATION permission.");
                    onboardingActivity.completeStep(OnboardingStep.LOCATION_PERMISSION);
                    return;
                }
                Log.i("OnboardingActivity", "User denied ACCESS_FINE_LOCATION permission.");
                return;
            }
        }
    }
}
