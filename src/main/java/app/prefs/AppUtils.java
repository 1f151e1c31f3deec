package app.prefs;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

/**
 * Shared state of the start-up flow and small helpers used across screens.
 */
public class AppUtils {
    // Set while the user's consent is still to be asked; the splash then skips the location lookup.
    public static boolean consentPending = false;
    public static boolean needsConsent = false;
    // The splash status sent by the config server.
    public static int splashStatus = 0;
    // The folder under the shared Downloads folder that downloads and saved statuses go to.
    public static String downloadFolder = "VideoDownloader";
    // The number of images of the gallery folder that is open.
    public static int imageCount = 0;

    /**
     * One dialog at a time. showProgress replaces any open one.
     */
    private static ProgressDialog progressDialog;

    public static void showProgress(Activity activity) {
        hideProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        // Not cancelable: it stays until hideProgress is called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared in every case, so hideProgress can be called when no dialog is open.
        progressDialog = null;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // Opens the installed app of the given package.
    public static void openApp(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            showToast(context, "App not installed");
        }
    }

    // Queues a download of the url into Downloads/folder/fileName through the system's DownloadManager.
    public static void queueDownload(String url, String folder, Context context, String fileName, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setDescription(description);
        // The notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // For example, folder "VideoDownloader" and name "a.mp4" give
        // Downloads/VideoDownloader/a.mp4.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, folder + "/" + fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
