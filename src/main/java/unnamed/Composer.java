package unnamed;

/** The composer the decompiled composables take; ComposerImpl is the one kind there is. */
public abstract class Composer {
    /** The runtime's composer that this one stands for. */
    public final androidx.compose.runtime.Composer real;

    protected Composer(androidx.compose.runtime.Composer real) {
        this.real = real;
    }
}
