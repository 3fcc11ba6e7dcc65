/*
 * Singleton change operation declared with 0 int arguments, 0 object arguments and code 3.
 * Executing it only closes the current group on the slot table writer.
 */
package unnamed;

public final class DefaultLayoutMode extends ChangeOperation {
    public static final DefaultLayoutMode INSTANCE = new DefaultLayoutMode(0, 0, 3);

    @Override
    public final void execute(NodeApplier applier, OperationArgs args, SlotTableWriter writer, RememberTracker tracker, OperationErrorContext errorContext) {
        writer.closeGroup();
    }

    public DefaultLayoutMode(int intArgs, int objectArgs, int code) {
        super(intArgs, objectArgs, code);
    }
}
