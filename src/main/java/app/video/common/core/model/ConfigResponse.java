/*
 * Gson maps the config server's JSON onto these fields by their SerializedName keys, so the Java
 * names need not match. The top level holds flags and texts, and the nested Data holds ad unit
 * ids, click and time counts, update details and server choice. Any key missing from the JSON
 * leaves its field at the Java default of false, 0 or null.
 */
package app.video.common.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The config server's answer for this app's package.
 */
public class ConfigResponse {
    /**
     * Reads false when the key is missing.
     */
    @SerializedName("status")
    public boolean status;
    /**
     * Private, with only a getter. getData returns null when the JSON has no data object.
     */
    @SerializedName("data")
    private Data data;
    @SerializedName("privacy_policy_html")
    public String privacyPolicyHtml;
    @SerializedName("splash_status")
    public int splashStatus;
    /**
     * Kept as the raw string of the "date" key; it is not parsed here.
     */
    @SerializedName("date")
    public String formattedDate;
    @SerializedName("vpn_enabled")
    public boolean vpnEnabled;

    public Data getData() {
        return data;
    }

    /**
     * A static nested class, so Gson can build it without an outer instance.
     */
    public static class Data {
        /**
         * These counts are ints, so a missing key reads as 0.
         */
        @SerializedName("ads_click")
        private int adsClick;
        @SerializedName("maintenance")
        private int maintenance;
        @SerializedName("back_click")
        private int backClick;
        @SerializedName("ads_open_time")
        private int adsOpenTime;
        @SerializedName("ads_click_time")
        private int adsClickTime;
        /**
         * Yes/no settings such as is_qureka, is_update, is_live and the show fields arrive here as
         * strings, unlike the boolean fields further down.
         */
        @SerializedName("is_qureka")
        private String isQureka;
        @SerializedName("_id")
        private String recordId;
        /**
         * package is a Java keyword, which is why the field is packageName and the getter is
         * getPackage.
         */
        @SerializedName("package")
        private String packageName;
        @SerializedName("admob_banner_id")
        private String admobBannerId;
        @SerializedName("admob_native_id")
        private String admobNativeId;
        @SerializedName("admob_native_two")
        private String admobNativeTwo;
        @SerializedName("admob_interstitial_id")
        private String admobInterstitialId;
        /**
         * The version code is kept as a string, not a number.
         */
        @SerializedName("version_code")
        private String versionCode;
        @SerializedName("version_name")
        private String versionName;
        @SerializedName("app_msg")
        private String appMsg;
        @SerializedName("update_url")
        private String updateUrl;
        @SerializedName("is_update")
        private String isUpdate;
        @SerializedName("ads_type")
        private String adsType;
        @SerializedName("splash_ads_type")
        private String splashAdsType;
        @SerializedName("link")
        private String link;
        @SerializedName("privacy_policy")
        private String privacyPolicy;
        @SerializedName("app_open_id")
        private String appOpenId;
        @SerializedName("is_live")
        private String isLive;
        @SerializedName("videocall_show")
        private String videocallShow;
        @SerializedName("projector_show")
        private String projectorShow;
        /**
         * These fields are public and have no getters, unlike the private ones above, so they are
         * read directly.
         */
        @SerializedName("app_open_click")
        public int appOpenClick;
        @SerializedName("app_open_inter_show")
        public boolean appOpenInterShow;
        @SerializedName("lets_go_screen")
        public boolean letsGoScreen;
        @SerializedName("next_screen")
        public boolean nextScreen;
        @SerializedName("random_server")
        public boolean randomServer;
        @SerializedName("server_short")
        public String serverShort;
        @SerializedName("server_name")
        public String serverName;
        @SerializedName("server_image")
        public String serverImage;

        /**
         * The getters apply no defaults, so a missing key gives 0 or null.
         */
        public int getAdsClick() {
            return adsClick;
        }

        public int getMaintenance() {
            return maintenance;
        }

        public int getBackClick() {
            return backClick;
        }

        public int getAdsOpenTime() {
            return adsOpenTime;
        }

        public int getAdsClickTime() {
            return adsClickTime;
        }

        public String getIsQureka() {
            return isQureka;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getPackage() {
            return packageName;
        }

        public String getAdmobBannerId() {
            return admobBannerId;
        }

        public String getAdmobNativeId() {
            return admobNativeId;
        }

        public String getAdmobNativeTwo() {
            return admobNativeTwo;
        }

        public String getAdmobInterstitialId() {
            return admobInterstitialId;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getAppMsg() {
            return appMsg;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public String getIsUpdate() {
            return isUpdate;
        }

        public String getAdsType() {
            return adsType;
        }

        public String getSplashAdsType() {
            return splashAdsType;
        }

        public String getLink() {
            return link;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public String getAppOpenId() {
            return appOpenId;
        }

        public String getIsLive() {
            return isLive;
        }

        public String getVideocallShow() {
            return videocallShow;
        }

        public String getProjectorShow() {
            return projectorShow;
        }
    }
}
