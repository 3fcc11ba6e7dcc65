package unnamed;

/** config.xml could not be read. */
public class ConfigParseException extends Exception {
    public ConfigParseException(Throwable cause) {
        super(cause);
    }
}
