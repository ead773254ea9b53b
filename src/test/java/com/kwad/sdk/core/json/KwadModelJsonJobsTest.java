/*
 * Round-trips seven model types through toJson and parseJson within one test, each time writing
 * from one instance, reading into a fresh one and comparing the single field that was set. The
 * steps are independent except that the ApkInfo from the fifth check is reused as the list element
 * of the SceneInfo. So SceneInfo's parse must rebuild nested ApkInfo objects from their JSON, not
 * just copy a flat value.
 */
package com.kwad.sdk.core.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwad.components.core.webview.b.b.o;
import com.kwad.components.core.webview.jshandler.ap;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.hybrid.model.ApkInfo;
import com.kwad.sdk.hybrid.model.SceneInfo;
import com.kwad.sdk.ranger.reflect.model.ReflectTargetInfo;

import org.junit.Test;

import java.util.Collections;

// Each model's keys are hidden (""), so one field is set per model.
public class KwadModelJsonJobsTest {
    @Test
    public void j20_theSevenModelsGoToJsonAndBack() {
        PageInfo page = new PageInfo();
        page.pageType = 3;
        PageInfo pageBack = new PageInfo();
        // An int field set to 3 must come back from the fresh instance's parse.
        pageBack.parseJson(page.toJson());
        assertEquals(3, pageBack.pageType);

        AdMatrixInfo.ActivityMiddlePageInfo middle = new AdMatrixInfo.ActivityMiddlePageInfo();
        middle.showHeaderBar = true;
        AdMatrixInfo.ActivityMiddlePageInfo middleBack = new AdMatrixInfo.ActivityMiddlePageInfo();
        middleBack.parseJson(middle.toJson());
        // The boolean is checked with assertTrue, so a parse that dropped it to false would fail
        // here.
        assertTrue(middleBack.showHeaderBar);

        o card = new o();
        card.Zx = 4;
        o cardBack = new o();
        cardBack.parseJson(card.toJson());
        assertEquals(4, cardBack.Zx);

        ap.a status = new ap.a();
        status.errorMsg = "denied";
        ap.a statusBack = new ap.a();
        statusBack.parseJson(status.toJson());
        // A string field survives the round trip by value.
        assertEquals("denied", statusBack.errorMsg);

        ApkInfo apk = new ApkInfo();
        apk.packageUrl = "https://cdn.test/p.zip";
        ApkInfo apkBack = new ApkInfo();
        apkBack.parseJson(apk.toJson());
        assertEquals("https://cdn.test/p.zip", apkBack.packageUrl);

        SceneInfo scene = new SceneInfo();
        scene.apkInfos = Collections.singletonList(apk);
        SceneInfo sceneBack = new SceneInfo();
        sceneBack.parseJson(scene.toJson());
        // The list reads back as ApkInfo objects whose packageUrl is reachable through get(0),
        // proving the nested model was rebuilt.
        assertEquals("https://cdn.test/p.zip", sceneBack.apkInfos.get(0).packageUrl);

        ReflectTargetInfo target = new ReflectTargetInfo();
        target.aLp = Collections.singletonList("field");
        ReflectTargetInfo targetBack = new ReflectTargetInfo();
        targetBack.parseJson(target.toJson());
        // A list of strings compares equal by content, so parseJson may build a new list as long
        // as the elements match.
        assertEquals(Collections.singletonList("field"), targetBack.aLp);
    }
}
