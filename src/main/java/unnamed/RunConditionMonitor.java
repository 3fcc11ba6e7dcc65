package unnamed;

/** Decides from the run conditions whether the daemon should run, and says why. */
public class RunConditionMonitor {

    /** Asks the monitor to decide again, for instance after the force buttons changed. */
    public static final String ACTION_UPDATE_SHOULD_RUN_DECISION = ".service.RunConditionMonitor.ACTION_UPDATE_SHOULD_RUN_DECISION";

    /** Why the daemon runs or not, one reason a line. */
    public String reason = "";
}
