/*
 * Gathers device, app, campaign and location details into a ConversionsData payload and sends it
 * as JSON over HTTP. getConversionData drives the flow: it fills a string map of extra details, a
 * device record and a campaign record from FennedorProperties, FennedorPreference and Build, then
 * resolves location through up to three geo lookups that each go through doGetCall. doServerCall
 * serializes a finished payload and POSTs it, answering "1", "0" or null. Every method reads the
 * shared context field, and the network calls block the calling thread. The class is abstract and
 * declares Runnable without a run method, so a concrete subclass supplies run.
 */
package com.fennedor.tracking.network;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.fennedor.tracking.FennedorProperties;
import com.fennedor.tracking.model.ConversionDeviceInfo;
import com.fennedor.tracking.model.ConversionGeoInfo;
import com.fennedor.tracking.model.ConversionsCampaignInfo;
import com.fennedor.tracking.model.ConversionsData;
import com.fennedor.tracking.utils.FennedorAdvertisingClientId;
import com.fennedor.tracking.utils.FennedorLogger;
import com.fennedor.tracking.utils.FennedorPreference;
import com.fennedor.tracking.utils.FennedorUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Base for work units that build and send conversion payloads; subclasses provide run and reuse
 * the collection and HTTP helpers here.
 */
public abstract class FennedorDataGetter implements Runnable {

    /**
     * Warning texts that checkForPermissions logs when the manifest does not request the matching
     * permission.
     */
    public static final String PERMISSION_INTERNET_MISSING =
            "Permission android.permission.INTERNET is missing in the AndroidManifest.xml";

    public static final String PERMISSION_ACCESS_NETWORK_MISSING =
            "Permission android.permission.ACCESS_NETWORK_STATE is missing in the AndroidManifest.xml";

    public static final String PERMISSION_ACCESS_WIFI_MISSING =
            "Permission android.permission.ACCESS_WIFI_STATE is missing in the AndroidManifest.xml";

    /**
     * Map keys for the extra-details payload; updateMoreInfo writes the values stored under
     * APP_KEY, USER_ID, SENDER_ID and FCM_TOKEN.
     */
    public static final String APP_KEY = "appKey";
    public static final String ANDROID_ID = "androidId";
    public static final String USER_ID = "userId";
    public static final String PRODUCT = "product";
    public static final String MODEL = "model";
    public static final String BRAND = "brand";
    public static final String FCM_TOKEN = "fcmToken";
    public static final String SENDER_ID = "senderId";
    public static final String EVENT_INITIAL = "initialEvent";
    public static final String IS_INITIAL_EVENT = "isInitialEvent";
    public static final String TIMESTAMP = "timestamp";
    public static final String IMEI = "imei";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String OS_VERSION = "osVersion";
    public static final String DEVICE = "device";
    public static final String EVENT_TOKEN = "eventToken";

    /**
     * Content provider URI and column that getAttributionId queries; the value it reads is sent
     * under the "attr" key.
     */
    public static final String ATTRIBUTION_ID_CONTENT_URI = "content://com.facebook.katana.provider.AttributionIdProvider";
    public static final String ATTRIBUTION_ID_COLUMN_NAME = "aid";
    /**
     * Key under which the class-presence flag string is stored, and only for an initial event.
     */
    public static final String OTHER_SDK_STRINGS = "otherSdkDetails";

    // Conversions and geo lookups go to the server on this machine
    public static final String SERVER_URL = "http://localhost:8089/";
    /**
     * Endpoint for conversion posts, built by appending "conversion" to SERVER_URL.
     */
    public static final String CONVERSION_URL = SERVER_URL + "conversion";

    /**
     * Shared by every method for package, preference and content-resolver access; set once by the
     * constructor.
     */
    public Context context;


    public FennedorDataGetter(Context context) {
        this.context = context;
    }

    /**
     * Persists properties first and only then checks the manifest permissions, so a failed
     * permission lookup never blocks the save.
     */
    public void saveProperties() {
        FennedorProperties.getInstance().saveProperties(this.context);

        this.checkForPermissions();
    }

    /**
     * Builds a fresh payload on each call with four blocking steps: extra details, device details,
     * campaign details and the geo lookup. The geo lookup can make up to three HTTP calls.
     * Conversion and update times come from two separate clock reads, so they may differ by a few
     * milliseconds.
     */
    public ConversionsData getConversionData(boolean isInitialEvent) {
        FennedorLogger.logInfo(" getConversionData isInitialEvent : " + isInitialEvent);

        ConversionsData conversionsData = new ConversionsData();
        ConversionDeviceInfo conversionDeviceInfo = new ConversionDeviceInfo();
        ConversionsCampaignInfo conversionsCampaignInfo = new ConversionsCampaignInfo();
        HashMap<String, String> conversionMoreInfo = new HashMap<>();

        updateMoreInfo(conversionMoreInfo, isInitialEvent);
        updateDeviceInfo(conversionDeviceInfo);
        updateCampaignInfo(conversionsCampaignInfo);
        // The IP is read once here for the last-resort geo lookup and read again below for the
        // payload itself.
        ConversionGeoInfo conversionGeoInfo = updateGeoInfo(FennedorUtils.getIpAddress(context));

        Gson gson = new Gson();
        FennedorLogger.logInfo(" conversionGeoInfo : " + gson.toJson(conversionGeoInfo));

        conversionsData.setConversionTime(System.currentTimeMillis());
        conversionsData.setIp(FennedorUtils.getIpAddress(context));
        // The tracking id is taken from the campaign record after updateCampaignInfo ran, so it
        // reflects the stored "utm_uid" only when that value was non-empty.
        conversionsData.setTid(conversionsCampaignInfo.getUtm_uid());
        conversionsData.setConversionType(1);
        conversionsData.setUniqueId(FennedorUtils.getUniquePsuedoID());
        conversionsData.setUpdatedTime(System.currentTimeMillis());
        conversionsData.setGeoInfo(conversionGeoInfo);
        conversionsData.setCampaignInfo(conversionsCampaignInfo);
        conversionsData.setDeviceInfo(conversionDeviceInfo);

        conversionsData.setMoreInfo(conversionMoreInfo);

        FennedorLogger.logInfo("conversionsData : " + gson.toJson(conversionsData));

        return conversionsData;
    }

    /**
     * Fills the map in place. appKey and userId are always put, even when the stored value is
     * null, because HashMap accepts null values. Most other optional values are added only when
     * non-empty, so a missing setting leaves its key out rather than writing an empty string.
     */
    private void updateMoreInfo(HashMap<String, String> moreInfo, boolean isInitialEvent) {
        String appKey = FennedorProperties.getInstance().getString("fennedorAppKey");
        moreInfo.put(APP_KEY, appKey);

        String userId = FennedorProperties.getInstance().getString("fennedorUserId");
        moreInfo.put(USER_ID, userId);

        String senderId = FennedorProperties.getInstance().getString("fennedorSenderId");
        if (!TextUtils.isEmpty(senderId)) {
            moreInfo.put(SENDER_ID, senderId);
        }

        String fcmToken = FennedorProperties.getInstance().getString("fennedorFcmToken");
        if (!TextUtils.isEmpty(fcmToken)) {
            moreInfo.put(FCM_TOKEN, fcmToken);
        }

        // Any failure reading the label just leaves "appName" out of the map.
        try {
            String appName = getAppNameFromPkgName();
            moreInfo.put("appName", appName);
        } catch (Exception ignore) {
        }

        // Build fields are static platform values and go in unconditionally.
        moreInfo.put("package", this.context.getPackageName());
        moreInfo.put("board", Build.BOARD);
        moreInfo.put("bootLoader", Build.BOOTLOADER);
        moreInfo.put("display", Build.DISPLAY);
        moreInfo.put("fingerprint", Build.FINGERPRINT);
        moreInfo.put("hardware", Build.HARDWARE);
        moreInfo.put("host", Build.HOST);
        moreInfo.put("id", Build.ID);
        moreInfo.put("manufacturer", Build.MANUFACTURER);
        moreInfo.put("model", Build.MODEL);
        moreInfo.put("product", Build.PRODUCT);
        moreInfo.put("time", String.valueOf(Build.TIME));
        moreInfo.put("deviceType", Build.TYPE);

        // The class-presence scan runs only for the initial event, keeping later payloads smaller.
        if (isInitialEvent) {
            moreInfo.put(OTHER_SDK_STRINGS, generateOtherSDKsString());
        }

        String versionName;
        int versionCode;
        try {
            // A null installer is skipped; failures are logged and collection continues.
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (installer != null) {
                moreInfo.put("installerPackage", installer);
            }
        } catch (Exception e) {
            FennedorLogger.logInfo(" Failed to get Installer Package exception  : " + e.getLocalizedMessage());
            FennedorLogger.logError("Failed to get Installer Package");
        }

        try {
            // "vc" is written only together with "vn": when versionName is null, neither key
            // appears even though versionCode is known.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            if (versionName != null) {
                moreInfo.put("vn", versionName);
                moreInfo.put("vc", String.valueOf(versionCode));
            }
        } catch (Exception e) {
            FennedorLogger.logInfo(" Failed to get app version exception  : " + e.getLocalizedMessage());
            FennedorLogger.logError("Failed to get app version");
        }

        // currency code
        String currencyCode = FennedorProperties.getInstance().getString("fennedorCurrencyCode");
        if (!TextUtils.isEmpty(currencyCode)) {
            moreInfo.put("currencyCode", currencyCode);
        }

        // adding attribution id data
        String attributionId = getAttributionId(this.context.getContentResolver());
        if (!TextUtils.isEmpty(attributionId)) {
            moreInfo.put("attr", attributionId);
        }

        // Both timestamps default to 0, so these keys are always present; an unset value arrives
        // as the string "0".
        long clickTimestampSeconds = FennedorPreference.getInstance(context).getLong("clickTimestampSeconds", 0L);
        long installBeginTimestampSeconds = FennedorPreference.getInstance(context).getLong("installBeginTimestampSeconds", 0L);
        moreInfo.put("clickTimestampSeconds", String.valueOf(clickTimestampSeconds));
        moreInfo.put("installBeginTimestampSeconds", String.valueOf(installBeginTimestampSeconds));

        String receiverReferrer = FennedorPreference.getInstance(context).getString("fennedorReceiverReferrer", null);
        if (!TextUtils.isEmpty(receiverReferrer)) {
            moreInfo.put("receiverReferrer", receiverReferrer);
        }

        String installerReferrer = FennedorPreference.getInstance(context).getString("fennedorInstallerReferrer", null);
        if (!TextUtils.isEmpty(installerReferrer)) {
            moreInfo.put("installerReferrer", installerReferrer);
        }

        // The advertising identifier is collected only when this preference flag is set; with the
        // default false, "gaid" and the limit flag are never added.
        boolean isAdvertisingData = FennedorPreference.getInstance(context).getBoolean("fennedorAdvertiserId", false);
        if (isAdvertisingData) {
            FennedorLogger.logInfo("Collect advertising Data : ");
            addAdvertiserIDData(context, moreInfo);
        }

        FennedorLogger.logInfo("updateMoreInfo : " + new Gson().toJson(moreInfo));
    }

    /**
     * Android ID and IMEI are copied only when their enable flags are set in properties; the
     * remaining fields come from Build, the default Locale and FennedorUtils.
     */
    private void updateDeviceInfo(ConversionDeviceInfo conversionDeviceInfo) {

        boolean enableAndroidID = FennedorProperties.getInstance().getBoolean("fennedorEnableAndroidID");
        if (enableAndroidID) {
            conversionDeviceInfo.setAndroidId(FennedorProperties.getInstance().getString("fennedorAndroidId"));
        }

        boolean enableImei = FennedorProperties.getInstance().getBoolean("fennedorEnableImei");
        if (enableImei) {
            conversionDeviceInfo.setDeviceId(FennedorProperties.getInstance().getString("fennedorImei"));
        }

        conversionDeviceInfo.setDeviceBrand(Build.BRAND);
        conversionDeviceInfo.setDeviceModel(Build.DEVICE);
        conversionDeviceInfo.setDeviceLang(Locale.getDefault().toString());
        conversionDeviceInfo.setDeviceOs("ANDROID");
        conversionDeviceInfo.setCarrier(FennedorUtils.getNetworkType(context));
        // Sends the API level as text, e.g. SDK_INT 30 becomes "30".
        conversionDeviceInfo.setDeviceOsVersion(Integer.toString(Build.VERSION.SDK_INT));


        FennedorLogger.logInfo("conversionDeviceInfo : " + new Gson().toJson(conversionDeviceInfo));
    }

    /**
     * Copies each stored campaign value into the record only when it is non-empty, leaving that
     * field untouched otherwise. The stored keys "s1" to "s3" fill sub1 to sub3.
     */
    private void updateCampaignInfo(ConversionsCampaignInfo conversionsCampaignInfo) {

        String utm_campaign = FennedorProperties.getInstance().getString("utm_campaign");
        if (!TextUtils.isEmpty(utm_campaign)) {
            conversionsCampaignInfo.setUtm_campaign(utm_campaign);
        }
        String utm_source = FennedorProperties.getInstance().getString("utm_source");
        if (!TextUtils.isEmpty(utm_source)) {
            conversionsCampaignInfo.setUtm_source(utm_source);
        }
        String utm_medium = FennedorProperties.getInstance().getString("utm_medium");
        if (!TextUtils.isEmpty(utm_medium)) {
            conversionsCampaignInfo.setUtm_medium(utm_medium);
        }
        String utm_term = FennedorProperties.getInstance().getString("utm_term");
        if (!TextUtils.isEmpty(utm_term)) {
            conversionsCampaignInfo.setUtm_term(utm_term);
        }
        String utm_content = FennedorProperties.getInstance().getString("utm_content");
        if (!TextUtils.isEmpty(utm_content)) {
            conversionsCampaignInfo.setUtm_content(utm_content);
        }
        String utm_uid = FennedorProperties.getInstance().getString("utm_uid");
        if (!TextUtils.isEmpty(utm_uid)) {
            conversionsCampaignInfo.setUtm_uid(utm_uid);
        }

        String utm_network = FennedorProperties.getInstance().getString("utm_network");
        if (!TextUtils.isEmpty(utm_network)) {
            conversionsCampaignInfo.setUtm_network(utm_network);
        }

        String utm_refer = FennedorProperties.getInstance().getString("utm_refer");
        if (!TextUtils.isEmpty(utm_refer)) {
            conversionsCampaignInfo.setUtm_refer(utm_refer);
        }

        String sub1 = FennedorProperties.getInstance().getString("s1");
        if (!TextUtils.isEmpty(sub1)) {
            conversionsCampaignInfo.setSub1(sub1);
        }

        String sub2 = FennedorProperties.getInstance().getString("s2");
        if (!TextUtils.isEmpty(sub2)) {
            conversionsCampaignInfo.setSub2(sub2);
        }

        String sub3 = FennedorProperties.getInstance().getString("s3");
        if (!TextUtils.isEmpty(sub3)) {
            conversionsCampaignInfo.setSub3(sub3);
        }

        FennedorLogger.logInfo("conversionsCampaignInfo : " + new Gson().toJson(conversionsCampaignInfo));
    }

    /**
     * Tries the three lookups in order and returns the first non-null result. A lookup returns
     * non-null whenever its request and JSON parse succeed, even if no expected keys match, so a
     * later lookup runs only after an earlier one threw. If all three fail the result is null.
     */
    private ConversionGeoInfo updateGeoInfo(String ip) {
        ConversionGeoInfo conversionGeoInfo = null;

        conversionGeoInfo = getLocation1();
        if (conversionGeoInfo != null) {
            return conversionGeoInfo;
        }

        conversionGeoInfo = getLocation2();
        if (conversionGeoInfo != null) {
            return conversionGeoInfo;
        }

        conversionGeoInfo = getLocation3(ip);

        return conversionGeoInfo;
    }

    /**
     * Reads the keys countryCode, city, regionName, zip, timezone, isp, lat, lon and query. Absent
     * keys leave the field unset.
     */
    private ConversionGeoInfo getLocation1() {
        String jsonString;
        try {
            ConversionGeoInfo conversionGeoInfo = new ConversionGeoInfo();

            String apiUrl = SERVER_URL + "json";
            jsonString = this.doGetCall(apiUrl);
            FennedorLogger.logInfo("getLocation1 jsonString : " + jsonString);

            // A non-OK status makes doGetCall return "1", which JSONObject rejects as a
            // non-object, so the catch returns null and the next lookup runs.
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("countryCode")) {
                conversionGeoInfo.setGeo(jsonObject.getString("countryCode"));
            }
            if (jsonObject.has("city")) {
                conversionGeoInfo.setCity(jsonObject.getString("city"));
            }
            if (jsonObject.has("regionName")) {
                conversionGeoInfo.setState(jsonObject.getString("regionName"));
            }
            if (jsonObject.has("zip")) {
                conversionGeoInfo.setPincode(jsonObject.getString("zip"));
            }
            if (jsonObject.has("timezone")) {
                conversionGeoInfo.setTimezone(jsonObject.getString("timezone"));
            }
            if (jsonObject.has("isp")) {
                conversionGeoInfo.setIsp(jsonObject.getString("isp"));
            }
            if (jsonObject.has("lat")) {
                conversionGeoInfo.setLat(jsonObject.getString("lat"));
            }
            if (jsonObject.has("lon")) {
                conversionGeoInfo.setLongitude(jsonObject.getString("lon"));
            }
            if (jsonObject.has("query")) {
                conversionGeoInfo.setIpQuerried(jsonObject.getString("query"));
            }
            return conversionGeoInfo;
        } catch (Exception e) {
            FennedorLogger.logError("getLocation1 exception " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Calls the same endpoint as getLocation1 but reads a different set of keys (country, region,
     * pincode, org, loc, ip).
     */
    private ConversionGeoInfo getLocation2() {
        try {
            ConversionGeoInfo conversionGeoInfo = new ConversionGeoInfo();

            String apiUrl = SERVER_URL + "json";
            String jsonString = this.doGetCall(apiUrl);

            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("country")) {
                conversionGeoInfo.setGeo(jsonObject.getString("country"));
            }
            if (jsonObject.has("city")) {
                conversionGeoInfo.setCity(jsonObject.getString("city"));
            }
            if (jsonObject.has("region")) {
                conversionGeoInfo.setState(jsonObject.getString("region"));
            }
            if (jsonObject.has("pincode")) {
                conversionGeoInfo.setPincode(jsonObject.getString("pincode"));
            }
            if (jsonObject.has("org")) {
                conversionGeoInfo.setIsp(jsonObject.getString("org"));
            }

            // Splits a combined "lat,lon" value, e.g. "12.34,56.78" gives lat "12.34" and
            // longitude "56.78". Any exception here is caught below and makes the whole lookup
            // return null.
            if (jsonObject.has("loc")) {
                String loc = jsonObject.getString("loc");
                if (loc.split(",").length > 0) {
                    conversionGeoInfo.setLat(loc.split(",")[0]);
                    conversionGeoInfo.setLongitude(loc.split(",")[1]);
                }
            }

            if (jsonObject.has("ip")) {
                conversionGeoInfo.setIpQuerried(jsonObject.getString("ip"));
            }
            return conversionGeoInfo;
        } catch (Exception e) {
            FennedorLogger.logError("getLocation2 exception " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Asks for the location of a given address by appending it to the path; a null ip becomes the
     * literal text "null" in the URL through string concatenation.
     */
    private ConversionGeoInfo getLocation3(String ip) {
        try {
            ConversionGeoInfo conversionGeoInfo = new ConversionGeoInfo();

            String apiUrl = SERVER_URL + "iplocationWithIp/" + ip;
            String jsonString = this.doGetCall(apiUrl);

            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("countryCode")) {
                conversionGeoInfo.setGeo(jsonObject.getString("countryCode"));
            }
            if (jsonObject.has("city")) {
                conversionGeoInfo.setCity(jsonObject.getString("city"));
            }
            if (jsonObject.has("region")) {
                conversionGeoInfo.setState(jsonObject.getString("region"));
            }
            if (jsonObject.has("pincode")) {
                conversionGeoInfo.setPincode(jsonObject.getString("pincode"));
            }
            if (jsonObject.has("org")) {
                conversionGeoInfo.setIsp(jsonObject.getString("org"));
            }

            // Unlike the other lookups, latitude and longitude arrive under their full names.
            if (jsonObject.has("latitude")) {
                conversionGeoInfo.setLat(jsonObject.getString("latitude"));
            }
            if (jsonObject.has("longitude")) {
                conversionGeoInfo.setLongitude(jsonObject.getString("longitude"));
            }

            if (jsonObject.has("ip")) {
                conversionGeoInfo.setIpQuerried(jsonObject.getString("ip"));
            }
            return conversionGeoInfo;
        } catch (Exception e) {
            FennedorLogger.logError("getLocation3 exception " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Only logs warnings; it never requests or enforces permissions. Any failure, including a
     * package that requests no permissions so the array is null, ends silently with no warning.
     */
    public void checkForPermissions() {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

            List<String> permissionsList = Arrays.asList(packageInfo.requestedPermissions);
            if (!permissionsList.contains("android.permission.INTERNET")) {
                FennedorLogger.logWarn(PERMISSION_INTERNET_MISSING);
            }
            if (!permissionsList.contains("android.permission.ACCESS_NETWORK_STATE")) {
                FennedorLogger.logWarn(PERMISSION_ACCESS_NETWORK_MISSING);
            }
            if (!permissionsList.contains("android.permission.ACCESS_WIFI_STATE")) {
                FennedorLogger.logWarn(PERMISSION_ACCESS_WIFI_MISSING);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the body on HTTP 200, the string "1" for any other status, and null when the request
     * throws. Only the connect phase has a 10000 ms (10 s) timeout. Android throws on network I/O
     * from the main thread, and this catch would turn that into a null result.
     */
    public String doGetCall(String apiUrl) {
        FennedorLogger.logInfo(" doGetCall apiUrl : " + apiUrl);

        HttpURLConnection conn;
        int statusCode;
        try {
            URL url = new URL(apiUrl);
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);

            statusCode = conn.getResponseCode();

            FennedorLogger.logInfo("  doGetCall statusCode : " + statusCode);

            if (statusCode == HttpURLConnection.HTTP_OK) {
                //Received the response as success
                String responseString = this.convertInputStreamToString(new BufferedInputStream(conn.getInputStream()));
                FennedorLogger.logInfo("  doGetCall response : " + responseString);

                return responseString;
            }

            return "1";

        } catch (Exception ex) {
            FennedorLogger.logError("  doGetCall exception : " + ex.getLocalizedMessage());
        }

        return null;
    }

    /**
     * Serializes the payload with Gson and POSTs it as UTF-8 JSON. Returns "1" on HTTP 200, "0"
     * for any other status after logging the error body, and null if any step throws. The event
     * name is used only for logging.
     */
    public String doServerCall(String conversionUrl, ConversionsData conversionsData, String eventName) {
        FennedorLogger.logInfo(" doServerCall  event : " + eventName);
        FennedorLogger.logInfo(" doServerCall  conversionUrl : " + conversionUrl);

        HttpURLConnection conn;
        OutputStream os = null;
        int statusCode;
        BufferedWriter writer = null;
        try {
            URL url = new URL(conversionUrl);

            String postData = new Gson().toJson(conversionsData);
            FennedorLogger.logInfo(" doServerCall  postData : " + postData);

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // The length header is computed from the same JSON string that is written below, so it
            // must stay in sync with postData.
            conn.setRequestProperty("Content-Length", "" + postData.getBytes().length);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept-Language", Locale.getDefault().getDisplayLanguage());
            conn.setConnectTimeout(10000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            os = conn.getOutputStream();
            writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(postData);
            writer.flush();

            // The body has to be written and closed before getResponseCode, because reading the
            // status sends the request and ends the output phase.
            writer.close();
            os.close();

            statusCode = conn.getResponseCode();
            String message = conn.getResponseMessage();

            FennedorLogger.logInfo("  doServerCall statusCode : " + statusCode);
            FennedorLogger.logInfo("  doServerCall response Message : " + message);

            if (statusCode == HttpURLConnection.HTTP_OK) {
                //Received the response as success
                String responseString = this.convertInputStreamToString(new BufferedInputStream(conn.getInputStream()));
                FennedorLogger.logInfo("  doServerCall response : " + responseString);

                return "1";
            }

            String responseString = this.convertInputStreamToString(conn.getErrorStream());
            FennedorLogger.logInfo("  doServerCall error response : " + responseString);

            return "0";
        } catch (Exception ex) {
            FennedorLogger.logError("  doServerCall exception : " + ex.getLocalizedMessage());
        }

        return null;
    }

    /**
     * Joins lines without their terminators, so a multi-line body comes back as one line. An
     * IOException is printed, and the text read so far is returned. The reader, and with it the
     * stream, is closed only when reading finishes without error.
     */
    private String convertInputStreamToString(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();

        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Builds one digit per probed class, in fixed order, ten in all. For example, if only the
     * second and fourth classes can be loaded, the result is "0101000000". The server can only
     * read the string correctly if this order stays the same.
     */
    private String generateOtherSDKsString() {
        String sdkFlags = "";
        sdkFlags += numricBooleanIsClassExist("com.tune.Tune");
        sdkFlags += numricBooleanIsClassExist("com.adjust.sdk.Adjust"); // Adjust
        sdkFlags += numricBooleanIsClassExist("com.kochava.android.tracker.Feature"); // Kochava
        sdkFlags += numricBooleanIsClassExist("io.branch.referral.Branch"); // Branch
        sdkFlags += numricBooleanIsClassExist("com.apsalar.sdk.Apsalar"); // Apsalar
        sdkFlags += numricBooleanIsClassExist("com.localytics.android.Localytics"); // Localytics
        sdkFlags += numricBooleanIsClassExist("com.tenjin.android.TenjinSDK"); // Tenjin
        sdkFlags += numricBooleanIsClassExist("com.talkingdata.sdk.TalkingDataSDK"); // TD
        sdkFlags += numricBooleanIsClassExist("it.partytrack.sdk.Track"); // PT
        sdkFlags += numricBooleanIsClassExist("jp.appAdForce.android.LtvManager"); // AdForce
        return sdkFlags;
    }

    /**
     * Returns 1 when the class loads and 0 on ClassNotFoundException; loading a present class also
     * runs its static initialization.
     */
    private int numricBooleanIsClassExist(String className) {
        try {
            Class.forName(className);
            return 1;
        } catch (ClassNotFoundException e) {
            return 0;
        }
    }

    /**
     * Uses the package manager label first and falls back to the label from the context's own
     * ApplicationInfo if the package lookup fails. updateMoreInfo catches any exception from here.
     */
    public String getAppNameFromPkgName() {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
    }

    /**
     * Adds "gaid" and "isLimitAdTrackingEnabled" only when ad info is available; a null result or
     * any exception leaves the map unchanged apart from logging.
     */
    private void addAdvertiserIDData(Context context, HashMap<String, String> moreInfo) {
        FennedorLogger.logInfo("addAdvertiserIDData");
        try {
            FennedorAdvertisingClientId.AdInfo adInfo = FennedorAdvertisingClientId.getAdvertisingIdInfo(context);
            if (adInfo != null) {
                boolean limitAdTracking = adInfo.isLimitAdTrackingEnabled();
                String gaid = adInfo.getId();

                FennedorLogger.logInfo("GAID : " + adInfo.getId());
                FennedorLogger.logInfo("isLimitAdTrackingEnabled : " + adInfo.isLimitAdTrackingEnabled());

                moreInfo.put("gaid", gaid);
                moreInfo.put("isLimitAdTrackingEnabled", Boolean.toString(limitAdTracking));
            }
        } catch (Exception ex) {
            FennedorLogger.logError("addAdvertiserIDData exception  :" + ex.getLocalizedMessage());
        }
    }

    /**
     * Reads the first row of the provider's single column. It returns null when no provider
     * answers with a cursor or the cursor is empty, and it returns null after logging if the read
     * fails. The cursor is closed in every path where it was obtained.
     */
    public String getAttributionId(ContentResolver contentResolver) {
        String[] projection = {ATTRIBUTION_ID_COLUMN_NAME};
        Uri uri = Uri.parse(ATTRIBUTION_ID_CONTENT_URI);
        // The query runs before the try, so an exception thrown by the query itself is not handled
        // here.
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        String attributionId = null;
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            attributionId = cursor.getString(cursor.getColumnIndex(ATTRIBUTION_ID_COLUMN_NAME));
        } catch (Exception e) {
            FennedorLogger.logWarn("Exception getAttributionId :" + e.getLocalizedMessage());
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ex) {
            }
        }
        return attributionId;
    }
}
