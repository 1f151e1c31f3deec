/*
 * Runs an in-app WebView browser that only navigates to facebook.com hosts, with back, forward,
 * home and stop/reload controls, a URL field, and notice, intro and ad dialogs. When a page
 * finishes loading, and whenever a resource loads, injected JavaScript rewires video elements
 * tagged with an 'inlineVideo' sigil so that tapping one calls processVideo through the
 * FBVDownloader bridge with the video's src and videoID. processVideo moves to the UI thread and
 * shows a confirm dialog only if the current page is still a facebook.com host. Confirming starts
 * a worker thread that probes the file size and then opens GenDownloadLinkActivity with the link,
 * file name and sizes. The back key opens an exit dialog that shows an interstitial before
 * finishing.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Facebook;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dorsavio.videoplayer.downloadervideos.R;

import support.widget.dialog.ContentDialog;
import app.video.player.core.activity.BaseActivity;
import app.media.core.common.base.tools.AdManager;
import app.prefs.AdConfig;
import app.prefs.ActivityFlags;
import app.prefs.AppPreferences;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class BrowserActivity extends BaseActivity {

    /**
     * Set back to true in onPageStarted and cleared once the event screen is launched, so each
     * navigation opens FBEventDialogActivity at most once even if onPageFinished fires several
     * times.
     */
    private boolean eventPending = true;
    public Dialog introDialog;
    public CheckBox dontShowCheckBox;
    public Button okButton;
    public ImageView closeButton;
    public ImageView backButton;
    private Typeface typeface;
    private ImageView backIcon;
    private ImageView forwardIcon;
    private ImageView reloadIcon;
    private ImageView homeIcon;
    private ImageView homeButton;
    private EditText urlInput;
    private WebView webView;
    private ProgressBar progressBar;
    private String startUrl;
    /**
     * Follows onStart and onStop so the event screen is never launched while this browser is in
     * the background.
     */
    private boolean isVisible = true;
    /**
     * Set by the progress callbacks and by stopprocess; it decides whether the stop/reload control
     * stops the load or reloads the page.
     */
    private boolean isLoading = false;
    private RelativeLayout backLayout;
    private RelativeLayout forwardLayout;
    private RelativeLayout homeLayout;
    private RelativeLayout stopLayout;
    private SwipeRefreshLayout swipeRefresh;
    private AdRequest adRequest;
    private AdView adView;

    private AdManager promptHelper;


    /**
     * Matches the exact host "facebook.com" or any host ending in ".facebook.com", ignoring case;
     * Locale.ROOT keeps lowercasing independent of the device language. Example: "M.Facebook.com"
     * becomes "m.facebook.com" and matches, while "evilfacebook.com" fails because the suffix
     * needs the leading dot. A null host returns false.
     */
    private static boolean isFacebookHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("facebook.com") || h.endsWith(".facebook.com");
    }

    public static void dismissDialog(ContentDialog contentDialog, View view) {

        if (contentDialog.isShowing()) {
            contentDialog.dismiss();
        }

    }

    public static void cancelDialog(ContentDialog contentDialog, View view) {

        if (contentDialog.isShowing()) {

            contentDialog.dismiss();
        }

    }

    /**
     * The dialog cannot be cancelled, so only the OK button closes it. If the checkbox is ticked,
     * OK stores false through setHowtoShow, which onCreate reads through getHowtoShow before it
     * shows this dialog again.
     */
    private void showIntroDialog() {
        introDialog = new Dialog(this);
        introDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        introDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        introDialog.setContentView(R.layout.P0);
        introDialog.getWindow().setWindowAnimations(R.style.Je); // Set animation
        introDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        introDialog.setCancelable(false);
        introDialog.show();

        dontShowCheckBox = introDialog.findViewById(R.id.hb);
        okButton = introDialog.findViewById(R.id.Y8);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dontShowCheckBox.isChecked()) {
                    AppPreferences.setHowtoShow(false);
                }
                introDialog.dismiss();
            }
        });
    }

    /**
     * Confirms the download of one tapped video. Cancel only dismisses the dialog. OK passes the
     * url, the videoID and the dialog itself to startDownload, which closes it.
     */
    public void showDownloadDialog(String url, String videoID) {
        ContentDialog contentDialog = new ContentDialog.Builder(BrowserActivity.this).create();
        View layout = getLayoutInflater().inflate(R.layout.O0, null);
        TextView cancelBtn = layout.findViewById(R.id.ZT);
        TextView okBtn = layout.findViewById(R.id.fU);

        cancelBtn.setOnClickListener(view -> {

            dismissDialog(contentDialog, view);

        });

        okBtn.setOnClickListener(v -> {

            startDownload(url, videoID, contentDialog, v);
        });

        contentDialog.setView(layout);
        contentDialog.getWindow().setWindowAnimations(R.style.Je); //Set animation
        contentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!contentDialog.isShowing()) {
            contentDialog.show();
        }
    }

    public void startDownload(String url, String videoID, ContentDialog contentDialog, View view) {

        // The network size lookup runs on a worker thread. The dialog is closed right away without
        // waiting for it.
        new Thread(() -> openDownloadLink(url, videoID)).start();
        if (contentDialog.isShowing()) {
            contentDialog.dismiss();
        }
    }

    public void initViews() {
        urlInput = findViewById(R.id.hj);
        webView = findViewById(R.id.RX);
        progressBar = findViewById(R.id.gI);
        backLayout = findViewById(R.id.A8);
        forwardLayout = findViewById(R.id.F8);
        homeLayout = findViewById(R.id.H8);
        stopLayout = findViewById(R.id.P8);
        backIcon = findViewById(R.id.lu);
        backButton = findViewById(R.id.tu);
        forwardIcon = findViewById(R.id.nu);
        homeIcon = findViewById(R.id.ou);
        homeButton = findViewById(R.id.zu);
        reloadIcon = findViewById(R.id.qu);
        closeButton = findViewById(R.id.ru);

        backLayout.setOnClickListener(this::backpressedClick);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backpressedClick(v);
            }
        });
        forwardLayout.setOnClickListener(this::forwardclick);
        homeLayout.setOnClickListener(this::homeclick);
        homeButton.setOnClickListener(this::homeclick);
        stopLayout.setOnClickListener(this::stopprocess);
        urlInput.setOnKeyListener(this::handleUrlKey);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Enables the back and forward layouts from the WebView history. The extra back button is
     * shown only when there is history to go back to. Called at creation and after every finished
     * page.
     */
    public void updateNavButtons() {
        backLayout.setEnabled(webView.canGoBack());
        forwardLayout.setEnabled(webView.canGoForward());
        if (webView.canGoBack()) {
            backIcon.setImageResource(R.drawable.t2);
            backButton.setVisibility(View.VISIBLE);
        } else {
            backIcon.setImageResource(R.drawable.u2);
            backButton.setVisibility(View.GONE);
        }
        if (webView.canGoForward()) {
            forwardIcon.setImageResource(R.drawable.G2);
        } else {
            forwardIcon.setImageResource(R.drawable.G2);
        }
    }

    /**
     * Called from the worker thread in startDownload because openConnection and getContentLength
     * do network I/O. The link, a file name guessed from the URL and the sizes go to
     * GenDownloadLinkActivity in one Bundle under "fdata".
     */
    public void openDownloadLink(String url, String videoID) {

        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String fName = URLUtil.guessFileName(url, null, extension);
        long videofileSize;
        Bundle bundle = new Bundle();
        bundle.putString("sdlink", url);
        URL link;
        try {
            link = new URL(url);
            URLConnection con = link.openConnection();
            // getContentLength returns an int and gives -1 when the length header is missing or
            // too large for an int, so the receiver sees -1 for "unknown" from this path and from
            // the failure path alike.
            videofileSize = con.getContentLength();
        } catch (IOException e) {
            e.printStackTrace();
            // Size is unknown when the connection fails
            videofileSize = -1;
        }

        Intent intent = new Intent(BrowserActivity.this, GenDownloadLinkActivity.class);

        bundle.putString("fname", fName);
        // Only one link is known here, so the hdsize slot is always -1.
        bundle.putLong("hdsize", -1);
        bundle.putLong("sdsize", videofileSize);

        intent.putExtra("fdata", bundle);
        startActivity(intent);


    }

    public void setupWebView() {
        urlInput.setText(startUrl);
        webView.loadUrl(startUrl);
        // Exposes the @JavascriptInterface methods of this activity to page scripts under the name
        // FBVDownloader; the injected scripts call processVideo through that name.
        webView.addJavascriptInterface(this, "FBVDownloader");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_CACHE_ELSE_NETWORK serves cached copies even when they are stale, so a page can
        // show old content until it is loaded from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSavePassword(true);
        webView.getSettings().setSaveFormData(true);

        // Each progress update shows the bar, switches the reload icon to its loading state and
        // marks loading. At 100 the bar is hidden, the icon switched back and the flag cleared,
        // which decides what stopprocess does next.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                reloadIcon.setImageResource(R.drawable.z2);
                isLoading = true;
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                    reloadIcon.setImageResource(R.drawable.f3);
                    isLoading = false;
                }
                super.onProgressChanged(webView, progress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // Finds div[data-sigil] elements whose sigil contains 'inlineVideo', parses their
                // data-store JSON and sets an onClick that calls FBVDownloader.processVideo with
                // its src and videoID. The sigil is deleted first so repeated injections skip
                // elements already wired. Running it on every resource load also catches videos
                // added after the first render.
                String jscode = "javascript:(function prepareVideo() { var el = document.querySelectorAll('div[data-sigil]');for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){delete el[i].dataset.sigil;console.log(i);var jsonData = JSON.parse(el[i].dataset.store);el[i].setAttribute('onClick', 'FBVDownloader.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');}}})()";
                view.loadUrl(jscode);
                view.loadUrl("javascript:( window.onload=prepareVideo;)()");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                isLoading = false;
                updateNavButtons();
                // The same rewrite runs once the page has finished, so elements present at that
                // point are wired even if no later resource loads.
                String jsCode = "javascript:(function() { var el = document.querySelectorAll('div[data-sigil]');for(var i=0;i<el.length; i++){var sigil = el[i].dataset.sigil;if(sigil.indexOf('inlineVideo') > -1){delete el[i].dataset.sigil;var jsonData = JSON.parse(el[i].dataset.store);el[i].setAttribute('onClick', 'FBVDownloader.processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\");');}}})()";
                webView.loadUrl(jsCode);
                Log.e("WEBVIEWFIN", url);
                progressBar.setVisibility(View.GONE);
                urlInput.setText(url);

                // Open the event dialog once per page load while the activity is visible
                if (url.contains("/events/") && eventPending && isVisible) {
                    eventPending = false;
                    Intent eventActivity = new Intent(getApplicationContext(), FBEventDialogActivity.class);
                    eventActivity.putExtra("link", url);
                    startActivity(eventActivity);
                }

                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                urlInput.setText(url);
                // A new navigation arms the event screen again for the next finished page.
                eventPending = true;
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                String host = webResourceRequest.getUrl().getHost();
                if (isFacebookHost(host)) {
                    return false;
                }
                Toast.makeText(BrowserActivity.this, "Invalid Website", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Reuses the layout of the download dialog with its message replaced. OK goes to confirmExit,
     * which shows the interstitial and then finishes.
     */
    public void showExitDialog() {

        ContentDialog contentDialog = new ContentDialog.Builder(BrowserActivity.this).create();

        View layout = getLayoutInflater().inflate(R.layout.O0, null);

        TextView msg = layout.findViewById(R.id.ST);
        TextView cancelButton = layout.findViewById(R.id.ZT);
        TextView okButton = layout.findViewById(R.id.fU);

        msg.setText(getResources().getString(R.string.F));

        cancelButton.setOnClickListener(view -> {
            cancelDialog(contentDialog, view);

        });

        okButton.setOnClickListener(v -> {
            confirmExit(contentDialog, v);

        });

        contentDialog.setView(layout);

        contentDialog.getWindow().setWindowAnimations(R.style.Je); //Set animation
        contentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (!contentDialog.isShowing()) {
            contentDialog.show();
        }
    }

    /**
     * Shown only when the helper allows it, and right after showing, the helper is told not to
     * show it again. OK hides the dialog rather than dismissing it.
     */
    public void showNoticeDialog() {

        if (promptHelper.shouldShowNotice()) {

            ContentDialog contentDialog = new ContentDialog.Builder(BrowserActivity.this).create();

            contentDialog.setTitle(getResources().getString(R.string.t3));
            contentDialog.setMessage(getResources().getString(R.string.i3));

            contentDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    "OK", (dialog, which) -> {
                        contentDialog.hide();
                    });

            contentDialog.getWindow().setWindowAnimations(R.style.Je); //Set animation

            if (!contentDialog.isShowing()) {
                contentDialog.show();
            }

            promptHelper.setShowNotice(false);
        }

    }

    public boolean handleUrlKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() != 0 || i != 66 || TextUtils.isEmpty(urlInput.getText())) {
            return false;
        }
        String url = urlInput.getText().toString();
        if (!url.startsWith("http")) {
            webView.loadUrl("https://" + urlInput.getText().toString());
            return true;
        }
        webView.loadUrl(urlInput.getText().toString());
        return true;
    }

    public void backpressedClick(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void forwardclick(View view) {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * Home always loads the mobile site root, the same default that onCreate uses.
     */
    public void homeclick(View view) {
        webView.loadUrl("https://m.facebook.com");
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.D);
        promptHelper = new AdManager(this);

        showNoticeDialog();

        CookieManager cookieManager = CookieManager.getInstance();
        // CookieSyncManager needs an instance only before Lollipop; later versions use
        // CookieManager alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }
        cookieManager.setAcceptCookie(true);
        String stringExtra = getIntent().getStringExtra("url");
        startUrl = stringExtra;
        if (stringExtra == null || !isFacebookHost(Uri.parse(stringExtra).getHost())) {
            startUrl = "https://m.facebook.com";
        }
        initViews();
        setupWebView();
        updateNavButtons();

        LinearLayout mainLayout = findViewById(R.id.yx);
        LinearLayout headerLayout = findViewById(R.id.ix);
        LinearLayout footerLayout = findViewById(R.id.Xw);

        // When banners are off, the footer that holds the ad is hidden so it takes no space.
        if (AdConfig.bannerEnabled) {

            footerLayout.setVisibility(View.VISIBLE);
            AdConfig.loadBanner(this, headerLayout, mainLayout, footerLayout, 0, false);
        } else {

            footerLayout.setVisibility(View.GONE);
        }

        if (AppPreferences.getHowtoShow()) {
            showIntroDialog();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so when the flag is set this browser closes as soon as the user
        // returns to it.
        if (ActivityFlags.shouldFinish) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    @JavascriptInterface
    public void processVideo(final String url, final String videoID) {
        if (url != null) {
            runOnUiThread(() -> {
                String pageUrl = webView.getUrl();
                if (pageUrl != null && isFacebookHost(Uri.parse(pageUrl).getHost())) {
                    showDownloadDialog(url, videoID);
                }
            });
            Log.e("WEBVIEWJS", url);
            return;
        }
        Log.e("null", "null return");
    }

    /**
     * Works as a stop/reload toggle based on isLoading. A reload sets the flag at once, before any
     * progress callback, so a quick second tap stops the load.
     */
    public void stopprocess(View view) {
        if (isLoading) {
            webView.stopLoading();
            isLoading = false;
            return;
        }
        webView.reload();
        isLoading = true;
    }

    /**
     * The dialog is closed first and finish runs only inside the ad callback, whether or not an ad
     * was shown, so the activity stays open until the interstitial flow ends.
     */
    public void confirmExit(ContentDialog contentDialog, View view){

        if (contentDialog.isShowing()) {

            contentDialog.dismiss();
        }

        AdConfig.showInterstitial(this, new AdConfig.AdCallback() {
            @Override
            public void onAdClosed(boolean adShown) {

                finish();

            }
        });

    }


}
