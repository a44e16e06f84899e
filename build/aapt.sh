#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path, then makes R and target/app.apk with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
rm -rf target/classes target/test-classes target/gen target/aar-x
mkdir -p target/classes target/gen target/aar-x
res=(-S src/main/res)
pkgs=()
for aar in target/aar/*.aar; do
    d=target/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d target/classes; fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/gen \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/app.apk
