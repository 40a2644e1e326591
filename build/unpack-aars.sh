#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put into $1/aar-files: each one's classes.jar and libs/*.jar into
# $1/classes, and the whole AAR into $1/aars/<name>/ for aapt, with the two aapt2 forms aapt v1 refuses rewritten.
set -euo pipefail
target=$1
rm -rf "$target/aars"
rm -rf "$target/classes"
mkdir -p "$target/classes" "$target/aars"
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aars/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res/values" ]; then
        for xml in "$dir"/res/values*/*.xml; do
            sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
                -e 's#<attr\s+format="[^"]*"\s+name="android:#<attr name="android:#g' "$xml"
        done
    fi
done
