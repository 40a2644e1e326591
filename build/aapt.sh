#!/usr/bin/env bash
# Runs Debian's aapt over the app's res and every unpacked AAR's res: R.java for the app and each library package
# into $2, and the resources package $3.
set -euo pipefail
app=$1; gen=$2; apk=$3; aars=$4
mkdir -p "$gen" "$(dirname "$apk")"
args=(); pkgs=()
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$app/src/main/AndroidManifest.xml" -S "$app/src/main/res" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -J "$gen" -F "$apk"
