#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes (test-only
# ones to target/test-classes), their resources to aapt, which writes R.java for the app and each
# AAR's package, and target/res.apk, the resource table that Robolectric loads.
set -e
res=(-S src/main/res)
pkgs=
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    out=target/classes
    case $aar in */androidx.test.*) out=target/test-classes ;; esac
    mkdir -p $out
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $out
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
    -J target/generated-sources/r -F target/res.apk
