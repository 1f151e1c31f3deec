/*
 * Divides a byte count by 1024 per unit step and prints it with one decimal.
 */
package app.media.core.common.base.tools;

import java.util.Locale;

/**
 * Formats a byte count for display, e.g. 1536 -> "1.5 KB".
 */
public class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String format(long bytes) {
        double size = bytes;
        int unit = 0;
        // The loop stops at TB, so 2^50 bytes reads "1024.0 TB".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Values under 1024, negatives included, print as the raw count, e.g. "1023 B". Locale.US
        // keeps the decimal point a dot.
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }
}
