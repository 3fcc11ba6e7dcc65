/*
 * Version-independent locale list: on API 24 and higher it wraps a platform LocaleList, earlier an
 * array-backed legacy implementation. Equality, hash code and string form all delegate to the
 * wrapped impl. forLanguageTags splits a comma-separated string and parses each tag; null or empty
 * input returns the shared EMPTY instance.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final LocaleListCompat EMPTY;
    public final LocaleListImpl impl;

    public static LocaleListCompat forLocales(Locale... locales) {
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = LocaleHelper.createLocaleList(locales);
            return new LocaleListCompat(new PlatformLocaleList(localeList));
        } else {
            return new LocaleListCompat(new LegacyLocaleList(locales));
        }
    }

    @Override
    public boolean equals(Object objectObj) {
        boolean result;
        boolean matches = objectObj instanceof LocaleListCompat;
        result = false;
        if (matches) {
            LocaleListImpl other = ((LocaleListCompat)objectObj).impl;
            LocaleListImpl own = this.impl;
            // Equal only to another LocaleListCompat whose impl reports equal.
            matches = own.equals(other);
            if (matches) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public String toString() {
        return this.impl.toString();
    }

    public LocaleListCompat(LocaleListImpl impl) {
        super();
        this.impl = impl;
    }

    static {
        // EMPTY goes through the same version switch with a zero-length array.
        EMPTY = LocaleListCompat.forLocales(new Locale[0]);
    }

    public static LocaleListCompat forLanguageTags(String str) {
        int i;
        if (str != null && !str.isEmpty()) {
            // Limit -1 keeps trailing empty pieces, so "en,," yields three tags, each parsed by
            // Locale.forLanguageTag; "en-US,fr" yields two locales.
            String[] tags = str.split(",", -1);
            i = 0;
            Locale[] localeArr = new Locale[tags.length];
            while (i < localeArr.length) {
                localeArr[i] = Locale.forLanguageTag(tags[i]);
                ++i;
            }
            return LocaleListCompat.forLocales(localeArr);
        } else {
            return LocaleListCompat.EMPTY;
        }
    }
}
