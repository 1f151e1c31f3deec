/*
 * Runs the startup screen: after a connectivity check it may look up the device's public location,
 * then fetches a remote configuration and saves it in AppPreferences. From that configuration it
 * chooses a maintenance or update dialog, a VPN traffic reset that runs once per new server date,
 * and an app-open ad, and then routes to the next activity. Each step is an asynchronous Retrofit
 * or ad-SDK callback that starts the next one, so control runs requestPublicIp → fetchSplashConfig
 * → continueAfterConfig → deleteTraffic/addTraffic → loadAppOpenAd → openNextScreen, and most
 * failures skip ahead. The fields vpnEnabled and isSameDay carry config results to the later
 * steps, while static flags in AppUtils and Appcontroller are shared with the rest of the app.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.dorsavio.videoplayer.downloadervideos.ExtraClass.Appcontroller;
import com.dorsavio.videoplayer.downloadervideos.R;
import com.dorsavio.videoplayer.downloadervideos.VPN.Connect_VPN_Screen;

import app.video.common.core.api.ApiService;
import app.video.common.core.api.RetrofitClient;
import app.video.player.core.activity.BaseActivity;
import app.video.common.core.model.ConfigResponse;
import app.video.common.core.model.IpResponse;
import app.video.common.core.model.TrafficResponse;
import app.prefs.AdConfig;
import app.prefs.AppPreferences;
import app.prefs.AppUtils;
import app.prefs.DrawerHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends BaseActivity {
    /**
     * Read again from AppPreferences on each loadInterstitial call, so it holds the interstitial
     * unit id that fetchSplashConfig saved last.
     */
    public String interstitialAdUnitId = "";
    /**
     * Set only between an interstitial loading and being shown; it is cleared when the ad shows
     * and when loading fails.
     */
    private InterstitialAd interstitialAd;

    /**
     * Replaced by a new Retrofit-built service on every deleteTraffic and addTraffic call, each
     * pointed at the subscriber traffic endpoint.
     */
    public ApiService trafficApiService;

    /**
     * A new callback is assigned on every loadAppOpenAd call; its handlers pick between showing
     * the ad, the fallback dialog or an interstitial.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback;


    /**
     * Set by fetchSplashConfig from the date comparison; continueAfterConfig runs the traffic
     * reset only when it is false.
     */
    public boolean isSameDay = true;


    /**
     * Keeps its default of true until a successful config response overrides it, so after a failed
     * config request openNextScreen routes with true, for example to Connect_VPN_Screen when
     * consentPending is false.
     */
    public boolean vpnEnabled = true;

    /**
     * Filled from the IP lookup and also saved in AppPreferences, where fetchSplashConfig reads
     * the location back as request parameters.
     */
    public String publicIpAddress, cityName, countryName, regionName;

    /**
     * Static, so they outlive this activity: splashApiService is created once and reused, while
     * ipApiService is replaced on every requestPublicIp call.
     */
    public static ApiService splashApiService, ipApiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Set before the connectivity branch, so it is set even when only the no-internet dialog
        // appears.
        Appcontroller.isFirstStart = true;
        if (AdConfig.isNetworkConnected(SplashActivity.this)) {
            initServices();
        } else {
            buildNoInternetDialog();

        }
    }

    /**
     * With consentPending set, the IP lookup is skipped and config is fetched with the location
     * already stored; otherwise the lookup runs first and calls fetchSplashConfig itself, so the
     * location it saves goes out with the config request.
     */
    private void initServices() {
        if (AppUtils.consentPending) {
            fetchSplashConfig();
        } else {
            requestPublicIp();
        }
        // Push setup starts right after the config chain and does not wait for it; notifications
        // that arrive while the app is in the foreground are shown as system notifications.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        //firebase
        try {
            // The empty listener ignores the subscription result, and the try/catch stops an
            // exception from the messaging library from ending startup.
            FirebaseMessaging.getInstance().subscribeToTopic("video_downloader_five").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private String readAppVersion()
    {
        //read the current app version
        String currentVersion = "1.0";
        // Returns the installed versionName, or "1.0" when the package lookup throws;
        // compareVersions then splits it on dots.
        PackageManager manager = getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            currentVersion = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersion;
    }
    /**
     * A new server date (isSameDay false) sends the flow through deleteTraffic and addTraffic,
     * which end in loadAppOpenAd; the same date goes straight to the ad.
     */
    private void continueAfterConfig(){
        if (!isSameDay) {
            addDefaultTraffic();
        }
        else {
            loadAppOpenAd();
        }
    }
    private void loadAppOpenAd() {
        // The ad setup helpers run on every call, before the app-open load is requested.
        AdConfig.setupAdMob(SplashActivity.this);
        AdConfig.setupAppOpenAds(SplashActivity.this);
        AdConfig.setupInterstitialAds(SplashActivity.this);

        appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("app_open_ads", "failed " + loadAdError.getMessage());
                // A failed app-open load falls back to the custom dialog when the stored show flag
                // is on, otherwise to an interstitial; both paths later call openNextScreen.
                if (AppPreferences.getIsQurekaShow()) {
                    showOpenAdDialog();
                } else {
                    loadInterstitial(SplashActivity.this);
                }
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {

                Log.d("app_open_ads", "load ");
                // The callback is attached before show so that dismissal or a failure to show
                // leads to openNextScreen; isAdShowing is true only from showing until dismissal.
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Appcontroller.isAdShowing = false;
                        openNextScreen();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("app_open_ads", "failed Aderror " + adError.getMessage());
                        openNextScreen();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Appcontroller.isAdShowing = true;
                    }
                });

                appOpenAd.show(SplashActivity.this);
            }
        };

        Log.d("app_open_ads", "OpenAppAdsId:" + AppPreferences.getAppOpenId());

        AdRequest request = new AdRequest.Builder().build();
        // Loads with the app-open unit id saved by fetchSplashConfig in portrait orientation; the
        // callback fires asynchronously after this method returns.
        AppOpenAd.load(SplashActivity.this, AppPreferences.getAppOpenId(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenAdLoadCallback);
    }
    /**
     * Routes on two flags: with consentPending set, vpnEnabled false goes through
     * showConsentAndNext, which stops the VPN first, and true goes straight to a content screen;
     * without it, vpnEnabled true opens Connect_VPN_Screen. The content screen is chosen in
     * priority order LetsgoActivity, NextActivity, StartActivity from the stored config flags.
     */
    private void openNextScreen(){
        // Ads are initialised here on every route, including after a config failure, before any
        // activity starts.
        AdConfig.initAds(SplashActivity.this);
        if (AppUtils.consentPending) {
            if (!vpnEnabled) {
                showConsentAndNext();
            } else {
                if (AppPreferences.getLetsGoScreen()) {
                    startActivity(new Intent(SplashActivity.this, LetsgoActivity.class));
                } else if (AppPreferences.getNextScreen()) {
                    startActivity(new Intent(SplashActivity.this, NextActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, StartActivity.class));
                }
                // Finishing removes the splash, so pressing back on the next screen does not
                // return here.
                finish();
            }
        }
        else {
            if (vpnEnabled) {
                startActivity(new Intent(SplashActivity.this, Connect_VPN_Screen.class));
                finish();
            } else if (AppUtils.consentPending) {
                showConsentAndNext();
            } else{
                if (AppPreferences.getLetsGoScreen()) {
                    startActivity(new Intent(SplashActivity.this, LetsgoActivity.class));
                } else if (AppPreferences.getNextScreen()) {
                    startActivity(new Intent(SplashActivity.this, NextActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, StartActivity.class));
                }
                finish();
            }
        }
    }

    /**
     * Sends the package name and the stored country, state and city. On success every config field
     * is copied into AppPreferences before any branching, so the saved values exist even when a
     * dialog stops the flow here.
     */
    private void fetchSplashConfig() {

        // Created lazily on first use and reused on later launches, because the field is static.
        if (splashApiService == null) {
            splashApiService = RetrofitClient.getInstance().create(ApiService.class);
        }
        splashApiService.getSplashConfig(getPackageName(), AppPreferences.getCountryNameVpn(), AppPreferences.getStateNameVpn(), AppPreferences.getCityNameVpn()).enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                if (response.isSuccessful()) {
                    ConfigResponse.Data data = response.body().getData();
                    Log.d("spalsh_ads", "onResponse: " + new Gson().toJson(data));
                    AppPreferences.setAdsClick(data.getAdsClick());
                    AppPreferences.setMaintenance(data.getMaintenance());
                    AppPreferences.setBackClick(data.getBackClick());
                    AppPreferences.setAdsOpenTime(data.getAdsOpenTime());
                    AppPreferences.setAdsClickTime(data.getAdsClickTime());
                    AppPreferences.setIsQureka(data.getIsQureka());
                    AppPreferences.setRecordId(data.getRecordId());
                    AppPreferences.setPackage(data.getPackage());
                    AppPreferences.setAdmobBannerId(data.getAdmobBannerId());
                    AppPreferences.setAdmobNativeId(data.getAdmobNativeId());
                    AppPreferences.setAdmobNativeTwo(data.getAdmobNativeTwo());
                    AppPreferences.setAdmobInterstitialId(data.getAdmobInterstitialId());
                    AppPreferences.setVersionCode(data.getVersionCode());
                    AppPreferences.setVersionName(data.getVersionName());
                    AppPreferences.setAppMessage(data.getAppMsg());
                    AppPreferences.setUpdateDataUrl(data.getUpdateUrl());
                    AppPreferences.setIsUpdateVersion(data.getIsUpdate());
                    AppPreferences.setAdsType(data.getAdsType());
                    AppPreferences.setSplashAdType(data.getSplashAdsType());
                    AppPreferences.setLink(data.getLink());
                    AppPreferences.setPrivacyPolicy(data.getPrivacyPolicy());
                    AppPreferences.setAppOpenId(data.getAppOpenId());
                    AppPreferences.setIsLive(data.getIsLive());
                    AppPreferences.setAppOpenClick(data.appOpenClick);
                    AppPreferences.setAppOpenInterShow(data.appOpenInterShow);
                    // The privacy HTML, splash status, date and vpnEnabled come from the response
                    // body itself, not from its data object.
                    AppPreferences.setPrivacyPolicyHtml(response.body().privacyPolicyHtml);

                    AppPreferences.setLetsGoScreen(data.letsGoScreen);
                    AppPreferences.setNextScreen(data.nextScreen);
                    AppPreferences.setRandomServer(data.randomServer);
                    AppPreferences.setServerShort(data.serverShort);
                    AppPreferences.setServerName(data.serverName);
                    AppPreferences.setServerImage(data.serverImage);

                    // Kept in a static AppUtils field instead of preferences, so it lasts only
                    // while the process lives.
                    AppUtils.splashStatus = response.body().splashStatus;

                    String formattedDate = response.body().formattedDate;

                    // Kept in the field for openNextScreen and also saved through setVpnShow.
                    vpnEnabled = response.body().vpnEnabled;
                    AppPreferences.setVpnShow(vpnEnabled);
                    Log.d("Splash_app_open", "formattedDate = " + formattedDate);
                    Log.d("Splash_app_open", "pre Date = " + AppPreferences.getVpnTimeDate());
                    // Example: stored date "A" and server date "B" give isSameDay false and save
                    // "B", so the next launch that receives "B" matches and skips the traffic
                    // reset.
                    if (!AppPreferences.getVpnTimeDate().equals(formattedDate)) {
                        Log.d("Splash_app_open", "Not Match");
                        isSameDay = false;
                        AppPreferences.setVpnTimeDate(formattedDate);
                    } else {
                        isSameDay = true;
                        Log.d("Splash_app_open", " Match");
                    }

                    // The match ignores case: "True" or "TRUE" turn the flag on, and any other
                    // text turns it off; the projector flag below follows the same rule.
                    if (data.getVideocallShow().toLowerCase().equals("true")) {
                        AppPreferences.setIsVideocallShow(true);
                    } else {
                        AppPreferences.setIsVideocallShow(false);
                    }

                    if (data.getProjectorShow().toLowerCase().equals("true")) {
                        AppPreferences.setIsProjectorShow(true);
                    } else {
                        AppPreferences.setIsProjectorShow(false);
                    }

                    // Only "yes", in any case, turns on the flag that loadAppOpenAd reads when the
                    // app-open ad fails to load.
                    if (response.body().getData().getIsQureka().toLowerCase().equals("yes")) {
                        AppPreferences.setIsQurekaShow(true);
                    } else {
                        AppPreferences.setIsQurekaShow(false);
                    }


                    // Maintenance value 1 opens a type 1 dialog and stops the chain here; the flow
                    // continues only if the dialog's secondary button is pressed.
                    if (response.body().getData().getMaintenance() == 1) {
                        showMessageDialog(1, response.body().getData().getAppMsg(),response.body().getData().getUpdateUrl());
                    }else{
                        // -1 means the installed version is older: installed "1.2" against server
                        // "1.10" compares 2 with 10, gives -1 and shows the update dialog, while
                        // equal or newer versions continue.
                        int versi=compareVersions(readAppVersion(),response.body().getData().getVersionName());
                        if(versi==-1){
                            showMessageDialog(2, response.body().getData().getAppMsg(),response.body().getData().getUpdateUrl());
                        }else
                        {
                            continueAfterConfig();

                        }
                    }



                } else {
                    // An unsuccessful answer leaves the splash like a failed request does.
                    openNextScreen();
                }
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                Log.d("prefrences", "onFailure: " + t.toString());
                // On a network failure none of the config is applied, so openNextScreen runs with
                // the default vpnEnabled true.
                openNextScreen(); //load next activity if failed
            }
        });
    }

    /**
     * Builds its own Retrofit instance for the public IP geolocation service on each call,
     * separate from the shared RetrofitClient.
     */
    private void requestPublicIp() {
        Retrofit ipRetrofitInstance = new Retrofit.Builder()
                .baseUrl("http://ip-api.com/json/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ipApiService = ipRetrofitInstance.create(ApiService.class);
        Call<IpResponse> ipcall = ipApiService.getPublicIp();
        ipcall.enqueue(new Callback<IpResponse>() {
            @Override
            public void onResponse(Call<IpResponse> call, Response<IpResponse> response) {
                if (response.isSuccessful()) {

                    // The body is used without a null check once the response reports success.
                    regionName = response.body().getRegionName();
                    countryName = response.body().getCountryName();
                    cityName = response.body().getCityName();
                    AppPreferences.setStateNameVpn(regionName);
                    AppPreferences.setCountryNameVpn(countryName);
                    AppPreferences.setCityNameVpn(cityName);
                    Log.d("publicip", "Region = " + regionName);
                    Log.d("publicip", "Country = " + countryName);
                }
                else {
                    Log.d("publicip", "onResponse: failed");
                }
                // Called after success and after an error status, and again in onFailure, so the
                // config request always follows; only the saved location may be missing.
                fetchSplashConfig();
            }
            @Override
            public void onFailure(Call<IpResponse> call, Throwable t) {
                Log.d("publicip", "onfailure: failed");
                fetchSplashConfig();
            }
        });
    }
    // 1000 MB traffic limit
    private void addDefaultTraffic() {
        // 1048576000 = 1000 × 1048576 bytes, that is 1000 binary megabytes.
        deleteTraffic(1048576000);
    }


    private void loadInterstitial(Activity activity) {
        // Uses the interstitial id saved by fetchSplashConfig, so the value is current only after
        // a successful config response.
        interstitialAdUnitId = AppPreferences.getAdmobInterstitialId();
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each outcome ends in openNextScreen: a load failure calls it directly, and a loaded ad
        // calls it on dismissal or on a failure to show.
        InterstitialAd.load(activity, interstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        SplashActivity.this.interstitialAd = interstitialAd;
                        Log.d("Admob_full", "onAdLoaded");
                        interstitialAd.show(activity);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("Admob_full", "The ad was dismissed.");
                                openNextScreen();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("Admob_full", "The ad failed to show.");
                                openNextScreen();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                SplashActivity.this.interstitialAd = null;
                                Log.d("Admob_full", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("Admob_full", loadAdError.getMessage());
                        // Assigns the SplashActivity field, since the callback has no parameter of
                        // that name here.
                        interstitialAd = null;
                        Log.d("Admob_full", "onAdFailedToLoad = " + loadAdError.getCode());
                        openNextScreen();
                    }
                });

    }

    /**
     * Compares dot-separated numeric parts from left to right and returns -1, 0 or 1, with the
     * first unequal part deciding. When one version is a prefix of the other, the longer counts as
     * newer, so "1.0" against "1.0.0" gives -1. A non-numeric part, as in "1.0-beta", makes
     * Integer.valueOf throw NumberFormatException.
     */
    public int compareVersions(String version1, String version2) {
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");

        // Only positions that both arrays have are compared; any extra parts are handled by the
        // length check below.
        for (int i = 0; i < Math.min(v1.length, v2.length); i++) {
            int value1 = Integer.valueOf(v1[i]);
            int value2 = Integer.valueOf(v2[i]);
            if (value1 < value2) {
                return -1;
            } else if (value1 > value2) {
                return 1;
            }
        }

        // If all the numeric parts are equal, compare by length
        if (v1.length < v2.length) {
            return -1;
        } else if (v1.length > v2.length) {
            return 1;
        }

        // If all components are equal, return 0
        return 0;
    }



    // Stops the VPN, then opens the next screen
    public void showConsentAndNext() {
        // The VPN stop is asynchronous; navigation happens only in its callback, so the next
        // screen opens after the stop attempt finishes.
        UnifiedSDK.getInstance().getVPN().stop( "m_ui", new CompletableCallback() {
            @Override
            public void complete() {
                // Clearing both flags sends later openNextScreen calls down the branch without
                // consent.
                AppUtils.needsConsent = false;
                AppUtils.consentPending = false;

                if (AppPreferences.getLetsGoScreen()) {
                    startActivity(new Intent(SplashActivity.this, LetsgoActivity.class));
                } else if (AppPreferences.getNextScreen()) {
                    startActivity(new Intent(SplashActivity.this, NextActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, StartActivity.class));
                }
                finish();
            }

            @Override
            public void error(@NonNull VpnException error) {
                // The next screen opens even when the VPN could not be stopped.
                complete();
            }
        });
    }


    /**
     * Deletes the subscriber's traffic record on the partner API and, only if that succeeds, calls
     * addTraffic with the same limit; a progress indicator shows during the call.
     */
    private void deleteTraffic(long trafficLimit) {
        AppUtils.showProgress(SplashActivity.this);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://developer.anchorfree.com/api/prod/partner/subscribers/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        trafficApiService = retrofit.create(ApiService.class);
        String accessToken = AppPreferences.getAccessToken();
        // The path is the stored user id plus "/traffic" with the access token as a query
        // parameter, resolved against the base URL above.
        Call<TrafficResponse> trafficCall = trafficApiService.deleteTraffic(String.valueOf(AppPreferences.getAuraUserId()) + "/" + "traffic?access_token=" + accessToken);
        trafficCall.enqueue(new Callback<TrafficResponse>() {
            @Override
            public void onResponse(Call<TrafficResponse> call, Response<TrafficResponse> response) {
                // The progress indicator is hidden before either branch, so it is gone before the
                // ad or the next call starts.
                AppUtils.hideProgress();
                if (response.isSuccessful()) {
                    Log.d("ScratchActivity1", "Delete_ApiCall  =  OK");
                    addTraffic(trafficLimit);
                } else {
                    // An error status skips adding traffic and goes on to the ad, like a network
                    // failure does.
                    loadAppOpenAd();
                    Log.d("ScratchActivity1", "Delete_ApiCall = " + response.message());
                }
            }
            @Override
            public void onFailure(Call<TrafficResponse> call, Throwable t) {
                AppUtils.hideProgress();
                loadAppOpenAd();
            }
        });
    }

    /**
     * Sets the new traffic limit for the same subscriber, then always goes on to loadAppOpenAd,
     * whether the call succeeds or fails.
     */
    private void addTraffic(long trafficLimit) {

        AppUtils.showProgress(SplashActivity.this);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://developer.anchorfree.com/api/prod/partner/subscribers/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        trafficApiService = retrofit.create(ApiService.class);
        String accessToken = AppPreferences.getAccessToken();
        // Same path as deleteTraffic, with the limit in bytes appended as a traffic_limit query
        // parameter.
        Call<TrafficResponse> trafficCall = trafficApiService.addTraffic(String.valueOf(AppPreferences.getAuraUserId()) + "/" + "traffic?access_token=" + accessToken + "&" + "traffic_limit=" + String.valueOf(trafficLimit));
        trafficCall.enqueue(new Callback<TrafficResponse>() {
            @Override
            public void onResponse(Call<TrafficResponse> call, Response<TrafficResponse> response) {
                AppUtils.hideProgress();
                if (response.isSuccessful()) {
                    Log.d("ScratchActivity1", "Add_Trafic_size  =  OK");
                    loadAppOpenAd();
                } else {
                    Log.d("ScratchActivity1", "Add_Trafic_size = " + response.message());
                    loadAppOpenAd();
                }
            }
            @Override
            public void onFailure(Call<TrafficResponse> call, Throwable t) {
                AppUtils.hideProgress();
                loadAppOpenAd();
            }
        });
    }


    /**
     * Shows a modal dialog: "ok" closes the activity, and Retry checks the connection again,
     * either starting the IP lookup or opening a new copy of this dialog.
     */
    private AlertDialog.Builder buildNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        builder.setTitle("Internet is required to use this app");
        builder.setPositiveButton("ok", (dialog, which) -> finishOnNoInternet(dialog, which));
        builder.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Connectivity is checked again on each Retry press, and the dialog is cancelled
                // on both branches.
                boolean connected = AdConfig.isNetworkConnected(SplashActivity.this);
                if (connected) {
                    // Retry always starts with the IP lookup, whatever consentPending holds, and
                    // the lookup then fetches config.
                    requestPublicIp();
                    dialog.cancel();
                } else {
                    dialog.cancel();
                    buildNoInternetDialog();
                }
            }
        });
        // With the dialog not cancelable, only its two buttons can close it.
        builder.setCancelable(false);
        try {
            // An exception thrown by show is printed and does not end startup.
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder;
    }

    private void finishOnNoInternet(DialogInterface dialog, int which) {
        // Finishing here ends the app start; no activity comes after the splash.
        finish();
    }

    /**
     * Views of the fallback ad dialog, assigned when showOpenAdDialog runs and used by its click
     * handlers.
     */
    public Dialog openAdDialog;
    public LinearLayout openAdCloseLayout;
    public RelativeLayout openAdContainer;
    public Button openAdPrimaryButton;
    public Button openAdSecondaryButton;

    /**
     * Stands in for a failed app-open ad: a non-cancelable dialog whose buttons and ad area open a
     * link through DrawerHelper and stay open, while the close area or back key dismisses it and
     * calls openNextScreen.
     */
    private void showOpenAdDialog() {
        openAdDialog = new Dialog(this);
        openAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openAdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        openAdDialog.setContentView(R.layout.no_internet_root);
        openAdDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        openAdDialog.setCancelable(false);
        // Marked as showing before display and cleared only by the two dismiss paths.
        Appcontroller.isAdShowing = true;
        openAdDialog.show();

        openAdCloseLayout = openAdDialog.findViewById(R.id.layout_close);
        openAdContainer = openAdDialog.findViewById(R.id.layout_ad);

        openAdPrimaryButton = openAdDialog.findViewById(R.id.btn_ad_primary);
        openAdSecondaryButton = openAdDialog.findViewById(R.id.btn_ad_secondary);

        openAdCloseLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Appcontroller.isAdShowing = false;
                openAdDialog.dismiss();
                openNextScreen();
            }
        });

        openAdPrimaryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opening the link leaves the dialog up, so the user still has to close it before
                // navigation.
                DrawerHelper.openLink(SplashActivity.this);
            }
        });

        openAdSecondaryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DrawerHelper.openLink(SplashActivity.this);
            }
        });

        openAdContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DrawerHelper.openLink(SplashActivity.this);
            }
        });

        // Back dismisses and moves on; the listener returns true for every key, so all other keys
        // are consumed and ignored.
        openAdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Appcontroller.isAdShowing = false;
                    openAdDialog.dismiss();
                    openNextScreen();
                }
                return true;
            }
        });
    }

    /**
     * Views of the maintenance or update dialog, assigned in showMessageDialog.
     */
    public Dialog messageDialog;
    public TextView messageText;
    public Button primaryButton;
    public Button secondaryButton;

    /**
     * type 1 is maintenance and type 2 an update prompt, each showing the server message; type 3
     * shows a fixed no-internet text. The dialog cannot be cancelled, so one of its buttons
     * decides what happens next.
     */
    private void showMessageDialog(int type, String msg,String updateLink) {
        messageDialog = new Dialog(this);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageDialog.setContentView(R.layout.dialog_box);
        messageDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        messageDialog.setCancelable(false);
        messageDialog.show();

        messageText = messageDialog.findViewById(R.id.txt_message);
        primaryButton = messageDialog.findViewById(R.id.btn_primary);
        secondaryButton = messageDialog.findViewById(R.id.btn_secondary);
        // Only type 2 relabels the primary button and makes the secondary button visible; other
        // types keep the layout's defaults.
        if (type == 2) {
            primaryButton.setText("Update");
            secondaryButton.setVisibility(View.VISIBLE);
        }
        if (type == 3) {
            messageText.setText("Internet is required to use this app");
        } else {
            messageText.setText(msg);
        }
        // Type 1 and type 3 close the activity; type 2 opens the update link and leaves the dialog
        // up, and a toast appears if no app can handle the link.
        primaryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (type == 1)
                    finish();
                else if (type == 2) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateLink)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(SplashActivity.this, "No app can open the update link", Toast.LENGTH_SHORT).show();
                    }
                }
                else if(type==3)
                    finish();
            }
        });
        // Type 1 dismisses and goes to the app-open ad, skipping the traffic reset in
        // continueAfterConfig; every other type closes the activity.
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (type == 1) {
                    messageDialog.dismiss();
                    loadAppOpenAd();
                }else
                    finish();
            }
        });
    }

}
