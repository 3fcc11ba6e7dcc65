package unnamed;

/** A permission step of the onboarding, done once its permission is granted. */
public enum OnboardingStep {
    NOTIFICATION_PERMISSION,
    LOCAL_NETWORK_PERMISSION,
    LOCATION_PERMISSION
}
