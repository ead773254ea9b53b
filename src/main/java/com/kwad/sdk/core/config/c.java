/*
 * Declares a registry of public static config item objects. Most are built from a key returned by
 * StringDecoder.decode plus a second constructor argument: an int, long, boolean, string, float,
 * double or list. A few item types are built with no arguments. Nothing here reads, writes or
 * looks up the items; other code reaches them only through these fields. On first active use of
 * the class, such as a call to init(), the JVM runs every field initializer once, in the order
 * written, including one call into the network package for the user agent.
 */
package com.kwad.sdk.core.config;

import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.core.config.item.TipsConfigItem;
import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.DoubleConfigItem;
import com.kwad.sdk.core.config.item.FloatConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;
import com.kwad.sdk.core.config.item.JsonConfigItem;
import com.kwad.sdk.core.config.item.LongConfigItem;
import com.kwad.sdk.core.config.item.StringConfigItem;
import com.kwad.sdk.core.config.item.StringListConfigItem;
import com.kwad.sdk.core.config.item.e;
import com.kwad.sdk.core.config.item.h;
import com.kwad.sdk.core.config.item.i;
import com.kwad.sdk.core.config.item.l;
import com.kwad.sdk.core.config.item.o;

import java.util.ArrayList;

import unnamed.StringDecoder;

/**
 * The class is final and has only static members, so it cannot be subclassed. The fields are
 * public and not final, so any code can replace an item object, and code that cached the earlier
 * reference keeps reading the old object.
 */
public final class c {

    /**
     * Each IntConfigItem gets the decoded key and an int literal, here 20. Every argument in these
     * initializers is a literal, a call or a new object, never another field of this class, so
     * reordering the declarations cannot make one field see another that is still null.
     */
    public static IntConfigItem anJ = new IntConfigItem(StringDecoder.decode("", ""), 20);
    public static IntConfigItem anK = new IntConfigItem(StringDecoder.decode("", ""), 1);
    public static IntConfigItem anL = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem anM = new IntConfigItem(StringDecoder.decode("", ""), 1);
    public static IntConfigItem anN = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem anO = new IntConfigItem(StringDecoder.decode("", ""), 1);
    public static IntConfigItem anP = new IntConfigItem(StringDecoder.decode("", ""), 200);

    public static IntConfigItem anQ = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem anR = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem anS = new IntConfigItem(StringDecoder.decode("", ""), 0);

    public static IntConfigItem anT = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem anU = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem anV = new IntConfigItem(StringDecoder.decode("", ""), 0);

    public static IntConfigItem anW = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem anX = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem anY = new IntConfigItem(StringDecoder.decode("", ""), 0);

    public static IntConfigItem anZ = new IntConfigItem(StringDecoder.decode("", ""), 15);
    /**
     * The literals 15 and 800 pass unchanged to the constructor, so changing one of these numbers
     * changes what that item starts with and nothing else in this class.
     */
    public static IntConfigItem aoa = new IntConfigItem(StringDecoder.decode("", ""), 800);

    public static BooleanConfigItem aob = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    /**
     * The L suffix makes 0L a long literal, so it goes to the LongConfigItem constructor without
     * an int-to-long widening step.
     */
    public static LongConfigItem aoc = new LongConfigItem(StringDecoder.decode("", ""), 0L);

    public static BooleanConfigItem aod = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    public static BooleanConfigItem aoe = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem aof = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    public static IntConfigItem aog = new IntConfigItem(StringDecoder.decode("", ""), 1);
    public static StringConfigItem aoh = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static StringConfigItem aoi = new StringConfigItem(StringDecoder.decode("", ""), "");

    public static BooleanConfigItem aoj =
            new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static l aok = new l(StringDecoder.decode("", ""), null);
    /**
     * Each StringListConfigItem gets its own new ArrayList, so no two items receive the same list
     * object. Capacity 0 only sets the starting backing size; the list can still grow when
     * elements are added.
     */
    public static StringListConfigItem aol = new StringListConfigItem(StringDecoder.decode("", ""), new ArrayList<>(0));
    public static StringListConfigItem aom = new StringListConfigItem(StringDecoder.decode("", ""), new ArrayList<>(0));

    public static StringListConfigItem aon = new StringListConfigItem(StringDecoder.decode("", ""), new ArrayList<>(0));

    /**
     * Built with no arguments, unlike the keyed items around it, so this line supplies no key or
     * starting value for it.
     */
    public static TipsConfigItem aoo = new TipsConfigItem();

    /**
     * Inside this class the simple name c means com.kwad.sdk.core.config.c itself. The item type
     * of the same simple name must therefore be written fully qualified; an import of it would
     * clash with this class's own name.
     */
    public static com.kwad.sdk.core.config.item.c aop = new com.kwad.sdk.core.config.item.c();

    public static InstallActivateReminderConfigItem aoq =
            new InstallActivateReminderConfigItem();

    public static e aor = new e();

    public static StringConfigItem aos = new StringConfigItem(StringDecoder.decode("", ""), "");

    public static o aot = new o();

    public static IntConfigItem aou = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem aov = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem aow = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem aox = new IntConfigItem(StringDecoder.decode("", ""), 60);
    public static IntConfigItem aoy = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem aoz = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem aoA = new IntConfigItem(StringDecoder.decode("", ""), 0);

    /**
     * Only a key is passed, with no second argument, unlike the int, boolean and string items that
     * all carry a literal.
     */
    public static JsonConfigItem aoB = new JsonConfigItem(StringDecoder.decode("", ""));

    public static IntConfigItem aoC = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem aoD = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem aoE = new IntConfigItem(StringDecoder.decode("", ""), 0);

    public static IntConfigItem aoF = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem aoG = new IntConfigItem(StringDecoder.decode("", ""), 1);
    public static IntConfigItem aoH = new IntConfigItem(StringDecoder.decode("", ""), 0);

    public static IntConfigItem aoI = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem aoJ = new IntConfigItem(StringDecoder.decode("", ""), 1);
    public static IntConfigItem aoK = new IntConfigItem(StringDecoder.decode("", ""), 1);

    public static StringConfigItem aoL = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static StringConfigItem aoM = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static StringConfigItem aoN = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static IntConfigItem aoO = new IntConfigItem(StringDecoder.decode("", ""), -3);

    public static BooleanConfigItem aoP = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    public static h aoQ = new h();

    public static BooleanConfigItem aoR = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    public static BooleanConfigItem aoS = new BooleanConfigItem(StringDecoder.decode("", ""), true);
    public static BooleanConfigItem aoT = new BooleanConfigItem(StringDecoder.decode("", ""), true);
    public static BooleanConfigItem aoU = new BooleanConfigItem(StringDecoder.decode("", ""), true);
    public static BooleanConfigItem aoV = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    public static IntConfigItem aoW = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem aoX = new IntConfigItem(StringDecoder.decode("", ""), -1);

    public static BooleanConfigItem aoY = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    public static StringConfigItem aoZ = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static IntConfigItem apa = new IntConfigItem(StringDecoder.decode("", ""), 1);
    /**
     * getDefaultUserAgent runs once, while the class is being initialized, and its return value is
     * what this constructor receives. If that call throws, initialization of the whole class fails
     * with ExceptionInInitializerError, and later access to any field here gets
     * NoClassDefFoundError. Class initialization is run by one thread; other threads that touch
     * the class wait until it finishes.
     */
    public static StringConfigItem apb = new StringConfigItem(
            StringDecoder.decode("", ""), com.kwad.sdk.core.network.p.getDefaultUserAgent());

    public static IntConfigItem apc = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem apd = new IntConfigItem(StringDecoder.decode("", ""), 5);
    public static IntConfigItem ape = new IntConfigItem(StringDecoder.decode("", ""), 3);
    public static IntConfigItem apf = new IntConfigItem(StringDecoder.decode("", ""), 1);
    public static BooleanConfigItem apg = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    /**
     * 0.3f is the nearest float to 0.3, exactly 0.300000011920928955078125. The value stored is
     * therefore not exactly 0.3, which matters if it is compared with a double 0.3.
     */
    public static FloatConfigItem aph = new FloatConfigItem(StringDecoder.decode("", ""), 0.3f);
    public static FloatConfigItem api = new FloatConfigItem(StringDecoder.decode("", ""), -1f);
    public static FloatConfigItem apj = new FloatConfigItem(StringDecoder.decode("", ""), 0f);

    public static BooleanConfigItem apk = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    public static BooleanConfigItem apl = new BooleanConfigItem(StringDecoder.decode("", ""), true);

    public static IntConfigItem apm = new IntConfigItem(StringDecoder.decode("", ""), 1);

    public static BooleanConfigItem apn = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static IntConfigItem apo = new IntConfigItem(StringDecoder.decode("", ""), 1);

    public static BooleanConfigItem app = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    public static BooleanConfigItem apq = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    /**
     * The product evaluates left to right: 50 * 1024 = 51200 as an int, then 51200 * 1024L =
     * 52428800 as a long. Because of the L on the last factor, no step can overflow int.
     */
    public static LongConfigItem apr = new LongConfigItem(StringDecoder.decode("",
            ""), 50 * 1024 * 1024L);
    /**
     * The value is split across two lines, but this is still one decode call with two arguments,
     * followed by the constructor's "" and false.
     */
    public static l aps = new l(StringDecoder.decode("",
            ""), "", false);

    /**
     * 1000L is passed as a long literal, like the 52428800 above, and goes to the same
     * LongConfigItem constructor form that takes a key and a value.
     */
    public static LongConfigItem apt = new LongConfigItem(StringDecoder.decode("",
            ""), 1000L);
    public static IntConfigItem apu = new IntConfigItem(StringDecoder.decode("", ""), 1);
    public static IntConfigItem apv = new IntConfigItem(StringDecoder.decode("", ""), 0);


    public static BooleanConfigItem apw = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem apx = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    public static IntConfigItem apy = new IntConfigItem(StringDecoder.decode("", ""), 1);
    public static IntConfigItem apz = new IntConfigItem(StringDecoder.decode("", ""), 0);

    public static i apA = new i();
    public static IntConfigItem apB = new IntConfigItem(StringDecoder.decode("", ""), 0);

    /**
     * Only the key is passed. aoc and apt pass an explicit long, so this item goes through a
     * different LongConfigItem constructor.
     */
    public static LongConfigItem apC = new LongConfigItem(StringDecoder.decode("", ""));
    public static IntConfigItem apD = new IntConfigItem(StringDecoder.decode("", ""), 100);
    public static FloatConfigItem apE = new FloatConfigItem(StringDecoder.decode("", ""), 1.0f);

    public static IntConfigItem apF = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem apG = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem apH = new IntConfigItem(StringDecoder.decode("", ""), 0);

    public static StringConfigItem apI = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static StringConfigItem apJ = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static StringConfigItem apK = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static BooleanConfigItem apL = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    public static StringConfigItem apM = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static IntConfigItem apN = new IntConfigItem(StringDecoder.decode("", ""), 1);
    /**
     * 2500 is the largest int literal passed to an IntConfigItem here; the largest number overall
     * is apr's 52428800 long.
     */
    public static IntConfigItem apO = new IntConfigItem(StringDecoder.decode("", ""), 2500);
    public static BooleanConfigItem apP = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem apQ = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    public static IntConfigItem apR = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static StringConfigItem apS = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static StringConfigItem apT = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static StringConfigItem apU = new StringConfigItem(StringDecoder.decode("", ""), "");
    /**
     * This is the only DoubleConfigItem in the class, so it is the one field whose constructor
     * receives a double literal.
     */
    public static DoubleConfigItem apV = new DoubleConfigItem(StringDecoder.decode("", ""), 1.0d);

    public static BooleanConfigItem apW = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem apX = new BooleanConfigItem(StringDecoder.decode("", ""), true);
    public static BooleanConfigItem apY = new BooleanConfigItem(StringDecoder.decode("", ""), true);
    public static BooleanConfigItem apZ = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem aqa = new BooleanConfigItem(StringDecoder.decode("", ""), true);

    public static BooleanConfigItem aqb = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem aqc = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static IntConfigItem aqd = new IntConfigItem(StringDecoder.decode("", ""), 0);

    public static IntConfigItem aqe = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static BooleanConfigItem aqf = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    public static StringConfigItem aqg = new StringConfigItem(StringDecoder.decode("", ""), "");

    public static IntConfigItem aqh = new IntConfigItem(StringDecoder.decode("", ""), 0);

    public static StringListConfigItem aqi = new StringListConfigItem(StringDecoder.decode("", ""), new ArrayList<>(0));

    public static IntConfigItem aqj = new IntConfigItem(StringDecoder.decode("", ""), 1);
    public static IntConfigItem aqk = new IntConfigItem(StringDecoder.decode("", ""), 0);

    // Calling this only forces the static config items above to be created.
    public static void init() {

    }
}
