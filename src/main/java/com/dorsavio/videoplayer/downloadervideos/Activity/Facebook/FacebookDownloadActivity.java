/*
 * Hosts the screen where the user supplies a video link and either opens it in BrowserActivity or
 * goes to ImageAndVideoListingActivity. onCreate inflates the layout, binds the views and ads in
 * setupViews, then wires the buttons in setupListeners. That last step also schedules an automatic
 * clipboard paste, which fills the field only with text containing "fb" or "facebook". The
 * download button checks the text and starts BrowserActivity with it in the "url" extra. onResume
 * reads and clears the shared ActivityFlags.fromDownload flag, then shows an interstitial followed
 * by the listing screen. Back navigation finishes only after the exit ad closes.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Facebook;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorsavio.videoplayer.downloadervideos.Activity.Download.ImageAndVideoListingActivity;
import com.dorsavio.videoplayer.downloadervideos.R;

import app.video.player.core.activity.BaseActivity;
import app.prefs.ActivityFlags;
import app.prefs.AdConfig;
import app.prefs.AdConfig.AdCallback;
import app.prefs.AppUtils;
import app.prefs.DrawerHelper;

public class FacebookDownloadActivity extends BaseActivity
{
    /**
     * These view fields are public and are assigned in setupViews. Until then they are null, so
     * any use before onCreate has run setupViews would fail.
     */
    public ImageView backButton;
    public EditText urlEditText;
    public ImageView pasteButton;
    public ImageView downloadButton;
    public ImageView facebookButton;
    public ImageView listingButton;

    /**
     * Attempts to paste a Facebook link from clipboard.
     * Only sets text if clipboard contains "fb" or "facebook".
     */
    private void pasteFacebookLink()
    {
        try {
            // The field is cleared first, so a clipboard that is empty or does not match leaves an
            // empty field rather than the earlier text.
            urlEditText.setText("");
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(CLIPBOARD_SERVICE);

            // Each guard covers a case with nothing to paste: no clipboard service, no primary
            // clip, or a clip with zero items. If the item has no text, getText() returns null,
            // and the exception that follows is caught below.
            if (clipboard != null &&
                    clipboard.getPrimaryClip() != null &&
                    clipboard.getPrimaryClip().getItemCount() > 0) {

                String clipboardText = clipboard.getPrimaryClip()
                        .getItemAt(0)
                        .getText()
                        .toString();

                if (clipboardText.contains("fb") || clipboardText.contains("facebook")) {
                    urlEditText.setText(clipboardText);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes all UI views, ads, and drawer.
     */
    private void setupViews()
    {
        // The navigation container hands the click to DrawerHelper.openLink with this activity.
        RelativeLayout navButton = findViewById(R.id.VJ);
        navButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DrawerHelper.openLink(FacebookDownloadActivity.this);
            }
        });

        backButton = findViewById(R.id.ru);
        urlEditText = findViewById(R.id.Wj);
        pasteButton = findViewById(R.id.Hu);
        downloadButton = findViewById(R.id.su);
        facebookButton = findViewById(R.id.Fu);
        listingButton = findViewById(R.id.vu);

        LinearLayout adLayout = findViewById(R.id.yx);
        LinearLayout adContainer = findViewById(R.id.ix);
        LinearLayout bannerAd = findViewById(R.id.Xw);

        // AdConfig's static flags decide whether each ad slot is shown. A disabled slot is set to
        // GONE, so it takes no layout space.
        if (AdConfig.bannerEnabled) {
            bannerAd.setVisibility(View.VISIBLE);
            AdConfig.loadBanner(this, adContainer,
                    adLayout, bannerAd, 0, false);
        }
        else {
            bannerAd.setVisibility(View.GONE);
        }

        LinearLayout nativeAdLayout = findViewById(R.id.xx);
        LinearLayout nativeAdContainer = findViewById(R.id.hx);
        LinearLayout nativeAd = findViewById(R.id.Ww);

        if (AdConfig.nativeEnabled) {
            nativeAd.setVisibility(View.VISIBLE);
            AdConfig.loadNativeAd(this, nativeAdContainer,
                    nativeAdLayout, nativeAd, 0, false);
        }
        else {
            nativeAd.setVisibility(View.GONE);
        }
    }

    /**
     * Sets listeners for all buttons.
     */
    private void setupListeners()
    {
        backButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        downloadButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The text is trimmed so that input made only of spaces counts as empty in the
                // first check below.
                String url = urlEditText.getText().toString().trim();
                Log.d("fb_url", url);

                if (url.equals("")) {
                    AppUtils.showToast(FacebookDownloadActivity.this,
                            getResources().getString(R.string.H0));
                }
                else if (!Patterns.WEB_URL.matcher(url).matches()) {
                    AppUtils.showToast(FacebookDownloadActivity.this,
                            getResources().getString(R.string.I0));
                }
                else if (url.contains("facebook") || url.contains("fb")) {

                    // Open the link in the browser screen
                    startActivity(new Intent(FacebookDownloadActivity.this,
                            BrowserActivity.class)
                            .putExtra("url", url));

                    // The field is cleared after the launch, so returning to this screen shows an
                    // empty input.
                    urlEditText.setText("");
                }
                else {
                    AppUtils.showToast(FacebookDownloadActivity.this,
                            getResources().getString(R.string.I0));
                }
            }
        });

        pasteButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The paste button uses the unfiltered paste, unlike the delayed auto-paste below,
                // so any clipboard text is accepted here.
                pasteClipboardTextFor(FacebookDownloadActivity.this);
            }
        });

        // Auto-paste clipboard URL after short delay
        Handler handler = new Handler();
        // The Handler is created on the thread running onCreate. The filtered paste therefore runs
        // about 100 ms later on that thread, after the views from setupViews exist.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                pasteFacebookLinkFor(FacebookDownloadActivity.this);
            }
        }, 100);

        facebookButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AppUtils.openApp(FacebookDownloadActivity.this,
                        "com.facebook.katana");
            }
        });

        listingButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listing screen opens inside onAdClosed whatever the value of adShown, so it
                // appears whether or not an ad was actually displayed.
                AdConfig.showInterstitial(
                        FacebookDownloadActivity.this,
                        new AdCallback()
                        {
                            @Override
                            public void onAdClosed(boolean adShown)
                            {
                                Intent intent = new Intent(
                                        FacebookDownloadActivity.this,
                                        ImageAndVideoListingActivity.class);

                                intent.putExtra("Name", "FACEBOOK");
                                startActivity(intent);
                            }
                        });
            }
        });
    }

    /**
     * Pastes generic clipboard text.
     */
    private void pasteClipboardText()
    {
        try {
            // This mirrors pasteFacebookLink without the substring filter. Any text in the first
            // clip item replaces the field.
            urlEditText.setText("");
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(CLIPBOARD_SERVICE);

            if (clipboard != null &&
                    clipboard.getPrimaryClip() != null &&
                    clipboard.getPrimaryClip().getItemCount() > 0) {

                String clipboardText = clipboard.getPrimaryClip()
                        .getItemAt(0)
                        .getText()
                        .toString();

                urlEditText.setText(clipboardText);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public accessor for paste clipboard text.
     */
    public static void pasteClipboardTextFor(FacebookDownloadActivity activity)
    {
        // These static wrappers take the activity explicitly and forward to the private paste
        // methods. The anonymous listeners and the delayed Runnable call them with
        // FacebookDownloadActivity.this.
        activity.pasteClipboardText();
    }

    /**
     * Public accessor for paste Facebook link.
     */
    public static void pasteFacebookLinkFor(FacebookDownloadActivity activity)
    {
        activity.pasteFacebookLink();
    }

    @Override
    public void onBackPressed()
    {
        // finish() is called only from the ad callback, so the screen stays open until AdConfig
        // reports the exit ad closed.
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
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.I);

        // setContentView must come before setupViews for findViewById to find the views.
        // setupViews must run before setupListeners, which dereferences the fields it assigns.
        setupViews();
        setupListeners();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The flag is reset before the ad is shown, so a resume triggers the interstitial and
        // listing launch only once. GenDownloadLinkActivity.startDownload sets it to true just
        // before finishing.
        if (ActivityFlags.fromDownload) {
            ActivityFlags.fromDownload = false;

            AdConfig.showInterstitial(
                    FacebookDownloadActivity.this,
                    new AdCallback()
                    {
                        @Override
                        public void onAdClosed(boolean adShown)
                        {
                            startActivity(new Intent(
                                    FacebookDownloadActivity.this,
                                    ImageAndVideoListingActivity.class)
                                    .putExtra("Name", "FACEBOOK")
                            );
                        }
                    });
        }
    }
}
