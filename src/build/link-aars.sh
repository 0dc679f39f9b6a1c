#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path (target/classes) and links
# the app's resources with theirs through Debian's aapt into R.java files and target/resources.ap_.
# Arguments: the build directory, framework-res.apk, the folder for the generated R sources.
set -euo pipefail
target=$1 framework=$2 gen=$3
root=$(cd "$(dirname "$0")/../.." && pwd)
mkdir -p "$target/aar" "$target/classes" "$gen"
res=() pkgs=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$root/src/main/res" "${res[@]}" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
