/*
 * Treats null and empty collections alike: isNotEmpty is true only when there is at least one
 * element.
 */
package com.kwad.sdk.utils;

import java.util.Collection;

public final class CollectionUtils {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
