/*
 * Holds one shared IndexedLambda of kind 8, created once at class load.
 */
package unnamed;

public final class ModifierDefaults {
  public static final IndexedLambda Default;

  static {
    Default = new IndexedLambda(((byte)8));
  }
}
