/*
 * Exercises the JSON model classes' parseJson and toJson on small inputs: each test builds a model
 * or a JSON object, converts it, and checks the nested lists and objects that come out. Round-trip
 * tests feed one instance's toJson output into a fresh instance's parseJson, so both directions
 * must agree on keys and shapes. The tests share no state and each creates its own models.
 */
package com.kwad.sdk.core.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import com.kwad.components.ad.splashscreen.local.SplashLocalInfo;
import com.kwad.components.core.webview.jshandler.JsInfoHandler;
import com.kwad.sdk.core.request.model.StatusAdItem;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.core.webview.card.model.AdWebCardExtra;
import com.kwad.sdk.ranger.batch.model.RangerBatch;
import com.kwad.sdk.ranger.data.model.RangerBatchItem;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;

public class KwadJsonJobsTest {
    @Test
    public void j1_adTemplateReadsItsAdListThenStopsAtHiddenDefault() throws Exception {
        AdTemplate template = new AdTemplate();
        JSONObject json = new JSONObject("{\"\":[{\"\":\"3\"}]}");

        // parseJson throws NumberFormatException partway through, yet the assertions below show
        // the ad list was already filled, so the list is parsed before the field whose conversion
        // fails and stays populated after the throw.
        assertThrows(NumberFormatException.class, () -> template.parseJson(json));

        AdInfo ad = template.adInfoList.get(0);
        assertEquals(1, template.adInfoList.size());
        // The single value "3" lands in both fields: converted to the int 3 for status and kept as
        // the string for trace.
        assertEquals(3, ad.status);
        assertEquals("3", ad.trace);
        // adMatrixInfo comes back non-null after parsing, so nested models are still built for
        // this entry.
        assertNotNull(ad.adMatrixInfo);
    }

    @Test
    public void j2_adInfoWritesItsNestedTree() throws Exception {
        AdMatrixInfo.MatrixTag tag = new AdMatrixInfo.MatrixTag();
        tag.styleId = 4;
        AdInfo ad = new AdInfo();
        ad.adMatrixInfo = new AdMatrixInfo();
        ad.adMatrixInfo.tag = Collections.singletonList(tag);

        // The expected string nests the tag list inside the matrix info inside the ad, with
        // styleId 4 as the innermost value.
        assertEquals("{\"\":{\"\":[{\"\":4}]}}", ad.toJson().toString());
    }

    @Test
    public void j3_requestStatusInfoRoundTripsItsAdItems() {
        StatusAdItem item = new StatusAdItem();
        item.lastTime = 99L;
        StatusInfo status = new StatusInfo();
        status.statusAdItems = Collections.singletonList(item);

        StatusInfo restored = new StatusInfo();
        // A new StatusInfo parses the first one's toJson output, so the StatusAdItem list and its
        // long lastTime must survive both directions.
        restored.parseJson(status.toJson());

        assertEquals(1, restored.statusAdItems.size());
        assertEquals(99L, restored.statusAdItems.get(0).lastTime);
    }

    @Test
    public void j4_bridgeMessageCarriesItsCardExtra() {
        JsInfoHandler.JsHandlerInfo info = new JsInfoHandler.JsHandlerInfo();
        info.extra = new AdWebCardExtra();
        info.extra.cardType = 2;

        JsInfoHandler.JsHandlerInfo received = new JsInfoHandler.JsHandlerInfo();
        received.parseJson(info.toJson());

        assertEquals(2, received.extra.cardType);
        // cardRect is non-null after parsing even though the sender never set one.
        assertNotNull(received.extra.cardRect);
    }

    @Test
    public void j5_rangerBatchEventBodyHoldsItsItems() throws Exception {
        RangerBatchItem item = new RangerBatchItem();
        item.value = 5;
        RangerBatch batch = new RangerBatch();
        batch.total = 1;
        batch.items = Collections.singletonList(item);

        // total is set to 1, but the expected JSON holds only the items array with the item's
        // value 5 inside.
        assertEquals("{\"\":[{\"\":5}]}", batch.toJson().toString());
    }

    @Test
    public void j6_httpDnsConfigFillsItsIpLists() throws Exception {
        HttpDnsInfo info = new HttpDnsInfo();
        info.parseJson(new JSONObject("{\"\":[{\"\":\"10.0.0.1\"}]}"));

        assertEquals("10.0.0.1", info.recommendList.get(0).ip);
        // The one object in the input leads to one entry in backUpList and one in otherList as
        // well as in recommendList.
        assertEquals(1, info.backUpList.size());
        assertEquals(1, info.otherList.size());
    }

    @Test
    public void j7_splashLocalStateRoundTrips() {
        SplashLocalInfo state = new SplashLocalInfo();
        state.showCount = 3;

        SplashLocalInfo restored = new SplashLocalInfo();
        restored.parseJson(state.toJson());

        assertEquals(3, restored.showCount);
    }
}
