/*
 * Accepts form parts, either a name with a text value or a named file with a content type and
 * bytes.
 */
package com.kwad.sdk.export.proxy;

public interface AdHttpFormDataBuilder {
    void addFormDataPart(String name, String value);

    void addFormDataPart(String name, String fileName, String contentType, byte[] content);
}
