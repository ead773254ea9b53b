package com.kwad.sdk.core.config;

import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.core.config.item.TipsConfigItem;
import com.kwad.sdk.core.config.item.e;
import com.kwad.sdk.core.config.item.f;
import com.kwad.sdk.core.config.item.g;
import com.kwad.sdk.core.config.item.h;
import com.kwad.sdk.core.config.item.i;
import com.kwad.sdk.core.config.item.j;
import com.kwad.sdk.core.config.item.k;
import com.kwad.sdk.core.config.item.l;
import com.kwad.sdk.core.config.item.m;
import com.kwad.sdk.core.config.item.n;
import com.kwad.sdk.core.config.item.o;
import com.kwad.sdk.core.config.item.p;
import com.kwad.sdk.core.config.item.q;

import java.util.ArrayList;

import unnamed.StringDecoder;

public final class c {

    public static k anJ = new k(StringDecoder.decode("", ""), 20);
    public static k anK = new k(StringDecoder.decode("", ""), 1);
    public static k anL = new k(StringDecoder.decode("", ""), 0);
    public static k anM = new k(StringDecoder.decode("", ""), 1);
    public static k anN = new k(StringDecoder.decode("", ""), 0);
    public static k anO = new k(StringDecoder.decode("", ""), 1);
    public static k anP = new k(StringDecoder.decode("", ""), 200);

    public static k anQ = new k(StringDecoder.decode("", ""), 0);
    public static k anR = new k(StringDecoder.decode("", ""), 0);
    public static k anS = new k(StringDecoder.decode("", ""), 0);

    public static k anT = new k(StringDecoder.decode("", ""), 0);
    public static k anU = new k(StringDecoder.decode("", ""), 0);
    public static k anV = new k(StringDecoder.decode("", ""), 0);

    public static k anW = new k(StringDecoder.decode("", ""), 0);
    public static k anX = new k(StringDecoder.decode("", ""), 0);
    public static k anY = new k(StringDecoder.decode("", ""), 0);

    public static k anZ = new k(StringDecoder.decode("", ""), 15);
    public static k aoa = new k(StringDecoder.decode("", ""), 800);

    public static com.kwad.sdk.core.config.item.d aob = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);
    public static m aoc = new m(StringDecoder.decode("", ""), 0L);

    public static com.kwad.sdk.core.config.item.d aod = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);

    public static com.kwad.sdk.core.config.item.d aoe = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);
    public static com.kwad.sdk.core.config.item.d aof = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);

    public static k aog = new k(StringDecoder.decode("", ""), 1);
    public static p aoh = new p(StringDecoder.decode("", ""), "");
    public static p aoi = new p(StringDecoder.decode("", ""), "");

    public static com.kwad.sdk.core.config.item.d aoj =
            new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);
    public static l aok = new l(StringDecoder.decode("", ""), null);
    public static q aol = new q(StringDecoder.decode("", ""), new ArrayList<>(0));
    public static q aom = new q(StringDecoder.decode("", ""), new ArrayList<>(0));

    public static q aon = new q(StringDecoder.decode("", ""), new ArrayList<>(0));

    public static TipsConfigItem aoo = new TipsConfigItem();

    public static com.kwad.sdk.core.config.item.c aop = new com.kwad.sdk.core.config.item.c();

    public static InstallActivateReminderConfigItem aoq =
            new InstallActivateReminderConfigItem();

    public static e aor = new e();

    public static n aos = new n(StringDecoder.decode("", ""), "");

    public static o aot = new o();

    public static k aou = new k(StringDecoder.decode("", ""), 0);
    public static k aov = new k(StringDecoder.decode("", ""), 0);
    public static k aow = new k(StringDecoder.decode("", ""), 0);
    public static k aox = new k(StringDecoder.decode("", ""), 60);
    public static k aoy = new k(StringDecoder.decode("", ""), 0);
    public static k aoz = new k(StringDecoder.decode("", ""), 0);
    public static k aoA = new k(StringDecoder.decode("", ""), 0);

    public static j aoB = new j(StringDecoder.decode("", ""));

    public static k aoC = new k(StringDecoder.decode("", ""), 0);
    public static k aoD = new k(StringDecoder.decode("", ""), 0);
    public static k aoE = new k(StringDecoder.decode("", ""), 0);

    public static k aoF = new k(StringDecoder.decode("", ""), 0);
    public static k aoG = new k(StringDecoder.decode("", ""), 1);
    public static k aoH = new k(StringDecoder.decode("", ""), 0);

    public static k aoI = new k(StringDecoder.decode("", ""), 0);
    public static k aoJ = new k(StringDecoder.decode("", ""), 1);
    public static k aoK = new k(StringDecoder.decode("", ""), 1);

    public static p aoL = new p(StringDecoder.decode("", ""), "");
    public static p aoM = new p(StringDecoder.decode("", ""), "");
    public static p aoN = new p(StringDecoder.decode("", ""), "");
    public static k aoO = new k(StringDecoder.decode("", ""), -3);

    public static com.kwad.sdk.core.config.item.d aoP = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);

    public static h aoQ = new h();

    public static com.kwad.sdk.core.config.item.d aoR = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);

    public static com.kwad.sdk.core.config.item.d aoS = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), true);
    public static com.kwad.sdk.core.config.item.d aoT = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), true);
    public static com.kwad.sdk.core.config.item.d aoU = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), true);
    public static com.kwad.sdk.core.config.item.d aoV = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);

    public static k aoW = new k(StringDecoder.decode("", ""), 0);
    public static k aoX = new k(StringDecoder.decode("", ""), -1);

    public static com.kwad.sdk.core.config.item.d aoY = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);

    public static p aoZ = new p(StringDecoder.decode("", ""), "");
    public static k apa = new k(StringDecoder.decode("", ""), 1);
    public static p apb = new p(
            StringDecoder.decode("", ""), com.kwad.sdk.core.network.p.getDefaultUserAgent());

    public static k apc = new k(StringDecoder.decode("", ""), 0);
    public static k apd = new k(StringDecoder.decode("", ""), 5);
    public static k ape = new k(StringDecoder.decode("", ""), 3);
    public static k apf = new k(StringDecoder.decode("", ""), 1);
    public static com.kwad.sdk.core.config.item.d apg = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);

    public static g aph = new g(StringDecoder.decode("", ""), 0.3f);
    public static g api = new g(StringDecoder.decode("", ""), -1f);
    public static g apj = new g(StringDecoder.decode("", ""), 0f);

    public static com.kwad.sdk.core.config.item.d apk = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);

    public static com.kwad.sdk.core.config.item.d apl = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), true);

    public static k apm = new k(StringDecoder.decode("", ""), 1);

    public static com.kwad.sdk.core.config.item.d apn = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);
    public static k apo = new k(StringDecoder.decode("", ""), 1);

    public static com.kwad.sdk.core.config.item.d app = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);

    public static com.kwad.sdk.core.config.item.d apq = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);
    public static m apr = new m(StringDecoder.decode("",
            ""), 50 * 1024 * 1024L);
    public static l aps = new l(StringDecoder.decode("",
            ""), "", false);

    public static m apt = new m(StringDecoder.decode("",
            ""), 1000L);
    public static k apu = new k(StringDecoder.decode("", ""), 1);
    public static k apv = new k(StringDecoder.decode("", ""), 0);


    public static com.kwad.sdk.core.config.item.d apw = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);
    public static com.kwad.sdk.core.config.item.d apx = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);

    public static k apy = new k(StringDecoder.decode("", ""), 1);
    public static k apz = new k(StringDecoder.decode("", ""), 0);

    public static i apA = new i();
    public static k apB = new k(StringDecoder.decode("", ""), 0);

    public static m apC = new m(StringDecoder.decode("", ""));
    public static k apD = new k(StringDecoder.decode("", ""), 100);
    public static g apE = new g(StringDecoder.decode("", ""), 1.0f);

    public static k apF = new k(StringDecoder.decode("", ""), 0);
    public static k apG = new k(StringDecoder.decode("", ""), 0);
    public static k apH = new k(StringDecoder.decode("", ""), 0);

    public static p apI = new p(StringDecoder.decode("", ""), "");
    public static p apJ = new p(StringDecoder.decode("", ""), "");
    public static p apK = new p(StringDecoder.decode("", ""), "");
    public static com.kwad.sdk.core.config.item.d apL = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);

    public static p apM = new p(StringDecoder.decode("", ""), "");
    public static k apN = new k(StringDecoder.decode("", ""), 1);
    public static k apO = new k(StringDecoder.decode("", ""), 2500);
    public static com.kwad.sdk.core.config.item.d apP = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);
    public static com.kwad.sdk.core.config.item.d apQ = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);

    public static k apR = new k(StringDecoder.decode("", ""), 0);
    public static p apS = new p(StringDecoder.decode("", ""), "");
    public static p apT = new p(StringDecoder.decode("", ""), "");
    public static p apU = new p(StringDecoder.decode("", ""), "");
    public static f apV = new f(StringDecoder.decode("", ""), 1.0d);

    public static com.kwad.sdk.core.config.item.d apW = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);
    public static com.kwad.sdk.core.config.item.d apX = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), true);
    public static com.kwad.sdk.core.config.item.d apY = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), true);
    public static com.kwad.sdk.core.config.item.d apZ = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);
    public static com.kwad.sdk.core.config.item.d aqa = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), true);

    public static com.kwad.sdk.core.config.item.d aqb = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);
    public static com.kwad.sdk.core.config.item.d aqc = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);
    public static k aqd = new k(StringDecoder.decode("", ""), 0);

    public static k aqe = new k(StringDecoder.decode("", ""), 0);
    public static com.kwad.sdk.core.config.item.d aqf = new com.kwad.sdk.core.config.item.d(StringDecoder.decode("", ""), false);

    public static p aqg = new p(StringDecoder.decode("", ""), "");

    public static k aqh = new k(StringDecoder.decode("", ""), 0);

    public static q aqi = new q(StringDecoder.decode("", ""), new ArrayList<>(0));

    public static k aqj = new k(StringDecoder.decode("", ""), 1);
    public static k aqk = new k(StringDecoder.decode("", ""), 0);

    // Calling this only forces the static config items above to be created.
    public static void init() {

    }
}
