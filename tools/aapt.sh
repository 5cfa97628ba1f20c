#!/usr/bin/env bash
# Unpacks every AAR that the build copied into <target>/aar, unzips their classes into <target>/classes,
# where javac and the tests find them, and compiles src/main/res together with their res:
# R.java for com.garratec and for each library package (into <target>/generated-sources/r), and the
# resource package <target>/garratec.ap_ that Robolectric loads through test_config.properties.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
for file in "$target"/aar/*.aar; do
    dir=${file%.aar}
    if [ ! -d "$dir" ]; then unzip -qo "$file" -d "$dir"; fi
done
res=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aar/*/; do
    if [ "$(basename "$aar")" = test-monitor ]; then continue; fi
    if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/classes"
for jar in "$target"/aar/*/classes.jar "$target"/aar/*/libs/*.jar; do
    case $jar in */test-monitor/*) continue ;; esac
    # exit code 11: the jar has no META-INF to leave out
    if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$target/classes" -x 'META-INF/*' 2> /dev/null || [ $? -eq 11 ]; fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/garratec.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" 2>&1 | grep -v -e 'warning' -e 'Warning' -e 'nothing matches overlay' || true
test -f "$target/garratec.ap_"
# The project holds its own com.garratec.Manifest (the permission constants), so aapt's copy goes.
rm -f "$target/generated-sources/r/com/garratec/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/garratec.ap_
android_custom_package=com.garratec
PROPS
