/*
 * Declares a one-method contract that turns a ConversionSource into an Object.
 */
package unnamed;

public interface Converter {
    public Object convert(ConversionSource source);
}
