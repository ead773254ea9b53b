package com.kwad.sdk.components;

public interface f {
    // the signed-in user's id
    String nW();
}
