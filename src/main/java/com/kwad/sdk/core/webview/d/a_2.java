/*
 * Handler that ignores its string argument and replies with a freshly built information model. Fx
 * fills the model's fields in one pass, from ContextService obtained through ServiceProvider, from
 * a component looked up in ComponentsManager and from helper classes. The Context taken from
 * ContextService is passed to every helper that needs one. Because the model is rebuilt on each
 * call, each reply reflects values at the time of that call.
 */
package com.kwad.sdk.core.webview.d;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.webview.c.c;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.utils.ag;
import com.kwad.sdk.utils.av;
import com.kwad.sdk.utils.bh;
import com.kwad.sdk.utils.k;
import com.kwad.sdk.utils.y;

import unnamed.StringDecoder;

public final class a_2 implements com.kwad.sdk.core.webview.c.a {

    @Override
    public final void a(String str, @NonNull c responseCallback) {
        // The request string is never read. Each call creates a new model through Fx and hands it
        // straight to the callback.
        responseCallback.a(a.Fx());
    }

    @Override
    @NonNull
    public final String getKey() {
        // Returns the same decoded value on every call.
        return StringDecoder.decode("", "");
    }

    @Override
    public final void onDestroy() {
    }


    /**
     * Reply model whose public fields are filled only by Fx. The short field names are kept as
     * they stand.
     */
    @KsJson
    public static final class a extends com.kwad.sdk.core.response.base.BaseResponseModel {
        public String VS;
        public int VT;
        public String avL;
        public String aCO;
        public String VU;
        public int VV;
        public int VW;
        public String appVersion;
        public String appName;
        public String appId;
        public String aCL;
        public String axB;
        public String axA;
        public String VX;
        public String VY;
        public String model;
        public String VZ;
        public int Wa;
        public String Wb;
        public int Wc;
        public String Wd;
        public String We;
        public boolean aCN;
        public String aCM;
        public int Wf;
        public int Wg;
        public String aqp;
        public String aqq;
        public String axv;
        public String axM;
        public int Wh;
        public int Wi;

        /**
         * ServiceProvider.get(ContextService.class) is called again for each value rather than
         * cached. Most fields are set unconditionally, so only axA can be left unset.
         */
        public static a Fx() {
            a deviceInfo2 = new a();
            deviceInfo2.VS = StringDecoder.decode("", "");
            // Constant written into every reply, independent of the device or app.
            deviceInfo2.VT = 3035303;
            deviceInfo2.avL = StringDecoder.decode("", "");
            deviceInfo2.aCO = StringDecoder.decode("", "");
            deviceInfo2.VU = ServiceProvider.get(ContextService.class).getApiVersion();
            deviceInfo2.VV = ServiceProvider.get(ContextService.class).getApiVersionCode();
            deviceInfo2.VW = 1;
            Context context = ServiceProvider.get(ContextService.class).getContext();
            deviceInfo2.appVersion = k.bP(context);
            deviceInfo2.appName = ServiceProvider.get(ContextService.class).getAppName();
            deviceInfo2.appId = ServiceProvider.get(ContextService.class).getAppId();
            // aCL is always an empty string.
            deviceInfo2.aCL = "";
            deviceInfo2.axB = y.JO();
            // The component lookup may return null. In that case axA stays null while the other
            // fields are still filled.
            com.kwad.sdk.components.f component = com.kwad.sdk.components.ComponentsManager.get(com.kwad.sdk.components.f.class);
            if (component != null) {
                deviceInfo2.axA = component.nW();
            }
            // The result of ag.cj is turned into text with String.valueOf because VX is declared
            // as a String.
            deviceInfo2.VX = String.valueOf(ag.cj(context));
            deviceInfo2.VY = bh.Lj();
            deviceInfo2.model = bh.La();
            deviceInfo2.VZ = bh.Lc();
            deviceInfo2.Wa = 1;
            deviceInfo2.Wb = bh.getOsVersion();
            deviceInfo2.Wc = bh.Lm();
            deviceInfo2.Wd = bh.getLanguage();
            deviceInfo2.We = bh.getLocale();
            // Copied from ContextService, so the flag is whatever that service reports at call
            // time.
            deviceInfo2.aCN = ServiceProvider.get(ContextService.class).getIsExternal();
            deviceInfo2.aCM = av.getDeviceId();
            deviceInfo2.Wf = bh.getScreenWidth(context);
            deviceInfo2.Wg = bh.getScreenHeight(context);
            deviceInfo2.aqp = av.cu(context);
            deviceInfo2.aqq = av.getOaid();
            deviceInfo2.axv = av.cv(context);
            deviceInfo2.axM = av.cw(context);
            deviceInfo2.Wh = com.kwad.sdk.d.a.a.getStatusBarHeight(context);
            // The constant 50.0f is passed together with the context, and the returned int is
            // stored as Wi.
            deviceInfo2.Wi = com.kwad.sdk.d.a.a.a(context, 50.0f);
            return deviceInfo2;
        }
    }


}
