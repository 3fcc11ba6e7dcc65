/*
 * Two axis values, Width then Height, in ordinal order.
 */
package unnamed;

public enum DimensionAxis
{
	Width,
	Height
}
