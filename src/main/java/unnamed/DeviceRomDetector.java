/*
 * Works out which ROM family the device runs, both as a name constant and as an integer type from
 * 1 to 5. On API 26 and above the answer comes only from Build.MANUFACTURER; below that, a
 * property file under the system root directory is loaded and checked for marker keys, with a
 * reflective property read as the last test. detectRomType stores its result in cachedRomType,
 * which getPlatformType reuses, while the isRomType helpers run detection afresh each time.
 * Separate boolean checks look for other marker keys in the same kind of file.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Detects the ROM type of the device from its manufacturer or from a system property file.
 */
public class DeviceRomDetector {

    /**
     * Integer codes returned by getPlatformType and accepted by getRomTypeName; type 1 is the
     * fallback for any name that matches none of the others.
     */
    public final static int PLATFORM_TYPE_1 = 1;
    public final static int PLATFORM_TYPE_2 = 2;
    public final static int PLATFORM_TYPE_3 = 3;
    public final static int PLATFORM_TYPE_4 = 4;
    public final static int PLATFORM_TYPE_5 = 5;
    public static final String EMPTY_ROM_NAME = StringDecoder.decode("", "");
    public static final String ROM_NAME_2 = StringDecoder.decode("", "");
    public static final String ROM_NAME_3 = StringDecoder.decode("", "");
    public static final String ROM_NAME_4 = StringDecoder.decode("", "");
    public static final String ROM_NAME_5 = StringDecoder.decode("", "");
    public static final String ROM_NAME_OTHER = StringDecoder.decode("", "");
    public final static String MANUFACTURER_NAME_4 = StringDecoder.decode("", "");
    public final static String MANUFACTURER_NAME_3 = StringDecoder.decode("", "");
    public final static String MANUFACTURER_NAME_2 = StringDecoder.decode("", "");
    public final static String MANUFACTURER_NAME_SDK26 = StringDecoder.decode("", "");
    public static final String PROP_KEY_2A = StringDecoder.decode("", "");
    public static final String PROP_KEY_2B = StringDecoder.decode("", "");
    public static final String PROP_KEY_2C = StringDecoder.decode("", "");
    public static final String PROP_KEY_2D = StringDecoder.decode("", "");
    public static final String PROP_KEY_2E = StringDecoder.decode("", "");
    public static final String PROP_KEY_3A = StringDecoder.decode("", "");
    public static final String PROP_KEY_3B = StringDecoder.decode("", "");
    public static final String PROP_KEY_3C = StringDecoder.decode("", "");
    public static final String PROP_KEY_LEGACY = StringDecoder.decode("", "");
    public static final String TAG = DeviceRomDetector.class.getSimpleName();
    /**
     * Written by every detectRomType call; getPlatformType runs detection only when this is null
     * or empty, otherwise it trusts the stored name.
     */
    public static String cachedRomType;
    public static boolean romDetected = false;

    /**
     * Compares the manufacturer case-insensitively in the order 3, 2, 4 and returns the paired ROM
     * name; an empty or unmatched manufacturer gives EMPTY_ROM_NAME, and ROM_NAME_5 is never
     * returned from here.
     */
    public static String detectRomByManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return EMPTY_ROM_NAME;
        } else if (manufacturer.equalsIgnoreCase(MANUFACTURER_NAME_3)) {
            return ROM_NAME_3;
        } else if (manufacturer.equalsIgnoreCase(MANUFACTURER_NAME_2)) {
            return ROM_NAME_2;
        } else if (manufacturer.equalsIgnoreCase(MANUFACTURER_NAME_4)) {
            return ROM_NAME_4;
        }
        return EMPTY_ROM_NAME;
    }

    /**
     * Calls a static (String, String) getter found by reflection, falling back to the default value on failure.
     */
    public static String readProperty(String property, String defaultValue) {
        // The class and its static method are looked up by name on every call; because the method
        // is static, the receiver passed to invoke is ignored. Any failure, from a missing class
        // or method to a failed cast, ends in returning the default.
        try {
            Class clz = Class.forName(StringDecoder.decode("", ""));
            Method method = clz.getMethod(StringDecoder.decode("", ""), String.class, String.class);
            return (String) method.invoke(clz, property, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean hasLegacyMarker() {
        // From API 26 the marker is inferred from the manufacturer alone; earlier versions need
        // the key present in the file, with any value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_NAME_SDK26)) {
                return true;
            }
        } else {
            Properties prop = new Properties();
            try {
                prop.load(new FileInputStream(new File(Environment.getRootDirectory(),
                        StringDecoder.decode("", ""))));
                String value = prop.getProperty(PROP_KEY_LEGACY, null);
                if (value != null) {
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String getRomTypeName(int romType) {
        // Only 0 and values above 5 are rejected here; a negative type passes this check, matches
        // no case and returns an empty string from the default branch.
        if (romType == 0 || romType > PLATFORM_TYPE_5) {
            throw new IllegalArgumentException(StringDecoder.decode("",
                    ""));
        } else {
            switch (romType) {
                case PLATFORM_TYPE_1:
                    return EMPTY_ROM_NAME;
                case PLATFORM_TYPE_2:
                    return ROM_NAME_2;
                case PLATFORM_TYPE_3:
                    return ROM_NAME_3;
                case PLATFORM_TYPE_4:
                    return ROM_NAME_4;
                case PLATFORM_TYPE_5:
                    return ROM_NAME_5;
                default:
                    return "";
            }
        }
    }

    public static boolean hasOemProperty() {
        Properties prop = new Properties();
        try {
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(),
                    StringDecoder.decode("", ""))));
            // True when either key exists in the file; a missing or unreadable file takes the
            // IOException path and gives false.
            return prop.getProperty(PROP_KEY_2E, null) != null ||
                    prop.getProperty(PROP_KEY_2D) != null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getPlatformType() {
        // Maps the cached name back to its code by equality in the order 2, 3, 4, 5; for example a
        // cached ROM_NAME_3 gives 3, and any other name gives PLATFORM_TYPE_1.
        if (TextUtils.isEmpty(cachedRomType)) {
            cachedRomType = detectRomType();
        }
        String romType = cachedRomType;
        if (romType.equals(ROM_NAME_2)) {
            return PLATFORM_TYPE_2;
        } else if (romType.equals(ROM_NAME_3)) {
            return PLATFORM_TYPE_3;
        } else if (romType.equals(ROM_NAME_4)) {
            return PLATFORM_TYPE_4;
        } else if (romType.equals(ROM_NAME_5)) {
            return PLATFORM_TYPE_5;
        }
        return PLATFORM_TYPE_1;
    }

    public static String detectRomType() {
        String romName = EMPTY_ROM_NAME;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            romName = detectRomByManufacturer();
        } else {
            Properties prop = new Properties();
            try {
                prop.load(new FileInputStream(new File(Environment.getRootDirectory(),
                        StringDecoder.decode("", ""))));
                // The three type-2 keys are tried in turn and the first one present decides; the
                // type-3 keys are checked only when all of them are missing, so type 2 takes
                // priority.
                String value = prop.getProperty(PROP_KEY_2A, null);
                if (value == null) {
                    value = prop.getProperty(PROP_KEY_2B, null);
                }
                if (value == null) {
                    value = prop.getProperty(PROP_KEY_2C, null);
                }
                if (value != null) {
                    romName = ROM_NAME_2;
                } else {
                    value = prop.getProperty(PROP_KEY_3A, null);
                    if (value == null) {
                        value = prop.getProperty(PROP_KEY_3B, null);
                    }
                    if (value == null) {
                        value = prop.getProperty(PROP_KEY_3C, null);
                    }
                    if (value != null) {
                        romName = ROM_NAME_3;
                    } else {
                        // Last test: the reflective property read, lower-cased, is searched for a
                        // fixed substring, and a hit marks ROM type 4; otherwise romName keeps its
                        // initial value.
                        value = readRomProperty();
                        if (value.toLowerCase().contains(StringDecoder.decode("", ""))) {
                            romName = ROM_NAME_4;
                        }
                    }
                }
            } catch (IOException e) {
                // A failed file load leaves romName at EMPTY_ROM_NAME, and that value is still
                // cached below.
                e.printStackTrace();
            }
        }
        cachedRomType = romName;
        return romName;
    }

    public static String readRomProperty() {
        return readProperty(StringDecoder.decode("", ""),
                "");
    }

    /**
     * Each of the three checks runs detectRomType again, so below API 26 the property file can be
     * read three times in one call.
     */
    public static boolean isOtherRom() {
        return !isRomTypeFour() && !isRomTypeTwo() && !isRomTypeThree();
    }

    /**
     * Bypasses the cache by calling detectRomType directly, which also overwrites cachedRomType
     * with the fresh result.
     */
    public static boolean isRomTypeTwo() {
        return detectRomType().equals(ROM_NAME_2);
    }

    public static boolean isRomTypeThree() {
        return detectRomType().equals(ROM_NAME_3);
    }

    public static boolean isRomTypeFour() {
        return detectRomType().equals(ROM_NAME_4);
    }
}
