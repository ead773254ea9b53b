/*
 * Reads a text payload from a file through PayloadReader under a fixed id, parses it as a flat
 * JSON object into a string map, and splits that map into a ChannelInfo holding the "channel"
 * value plus the remaining entries. readChannelInfo calls readPropertyMap, which calls
 * readFileText, and a null from any step, whether no payload or unparseable JSON, is passed up
 * unchanged.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads channel info stored as JSON in a file's payload.
 */
public final class ChannelReader {

    public static final String CHANNEL_KEY = "channel";

    public static ChannelInfo readChannelInfo(File apkFile) {
        final Map<String, String> raw = readPropertyMap(apkFile);
        if (raw == null) {
            return null;
        }
        final String channel = raw.get(CHANNEL_KEY);
        // Removing the key leaves only the extra properties in the map; an absent key gives a null
        // channel and an unchanged map.
        raw.remove(CHANNEL_KEY);
        return new ChannelInfo(channel, raw);
    }

    public static Map<String, String> readPropertyMap(File apkFile) {
        try {
            final String rawData = readFileText(apkFile);
            if (rawData == null) {
                return null;
            }
            final JSONObject object = new JSONObject(rawData);
            final Iterator keys = object.keys();
            final Map<String, String> values = new HashMap<String, String>();
            while (keys.hasNext()) {
                final String key = keys.next().toString();
                values.put(key, object.getString(key));
            }
            return values;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readFileText(File apkFile) {
        return PayloadReader.readString(apkFile, 1903654775);
    }
}
