package com.kwad.sdk;

import android.content.Context;

import com.kwad.sdk.core.config.SdkConfigManager;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ConfigService;
import com.kwad.sdk.service.api.ContextService;

import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

// Starts the SDK the way a host does: registers its context and config services, then loads the config.
public final class KwadTestSdk {
    private KwadTestSdk() {
    }

    public static Context start() {
        final Context context = RuntimeEnvironment.getApplication();
        // Fixed answers: the Robolectric application as context, not external, version "1.0"/1,
        // and a test app name and id.
        ServiceProvider.put(ContextService.class, new ContextService() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public boolean getIsExternal() {
                return false;
            }

            @Override
            public String getApiVersion() {
                return "1.0";
            }

            @Override
            public int getApiVersionCode() {
                return 1;
            }

            @Override
            public String getAppName() {
                return "test-app";
            }

            @Override
            public String getAppId() {
                return "app-1";
            }
        });
        ServiceProvider.put(ConfigService.class, new ConfigService() {
            @Override
            public boolean isFeatureDisabled(long flag) {
                return SdkConfigManager.isFlagSet(flag);
            }
        });
        // Both services are put before init, and the same context is returned for the tests to
        // use.
        SdkConfigManager.init(context);
        return context;
    }

    // A quiet HTTP server on the loopback address.
    public static MockWebServer loopbackServer() throws Exception {
        // Sets the server's logger to WARNING, so its per-request info lines are not printed.
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free port; tests get the address back through server.url.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server;
    }

    // Waits up to five seconds for the condition, which background SDK work makes true.
    public static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before the deadline, so one already true returns at once.
        // Rounds are 20 ms apart, so there are about 250 checks in the five seconds. An exception
        // from the condition is passed on to the caller.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}
