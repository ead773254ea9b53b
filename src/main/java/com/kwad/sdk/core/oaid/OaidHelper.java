/*
 * Resolves the device OAID and caches it in a static field and in a key-value store. getOaid
 * returns a custom override or the cached value; otherwise it starts initAsync and returns what is
 * cached, which is empty until a fetch finishes. On a pool thread, initAsync first reads the
 * stored value. If that is empty, it runs loadOaid, which picks a reader by device manufacturer,
 * and then asks an OAID SDK helper whose callback replaces and persists the value. The fetching
 * and sGetOaidFail flags stop loadOaid from querying again.
 */
package com.kwad.sdk.core.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.oaid2.ClassNameServiceIdReader;
import com.kwad.sdk.core.oaid2.ClassNameServiceOaidReader;
import com.kwad.sdk.core.oaid2.CursorIdReader;
import com.kwad.sdk.core.oaid2.CursorOaidReader;
import com.kwad.sdk.core.oaid2.ExtraPackageServiceOaidReader;
import com.kwad.sdk.core.oaid2.PackageServiceOaidReader;
import com.kwad.sdk.core.oaid2.ProviderClientOaidReader;
import com.kwad.sdk.core.oaid2.ReflectiveOaidReader;
import com.kwad.sdk.core.oaid2.ServiceOaidProvider;
import com.kwad.sdk.core.oaid2.SignatureServiceOaidReader;
import com.kwad.sdk.oaid.OADIDSDKHelper;
import com.kwad.sdk.oaid.OADIDSDKHelper25;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ConfigService;
import com.kwad.sdk.utils.Task;
import com.kwad.sdk.utils.CustomDeviceInfo;
import com.kwad.sdk.utils.KeyValueStore;
import com.kwad.sdk.utils.ThreadPool;

import unnamed.StringDecoder;

public final class OaidHelper {
  /**
   * Every check uses TextUtils.isEmpty, so both an empty string and a null set through setOaid
   * count as unresolved.
   */
  private static String oaid = "";
  /**
   * Set before the failure check and cleared only when a reader run finishes without throwing.
   */
  private static boolean fetching;
  /**
   * Set once a reader gives an empty result; from then on loadOaid returns before querying any
   * reader.
   */
  private static boolean sGetOaidFail;

  /**
   * Order of precedence: a non-empty custom OAID, then the cached value, then a background fetch.
   * The fetch is skipped when custom device info is enabled or the ConfigService feature 2048 is
   * disabled.
   */
  public static String getOaid(Context context) {
    if (CustomDeviceInfo.isEnabled() && !TextUtils.isEmpty(CustomDeviceInfo.getOaid())) {
      return CustomDeviceInfo.getOaid();
    }

    if (!TextUtils.isEmpty(oaid)) {
      return oaid;
    }

    if (CustomDeviceInfo.isEnabled()
        || ServiceProvider.get(ConfigService.class).isFeatureDisabled(2048L)) {
      // Reached only with an empty cache, so this returns the empty value without starting a
      // fetch.
      return oaid;
    }

    initAsync(context);
    return oaid;
  }

  private static void loadOaid(Context context) {
    if (!TextUtils.isEmpty(oaid) || context == null) {
      return;
    }
    if (fetching) {
      return;
    }
    fetching = true;

    if (sGetOaidFail) {
      return;
    }

    Context appContext = context.getApplicationContext();
    try {
      String upperCase = android.os.Build.MANUFACTURER.toUpperCase();
      // Map the manufacturer to the reader that knows how to query its OAID.
      int readerIndex = -1;
      // hashCode chooses the candidate case and equals confirms it, so a different name with the
      // same hash leaves readerIndex at -1.
      switch (upperCase.hashCode()) {
        case -2053026509:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 6;
          }
          break;
        case -1712043046:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 10;
          }
          break;
        case -1706170181:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 1;
          }
          break;
        case -1134767290:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 2;
          }
          break;
        case -602397472:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 4;
          }
          break;
        case 89163:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 12;
          }
          break;
        case 2018896:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 11;
          }
          break;
        case 2432928:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 3;
          }
          break;
        case 2555124:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 14;
          }
          break;
        case 2634924:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 5;
          }
          break;
        case 73239724:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 8;
          }
          break;
        case 74632627:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 9;
          }
          break;
        case 631084431:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 7;
          }
          break;
        case 976565563:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 13;
          }
          break;
        case 2141820391:
          if (upperCase.equals(StringDecoder.decode("", ""))) {
            readerIndex = 0;
          }
          break;
        default:
          break;
      }
      // Some readers serve several indices (1 and 2, 3 and 4, 6 and 7, 12 to 14). An index of -1
      // leaves oaid unchanged, which is empty at this point.
      switch (readerIndex) {
        case 0:
          oaid = new PackageServiceOaidReader(appContext).getOAID();
          break;

        case 1:
        case 2:
          oaid = new ProviderClientOaidReader(appContext).getOAID();
          break;

        case 3:
        case 4:
          oaid = new CursorOaidReader(appContext).getOAID();
          break;

        case 5:
          oaid = new ReflectiveOaidReader(appContext).getOAID();
          break;

        case 6:
        case 7:
          oaid = new ClassNameServiceIdReader(appContext).getOAID();
          break;

        case 8:
          oaid = new ServiceOaidProvider(appContext).getOAID();
          break;

        case 9:
          oaid = new ClassNameServiceOaidReader(appContext).getOAID();
          break;

        case 10:
          oaid = new CursorIdReader(appContext).getOAID();
          break;

        case 11:
          oaid = new SignatureServiceOaidReader(appContext).getOAID();
          break;

        case 12:
        case 13:
        case 14:
          oaid = new ExtraPackageServiceOaidReader(appContext).getOAID();
          break;

        default:
          break;
      }

      SdkLogger.i(
          StringDecoder.decode("", ""),
          new StringBuilder(StringDecoder.decode("", ""))
              .append(upperCase)
              .append(StringDecoder.decode("", ""))
              .append(oaid)
              .toString());
      // An unknown manufacturer also ends up here with an empty value, which blocks any later
      // reader attempt.
      if (TextUtils.isEmpty(oaid)) {
        sGetOaidFail = true;
      }
      // saveOaid ignores an empty value, so a failed read never overwrites the stored OAID.
      saveOaid(oaid);
      fetching = false;
    } catch (Throwable throwable) {
      SdkLogger.printStackTraceOnly(throwable);
    }
  }

  /**
   * Runs the reader lookup on the caller's thread; initAsync calls it from its pool task.
   */
  public static void loadOaidSync(Context context) {
    loadOaid(context);
  }

  /**
   * Writes only non-empty values, so the stored OAID is never replaced by an empty one.
   */
  private static void saveOaid(String value) {
    if (!TextUtils.isEmpty(value)) {
      KeyValueStore.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""), value);
    }
  }

  /**
   * Overwrites the cache with any value, empty or null included, and returns it.
   */
  public static String setOaid(String value) {
    oaid = value;
    return oaid;
  }

  public static void persistOaid(String value) {
    saveOaid(value);
  }

  /**
   * Called after each SDK helper result is cached and persisted; it does nothing here.
   */
  public static void onOaidResolved() {}

  /**
   * Returns at once when a value is cached or there is no context; otherwise the lookup runs on
   * ThreadPool.
   */
  public static void initAsync(Context context) {
    if (!TextUtils.isEmpty(oaid) || context == null) {
      return;
    }
    ThreadPool.execute(
        new Task() {
          @Override
          public final void doTask() {
            // A value found in the store ends the task, so no reader or SDK helper runs.
            oaid = KeyValueStore.getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
            if (TextUtils.isEmpty(oaid)) {
              // The SDK helper is asked after the manufacturer reader, whatever that reader
              // returned, and the helper's result replaces the cached value.
              loadOaidSync(context);
              // The first helper is preferred; the second is used only when the first is not
              // supported. If neither is supported, only the reader's result is kept.
              if (OADIDSDKHelper.isSupport()) {
                OADIDSDKHelper.getOAId(
                    context,
                    new OADIDSDKHelper.OaidCallback() {
                      @Override
                      public final void onOaidResult(String result) {
                        setOaid(result);
                        persistOaid(result);
                        onOaidResolved();
                      }
                    });
              } else if (OADIDSDKHelper25.isSupport()) {
                OADIDSDKHelper25.getOAId(
                    context,
                    new OADIDSDKHelper25.OaidCallback() {
                      @Override
                      public final void onOaidResult(String result) {
                        setOaid(result);
                        persistOaid(result);
                        onOaidResolved();
                      }
                    });
              }
            }
          }
        });
  }
}
