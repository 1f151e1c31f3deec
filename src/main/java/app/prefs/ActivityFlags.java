package app.prefs;

/**
 * Flags that one screen sets for another to read when it comes back to the front.
 */
public class ActivityFlags {
    // Set when the browser screen is to close as soon as it is resumed.
    public static boolean shouldFinish = false;
    // Set when a download was queued, so the download screen opens its listing on return.
    public static boolean fromDownload = false;
}
