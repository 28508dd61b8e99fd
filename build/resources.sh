#!/usr/bin/env bash
# Called by pom.xml in generate-sources: unpacks the AARs (Maven puts none on a class path), compiles and
# links the app's and the libraries' resources with Debian's aapt2 into target/app.apk, and writes
# Robolectric's test_config.properties. The given R.java stays the app's R: its ids are handed to aapt2.
set -euo pipefail
cd "$(dirname "$0")/.."
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=$PWD/target
mkdir -p "$T/res" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # aar, class destination
    local d=$T/res/$(basename "$1" .aar)
    [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$1" -d "$d"; }
    [ ! -f "$d/classes.jar" ] || unzip -qn "$d/classes.jar" -d "$2"
}
for aar in "$T"/test-aars/*.aar; do unpack "$aar" "$T/test-classes"; done
zips=(); packages=()
for aar in "$T"/aars/*.aar; do
    unpack "$aar" "$T/classes"
    d=$T/res/$(basename "$aar" .aar)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        [ -f "$d.zip" ] || "$AAPT2" compile --dir "$d/res" -o "$d.zip"
        zips+=("$d.zip")
        packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

# R.java's ids, so that aapt2 gives every resource the value the compiled code holds
awk '/public static final class /{type=$5}
     /public static final int [A-Za-z_0-9]+ = [0-9]+;/ && type != "styleable" {
         printf "com.evmero.DistanceD:%s/%s = 0x%08x\n", type, $5, $7 }' \
    src/main/java/com/evmero/blescanner/R.java > "$T/res/stable-ids.txt"

rm -f "$T/res/app.zip"
"$AAPT2" compile --dir src/main/res -o "$T/res/app.zip"
assets=(); [ ! -d src/main/assets ] || assets=(-A src/main/assets)
"$AAPT2" link -o "$T/app.apk" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    --custom-package com.evmero.blescanner --java "$T/generated-sources/r" "${assets[@]}" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    --stable-ids "$T/res/stable-ids.txt" "${zips[@]}" "$T/res/app.zip"
rm -f "$T/generated-sources/r/com/evmero/blescanner/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.apk
android_custom_package=com.evmero.blescanner
PROPS
