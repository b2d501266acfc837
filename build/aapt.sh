#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (and target/aars-test), puts their classes where
# javac and the tests see them, and runs aapt once over the app's and every AAR's res/ to make R and
# the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/exploded"

unpack() { # aar, classes dir
  local aar=$1 out=$T/exploded/$(basename "$1" .aar)
  if [ ! -d "$out" ]; then
    mkdir -p "$out" && unzip -qo "$aar" -d "$out"
  fi
  [ -f "$out/classes.jar" ] && unzip -qo "$out/classes.jar" -d "$2"
  return 0
}

resdirs=() packages=()
for aar in "$T"/aars/*.aar; do
  unpack "$aar" "$T/classes"
  out=$T/exploded/$(basename "$aar" .aar)
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    resdirs+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$T"/aars-test/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"
