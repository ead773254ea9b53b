package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.d.DeviceInfoHandler;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DeviceInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((DeviceInfoHandler.DeviceInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((DeviceInfoHandler.DeviceInfo) jsonModel, jsonObject);
    }

    private static void parseFromJson(DeviceInfoHandler.DeviceInfo deviceInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString yields "null" for JSON null values; those are stored as empty strings
        deviceInfo.sdkType = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.sdkType)) {
            deviceInfo.sdkType = "";
        }
        deviceInfo.sdkVersionCode = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.sdkVersion = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.sdkVersion)) {
            deviceInfo.sdkVersion = "";
        }
        deviceInfo.apiVersion = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.apiVersion)) {
            deviceInfo.apiVersion = "";
        }
        deviceInfo.apiVersionCode = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.clientType = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.appVersion = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.appVersion)) {
            deviceInfo.appVersion = "";
        }
        deviceInfo.appName = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.appName)) {
            deviceInfo.appName = "";
        }
        deviceInfo.appId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.appId)) {
            deviceInfo.appId = "";
        }
        deviceInfo.channel = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.channel)) {
            deviceInfo.channel = "";
        }
        deviceInfo.ipAddress = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.ipAddress)) {
            deviceInfo.ipAddress = "";
        }
        deviceInfo.userId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.userId)) {
            deviceInfo.userId = "";
        }
        deviceInfo.versionCode = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.versionCode)) {
            deviceInfo.versionCode = "";
        }
        deviceInfo.brand = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.brand)) {
            deviceInfo.brand = "";
        }
        deviceInfo.model = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.model)) {
            deviceInfo.model = "";
        }
        deviceInfo.manufacturer = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.manufacturer)) {
            deviceInfo.manufacturer = "";
        }
        deviceInfo.osType = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.osVersion = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.osVersion)) {
            deviceInfo.osVersion = "";
        }
        deviceInfo.osVersionCode = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.language = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.language)) {
            deviceInfo.language = "";
        }
        deviceInfo.locale = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.locale)) {
            deviceInfo.locale = "";
        }
        deviceInfo.deviceId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.deviceId)) {
            deviceInfo.deviceId = "";
        }
        deviceInfo.isExternal = jsonObject.optBoolean(StringDecoder.decode("", ""));
        deviceInfo.screenWidth = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.screenHeight = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.imei = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.imei)) {
            deviceInfo.imei = "";
        }
        deviceInfo.oaid = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.oaid)) {
            deviceInfo.oaid = "";
        }
        deviceInfo.androidId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.androidId)) {
            deviceInfo.androidId = "";
        }
        deviceInfo.serialNumber = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.serialNumber)) {
            deviceInfo.serialNumber = "";
        }
        deviceInfo.statusBarHeight = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.titleBarHeight = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.sdkPackageName = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.sdkPackageName)) {
            deviceInfo.sdkPackageName = "";
        }
    }

    private static JSONObject toJson(DeviceInfoHandler.DeviceInfo deviceInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Default values (empty strings, zero, false) are left out
        if (!(deviceInfo.sdkType == null || deviceInfo.sdkType.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.sdkType);
        }
        if (deviceInfo.sdkVersionCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.sdkVersionCode);
        }
        if (!(deviceInfo.sdkVersion == null || deviceInfo.sdkVersion.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.sdkVersion);
        }
        if (!(deviceInfo.apiVersion == null || deviceInfo.apiVersion.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.apiVersion);
        }
        if (deviceInfo.apiVersionCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.apiVersionCode);
        }
        if (deviceInfo.clientType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.clientType);
        }
        if (!(deviceInfo.appVersion == null || deviceInfo.appVersion.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.appVersion);
        }
        if (!(deviceInfo.appName == null || deviceInfo.appName.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.appName);
        }
        if (!(deviceInfo.appId == null || deviceInfo.appId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.appId);
        }
        if (!(deviceInfo.channel == null || deviceInfo.channel.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.channel);
        }
        if (!(deviceInfo.ipAddress == null || deviceInfo.ipAddress.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.ipAddress);
        }
        if (!(deviceInfo.userId == null || deviceInfo.userId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.userId);
        }
        if (!(deviceInfo.versionCode == null || deviceInfo.versionCode.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.versionCode);
        }
        if (!(deviceInfo.brand == null || deviceInfo.brand.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.brand);
        }
        if (!(deviceInfo.model == null || deviceInfo.model.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.model);
        }
        if (!(deviceInfo.manufacturer == null || deviceInfo.manufacturer.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.manufacturer);
        }
        if (deviceInfo.osType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.osType);
        }
        if (!(deviceInfo.osVersion == null || deviceInfo.osVersion.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.osVersion);
        }
        if (deviceInfo.osVersionCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.osVersionCode);
        }
        if (!(deviceInfo.language == null || deviceInfo.language.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.language);
        }
        if (!(deviceInfo.locale == null || deviceInfo.locale.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.locale);
        }
        if (!(deviceInfo.deviceId == null || deviceInfo.deviceId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.deviceId);
        }
        if (deviceInfo.isExternal) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.isExternal);
        }
        if (deviceInfo.screenWidth != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.screenWidth);
        }
        if (deviceInfo.screenHeight != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.screenHeight);
        }
        if (!(deviceInfo.imei == null || deviceInfo.imei.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.imei);
        }
        if (!(deviceInfo.oaid == null || deviceInfo.oaid.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.oaid);
        }
        if (!(deviceInfo.androidId == null || deviceInfo.androidId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.androidId);
        }
        if (!(deviceInfo.serialNumber == null || deviceInfo.serialNumber.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.serialNumber);
        }
        if (deviceInfo.statusBarHeight != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.statusBarHeight);
        }
        if (deviceInfo.titleBarHeight != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.titleBarHeight);
        }
        if (!(deviceInfo.sdkPackageName == null || deviceInfo.sdkPackageName.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.sdkPackageName);
        }
        return jsonObject;
    }
}
