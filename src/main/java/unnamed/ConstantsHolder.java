/*
 * Publishes Dispatcher.l as a shared static instance, after passing it with 3 to ServiceLocator.j
 * during class initialization.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final CoroutineScopeHolder instance;

    static {
        Dispatcher dispatcher = Dispatcher.l;
        ServiceLocator.j(3, dispatcher);
        instance = dispatcher;
    }
}
