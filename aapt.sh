#!/bin/bash
# Usage: aapt.sh <basedir> <targetdir>
# Runs aapt (v1) over app res + every unpacked AAR's res, generates R.java for the app and
# every AAR package, builds the resource apk, and copies AAR classes onto the class path.
set -euo pipefail
BASE=$1; T=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
mkdir -p "$GEN" "$T/classes" "$T/test-classes"

# unzip each AAR (copied by maven-dependency-plugin copy-dependencies) into a dir of its own
for a in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}; [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
done

res_args=(-S "$BASE/src/main/res")
pkgs=()
for m in $(find "$T/aar/main" -name AndroidManifest.xml | sort); do
  d=$(dirname "$m")
  pkg=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  pkgs+=("$pkg")
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
done
# test-only AARs (androidx.test:monitor, espresso-idling-resource): classes only
for j in $(find "$T/aar/test" -name classes.jar 2>/dev/null); do unzip -qo "$j" -d "$T/test-classes"; done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.cyrilio.watch2buy' | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" \
  $([ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets") \
  -J "$GEN" --extra-packages "$extra" \
  -F "$T/resources.ap_"
