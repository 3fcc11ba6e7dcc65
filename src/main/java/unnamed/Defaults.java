/*
 * Holds one shared w13 value built from 15, 0 and mf0.c.
 */
package unnamed;

public abstract class Defaults {
    public static final w13 defaultConfig = new w13(15, 0, mf0.c);
}
