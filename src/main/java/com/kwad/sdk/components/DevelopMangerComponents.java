/*
 * Declares no methods, so any class can implement it as a marker.
 */
package com.kwad.sdk.components;

public interface DevelopMangerComponents {
}
