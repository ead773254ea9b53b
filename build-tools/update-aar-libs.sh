#!/bin/bash
# Rewrites the flat dependency list of build/aar-libs/pom.xml from build-tools/aar-seeds.txt (one g:a:v a line).
set -euo pipefail
cd "$(dirname "$0")/.."
# The old support and arch libraries that older libraries (ARouter) ask for are left out: the app uses androidx.
# Guava is left out too: Robolectric brings the newer one it needs, and ExoPlayer runs on that.
list=$(python3 build-tools/flatten_aars.py $(grep -v '^#' build-tools/aar-seeds.txt) | grep -v '<groupId>com.android.support</groupId>\|<groupId>android.arch\|<artifactId>guava</artifactId>\|<artifactId>failureaccess</artifactId>')
python3 - "$list" <<'PY'
import re, sys
p = "build/aar-libs/pom.xml"
s = open(p).read()
s = re.sub(r"(<dependencies>\n).*?(\s*</dependencies>)", lambda m: m.group(1) + sys.argv[1] + m.group(2), s, flags=re.S)
open(p, "w").write(s)
PY
