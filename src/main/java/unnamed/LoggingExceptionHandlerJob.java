/*
 * Coroutine that passes uncaught exceptions, together with its context, to
 * ServiceLocator.handleCoroutineException. It returns true to mark each exception as handled.
 */
package unnamed;

public class LoggingExceptionHandlerJob extends AbstractCoroutine {

    @Override
    public final boolean handleException(Throwable exception) {
        ServiceLocator.handleCoroutineException(context, exception);
        return true;
    }

    public LoggingExceptionHandlerJob(CoroutineContext coroutineContext, boolean active) {
        super(coroutineContext, active);
    }
}
