/*
 * Single-method callback that receives an UpdateInfo result.
 */
package unnamed;

public interface ResultCallback {
    void onResult(UpdateInfo result);
}
