package unnamed;

/** The base of the app's status messages (StatusMessage): a holds the message's kind. */
public abstract class re3 {
    public int a;
}
