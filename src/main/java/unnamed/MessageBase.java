package unnamed;

/** The base of the app's status messages (StatusMessage), with the message's kind. */
public abstract class MessageBase {
    public int kind;
}
