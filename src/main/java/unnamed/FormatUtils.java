package unnamed;

import android.content.Context;

import com.github.catfriend1.syncthingfork.R;

import java.text.DecimalFormat;

/** Human-readable sizes and rates, in units of 1024. */
public final class FormatUtils {

    private FormatUtils() {
    }

    private static String readable(Context context, double value, int unitsArray) {
        String[] units = context.getResources().getStringArray(unitsArray);
        int digitGroups = 0;
        while (value >= 1024 && digitGroups < units.length - 1) {
            value /= 1024;
            digitGroups++;
        }
        return new DecimalFormat("#,##0.#").format(value) + " " + units[digitGroups];
    }

    /** For example 1536 gives "1.5 KiB". */
    public static String readableFileSize(Context context, long bytes) {
        return readable(context, Math.max(bytes, 0), R.array.file_size_units);
    }

    /** A rate given in bits per second, shown in bytes per second: 8192 gives "1 KiB/s". */
    public static String readableTransferRate(Context context, long bits) {
        return readable(context, Math.max(bits, 0) / 8.0, R.array.transfer_rate_units);
    }
}
