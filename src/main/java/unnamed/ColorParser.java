/*
 * Parses four numbers, red, green, blue then alpha, read either bare or wrapped in a JSON array,
 * into a packed ARGB color int.
 */
package unnamed;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ColorParser implements ValueParser<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override // unnamed.ValueParser
    public Integer parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = reader.nextDouble();
        if (isArray) {
            reader.endArray();
        }
        // All four at most 1.0 means fractions: (1, 0.5, 0, 1) scales to 255, 127.5, 0, 255, and
        // the int casts truncate 127.5 to 127.
        if (r <= 1.0d && g <= 1.0d && b <= 1.0d && a <= 1.0d) {
            r *= 255.0d;
            g *= 255.0d;
            b *= 255.0d;
            a *= 255.0d;
        }
        return Integer.valueOf(Color.argb((int) a, (int) r, (int) g, (int) b));
    }
}
