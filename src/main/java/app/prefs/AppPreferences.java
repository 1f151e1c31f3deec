/*
 * Keeps the app's settings and server-supplied values in a single Android SharedPreferences store,
 * and exposes one static getter and setter pair for each stored entry. Every method fetches the
 * store through getPreferences(), so all of them read and write the same file. Setters write with
 * apply(), which updates the in-memory map at once and saves to disk in the background, so a
 * getter called right after a setter already sees the new value. Getters need no prior setter: a
 * missing key yields the default passed to getString, getInt, getBoolean or getLong.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsavio.videoplayer.downloadervideos.ExtraClass.Appcontroller;

/**
 * A static-only holder with no instance state; the key constants below are the only link between a
 * setter and its getter, so both methods of a pair must use the same constant.
 */
public class AppPreferences {
    /**
     * Stored separately from PRIVACY_POLICY_URL_KEY, so the HTML text and the plain privacy-policy
     * string never overwrite each other.
     */
    private static final String PRIVACY_POLICY_HTML_KEY = "privacy_policy_html";
    /**
     * Read and written as an int, so this key must never be written with another type or getInt
     * will throw ClassCastException.
     */
    private static final String PERCENTAGE_KEY = "percentage";

    // AppOpenID
    private static final String APP_OPEN_ID_KEY = "app_open_id";

    /**
     * Stored as an int flag rather than a boolean; getMaintenance() returns 0 when nothing has
     * been saved.
     */
    private static final String IS_MAINTENANCE_KEY = "maintenance";

    // Ads Click Counter
    private static final String ADS_CLICK_KEY = "ads_click";
    /**
     * Both time keys hold plain ints; the code attaches no unit to them, so callers must agree on
     * what the numbers mean.
     */
    private static final String ADS_OPEN_TIME_KEY = "ads_open_time";
    private static final String ADS_CLICK_TIME_KEY = "ads_click_time";

    // Back Click Counter
    private static final String BACK_CLICK_KEY = "back_click";

    // App Open Interstitial Ads
    private static final String SHOW_APP_OPEN_AD_KEY = "appOpen_inter_show";
    /**
     * Counter separate from ADS_CLICK_KEY, so app-open clicks and general ad clicks are tracked in
     * two entries.
     */
    private static final String APP_OPEN_AD_CLICK_KEY = "appOpen_click";

    /**
     * These flags are stored as strings, not booleans, and read back as "" when unset, so callers
     * compare text rather than test true or false.
     */
    private static final String IS_LIVE_KEY = "is_live";
    private static final String IS_QUREKA_KEY = "is_qureka";

    private static final String ADMOB_NATIVE_TWO_KEY = "admob_native_two";

    private static final String LETS_GO_SCREEN_KEY = "letsgoscreen";

    /**
     * The stored key is the literal "rendomserver"; changing the spelling would make values saved
     * on devices under the old key unreachable.
     */
    private static final String RANDOM_SERVER_KEY = "rendomserver";
    private static final String NEXT_SCREEN_KEY = "nextscreen";
    private static final String SERVER4_KEY = "server4";

    // Instagram
    private static final String INSTA_LOGIN_KEY = "insta_login";

    /**
     * Key of a single stored record id string, kept under "_id".
     */
    private static final String RECORD_ID_KEY = "_id";

    // Server 1, 2 & 3
    private static final String SERVER1_KEY = "server1";
    private static final String SERVER2_KEY = "server2";
    private static final String SERVER3_KEY = "server3";

    // Base URL
    private static final String BASE_URL_KEY = "BASE_URL";

    /**
     * The key text contains a space; SharedPreferences accepts any string as a key, so it works as
     * written.
     */
    private static final String THEME_POSITION_KEY = "theme position";
    private static final String VIDEOCALL_SHOW_KEY = "videocall_show";
    private static final String PROJECTOR_SHOW_KEY = "projectorShow";

    // howtoshow
    private static final String HOW_TO_SHOW_KEY = "howtoshow";

    // Package
    private static final String PACKAGE_NAME_KEY = "package";

    // Qureka Show
    private static final String QUREKA_SHOW_KEY = "qureka_show";

    // Server List
    private static final String SERVER_NAME_KEY = "server_name";
    private static final String SERVER_IMAGE_KEY = "server_image";
    private static final String SERVER_SHORT_KEY = "server_short";

    private static final String ACCESS_TOKEN_KEY = "accessToken";
    private static final String CITY_NAME_VPN_KEY = "CityNameVPN";
    private static final String STATE_NAME_VPN_KEY = "StateNameVPN";

    private static final String DEVICE_TOKEN_KEY = "deviceToken";
    private static final String PRIVACY_POLICY_URL_KEY = "privacy_policy";
    private static final String UPDATE_DATA_URL_KEY = "update_url";
    private static final String IS_UPDATE_VERSION_KEY = "is_update";
    private static final String APP_MESSAGE_KEY = "app_msg";
    private static final String LINK_KEY = "link";
    private static final String ADMOB_BANNER_ID_KEY = "admob_banner_id";
    private static final String ADMOB_INTERSTITIAL_ID_KEY = "admob_interstitial_id";
    private static final String ADMOB_NATIVE_ID_KEY = "admob_native_id";

    /**
     * Unlike most boolean keys here, getVpnShow() falls back to true when this entry was never
     * written.
     */
    private static final String VPN_SERVER_SHOW_KEY = "VPN_Show";


    private static final String AURA_USER_ID_KEY = "aura_user_id";


    /**
     * The stored key is spelled "CountryNmeVPN"; getter and setter both use this constant, so they
     * stay consistent.
     */
    private static final String COUNTRY_NAME_VPN_KEY = "CountryNmeVPN";

    private static final String VPN_TIME_DATE_KEY = "VPNTime_date";
    /**
     * Holds the same string as PACKAGE_NAME_KEY, so both constants name one stored entry and a
     * write through either replaces the other.
     */
    private static final String PACKAGE_NAME_ALT_KEY = "package";
    private static final String WHATSAPP_URI_KEY = "Whatsapp_URI";

    // Admob Data
    private static final String ADS_TYPE_KEY = "ads_type";
    private static final String SPLASH_AD_TYPE_KEY = "splash_ads_type";

    // Versions Data
    private static final String APP_VERSION_CODE_KEY = "version_code";
    /**
     * Version code and version name are both kept as strings, so no numeric comparison happens in
     * this class.
     */
    private static final String APP_VERSION_NAME_KEY = "version_name";

    /**
     * Looks the store up again on every call instead of caching it, so every method depends on
     * Appcontroller.getInstance() returning a usable Context at that moment; the name
     * "Appcontroller" picks the file, and MODE_PRIVATE limits it to this app.
     */
    private static SharedPreferences getPreferences() {
        return Appcontroller.getInstance().getSharedPreferences("Appcontroller", Context.MODE_PRIVATE);
    }

    /**
     * Each setter creates an editor, puts one value and calls apply(), so every call is its own
     * write; several setters in a row produce several background saves.
     */
    public static void setUpdateDataUrl(String value) {
        getPreferences().edit().putString(UPDATE_DATA_URL_KEY, value).apply();
    }

    public static String getUpdateDataUrl() {
        // Returns "" when the URL was never stored, so callers should test for an empty string
        // rather than null.
        return getPreferences().getString(UPDATE_DATA_URL_KEY, "");
    }

    public static void setAppMessage(String value) {
        getPreferences().edit().putString(APP_MESSAGE_KEY, value).apply();
    }

    public static String getAppMessage() {
        return getPreferences().getString(APP_MESSAGE_KEY, "");
    }

    /**
     * Update status kept as text; an unset entry reads back as "".
     */
    public static void setIsUpdateVersion(String value) {
        getPreferences().edit().putString(IS_UPDATE_VERSION_KEY, value).apply();
    }

    public static String getIsUpdateVersion() {
        return getPreferences().getString(IS_UPDATE_VERSION_KEY, "");
    }

    /**
     * Overwrites the previous percentage; nothing here checks the value against a range such as 0
     * to 100.
     */
    public static void setPercentage(int value) {
        getPreferences().edit().putInt(PERCENTAGE_KEY, value).apply();
    }

    public static int getPercentage() {
        return getPreferences().getInt(PERCENTAGE_KEY, 0);
    }

    public static void setPrivacyPolicyHtml(String value) {
        getPreferences().edit().putString(PRIVACY_POLICY_HTML_KEY, value).apply();
    }

    public static String getPrivacyPolicyHtml() {
        return getPreferences().getString(PRIVACY_POLICY_HTML_KEY, "");
    }

    public static void setAppOpenId(String value) {
        getPreferences().edit().putString(APP_OPEN_ID_KEY, value).apply();
    }

    public static String getAppOpenId() {
        return getPreferences().getString(APP_OPEN_ID_KEY, "");
    }

    /**
     * Any int can be stored; the getter returns 0 until a value is saved.
     */
    public static void setMaintenance(int value) {
        getPreferences().edit().putInt(IS_MAINTENANCE_KEY, value).apply();
    }

    public static int getMaintenance() {
        return getPreferences().getInt(IS_MAINTENANCE_KEY, 0);
    }

    /**
     * Raw int saved without conversion, for example setAdsClickTime(30) followed by
     * getAdsClickTime() returns 30.
     */
    public static void setAdsClickTime(int value) {
        getPreferences().edit().putInt(ADS_CLICK_TIME_KEY, value).apply();
    }

    public static int getAdsClickTime() {
        return getPreferences().getInt(ADS_CLICK_TIME_KEY, 0);
    }

    /**
     * This class only stores the count and never increments it; a caller must read with
     * getAdsClick(), add to it, and write it back.
     */
    public static void setAdsClick(int value) {
        getPreferences().edit().putInt(ADS_CLICK_KEY, value).apply();
    }

    public static int getAdsClick() {
        return getPreferences().getInt(ADS_CLICK_KEY, 0);
    }

    public static void setAdsOpenTime(int value) {
        getPreferences().edit().putInt(ADS_OPEN_TIME_KEY, value).apply();
    }

    public static int getAdsOpenTime() {
        return getPreferences().getInt(ADS_OPEN_TIME_KEY, 0);
    }

    /**
     * Like the ads counter, the back-click count is only stored here, and any increment is left to
     * the caller.
     */
    public static void setBackClick(int value) {
        getPreferences().edit().putInt(BACK_CLICK_KEY, value).apply();
    }

    public static int getBackClick() {
        return getPreferences().getInt(BACK_CLICK_KEY, 0);
    }

    /**
     * Boolean flag whose getter defaults to false, so the app-open ad is not shown until this is
     * set to true.
     */
    public static void setAppOpenInterShow(boolean value) {
        getPreferences().edit().putBoolean(SHOW_APP_OPEN_AD_KEY, value).apply();
    }

    public static boolean getAppOpenInterShow() {
        return getPreferences().getBoolean(SHOW_APP_OPEN_AD_KEY, false);
    }

    /**
     * Stores the app-open click count as an int, with 0 as the default before any write.
     */
    public static void setAppOpenClick(int value) {
        getPreferences().edit().putInt(APP_OPEN_AD_CLICK_KEY, value).apply();
    }

    public static int getAppOpenClick() {
        return getPreferences().getInt(APP_OPEN_AD_CLICK_KEY, 0);
    }

    /**
     * Saves the live flag as a string; passing null removes the entry, so getIsLive() returns ""
     * again.
     */
    public static void setIsLive(String value) {
        getPreferences().edit().putString(IS_LIVE_KEY, value).apply();
    }

    public static String getIsLive() {
        return getPreferences().getString(IS_LIVE_KEY, "");
    }

    public static void setIsQureka(String value) {
        getPreferences().edit().putString(IS_QUREKA_KEY, value).apply();
    }

    public static String getIsQureka() {
        return getPreferences().getString(IS_QUREKA_KEY, "");
    }

    /**
     * Second native ad id kept apart from ADMOB_NATIVE_ID_KEY, so the two ids can differ.
     */
    public static void setAdmobNativeTwo(String value) {
        getPreferences().edit().putString(ADMOB_NATIVE_TWO_KEY, value).apply();
    }

    public static String getAdmobNativeTwo() {
        return getPreferences().getString(ADMOB_NATIVE_TWO_KEY, "");
    }

    /**
     * Stores the given string under "Whatsapp_URI" unchanged; nothing checks that it is a valid
     * URI.
     */
    public static void setVodafoneWhatsappUri(String url) {
        getPreferences().edit().putString(WHATSAPP_URI_KEY, url).apply();
    }

    public static String getVodafoneWhatsappUri() {
        return getPreferences().getString(WHATSAPP_URI_KEY, "");
    }

    /**
     * The time-date value is kept as an unparsed string, so its format is set entirely by the
     * caller.
     */
    public static void setVpnTimeDate(String timeDate) {
        getPreferences().edit().putString(VPN_TIME_DATE_KEY, timeDate).apply();
    }

    public static String getVpnTimeDate() {
        return getPreferences().getString(VPN_TIME_DATE_KEY, "");
    }

    /**
     * Each AdMob id setter replaces the stored id for one ad format; the matching getter returns
     * "" until the first write.
     */
    public static void setAdmobBannerId(String id) {
        getPreferences().edit().putString(ADMOB_BANNER_ID_KEY, id).apply();
    }

    public static String getAdmobBannerId() {
        return getPreferences().getString(ADMOB_BANNER_ID_KEY, "");
    }

    public static void setAdmobInterstitialId(String id) {
        getPreferences().edit().putString(ADMOB_INTERSTITIAL_ID_KEY, id).apply();
    }

    public static String getAdmobInterstitialId() {
        return getPreferences().getString(ADMOB_INTERSTITIAL_ID_KEY, "");
    }

    public static void setAdmobNativeId(String id) {
        getPreferences().edit().putString(ADMOB_NATIVE_ID_KEY, id).apply();
    }

    public static String getAdmobNativeId() {
        return getPreferences().getString(ADMOB_NATIVE_ID_KEY, "");
    }

    /**
     * The only entry written with putLong, so it must always be read with getLong to avoid a
     * ClassCastException.
     */
    public static void setAuraUserId(long userId) {
        getPreferences().edit().putLong(AURA_USER_ID_KEY, userId).apply();
    }

    public static long getAuraUserId() {
        // Returns 0 when no user id has been saved.
        return getPreferences().getLong(AURA_USER_ID_KEY, 0);
    }

    public static void setVpnShow(boolean isShow) {
        getPreferences().edit().putBoolean(VPN_SERVER_SHOW_KEY, isShow).apply();
    }

    /**
     * Defaults to true, so the VPN server list counts as shown until setVpnShow(false) is called.
     */
    public static boolean getVpnShow() {
        return getPreferences().getBoolean(VPN_SERVER_SHOW_KEY, true);
    }

    public static void setRecordId(String id) {
        getPreferences().edit().putString(RECORD_ID_KEY, id).apply();
    }

    public static String getRecordId() {
        return getPreferences().getString(RECORD_ID_KEY, "");
    }

    /**
     * Saves the server image string as given; nothing checks that it is a reachable URL.
     */
    public static void setServerImage(String imageUrl) {
        getPreferences().edit().putString(SERVER_IMAGE_KEY, imageUrl).apply();
    }

    public static String getServerImage() {
        return getPreferences().getString(SERVER_IMAGE_KEY, "");
    }

    /**
     * The Integer argument is unboxed for putInt, so passing null throws NullPointerException
     * before anything is written.
     */
    public static void setTheme_position(Integer position) {
        getPreferences().edit().putInt(THEME_POSITION_KEY, position).apply();
    }

    public static Integer getTheme_position() {
        // The int from getInt is autoboxed, so this getter never returns null; an unset position
        // reads back as 0.
        return getPreferences().getInt(THEME_POSITION_KEY, 0);
    }

    public static void setServerShort(String serverShort) {
        getPreferences().edit().putString(SERVER_SHORT_KEY, serverShort).apply();
    }

    public static String getServerShort() {
        // Defaults to "US" instead of "", so a fresh install reports a server short code even
        // before setServerShort runs.
        return getPreferences().getString(SERVER_SHORT_KEY, "US");
    }

    public static void setIsVideocallShow(boolean isShow) {
        getPreferences().edit().putBoolean(VIDEOCALL_SHOW_KEY, isShow).apply();
    }

    /**
     * Videocall and projector flags both default to false until set.
     */
    public static boolean getIsVideocallShow() {
        return getPreferences().getBoolean(VIDEOCALL_SHOW_KEY, false);
    }

    public static void setIsProjectorShow(boolean isShow) {
        getPreferences().edit().putBoolean(PROJECTOR_SHOW_KEY, isShow).apply();
    }

    public static boolean getIsProjectorShow() {
        return getPreferences().getBoolean(PROJECTOR_SHOW_KEY, false);
    }

    public static void setServerName(String serverName) {
        getPreferences().edit().putString(SERVER_NAME_KEY, serverName).apply();
    }

    public static String getServerName() {
        return getPreferences().getString(SERVER_NAME_KEY, "");
    }

    /**
     * Boolean flag separate from the string IS_QUREKA_KEY entry; the two are stored and read
     * independently.
     */
    public static void setIsQurekaShow(boolean isShow) {
        getPreferences().edit().putBoolean(QUREKA_SHOW_KEY, isShow).apply();
    }

    public static boolean getIsQurekaShow() {
        return getPreferences().getBoolean(QUREKA_SHOW_KEY, false);
    }

    public static void setHowtoShow(boolean isShow) {
        getPreferences().edit().putBoolean(HOW_TO_SHOW_KEY, isShow).apply();
    }

    /**
     * Defaults to true, so the how-to screen counts as enabled on first run.
     */
    public static boolean getHowtoShow() {
        return getPreferences().getBoolean(HOW_TO_SHOW_KEY, true);
    }

    /**
     * Writes the shared "package" entry, the same one PACKAGE_NAME_ALT_KEY names.
     */
    public static void setPackage(String packageUrl) {
        getPreferences().edit().putString(PACKAGE_NAME_KEY, packageUrl).apply();
    }

    public static String getPackage() {
        return getPreferences().getString(PACKAGE_NAME_KEY, "");
    }

    /**
     * The base URL is stored exactly as given; nothing adds or removes a trailing slash.
     */
    public static void setBaseUrl(String url) {
        getPreferences().edit().putString(BASE_URL_KEY, url).apply();
    }

    public static String getBaseUrl() {
        return getPreferences().getString(BASE_URL_KEY, "");
    }

    /**
     * Returns false until setRandomServer stores true; the order of getter and setter declarations
     * has no effect.
     */
    public static boolean getRandomServer() {
        return getPreferences().getBoolean(RANDOM_SERVER_KEY, false);
    }

    public static void setRandomServer(boolean randomServer) {
        getPreferences().edit().putBoolean(RANDOM_SERVER_KEY, randomServer).apply();
    }

    public static boolean getNextScreen() {
        return getPreferences().getBoolean(NEXT_SCREEN_KEY, false);
    }

    public static void setNextScreen(boolean nextScreen) {
        getPreferences().edit().putBoolean(NEXT_SCREEN_KEY, nextScreen).apply();
    }

    /**
     * The screen-flow flags next-screen and lets-go both default to false.
     */
    public static boolean getLetsGoScreen() {
        return getPreferences().getBoolean(LETS_GO_SCREEN_KEY, false);
    }

    public static void setLetsGoScreen(boolean letsGoScreen) {
        getPreferences().edit().putBoolean(LETS_GO_SCREEN_KEY, letsGoScreen).apply();
    }

    /**
     * Login state flag; false until setInstaLogin(true) is saved.
     */
    public static boolean getInstaLogin() {
        return getPreferences().getBoolean(INSTA_LOGIN_KEY, false);
    }

    public static void setInstaLogin(boolean instaLogin) {
        getPreferences().edit().putBoolean(INSTA_LOGIN_KEY, instaLogin).apply();
    }

    /**
     * The token is kept in the same private preferences file as every other entry, and reads back
     * as "" when never set.
     */
    public static String getAccessToken() {
        return getPreferences().getString(ACCESS_TOKEN_KEY, "");
    }

    public static void setAccessToken(String accessToken) {
        getPreferences().edit().putString(ACCESS_TOKEN_KEY, accessToken).apply();
    }

    /**
     * The parameter is named url but holds whatever string the caller passes, saved as the state
     * name.
     */
    public static void setStateNameVpn(String url) {
        getPreferences().edit().putString(STATE_NAME_VPN_KEY, url).apply();
    }

    public static String getStateNameVpn() {
        return getPreferences().getString(STATE_NAME_VPN_KEY, "");
    }

    public static void setCityNameVpn(String url) {
        getPreferences().edit().putString(CITY_NAME_VPN_KEY, url).apply();
    }

    public static String getCityNameVpn() {
        return getPreferences().getString(CITY_NAME_VPN_KEY, "");
    }

    /**
     * City, state and country names each use their own key, so updating one leaves the other two
     * as they were.
     */
    public static void setCountryNameVpn(String url) {
        getPreferences().edit().putString(COUNTRY_NAME_VPN_KEY, url).apply();
    }

    public static String getCountryNameVpn() {
        return getPreferences().getString(COUNTRY_NAME_VPN_KEY, "");
    }

    /**
     * Writes PRIVACY_POLICY_URL_KEY ("privacy_policy"), a different entry from the HTML one used
     * by setPrivacyPolicyHtml.
     */
    public static void setPrivacyPolicy(String privacyPolicy) {
        getPreferences().edit().putString(PRIVACY_POLICY_URL_KEY, privacyPolicy).apply();
    }

    public static String getPrivacyPolicy() {
        return getPreferences().getString(PRIVACY_POLICY_URL_KEY, "");
    }

    /**
     * Stored as a string, so "10" and "9" compare as text unless a caller parses them first.
     */
    public static void setVersionCode(String versionCode) {
        getPreferences().edit().putString(APP_VERSION_CODE_KEY, versionCode).apply();
    }

    public static String getVersionCode() {
        return getPreferences().getString(APP_VERSION_CODE_KEY, "");
    }

    public static void setVersionName(String versionName) {
        getPreferences().edit().putString(APP_VERSION_NAME_KEY, versionName).apply();
    }

    public static String getVersionName() {
        return getPreferences().getString(APP_VERSION_NAME_KEY, "");
    }

    /**
     * A generic link string; the getter returns "" until one is saved.
     */
    public static void setLink(String link) {
        getPreferences().edit().putString(LINK_KEY, link).apply();
    }

    public static String getLink() {
        return getPreferences().getString(LINK_KEY, "");
    }

    /**
     * The ad type is kept as free text; the meaning of each value is left to the callers.
     */
    public static void setAdsType(String type) {
        getPreferences().edit().putString(ADS_TYPE_KEY, type).apply();
    }

    public static String getAdsType() {
        return getPreferences().getString(ADS_TYPE_KEY, "");
    }

    /**
     * Splash ad type kept under its own key, so it can differ from the general ad type.
     */
    public static void setSplashAdType(String adType) {
        getPreferences().edit().putString(SPLASH_AD_TYPE_KEY, adType).apply();
    }

    /**
     * Returns "" until setSplashAdType runs, so callers must handle an empty type on first launch.
     */
    public static String getSplashAdType() {
        return getPreferences().getString(SPLASH_AD_TYPE_KEY, "");
    }
}
