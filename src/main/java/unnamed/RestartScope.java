package unnamed;

/** A restart group's scope, as the certificate screens name it. */
public final class RestartScope extends RecomposeScope {
}
