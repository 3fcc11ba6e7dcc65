package unnamed;

/** A fixed title, shown through TextLambda kind 4. */
public final class TitleHolder extends ValueHolder {
    public TitleHolder(String title) {
        super(StateHelpers.mutableStateOf(title));
    }
}
