/*
 * Three result levels, with ordinals 0, 1 and 2 in declaration order.
 */
package unnamed;

public enum ResultStatus {
    PASS,
    WARN,
    FAIL
}
