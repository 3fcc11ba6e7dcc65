/*
 * An IllegalArgumentException subtype built from a message, optionally with a cause; it adds no
 * behaviour.
 */
package unnamed;

public class ValidationException extends IllegalArgumentException {
  public ValidationException(String str) {
    super(str);
  }

  public ValidationException(String str, Throwable throwable) {
    super(str, throwable);
  }
}
