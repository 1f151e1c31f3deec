/*
 * Lets the user paste or type a Facebook link into a dialog, loads that page in the screen's
 * WebView and forwards any video links found in its HTML to GenDownloadLinkActivity. The floating
 * button opens the dialog. The dialog's download button normalizes the address, reopens the
 * pendingLoad and htmlAllowed flags, sets up the WebView through initWebView and loads the page.
 * When a page finishes, injected JavaScript sends the markup to the HTMLOUT bridge. On a worker
 * thread, the bridge extracts HD and SD links with LinkParser, looks up their sizes and starts the
 * next screen; if it finds no links, it shows a dialog offering to log in through BrowserActivity.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Facebook;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorsavio.videoplayer.downloadervideos.R;

import app.prefs.AdConfig;

import app.video.player.core.activity.BaseActivity;
import support.widget.dialog.ContentDialog;

import app.downloader.shared.core.web.parser.LinkParser;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FacebookActivity extends BaseActivity {
    /**
     * Static accessors that let the bridge's runnables reach this activity's private fields.
     */
    public static boolean isPendingLoad(FacebookActivity instance) {
        return instance.pendingLoad;
    }

    /**
     * Stores and returns the value; the bridge passes false so the login failure dialog appears at
     * most once per download click.
     */
    public static boolean setPendingLoad(FacebookActivity instance, boolean value) {
        instance.pendingLoad = value;
        return value;
    }

    public static String getCurrentUrl(FacebookActivity instance) {
        return instance.currentUrl;
    }

    /**
     * Closes the dialog only if it is still showing.
     */
    public static void dismissDialog(ContentDialog dialog, View v) {
        if (dialog.isShowing())
            dialog.dismiss();

    }

    /**
     * Builds a new dialog on every call and stores it in downloadDialog, so initWebView and
     * onResume always act on the latest one.
     */
    private void showDownloadDialog() {
        downloadDialog = new ContentDialog.Builder(this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_download, null);
        ImageView closeButton = view.findViewById(R.id.close_button);

        ImageView paste = view.findViewById(R.id.paste_button);
        TextView download = view.findViewById(R.id.download_button);
        TextView browser = view.findViewById(R.id.browser_button);
        urlInput = view.findViewById(R.id.url_input);
        ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip is read once here; the paste button later reuses this same snapshot instead of
        // reading the clipboard again.
        ClipData clip = clipBoard.getPrimaryClip();
        ImageView clearButton = view.findViewById(R.id.clear_button);
        if (clip != null) {
            // Only the first clip item is used, coerced to text, so a clip that is not plain text
            // still fills the field with its text form.
            urlInput.setText(clip.getItemAt(0).coerceToText(this).toString());
            download.setEnabled(true);
            download.setTextColor(getResources().getColor(R.color.enabled_text));
            clearButton.setVisibility(View.VISIBLE);
        } else {
            download.setEnabled(false);
            download.setTextColor(getResources().getColor(R.color.disabled_text));
            clearButton.setVisibility(View.INVISIBLE);

        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
        paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                pasteFromClipboard(clip, v);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                urlInput.setText("");
            }
        });
        // Keeps the download button and the clear icon in step with the field: enabled and visible
        // when it has text, disabled and hidden when it is empty.
        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    download.setEnabled(true);
                    download.setTextColor(getResources().getColor(R.color.enabled_text));
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    download.setEnabled(false);
                    download.setTextColor(getResources().getColor(R.color.disabled_text));
                    clearButton.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String url = urlInput.getText().toString();
                if (!url.startsWith("http")) {
                    url = "https://" + url;
                }
                if (URLUtil.isValidUrl(url)) {
                    if (AdConfig.isNetworkConnected(FacebookActivity.this)) {
                        currentUrl = url;
                        currentUrl = currentUrl.replace("m.facebook.com", "www.facebook.com");
                        try {
                            // Built only so that MalformedURLException is thrown for addresses
                            // that URLUtil accepted but java.net.URL rejects; the object itself is
                            // discarded.
                            new URL(currentUrl);
                            // Both flags are reopened so the next finished page can act and, if it
                            // yields no links, the failure dialog can show once.
                            pendingLoad = true;
                            htmlAllowed = true;
                            // initWebView also dismisses this dialog, so it relies on
                            // downloadDialog having been set by showDownloadDialog.
                            initWebView();
                            webView.loadUrl(currentUrl);
                        } catch (MalformedURLException e) {
                            Toast.makeText(FacebookActivity.this, "Invalid url link", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(FacebookActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FacebookActivity.this, "Invalid url link", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Opens BrowserActivity with the normalized address, or with no url extra when the field
        // is empty. The local currentUrl here hides the field of the same name and leaves it
        // unchanged.
        browser.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                String currentUrl = urlInput.getText().toString();
                if (!TextUtils.isEmpty(currentUrl)) {
                    if (!currentUrl.startsWith("http")) {
                        currentUrl = "https://" + currentUrl;
                    }
                    if (URLUtil.isValidUrl(currentUrl)) {
                        if (AdConfig.isNetworkConnected(FacebookActivity.this)) {
                            startActivity(new Intent(FacebookActivity.this, BrowserActivity.class).putExtra("url", currentUrl));
                        } else {
                            Toast.makeText(FacebookActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FacebookActivity.this, "Invalid url link", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (AdConfig.isNetworkConnected(FacebookActivity.this)) {
                        startActivity(new Intent(FacebookActivity.this, BrowserActivity.class));
                    } else {
                        Toast.makeText(FacebookActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        downloadDialog.setView(view);

        downloadDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.setCancelable(true);
        if (downloadDialog != null && !downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    private void initViews() {
        this.webView = findViewById(R.id.facebook_web_view);
        this.downloadFab = findViewById(R.id.download_fab);
    }


    /**
     * Must run after initViews, because it uses the button found there.
     */
    private void bindFabClick() {
        this.downloadFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDownloadDialog(FacebookActivity.this);
            }
        });
    }

    public WebView webView;
    public FloatingActionButton downloadFab;

    public static void openDownloadDialog(FacebookActivity instance) {
        instance.showDownloadDialog();
    }

    private boolean pendingLoad = true;

    public static boolean isHtmlAllowed(FacebookActivity instance) {
        return instance.htmlAllowed;
    }

    public static boolean setHtmlAllowed(FacebookActivity instance, boolean value) {
        instance.htmlAllowed = value;
        return value;
    }

    /**
     * Fills the field from the clip captured when the dialog opened; when that clip is null, a
     * toast is shown instead.
     */
    public void pasteFromClipboard(ClipData clip, View v) {
        if (clip != null) {
            urlInput.setText(clip.getItemAt(0).coerceToText(this).toString());
        } else {
            Toast.makeText(this, "No data in ClipBoard", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Closes the failure dialog first, then opens BrowserActivity at the given url.
     */
    public void openInBrowser(ContentDialog dialog, String url, View v) {
        if (dialog.isShowing())
            dialog.dismiss();

        Intent i = new Intent(FacebookActivity.this, BrowserActivity.class);
        i.putExtra("url", url);
        startActivity(i);
    }

    /**
     * Runs on every download click: it looks up the WebView again and registers a fresh bridge
     * under HTMLOUT and a new client. cookieManager must already have been set by onCreate.
     */
    public void initWebView() {
        webView = null;
        this.webView = findViewById(R.id.facebook_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0.15063.674; osmeta 10.3.2535) AppleWebKit/602.1.1 (KHTML, like Gecko) Version/9.0 Safari/602.1.1 osmeta/10.3.2535 Build/2535 [FBAN/FBW;FBAV/140.0.0.205.179;FBBV/74431143;FBDV/WindowsDevice;FBMD/UX360CAK;FBSN/Windows;FBSV/10.0.15063.674;FBSS/2;FBCR/;FBID/desktop;FBLC/pl_PL;FBOP/45;FBRV/0]");
        downloadDialog.dismiss();
        webView.addJavascriptInterface(new FacebookHtmlBridge(), "HTMLOUT");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("Contains", "Auth URL");
                // The markup is pushed once per finished page, rather than once per loaded
                // resource.
                view.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("webview", "start");
            }
        });
        cookieManager.setAcceptCookie(true);
    }

    private String currentUrl;

    /**
     * The dialog cannot be cancelled, so the user has to choose Cancel or Login; Login passes url
     * to openInBrowser.
     */
    public void showLoginFailedDialog(String url) {
        ContentDialog dialog = new ContentDialog.Builder(FacebookActivity.this).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_failed, null);
        TextView heading = view.findViewById(R.id.dialog_title);
        TextView content = view.findViewById(R.id.dialog_message);
        TextView cancel = view.findViewById(R.id.dialog_cancel);
        TextView login = view.findViewById(R.id.dialog_confirm);
        heading.setText("Failed!");
        content.setText("Failed to generate download link.\nYou may need to log in at Facebook.");
        login.setText("Login");
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismissDialog(dialog, v);

            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                openInBrowser(dialog, url, v);
            }
        });
        dialog.setView(view);

        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);
        // Kept for initWebView, which turns cookie acceptance on when a download starts.
        cookieManager = CookieManager.getInstance();
        initViews();
        bindFabClick();


    }

    /**
     * Gate for the bridge: the first HTML push longer than 100 characters sets it to false, and
     * onResume and each download click set it back to true.
     */
    private boolean htmlAllowed = true;

    /**
     * Exposed to page JavaScript as HTMLOUT; initWebView creates a new instance each time it runs.
     */
    public class FacebookHtmlBridge {

        //processHTML  is called by JavaScript in the activity


        @JavascriptInterface

        public void processHTML(String html) {

            Log.i("processed html", html);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    // Pushes of 100 characters or fewer are ignored and leave the gate open.
                    if (html.length() > 100) {
                        if (isHtmlAllowed(FacebookActivity.this)) {
                            // The gate closes before the links are checked, so one push decides
                            // success or failure and later pushes for this load are ignored.
                            setHtmlAllowed(FacebookActivity.this, false);
                            String hdSource = LinkParser.getHdLink(html);
                            String sdSource = LinkParser.getSdLink(html);
                            if (hdSource != null || sdSource != null) {
                                // Name guessed from the SD link's path and extension; it goes into
                                // the bundle as fname.
                                String fname = URLUtil.guessFileName(sdSource, null, MimeTypeMap.getFileExtensionFromUrl(sdSource));

                                // A size stays -1 when its link is absent, when its lookup throws,
                                // or when the server sends no length.
                                long hdsize = -1, sdsize = -1;
                                Bundle bundle = new Bundle();
                                if (sdSource != null) {
                                    bundle.putString("sdlink", sdSource);
                                    try {
                                        URL url = new URL(sdSource);
                                        URLConnection urlConnection = url.openConnection();
                                        // Blocking network call, done on this worker thread.
                                        sdsize = urlConnection.getContentLength();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (hdSource != null) {
                                    bundle.putString("hdlink", hdSource);
                                    try {
                                        URL url = new URL(hdSource);
                                        URLConnection urlConnection = url.openConnection();
                                        hdsize = urlConnection.getContentLength();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                bundle.putString("fname", fname);
                                bundle.putLong("hdsize", hdsize);
                                bundle.putLong("sdsize", sdsize);
                                // This screen stays open after starting GenDownloadLinkActivity;
                                // the bundle under "fdata" holds sdlink and hdlink when present,
                                // plus fname, hdsize and sdsize.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(FacebookActivity.this, GenDownloadLinkActivity.class).putExtra("fdata", bundle));
                                    }
                                });
                            } else {

                                // pendingLoad limits the failure dialog to one per download click.
                                if (isPendingLoad(FacebookActivity.this)) {

                                    setPendingLoad(FacebookActivity.this, false);

                                    FacebookActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            // The dialog is built on the UI thread and offers
                                            // currentUrl, the normalized address that was loaded.
                                            showLoginFailedDialog(getCurrentUrl(FacebookActivity.this));
                                        }
                                    });


                                }
                            }


                        }

                    }

                }


            };
            // Each call runs on a new thread, so the size lookups never block the UI.
            new Thread(runnable).start();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from GenDownloadLinkActivity or the browser reopens the gate, so the next
        // finished page in the WebView can trigger a handoff again.
        htmlAllowed = true;

        // Also closes a download dialog that was left open when the screen went to the background.
        if (downloadDialog != null) {
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
        }
    }

    private CookieManager cookieManager;

    private ContentDialog downloadDialog;
    private EditText urlInput;
}
