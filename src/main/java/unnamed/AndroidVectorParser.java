/*
 * Wraps an XML pull parser for reading vector attributes and gathers the configuration-change mask
 * of every TypedArray read through it. getNamedFloat reads a float only when the named attribute
 * is present on the parser's current element; otherwise it returns the default. Either way it ORs
 * the array's changing configurations into config. Equality and hash code use only the parser and
 * config, not vectorState.
 */
package unnamed;

import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public final class AndroidVectorParser {
    public final XmlPullParser parser;
    /**
     * Bitmask built by OR; this class only adds bits to it after construction.
     */
    public int config;
    public final PathBuffer vectorState;

    /**
     * Example: attribute absent and defValue 1.0 gives 1.0 without calling getFloat, and config
     * still gains the array's bits.
     */
    public final float getNamedFloat(TypedArray typedArray, String name, int idx, float defValue) {
        boolean hasAttribute = XmlAttributeUtils.hasAttribute(this.parser, name);
        float f = defValue;
        if (hasAttribute) {
            f = typedArray.getFloat(idx, defValue);
        }
        this.addChangingConfigurations(typedArray.getChangingConfigurations());
        return f;
    }

    public final void addChangingConfigurations(int n) {
        this.config |= n;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AndroidVectorParser)) {
            return false;
        }
        AndroidVectorParser that = (AndroidVectorParser) other;
        if (!Equality.areEqual(this.parser, that.parser)) {
            return false;
        }
        if (this.config != that.config) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.parser.hashCode() * 31 + this.config;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AndroidVectorParser(xmlParser=");
        builder.append(this.parser);
        builder.append(", config=");
        builder.append(this.config);
        builder.append(")");
        return builder.toString();
    }

    public AndroidVectorParser(XmlResourceParser xmlResourceParser) {
        super();
        this.parser = xmlResourceParser;
        this.config = 0;
        PathBuffer buffer = new PathBuffer();
        // The path buffer starts with room for 64 floats.
        buffer.values = new float[64];
        this.vectorState = buffer;
    }
}
