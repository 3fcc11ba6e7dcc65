package unnamed;

/** Told each state the service moves to (1 init, 2 starting, 3 active, 4 disabled, 5 error). */
public interface StateListener {
    void onStateChanged(int state);
}
