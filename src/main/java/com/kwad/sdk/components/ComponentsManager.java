package com.kwad.sdk.components;

public final class ComponentsManager {
    // The optional SDK components (developer tools, user info) are not part of this build: none is installed.
    public static <T> T get(Class<T> componentClass) {
        return null;
    }
}
