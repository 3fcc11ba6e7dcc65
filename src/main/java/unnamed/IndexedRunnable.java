package unnamed;

/** Kind 16: refreshes the status tab every two seconds while it is visible. */
public final class IndexedRunnable implements Runnable {

    public final StatusFragment fragment;

    public IndexedRunnable(StatusFragment fragment, byte kind) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateReasonView();
        fragment.handler.postDelayed(this, 2000L);
    }
}
