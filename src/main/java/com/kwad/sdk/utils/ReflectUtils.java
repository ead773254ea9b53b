/*
 * Loads classes by name and calls their declared methods through reflection.
 */
package com.kwad.sdk.utils;

import java.lang.reflect.Method;

public final class ReflectUtils {
    public static Class<?> forName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    // Calls the class's static method of that name that takes the given arguments.
    public static Object invokeMethod(Class<?> clazz, String name, Object... args) throws Exception {
        for (Method method : clazz.getDeclaredMethods()) {
            // Only the name and argument count are matched, not the types, so of overloads with
            // equal counts the one getDeclaredMethods lists first is called, in no fixed order.
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
