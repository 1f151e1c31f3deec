package app.prefs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Actions of the screens' header area and of the app's own ad dialogs.
 */
public class DrawerHelper {

    // Opens the promoted link stored from the config in a browser.
    public static void openLink(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppPreferences.getLink())));
    }
}
