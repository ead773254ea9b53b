/*
 * Stand-in for the SensorsData analytics SDK: the marker that keeps an activity or fragment out of the automatic
 * page-view events.
 */
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SensorsDataIgnoreTrackAppViewScreen {
}
