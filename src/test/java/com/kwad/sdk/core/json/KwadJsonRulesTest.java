/*
 * Checks the JsonUtils put helpers and the parser registry: null models and null lists add
 * nothing, a list is written element by element with models serialized through their toJson, and
 * JsonParserRegistry maps model classes to their parser objects.
 */
package com.kwad.sdk.core.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwad.components.ad.splashscreen.local.SplashLocalInfo;
import com.kwad.components.core.webview.jshandler.AppInfoHandler;
import com.kwad.sdk.core.json.parser.AdTemplateConverter;
import com.kwad.sdk.core.json.parser.AppInfoParser;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class KwadJsonRulesTest {
    @Test
    public void putModelSkipsNullModel() {
        JSONObject json = new JSONObject();
        JsonUtils.putModel(json, "", null);
        JsonUtils.putJsonModel(json, "", null);

        // Neither putModel nor putJsonModel adds a key when the model is null.
        assertEquals(0, json.length());
    }

    @Test
    public void putValueWritesListAsArrayWithModelsThroughToJson() throws Exception {
        SplashLocalInfo model = new SplashLocalInfo();
        model.showCount = 2;
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, "", Arrays.asList("x", 1, model));
        // A null list writes nothing, so the "none" key is absent from the expected string.
        JsonUtils.putValue(json, "none", (List<?>) null);

        assertEquals("{\"\":[\"x\",1,{\"\":2}]}", json.toString());
    }

    @Test
    public void registryReachesTheModelsParser() {
        // Looking up a model class returns its parser, checked by type for one response model and
        // one bridge model.
        assertTrue(JsonParserRegistry.get(AdTemplate.class) instanceof AdTemplateConverter);
        assertTrue(JsonParserRegistry.get(AppInfoHandler.AppInfo.class) instanceof AppInfoParser);
        // A fresh PageInfo with default fields serializes to an object with no keys.
        assertFalse(new PageInfo().toJson().keys().hasNext());
    }
}
