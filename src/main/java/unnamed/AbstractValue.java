package unnamed;

/** The base of the app's named list values (NamedValue). */
public abstract class AbstractValue {
}
