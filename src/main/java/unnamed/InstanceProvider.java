package unnamed;

/** A provider of one object, as the injector hands it on. */
public interface InstanceProvider<T> extends dagger.internal.Provider<T> {
}
