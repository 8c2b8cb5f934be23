#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Needs: bash, python3, aapt + android-framework-res (Debian).
# 0. unpack target/aar-files/*.aar (maven-dependency-plugin:copy-dependencies) into target/aar/<name>/ and
#    explode their classes.jar + libs/*.jar into target/classes (wiped first); <name> = groupId.artifactId
# 1. copy + filter AAR res for aapt v1 / API 29 (tools/filter_res.py)
# 1b. Firebase ComponentDiscoveryService <meta-data> from the AAR manifests into the app manifest
# 2. aapt package: app R.java, R.txt, resources.ap_ (binary resources for Robolectric)
# 3. library R classes from each AAR's R.txt (tools/gen_lib_r.py)
# 4. target/test-classes/com/android/tools/test_config.properties for Robolectric
# 5. the compiled set: each path in sources.txt (under src/main/java; a line "-path" leaves one out) and all of
#    stubs/ are copied to target/src, the one source root of kapt, kotlinc and javac
# usage: prepare-android.sh <basedir> <builddir> [sources-file]
set -euo pipefail
BASE=$1; OUT=$2; SOURCES=${3:-$1/sources.txt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAX_API=29                       # API level of $FRAMEWORK
AAR=$OUT/aar
W=$OUT/aapt
# target/classes is wiped on every build: kapt (Hilt) must not see the previous build's generated
# classes there (a stale hilt_aggregated_deps/ComponentTreeDeps makes Hilt skip DaggerX_HiltComponents).
rm -rf "$W" "$AAR" "$OUT/classes" "$OUT/src" && mkdir -p "$W/res" "$W/gen" "$W/assets" "$AAR" "$OUT/classes" "$OUT/src"

# 5. the compiled set
(cd "$BASE/src/main/java" && grep -v -e '^#' -e '^-' -e '^\s*$' "$SOURCES" | xargs -n1 cp -r --parents -t "$OUT/src")
(cd "$OUT/src" && { grep '^-' "$SOURCES" || true; } | cut -c2- | xargs -r rm -rf)
[ -d "$BASE/stubs" ] && cp -r "$BASE/stubs/." "$OUT/src/"

# 0. unpack each AAR (copied by maven-dependency-plugin:copy-dependencies) into aar/<name>/ and
#    explode its classes.jar + libs/*.jar into target/classes (so they are on every class path).
#    META-INF is kept: Kotlin needs META-INF/*.kotlin_module to see top-level functions.
python3 - "$OUT/aar-files" "$AAR" "$OUT/classes" <<'PY'
import sys, zipfile, os, io
src, dst, classes = sys.argv[1:]
for f in sorted(os.listdir(src)):
    if not f.endswith(".aar"):
        continue
    d = os.path.join(dst, f[:-4])
    with zipfile.ZipFile(os.path.join(src, f)) as z:
        z.extractall(d)
        for n in z.namelist():
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(n))) as j:
                    for e in j.infolist():
                        if e.is_dir() or e.filename.upper().startswith("META-INF/MANIFEST"):
                            continue
                        j.extract(e, classes)
PY

# 1. copy every AAR res dir, dropping what API-29 aapt cannot know about
RES_ARGS=()
# aapt: the first -S wins a clash, so old support-library trees (com.android.support.*, android.arch.*;
# tokenautocomplete needs them) go last: androidx/material values beat theirs
for d in $(ls -d "$AAR"/*/ | grep -v -e '/com\.android\.support\.' -e '/android\.arch\.') \
         $(ls -d "$AAR"/*/ | grep -e '/com\.android\.support\.' -e '/android\.arch\.'); do
  name=$(basename "$d")
  [ -d "$d/res" ] || continue
  [ -n "$(ls -A "$d/res")" ] || continue
  dst=$W/res/$name
  mkdir -p "$dst"
  for q in "$d"/res/*/; do
    qn=$(basename "$q")
    # qualifier -vNN above the framework's API -> drop the whole folder
    v=$(echo "$qn" | grep -o -- '-v[0-9]\+' | tail -1 | tr -dc 0-9 || true)
    if [ -n "$v" ] && [ "$v" -gt "$MAX_API" ]; then continue; fi
    cp -r "$q" "$dst/"
  done
  RES_ARGS+=(-S "$dst")
done
cp -r "$BASE/src/main/res" "$W/res/_app"       # app res also needs the navigation fix-up
python3 "$BASE/tools/filter_res.py" "$FRAMEWORK" "$W/res" "$AAR"

cp "$BASE/src/main/AndroidManifest.xml" "$W/AndroidManifest.xml"
python3 "$BASE/tools/merge_firebase_components.py" "$W/AndroidManifest.xml" "$AAR"   # no general manifest merge
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$W/assets/"

# 2. one aapt run: app res first (first -S wins), libraries as overlays
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$W/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$W/res/_app" "${RES_ARGS[@]}" \
  -A "$W/assets" \
  -J "$W/gen" --output-text-symbols "$W" \
  -F "$W/resources.ap_"

# 3. library R classes: only each AAR's own R.txt symbols, values from the app's R.txt
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
python3 "$BASE/tools/gen_lib_r.py" "$W/R.txt" "$AAR" "$W/gen" "$APP_PKG"

# 4. Robolectric binary-resources config (read from the test class path)
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$W/AndroidManifest.xml
android_resource_apk=$W/resources.ap_
android_merged_assets=$W/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
PROPS
echo "aapt: $(find "$W/gen" -name R.java | wc -l) R.java files ($(du -sh "$W/gen" | cut -f1))"
