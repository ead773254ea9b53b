#!/usr/bin/env python3
"""Computes the flat dependency list of build/aar-libs/pom.xml (run by hand when libraries change).

usage: flatten_aars.py g:a:v [g:a:v! ...]   ("!" keeps that version whatever the tree asks for)
Prints one <dependency> per library of the closure: the highest version that the tree names, aligned
across the androidx groups that Gradle aligns, typed by the POM's packaging, with every transitive
dependency excluded, so that the list is exactly what the build gets.
"""
import os, re, subprocess, sys, tempfile

REPO = os.path.expanduser("~/.m2/repository")
ALIGNED = ["androidx.lifecycle", "androidx.core", "androidx.emoji2", "androidx.appcompat",
           "androidx.activity", "androidx.collection", "androidx.savedstate", "androidx.fragment"]
UNALIGNED = {"androidx.core:core-viewtree"}
LINE = re.compile(r"([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle):(?:[\w.\-]+:)?([\w.\-]+):(compile|runtime)")


def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r"[.\-]", v)]


def packaging(g, a, v):
    pom = os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.pom")
    try:
        m = re.search(r"<packaging>\s*(\w+)\s*</packaging>", open(pom, encoding="utf-8").read())
    except OSError:
        return "jar"
    p = m.group(1) if m else "jar"
    return "aar" if p == "aar" else "jar"


def dep(g, a, v, t, excl=False):
    x = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>" if excl else ""
    return f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type>{x}</dependency>"


def tree(seeds, pins):
    d = tempfile.mkdtemp()
    managed = "".join(dep(g, a, v, t) for (g, a), v in pins.items() for t in ("jar", "aar"))
    deps = "".join(dep(g, a, v, packaging(g, a, v)) for g, a, v in seeds)
    open(os.path.join(d, "pom.xml"), "w").write(
        "<project><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>t</artifactId><version>1</version>"
        f"<dependencyManagement><dependencies>{managed}</dependencies></dependencyManagement>"
        f"<dependencies>{deps}</dependencies></project>")
    out = os.path.join(d, "tree.txt")
    r = subprocess.run(["mvn", "-B", "-q", "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree",
                        "-Dverbose", "-DoutputFile=" + out], cwd=d, capture_output=True, text=True)
    if r.returncode:
        m = re.search(r"version conflict among \[(.*?)\] ->", r.stdout)
        if not m:
            sys.exit(r.stdout[-4000:] + r.stderr[-2000:])
        g, a = re.findall(r"([\w.\-]+):([\w.\-]+):(?:jar|aar):", m.group(1).split(", ")[0])[-1]
        vs = re.findall(re.escape(f"{g}:{a}:") + r"(?:jar|aar):\[?([\w.\-]+)", m.group(1))
        return {(g, a): max(vs, key=vkey)}
    return open(out).read()


def main():
    seeds, forced = [], {}
    for s in sys.argv[1:]:
        g, a, v = s.rstrip("!").split(":")[:3]
        seeds.append((g, a, v))
        if s.endswith("!"):
            forced[(g, a)] = v
    pins = {(g, a): v for g, a, v in seeds}
    while True:
        found = dict(pins)
        t = tree(seeds, pins)
        if isinstance(t, dict):
            pins.update(t)
            continue
        for g, a, _, v, _ in LINE.findall(t):
            if (g, a) not in found or vkey(v) > vkey(found[(g, a)]):
                found[(g, a)] = v
        for grp in ALIGNED:
            members = [k for k in found if k[0] == grp and f"{k[0]}:{k[1]}" not in UNALIGNED]
            if members:
                top = max((found[k] for k in members), key=vkey)
                for k in members:
                    found[k] = top
        found.update(forced)
        if found == pins:
            break
        pins = found
    for (g, a), v in sorted(pins.items()):
        print("    " + dep(g, a, v, packaging(g, a, v), excl=True))


if __name__ == "__main__":
    main()
