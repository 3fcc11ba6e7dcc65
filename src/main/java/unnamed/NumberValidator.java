/*
 * Parses user-entered text as an integer and checks it against a range chosen by caseId, showing
 * message as a long toast and returning null when the check fails. Depending on the case, a valid
 * value is returned either as the original String or as the parsed Integer, so callers must expect
 * the type that matches the caseId they use.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class NumberValidator implements ComposeFunction1 {
    public final byte caseId;
    public final Context context;
    public final String message;

    public NumberValidator(Context context, String str, byte b) {
        this.caseId = b;
        this.context = context;
        this.message = str;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        Integer parseIntOrNull;
        String value = (String) obj;
        // Each case uses IntParser.parseIntOrNull, so text that does not parse fails the same way
        // as a value out of range.
        switch (this.caseId) {
            case 0:
                parseIntOrNull = IntParser.parseIntOrNull(value);
                // Accepts 1 to 30240 inclusive, since the upper bound is exclusive; for example
                // "30240" returns "30240", while "0" or "30241" shows the toast and returns null.
                // The original text is returned, not the number.
                if (parseIntOrNull == null || 1 > parseIntOrNull.intValue() || parseIntOrNull.intValue() >= 30241) {
                    Toast.makeText(this.context, this.message, 1).show();
                    str = null;
                } else {
                    str = value;
                }
                return str;
            case 1:
                parseIntOrNull = IntParser.parseIntOrNull(value);
                // Same pattern with the range 1 to 1440 inclusive, again returning the text
                // unchanged.
                if (parseIntOrNull == null || 1 > parseIntOrNull.intValue() || parseIntOrNull.intValue() >= 1441) {
                    Toast.makeText(this.context, this.message, 1).show();
                    str = null;
                } else {
                    str = value;
                }
                return str;
            case 2:
                Integer parseIntOrNull2 = IntParser.parseIntOrNull(value);
                // Accepts 1024 to 65535 inclusive and, unlike cases 0 and 1, returns the parsed
                // Integer; "1023" gives null.
                if (parseIntOrNull2 == null || 1024 > parseIntOrNull2.intValue() || parseIntOrNull2.intValue() >= 65536) {
                    Toast.makeText(this.context, this.message, 1).show();
                    parseIntOrNull2 = null;
                }
                return parseIntOrNull2;
            case 3:
                // No range check: any text that parses is returned as an Integer, and only
                // unparsable text shows the toast. The default branch behaves the same way.
                Integer parseIntOrNull3 = IntParser.parseIntOrNull(value);
                if (parseIntOrNull3 == null) {
                    Toast.makeText(this.context, this.message, 1).show();
                }
                return parseIntOrNull3;
            default:
                Integer parseIntOrNull4 = IntParser.parseIntOrNull(value);
                if (parseIntOrNull4 == null) {
                    Toast.makeText(this.context, this.message, 1).show();
                }
                return parseIntOrNull4;
        }
    }
}
