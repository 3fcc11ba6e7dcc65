package unnamed;

import java.util.regex.Pattern;

/** A regular expression compiled once; pattern is its java.util.regex.Pattern. */
public final class CompiledRegex {

    public final Object pattern;

    public CompiledRegex(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
