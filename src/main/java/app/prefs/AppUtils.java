package app.prefs;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shared state of the start-up flow and small helpers used across screens.
 */
public class AppUtils {
    // Set while the user's consent is still to be asked; the splash then skips the location lookup.
    public static boolean consentPending = false;
    public static boolean needsConsent = false;
    // The splash status sent by the config server.
    public static int splashStatus = 0;

    private static ProgressDialog progressDialog;

    public static void showProgress(Activity activity) {
        hideProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
