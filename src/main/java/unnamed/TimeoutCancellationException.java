/*
 * A cancellation that carries the waited milliseconds in its message; fillInStackTrace installs a
 * shared empty trace instead of capturing frames.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class TimeoutCancellationException extends CancellationException {
  public TimeoutCancellationException(long timeMillis) {
    super("Timed out waiting for " + timeMillis + " ms");
  }

  @Override
  public final Throwable fillInStackTrace() {
    this.setStackTrace(PlatformUtils.EMPTY_STACK_TRACE);
    return this;
  }
}
