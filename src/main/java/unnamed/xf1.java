package unnamed;

/**
 * Two values naming an axis: width or height.
 */
public enum xf1
{
	Width,
	Height
}
