/*
 * Supplies a JsonModel on demand, so callers need not know its concrete class.
 */
package com.kwad.sdk.core;

public interface ModelCreator {
    JsonModel createModel();
}
