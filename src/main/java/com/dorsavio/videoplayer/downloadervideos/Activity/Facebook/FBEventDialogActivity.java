package com.dorsavio.videoplayer.downloadervideos.Activity.Facebook;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorsavio.videoplayer.downloadervideos.R;

import app.video.player.core.activity.BaseActivity;

import app.downloader.shared.core.web.parser.LinkParser;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class FBEventDialogActivity extends BaseActivity {
    /**
     * Static accessors give the anonymous web client and the bridge's runnables a way to read and
     * change this activity's private state. This one returns the count from before the increment,
     * so a first call on 0 returns 0 and leaves attempts at 1.
     */
    public static int getAndIncrementAttempts(FBEventDialogActivity instance) {
        return instance.attempts++;
    }

    public static ProgressDialog getProgressDialog(FBEventDialogActivity instance) {
        return instance.progressDialog;
    }

    public static String getFileName(FBEventDialogActivity instance) {
        return instance.fileName;
    }

    public static boolean isStarted(FBEventDialogActivity instance) {
        return instance.isStarted;
    }

    public static WebView getWebView(FBEventDialogActivity instance) {
        return instance.webView;
    }

    public static boolean isTimedOut(FBEventDialogActivity instance) {
        return instance.timedOut;
    }

    public static boolean canProcess(FBEventDialogActivity instance) {
        return instance.canProcess;
    }

    /**
     * Stores the flag and returns the stored value; the bridge calls it with false to close the
     * gate before its slow network work.
     */
    public static boolean setCanProcess(FBEventDialogActivity instance, boolean value) {
        instance.canProcess = value;
        return value;
    }

    public static int getAttempts(FBEventDialogActivity instance) {
        return instance.attempts;
    }
    /**
     * Name from the "name" extra; when non-null it replaces the file name guessed from the SD link
     * in the bundle sent on.
     */
    private String fileName;
    /**
     * Number of handoffs started; the bridge goes on only while it is 0, and onCreate and onResume
     * put it back to 0.
     */
    private int attempts = 0;
    private ProgressDialog progressDialog;
    private int loadCount = 0;
    /**
     * Page address from the "link" extra; when it is null, startLoading still shows the dialog but
     * loads nothing.
     */
    private String link;
    private Typeface typeface;
    /**
     * Must run after setContentView, because it looks up the WebView in the inflated layout. The
     * dialog is created before the bridge is registered, so every bridge path finds a dialog to
     * dismiss.
     */
    public void startLoading() {
        createProgressDialog();
        webView = findViewById(R.id.event_web_view);
        setupWebView();
        if (!progressDialog.isShowing())
            progressDialog.show();
        if (link != null) {
            link = link.replace("m.facebook.com", "www.facebook.com");
            webView.loadUrl(link);
        }

    }

    private WebView webView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_event_dialog);
        CookieManager cookieManager = CookieManager.getInstance();
        // Before Lollipop, CookieSyncManager has to be created before cookies are used; later
        // releases sync inside CookieManager itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            CookieSyncManager.createInstance(this);
        cookieManager.setAcceptCookie(true);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
        loadCount = 0;
        attempts = 0;
        canProcess = true;
        fileName = getIntent().getStringExtra("name");
        link = getIntent().getStringExtra("link");
        startLoading();
        // The timeout is armed once per creation; after 30000 ms markTimedOut runs on the main
        // thread, whether or not links were already found.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        markTimedOut();
                    }
                },
                30000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens both gates each time the screen comes back to the front, so a later HTML push
        // can trigger another handoff.
        canProcess = true;
        attempts = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // isStarted is true only between onStart and onStop. markTimedOut and the bridge's failure
        // path act only while it is true.
        isStarted = true;
    }

    private boolean isStarted = false;

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    private boolean timedOut = false;

    /**
     * Called by the timer. If the screen has stopped, the timeout is dropped and timedOut stays
     * false. Otherwise the flag stays set, so every later bridge call takes the failure branch.
     */
    public void markTimedOut() {
        if (isStarted) {
            timedOut = true;
            // The bridge's timed-out branch closes the screen, also when the page hands over no more HTML.
            new FbEventHtmlBridge().processHTML("");
        }
    }

    /**
     * Not cancelable, so the spinner stays up until one of the bridge's paths dismisses it.
     */
    public void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog
                .setMessage(getResources().getString(R.string.loading_message));
        progressDialog.setCancelable(false);
    }

    private boolean canProcess = true;

    /**
     * JavaScript must be enabled for the injected javascript: URL to run. The bridge is registered
     * under HTMLOUT, the name that this script calls.
     */
    public void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0.15063.674; osmeta 10.3.2535) AppleWebKit/602.1.1 (KHTML, like Gecko) Version/9.0 Safari/602.1.1 osmeta/10.3.2535 Build/2535 [FBAN/FBW;FBAV/140.0.0.205.179;FBBV/74431143;FBDV/WindowsDevice;FBMD/UX360CAK;FBSN/Windows;FBSV/10.0.15063.674;FBSS/2;FBCR/;FBID/desktop;FBLC/pl_PL;FBOP/45;FBRV/0]");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.addJavascriptInterface(new FbEventHtmlBridge(), "HTMLOUT");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                // Runs for every resource the page loads, not just once, so processHTML receives
                // the markup many times, as it stands at each moment; the bridge's flags decide
                // which call acts.
                getWebView(FBEventDialogActivity.this).loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("Contains", "Auth URL");



            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("webview", "start");
            }
        });
    }

    /**
     * Object exposed to page JavaScript; only its methods annotated with JavascriptInterface can
     * be called from the page.
     */
    public class FbEventHtmlBridge {

        //processHTML  is called by JavaScript in the activity


        @JavascriptInterface

        public void processHTML(String html) {

            Log.i("processed html",html);
            Runnable runnable;
            runnable = new Runnable() {
                @Override
                public void run() {

                        // The checks run in order: not timed out, an SD link present, more than
                        // 100 characters of markup, canProcess still true, and no earlier attempt.
                        // If any check after the first fails, this call does nothing and leaves
                        // the dialog up for the next push or the timer.
                        if (!isTimedOut(FBEventDialogActivity.this)) {
                            if (LinkParser.getSdLink(html) != null) {
                                if (html.length() > 100) {
                                    if (canProcess(FBEventDialogActivity.this)) {
                                        if (getAttempts(FBEventDialogActivity.this) == 0) {
                                            // Both gates are closed before any network work, so
                                            // pushes that arrive while the sizes are being fetched
                                            // fall through.
                                            setCanProcess(FBEventDialogActivity.this, false);
                                            getAndIncrementAttempts(FBEventDialogActivity.this);
                                            Log.e("ddd", "HERe");
                                            String hdLink = LinkParser.getHdLink(html);
                                            String sdLink = LinkParser.getSdLink(html);
                                            if (hdLink != null || sdLink != null) {
                                                String fname = null;
                                                // Fallback file name guessed from the SD link's path
                                                // and extension; it is used only when no "name"
                                                // extra was given.
                                                fname = URLUtil.guessFileName(sdLink, null, MimeTypeMap.getFileExtensionFromUrl(sdLink));

                                                // A size stays -1 when its lookup throws;
                                                // getContentLength also returns -1 when the server
                                                // sends no length.
                                                long hdsize = -1, sdsize = -1;
                                                Bundle bundle = new Bundle();
                                                if (sdLink != null) {
                                                    bundle.putString("sdlink", sdLink);
                                                    try {
                                                        URL url = new URL(sdLink);
                                                        // openConnection followed by getContentLength
                                                        // contacts the server, which is why this runs on the
                                                        // worker thread.
                                                        URLConnection urlConnection = url.openConnection();
                                                        sdsize = urlConnection.getContentLength();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                    if (hdLink != null) {
                                                        bundle.putString("hdlink", hdLink);
                                                        try {
                                                            URL url = new URL(hdLink);
                                                            URLConnection urlConnection = url.openConnection();
                                                            hdsize = urlConnection.getContentLength();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    // The dialog belongs to the UI thread, so it is
                                                    // dismissed there, while startActivity and finish
                                                    // below are called from the worker.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (getProgressDialog(FBEventDialogActivity.this).isShowing()){
                                                                getProgressDialog(FBEventDialogActivity.this).dismiss();}
                                                        }
                                                    });
                                                    Intent i = new Intent(FBEventDialogActivity.this, GenDownloadLinkActivity.class);
                                                    // A caller-supplied name wins over the guessed one.
                                                    if (getFileName(FBEventDialogActivity.this) != null)
                                                        bundle.putString("fname", getFileName(FBEventDialogActivity.this));
                                                    else
                                                        bundle.putString("fname", fname);
                                                    bundle.putLong("hdsize", hdsize);
                                                    bundle.putLong("sdsize", sdsize);
                                                    // GenDownloadLinkActivity receives everything in one
                                                    // Bundle under "fdata": sdlink, hdlink when found,
                                                    // fname, hdsize and sdsize.
                                                    i.putExtra("fdata", bundle);
                                                    startActivity(i);
                                                    // The return keeps the fallback block below from
                                                    // starting a second activity.
                                                    finish();
                                                    return;
                                                }

                                                // Reached when the re-read SD link is null but an HD
                                                // link exists; the bundle here gets only the two
                                                // size entries.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (getProgressDialog(FBEventDialogActivity.this).isShowing()){
                                                            getProgressDialog(FBEventDialogActivity.this).dismiss();}
                                                    }
                                                });
                                                Intent i = new Intent(FBEventDialogActivity.this, GenDownloadLinkActivity.class);
                                                getFileName(FBEventDialogActivity.this);
                                                bundle.putLong("hdsize", hdsize);
                                                bundle.putLong("sdsize", -1);
                                                i.putExtra("fdata", bundle);
                                                startActivity(i);
                                                finish();
                                            } else {
                                                // No links at all: the dialog is closed and the
                                                // screen finishes without a message.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (getProgressDialog(FBEventDialogActivity.this).isShowing()){
                                                            getProgressDialog(FBEventDialogActivity.this).dismiss();}
                                                        finish();
                                                    }
                                                });

                                            }

                                        }
                                    }
                                }
                            }
                        } else {

                            // Failure path for a timed-out screen. When the screen is no longer
                            // started, no toast is shown and it is not finished here.
                            if (isStarted(FBEventDialogActivity.this))
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getProgressDialog(FBEventDialogActivity.this).isShowing()){
                                            getProgressDialog(FBEventDialogActivity.this).dismiss();}
                                        Toast.makeText(getApplicationContext(), "Failed to generate download link", Toast.LENGTH_SHORT).show();
                                        finish();

                                    }
                                });

                        }
                    }


            };
            // Starts a fresh thread for each call; several can be alive at once because every
            // resource load pushes HTML.
            new Thread(runnable).start();

        }   }


}
