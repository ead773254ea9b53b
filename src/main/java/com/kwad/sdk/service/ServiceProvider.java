/*
 * Keeps one service object per interface class in a static, process-wide map. put replaces any
 * earlier entry, and get returns null when nothing was registered. The context helpers return null
 * unless a ContextService is registered.
 */
package com.kwad.sdk.service;

import android.content.Context;

import com.kwad.sdk.service.api.ContextService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The SDK's services by interface; the host registers them when it starts the SDK.
public final class ServiceProvider {
    /**
     * ConcurrentHashMap lets threads register and look up services at the same time, but throws
     * NullPointerException on a null key or service.
     */
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> void put(Class<T> serviceClass, T service) {
        services.put(serviceClass, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> serviceClass) {
        return (T) services.get(serviceClass);
    }

    public static Context getContext() {
        ContextService contextService = get(ContextService.class);
        return contextService != null ? contextService.getContext() : null;
    }

    public static Context getAppContext() {
        Context context = getContext();
        return context != null ? context.getApplicationContext() : null;
    }
}
