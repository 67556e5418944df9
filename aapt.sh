#!/usr/bin/env bash
# Does what Android's Gradle plugin would: puts each unpacked AAR's classes into target/classes,
# makes R for the app and every library (Debian's aapt), and the packaged resources Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
out=target/classes gen=target/generated-sources/r
mkdir -p "$out" "$gen"
res=(-S src/main/res) pkgs=(android.core.support.ads android.core.support.analytics)
for a in target/aars/*.aar; do
  d=${a%.aar}/
  unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  [ -d "$d"res ] && res+=(-S "$d"res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
