/*
 * Receives a video's file name, HD and SD links, and sizes in the "fdata" bundle extra, and lets
 * the user queue one of them for download. onCreate loads ads, requests storage permission, and
 * reads the extras. It then shows the editable name and disables the quality buttons whose link is
 * missing. A quality button checks permission and a non-empty name, then opens a dialog. From that
 * dialog startDownload queues the file through AppUtils and sets ActivityFlags.fromDownload, which
 * FacebookDownloadActivity.onResume later consumes. A separate countdown chain (startCountdown,
 * updateCountdown) shares the countdown fields, which onResume resets.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Facebook;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.InterstitialAd;
import com.dorsavio.videoplayer.downloadervideos.R;

import app.media.core.common.base.tools.AdManager;
import app.media.core.common.base.tools.FileSizeFormatter;
import app.prefs.ActivityFlags;
import app.prefs.AdConfig;
import app.prefs.AdConfig.AdCallback;
import app.prefs.AppUtils;
import app.prefs.DrawerHelper;

public class GenDownloadLinkActivity extends AppCompatActivity
{
    /**
     * Set once in readIntentExtras. Without an extension it becomes "Unknow_Video" when the extra
     * is empty or missing.
     */
    private String fileName;                    // File name from the intent data
    /**
     * These stay null when the bundle lacks "hdlink" or "sdlink", and onCreate uses that null to
     * disable the matching buttons.
     */
    private String hdLink, sdLink;              // HD and SD download URLs
    private EditText fileNameEdit;              // EditText for file name
    /**
     * Raw byte counts from the bundle. A value of -1 means the size is unknown.
     */
    private long hdSize, sdSize;                // File sizes in bytes
    /**
     * Either FileSizeFormatter output or the literal "unknown". The download handlers upper-case
     * it for the dialog.
     */
    private String hdSizeText, sdSizeText;      // File sizes formatted for display
    private TextView hdDownloadText, sdDownloadText; // Download buttons

    private Toolbar toolbar;

    private AdManager adManager;
    private TextView titleText;

    public ImageView sdDownloadIcon;
    public ImageView backButton;
    private Typeface typeface;

    private AlertDialog downloadDialog;        // Dialog for selecting quality
    private InterstitialAd interstitialAd;      // Interstitial ad instance

    /**
     * Each tick of updateCountdown lowers this from 15 toward 0. Setting countdownActive to false
     * makes the next tick stop the chain.
     */
    private int countdown = 15;                 // Countdown timer
    private TextView countdownText;
    private AlertDialog countdownDialog;
    private boolean countdownActive = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.L);             // Set layout

        // Created before any dialog, because onAdCheckChanged and onDontShowAgainClick call it
        // without a null check.
        adManager = new AdManager(this);

        // Open drawer
        RelativeLayout navButton = findViewById(R.id.VJ);
        navButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DrawerHelper.openLink(GenDownloadLinkActivity.this);
            }
        });

        // Check/request storage permissions
        checkStoragePermission();

        // Setup banner ads
        LinearLayout adLayout = findViewById(R.id.yx);
        LinearLayout adContainer = findViewById(R.id.ix);
        LinearLayout bannerAd = findViewById(R.id.Xw);
        if (AdConfig.bannerEnabled) {
            bannerAd.setVisibility(View.VISIBLE);
            AdConfig.loadBanner(this, adContainer, adLayout, bannerAd, 0, false);
        } else {
            bannerAd.setVisibility(View.GONE);
        }

        // Setup native ads
        LinearLayout nativeAdLayout = findViewById(R.id.xx);
        LinearLayout nativeAdContainer = findViewById(R.id.hx);
        LinearLayout nativeAd = findViewById(R.id.Ww);
        if (AdConfig.nativeEnabled) {
            nativeAd.setVisibility(View.VISIBLE);
            AdConfig.loadNativeAd(this, nativeAdContainer, nativeAdLayout, nativeAd, 0, false);
        } else {
            nativeAd.setVisibility(View.GONE);
        }

        // Read data passed via Intent
        Bundle bundle = getIntent().getBundleExtra("fdata");
        // The extras must be read before the views are filled. The name shown at setText and the
        // null tests on hdLink and sdLink below depend on them. The bundle is dereferenced
        // directly, so the "fdata" extra must be present.
        readIntentExtras(bundle);

        // Initialize views
        titleText = findViewById(R.id.YT);
        fileNameEdit = findViewById(R.id.gj);
        hdDownloadText = findViewById(R.id.G8);
        sdDownloadText = findViewById(R.id.N8);
        sdDownloadIcon = findViewById(R.id.vu);

        backButton = findViewById(R.id.ru);
        backButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        fileNameEdit.setText(fileName); // Show file name

        // Disable buttons if link not available
        if (hdLink == null) {
            // With no HD link, the button is greyed with color u3 and disabled, so Hdlink_Download
            // is not meant to run with a null link.
            hdDownloadText.setTextColor(getResources().getColor(R.color.u3));
            hdDownloadText.setClickable(false);
            hdDownloadText.setEnabled(false);
        }
        if (sdLink == null) {
            // The SD icon is disabled along with the SD text, because both routes below lead to
            // Sdlink_Download.
            sdDownloadText.setTextColor(getResources().getColor(R.color.u3));
            sdDownloadText.setClickable(false);
            sdDownloadText.setEnabled(false);
            sdDownloadIcon.setEnabled(false);
        }

        // Set download click listeners
        sdDownloadText.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Sdlink_Download(v);
            }
        });

        hdDownloadText.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Hdlink_Download(v);
            }
        });

        sdDownloadIcon.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The icon and the SD text share one handler, so either tap follows the same
                // permission and name checks.
                Sdlink_Download(v);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        AdConfig.showExitAd(this, new AdCallback()
        {
            @Override
            public void onAdClosed(boolean adShown)
            {
                finish();
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reset countdown when activity resumes
        countdown = 15;
        // Resetting both fields on every resume means a countdown started earlier begins again
        // from 15 ticks.
        countdownActive = true;
    }

    /**
     * Each call spends one tick: 15 becomes 14, the text shows "14", and another call is
     * scheduled. After 15 ticks countdown is 0, so the else branch runs. That branch also runs at
     * once if countdownActive is false.
     */
    public void updateCountdown()
    {
        // Update countdown timer every second
        if (countdown > 0 && countdownActive) {
            countdown--;
            countdownText.setText("" + countdown);
            startCountdown();
        } else {
            // Ending the chain dismisses countdownDialog if it is showing and restores the
            // starting values, so the next start counts a full 15 again.
            if (countdownDialog.isShowing()) {
                countdownDialog.dismiss();
            }
            countdown = 15;
            countdownActive = true;
        }
    }

    /**
     * Schedules one updateCountdown call 1000 ms later on the current thread's looper. Repeated
     * ticks come only from updateCountdown calling this again.
     */
    public void startCountdown()
    {
        // Schedule next countdown update
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                updateCountdown();
            }
        }, 1000);
    }

    private void readIntentExtras(Bundle bundle)
    {
        // Get file name
        fileName = bundle.getString("fname");
        // TextUtils.isEmpty covers both a missing key (null) and an empty string.
        if (TextUtils.isEmpty(fileName)) {
            fileName = "Unknow_Video";
        } else {
            // Remove extension
            int extensionIndex = fileName.lastIndexOf(".");
            // Only the text after the last dot is removed. "clip.mp4" becomes "clip" and
            // "my.clip.v1.mp4" becomes "my.clip.v1". A name with no dot is kept whole.
            if (extensionIndex >= 0) {
                fileName = fileName.substring(0, extensionIndex);
            }
        }

        // Get HD link
        if (bundle.getString("hdlink") != null) {
            hdLink = bundle.getString("hdlink");
        }

        // Get SD link
        if (bundle.getString("sdlink") != null) {
            sdLink = bundle.getString("sdlink");
        }

        // Get file sizes
        hdSize = bundle.getLong("hdsize");
        // Bundle.getLong returns 0 for a missing key, so an absent size gets formatted as zero
        // bytes rather than "unknown". Only an explicit -1 gives "unknown".
        sdSize = bundle.getLong("sdsize");
        if (hdSize == -1) {
            hdSizeText = "unknown";
        } else {
            hdSizeText = FileSizeFormatter.format(hdSize);
        }

        if (sdSize == -1) {
            sdSizeText = "unknown";
        } else {
            sdSizeText = FileSizeFormatter.format(sdSize);
        }
    }

    /**
     * Returns whether writing to external storage is allowed now. Below API 23 the permission is
     * granted at install, so the result is true. On newer versions a missing grant starts the
     * system request and returns false at once, because the answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkStoragePermission()
    {
        // Check permission at runtime
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            ) == PackageManager.PERMISSION_GRANTED) {
                Log.v("FBV", "Permission is granted");
                return true;
            } else {
                Log.v("FBV", "Permission is revoked");
                // Request code 1 is passed. onRequestPermissionsResult below does not look at the
                // code.
                ActivityCompat.requestPermissions(
                        this,
                        new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" },
                        1
                );
                return false;
            }
        } else {
            Log.v("FBV", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults
    )
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since a single permission is requested. A grant just
        // logs. The user has to tap a download button again to continue.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("GChord", "Permission: " + permissions[0] + "was " + grantResults[0]);
        } else {
            Toast.makeText(this,
                    "You need to allow storage permission",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs storage permission and a non-empty name from the edit field, in that order. Then it
     * opens the dialog with the HD size text upper-cased ("unknown" becomes "UNKNOWN"), the raw
     * size and hdLink.
     */
    public void Hdlink_Download(View v)
    {
        if (checkStoragePermission()) {
            // This local shadows the field and takes whatever the user typed, so edits to the name
            // are what get downloaded.
            String fileName = fileNameEdit.getText().toString();
            if (!TextUtils.isEmpty(fileName)) {
                showDownloadDialog(fileName,
                        hdSizeText.toUpperCase(),
                        hdSize, hdLink);
            } else {
                Toast.makeText(getApplicationContext(),
                        "Can't empty name",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this,
                    "You need to allow storage permission",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void Sdlink_Download(View v)
    {
        // Same flow as Hdlink_Download, using the SD size, size text and link.
        if (checkStoragePermission()) {
            String fileName = fileNameEdit.getText().toString();
            if (!TextUtils.isEmpty(fileName)) {
                showDownloadDialog(fileName,
                        sdSizeText.toUpperCase(),
                        sdSize, sdLink);
            } else {
                Toast.makeText(getApplicationContext(),
                        "Can't empty name",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this,
                    "You need to allow storage permission",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checking the RI radio button in the dialog starts an ad load through AdManager. Unchecking
     * does nothing.
     */
    public void onAdCheckChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked) {
            adManager.loadAd();
        }
    }

    /**
     * The RI button maps to quality 2 and any other choice, including none, maps to 1.
     * startDownload receives the name with ".mp4" already added by the caller.
     */
    public void startDownloadFromDialog(
            RadioGroup radioGroup, String fileName, long size, String link, View v
    )
    {
        // Start download based on quality selected
        if (radioGroup.getCheckedRadioButtonId() == R.id.RI) {
            startDownload(2, fileName, size, link);
        } else {
            startDownload(1, fileName, size, link);
        }
        // Dismisses the dialog stored in the field, which is the one most recently created by
        // showDownloadDialog.
        downloadDialog.dismiss(); // Close dialog
    }

    public void showDownloadDialog(
            final String fileName,
            String sizeStr,
            final long size,
            final String link
    )
    {
        // A new dialog is built on every call and replaces the field, so startDownloadFromDialog
        // always closes the latest one.
        downloadDialog = new AlertDialog.Builder(this).create();
        final View dialogView = getLayoutInflater().inflate(R.layout.R0, null);
        TextView fileNameText = dialogView.findViewById(R.id.UT);
        TextView fileSizeText = dialogView.findViewById(R.id.VT);
        TextView downloadBtn = dialogView.findViewById(R.id.D8);
        ImageView downloadIcon = dialogView.findViewById(R.id.vu);
        AppCompatRadioButton smallRadio = dialogView.findViewById(R.id.RI);

        // ".mp4" is appended here and in both click handlers, so the name shown matches the name
        // queued. Typing "clip" gives "clip.mp4".
        fileNameText.setText(fileName + ".mp4");
        fileSizeText.setText(sizeStr);

        downloadBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both the text button and the icon look up the quality group at click time and
                // run the same download path.
                RadioGroup qualityGroup = dialogView.findViewById(R.id.TI);
                startDownloadFromDialog(qualityGroup,
                        fileName + ".mp4",
                        size, link, v);
            }
        });

        downloadIcon.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                RadioGroup qualityGroup = dialogView.findViewById(R.id.TI);
                startDownloadFromDialog(qualityGroup,
                        fileName + ".mp4",
                        size, link, v);
            }
        });

        // The small-quality radio doubles as the trigger for loading an ad.
        smallRadio.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(
                    CompoundButton buttonView, boolean isChecked
            )
            {
                onAdCheckChanged(buttonView, isChecked);
            }
        });

        downloadDialog.setView(dialogView);
        // getWindow() is used after create(), so the window exists. The animation style and
        // transparent background are set before the dialog is shown.
        downloadDialog.getWindow().setWindowAnimations(R.style.Je);
        downloadDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    /**
     * Turns ads off in AdManager when the checkbox is ticked and back on otherwise, then closes
     * the given dialog if it is showing.
     */
    public void onDontShowAgainClick(
            AppCompatCheckBox dontShowCheckBox,
            AlertDialog customDialog,
            View v
    )
    {
        // Enable/disable ads based on checkbox
        if (dontShowCheckBox.isChecked()) {
            adManager.setAdEnabled(false);
        } else {
            adManager.setAdEnabled(true);
        }
        if (customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    /**
     * Passes the link, AppUtils.downloadFolder, the file name and the label "Download" to
     * AppUtils.queueDownload. The quality argument does not affect that call.
     */
    public void startDownload(int quality, String fileName, long size, String link)
    {
        // Queue the download
        AppUtils.queueDownload(link, AppUtils.downloadFolder, this, fileName, "Download");
        // Setting this flag before finishing lets FacebookDownloadActivity.onResume show an
        // interstitial and then open the listing screen.
        ActivityFlags.fromDownload = true;
        finish();
    }
}
