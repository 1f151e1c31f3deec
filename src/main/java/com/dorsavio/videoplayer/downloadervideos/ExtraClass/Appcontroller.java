/*
 * Application subclass that starts the VPN SDK and a partner login when the process is created,
 * and counts started activities so it can tell when the app returns from the background. onCreate
 * makes itself the shared instance and calls initSdk, which creates the notification channel,
 * registers transports and the notification config, and starts both logins; it then registers
 * lifecycle callbacks. When an activity starts while the count is zero, an app-open ad is loaded,
 * except on the first start and after a configuration-change restart. The ad is shown the moment
 * it loads, and if loading fails a custom dialog may appear instead. The static helpers forward to
 * per-instance state and methods, and the lifecycle callbacks reach the application through them.
 */
package com.dorsavio.videoplayer.downloadervideos.ExtraClass;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.response.User;
import com.anchorfree.sdk.HydraTransportConfig;
import com.anchorfree.sdk.NotificationConfig;
import com.anchorfree.sdk.TransportConfig;
import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.sdk.UnifiedSDKConfig;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dorsavio.videoplayer.downloadervideos.R;
import com.northghost.caketube.OpenVpnTransportConfig;

import androidx.annotation.NonNull;

import app.prefs.DrawerHelper;
import app.prefs.AppPreferences;
import app.prefs.SharedPrefHelper;
import app.model.LoginResponse;
import app.video.common.core.api.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Appcontroller extends Application {
    /**
     * Starts as a plainly constructed object with no base context; onCreate overwrites it with the
     * application the framework built, so callers before onCreate get the constructed one.
     */
    private static Appcontroller INSTANCE = new Appcontroller();
    private static final String NOTIFICATION_CHANNEL_ID = "VPNMaster";

    /**
     * Static, so it lasts for the process: the first foreground transition after launch clears it
     * instead of requesting an ad, and every later one requests an ad.
     */
    public static boolean isFirstStart = true;
    public Button dialogFirstButton;
    public Button dialogSecondButton;
    public LinearLayout dialogLinearLayout;
    public RelativeLayout dialogRelativeLayout;
    public UnifiedSDK vpnSdk;
    public ApiService apiService;
    /**
     * Also passed as the carrier id in initSdk's ClientInfo, so changing it affects both the
     * partner login and the VPN client.
     */
    public String loginUsername = "YOUR_PARTNER_LOGIN";
    public String loginPassword = "YOUR_PARTNER_PASSWORD";
    public Dialog customDialog;
    public AppOpenAd.AppOpenAdLoadCallback appOpenAdCallback;
    /**
     * Becomes true when an ad goes full screen and false when it is dismissed; loadAppOpenAd skips
     * loading while it is true. A failed show leaves it unchanged.
     */
    public static boolean isAdShowing = false;

    // Number of started activities; 0 means the app is in the background.
    private int startedActivityCount = 0;
    /**
     * Written in onActivityStopped from the stopping activity and read in the next
     * onActivityStarted, so a restart caused by something like rotation does not count as a return
     * from the background.
     */
    private boolean isChangingConfigurations = false;


    /**
     * Builds a Gson-backed Retrofit client for the partner API and sends the login asynchronously;
     * the token is only stored in AppPreferences, never returned, and nothing waits for it.
     */
    private void requestLoginToken() {
        apiService = new Retrofit.Builder().baseUrl("https://api-prod.northghost.com/partner/").addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);

        apiService.login("login?login=" + this.loginUsername + "&password=" + this.loginPassword).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.d("ScratchActivity1", "LoginAPi_Token onFailure= " + t.getMessage());

            }

            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                if (response.isSuccessful()) {
                    Log.d("ScratchActivity1", "LoginAPi_Token  =  response succ = " + (response.body().result));
                    // Only a result of OK saves the access token; any other successful reply
                    // leaves an earlier stored token in place.
                    if (response.body().result.equals("OK")) {
                        Log.d("ScratchActivity1", "LoginAPi_Token  =  OK");
                        Log.d("ScratchActivity1", "LoginAPi_Token  =  access_token received");
                        AppPreferences.setAccessToken(response.body().accessToken);
                    }
                } else {
                    // Error responses and, in onFailure, network or parsing failures are only
                    // logged; there is no retry.
                    Log.d("ScratchActivity1", "LoginAPi_Token = " + response.message());
                }
            }
        });
    }


    /**
     * Builds a callback that shows the ad on the given activity as soon as it loads, then requests
     * a portrait app-open ad unless one is already on screen. appOpenAdCallback is replaced on
     * every call.
     */
    private void loadAppOpenAd(final Activity activity) {

        appOpenAdCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {


                Log.d("Appopenads12", "failed ");
                // On a failed load, if the preference allows, a custom dialog is shown instead;
                // the isShowing check keeps repeated failures from stacking a second dialog over a
                // visible one.
                if (AppPreferences.getIsQurekaShow()) {
                    if (customDialog != null && customDialog.isShowing()) {

                    } else {
                        showCustomDialogFor(Appcontroller.this, activity);
                    }
                }
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Log.d("Appopenads12", "load ");
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Each dismissal raises a counter stored under this exact key, leading
                        // space included, so any code reading the counter must use the identical
                        // string.
                        int count = SharedPrefHelper.getInt(activity, " how to many time add show in single day", 0);
                        SharedPrefHelper.putInt(activity, " how to many time add show in single day", count + 1);
                        isAdShowing = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isAdShowing = true;
                    }
                });
                // Shown straight from the load callback, on the activity that was passed to
                // loadAppOpenAd.
                ad.show(activity);

            }

        };

        if (!isAdShowing) {
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(activity, AppPreferences.getAppOpenId(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenAdCallback);
        }
    }


    public static int getStartedActivityCount(Appcontroller application) {
        return application.startedActivityCount;
    }


    public static int incrementActivityCount(Appcontroller application) {
        // Post-increment: returns the count before it is raised; the shown callers ignore the
        // result.
        return application.startedActivityCount++;
    }

    public static int decrementActivityCount(Appcontroller application) {
        // Post-decrement: returns the count before it is lowered; onActivityStopped reads the new
        // value separately afterwards.
        return application.startedActivityCount--;
    }


    public static void requestAppOpenAd(Appcontroller application, Activity activity) {
        application.loadAppOpenAd(activity);
    }


    public static void showCustomDialogFor(Appcontroller application, Activity activity) {
        application.showCustomDialog(activity);
    }


    private void createNotificationChannel() {
        // Channels exist only from API 26, so older versions skip this; the same id is given to
        // the SDK notification config in initSdk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("VPN notification");
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Builds a new full-width, title-less dialog with a transparent background over the activity
     * on each call, replacing the customDialog reference. Tapping the linear layout or pressing
     * back dismisses it, while both buttons and the relative layout open a link through
     * DrawerHelper.
     */
    private void showCustomDialog(Activity activity) {

        customDialog = new Dialog(activity);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setContentView(R.layout.N0);
        customDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        customDialog.setCancelable(true);
        customDialog.show();

        dialogLinearLayout = customDialog.findViewById(R.id.Zw);
        dialogRelativeLayout = customDialog.findViewById(R.id.VJ);
        dialogFirstButton = customDialog.findViewById(R.id.Z8);
        dialogSecondButton = customDialog.findViewById(R.id.a9);
        dialogLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        dialogFirstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerHelper.openLink(activity);
            }
        });
        dialogSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerHelper.openLink(activity);

            }
        });


        dialogRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerHelper.openLink(activity);
            }
        });
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)

            {

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:

                        customDialog.dismiss();
                        break;
                }
                // Returning true consumes every key event, not only back, so other keys do nothing
                // while the dialog is open; back therefore has to dismiss the dialog itself.
                return true;
            }
        });
    }

    /**
     * Creates an instance only if INSTANCE is null; because the field is set when the class loads
     * and again in onCreate, this normally returns the existing object.
     */
    public static Appcontroller getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Appcontroller();
        }

        return INSTANCE;
    }

    /**
     * Same as getInstance but without the null check, so it never creates an object.
     */
    public static Appcontroller getExistingInstance() {
        return INSTANCE;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Creates the channel first, registers three transports, Hydra and OpenVPN over TCP and over
     * UDP, before getInstance builds the SDK client, then sets the notification config using the
     * same channel id. The two logins at the end are asynchronous and independent; neither waits
     * for the other.
     */
    public void initSdk() {

        this.createNotificationChannel();
        ClientInfo clientInfo = ClientInfo.newBuilder().baseUrl("https://d2isj403unfbyl.cloudfront.net").carrierId(this.loginUsername).build();
        List<TransportConfig> transports = new ArrayList<>();
        transports.add(HydraTransportConfig.create());
        transports.add(OpenVpnTransportConfig.tcp());
        transports.add(OpenVpnTransportConfig.udp());
        // CompletableCallback.EMPTY means the outcome of the transport update is ignored.
        UnifiedSDK.update(transports, CompletableCallback.EMPTY);
        this.vpnSdk = UnifiedSDK.getInstance(clientInfo, UnifiedSDKConfig.newBuilder().idfaEnabled(false).build());
        UnifiedSDK.update(NotificationConfig.newBuilder().title(this.getResources().getString(R.string.D)).channelId(NOTIFICATION_CHANNEL_ID).build());
        UnifiedSDK.setLoggingLevel(Log.VERBOSE);
        this.requestLoginToken();
        this.loginToVpn();
    }

    public void loginToVpn() {
        Log.e("MainActivity12", "loginToVpn");

        // Anonymous login through the SDK backend; on success the subscriber id is stored in
        // AppPreferences, and a failure is only logged.
        UnifiedSDK.getInstance()

                .getBackend()
                .login(AuthMethod.anonymous(), new com.anchorfree.vpnsdk.callbacks.Callback<User>() {
                    @Override
                    public void failure(@NonNull VpnException error) {
                        Log.e("MainActivity12", "success = " + error);

                    }

                    @Override
                    public void success(@NonNull User result) {
                        AppPreferences.setAuraUserId(result.getSubscriber().getId());
                        Log.e("MainActivity12", "success" + result);

                    }
                });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initSdk, so code reached from it through getInstance gets this application
        // rather than the eagerly constructed object.
        INSTANCE = this;
        initSdk();
        registerActivityLifecycleCallbacks((new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d("App_Controller", "onActivityCreated");

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d("App_Controller", "onActivityDestroyed");

            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d("App_Controller", "onActivityPaused");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("App_Controller", "onActivityResumed");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d("App_Controller", "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d("App_Controller", "onActivityStarted");
                // Coming back from the background: show an app-open ad, except on the very first start.
                // A screen recreated for a configuration change, such as a rotation, is not a return.
                if (Appcontroller.getStartedActivityCount(Appcontroller.this) == 0 && !isChangingConfigurations) {
                    Log.d("App_Controller", "foreground = " + isFirstStart);
                    if (!isFirstStart) {
                        Appcontroller.requestAppOpenAd(Appcontroller.this, activity);
                    } else {
                        Appcontroller.isFirstStart = false;
                    }
                }
                // Counted after the check, so the check sees zero only for the first start after
                // all activities stopped. Example: app in background, count 0, user returns and
                // activity A starts: check passes, an ad is requested unless this is the first
                // start, and the count becomes 1.
                Appcontroller.incrementActivityCount(Appcontroller.this);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d("App_Controller", "onActivityStopped");
                // Recorded before decrementing: if this stop is for a rotation, the recreated
                // activity's start sees a count of 0 but this flag true, and skips the ad.
                isChangingConfigurations = activity.isChangingConfigurations();
                Appcontroller.decrementActivityCount(Appcontroller.this);
                if (Appcontroller.getStartedActivityCount(Appcontroller.this) == 0) {
                    Log.d("App_Controller", "background");
                }
            }
        }));
    }
}
