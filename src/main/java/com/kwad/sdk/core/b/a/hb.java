/*
 * Converts a ReflectTargetInfo between its fields and a JSONObject. Besides scalar strings, it
 * handles a list of strings and a nested list of further ReflectTargetInfo objects, so a tree of
 * targets is read recursively through each child's own parseJson. Scalars follow the package
 * pattern: when read, a missing key or the null text becomes empty; when written, a value is
 * emitted only if non-empty. Both lists are always written, even when empty.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class hb implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        a((com.kwad.sdk.ranger.reflect.model.ReflectTargetInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return b((com.kwad.sdk.ranger.reflect.model.ReflectTargetInfo) model, jSONObject);
    }

    private static void a(com.kwad.sdk.ranger.reflect.model.ReflectTargetInfo model, JSONObject jSONObject) {
        // A null source leaves every field and both lists as they were.
        if (jSONObject == null) {
            return;
        }
        // Each of the five string fields uses the same rule: a missing key gives an empty string,
        // and the literal null text, as JSONObject.NULL prints it, also becomes empty.
        model.aLm = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.aLm)) {
            model.aLm = "";
        }
        model.aLn = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.aLn)) {
            model.aLn = "";
        }
        model.aLo = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.aLo)) {
            model.aLo = "";
        }
        // The list is replaced on each parse, so a missing array leaves an empty list rather than
        // keeping old values.
        model.aLp = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Elements are taken in array order and cast to String without any conversion.
                model.aLp.add((String) optJSONArray.opt(i));
            }
        }
        model.fieldName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.fieldName)) {
            model.fieldName = "";
        }
        model.className = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.className)) {
            model.className = "";
        }
        // Children are parsed recursively: each nested object becomes a new ReflectTargetInfo
        // filled by its own parseJson, so the tree depth follows the nesting of the input.
        model.aLq = new ArrayList<>();
        JSONArray childArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (childArray != null) {
            for (int j = 0; j < childArray.length(); j++) {
                com.kwad.sdk.ranger.reflect.model.ReflectTargetInfo child = new com.kwad.sdk.ranger.reflect.model.ReflectTargetInfo();
                child.parseJson(childArray.optJSONObject(j));
                model.aLq.add(child);
            }
        }
    }

    private static JSONObject b(com.kwad.sdk.ranger.reflect.model.ReflectTargetInfo model, JSONObject jSONObject) {
        // A null target is replaced by a new object, so the caller always gets a non-null result.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Strings are written only when non-null and non-empty, in the same order as they are
        // read.
        String value = model.aLm;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.aLm);
        }
        value = model.aLn;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.aLn);
        }
        value = model.aLo;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.aLo);
        }
        // The string list is written without a check; after a parse it is never null, though it
        // may be empty.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.aLp);
        value = model.fieldName;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.fieldName);
        }
        value = model.className;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.className);
        }
        // The child list is likewise written unconditionally, even when no children were parsed.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.aLq);
        return jSONObject;
    }
}
