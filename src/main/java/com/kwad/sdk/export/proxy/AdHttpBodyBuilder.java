/*
 * Builds a request body by adding parts to the AdHttpFormDataBuilder it is given.
 */
package com.kwad.sdk.export.proxy;

public interface AdHttpBodyBuilder {
    void buildFormData(AdHttpFormDataBuilder formDataBuilder);
}
