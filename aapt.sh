#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes,
# and has Debian's aapt make R for the app and each library package, and target/resources.ap_.
set -e
cd target/aar
mkdir -p ../classes ../generated-sources/r
res="" pkgs=""
for aar in *.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d ../classes
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    res="$res -S target/aar/$dir/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
cd ../..
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J target/generated-sources/r -F target/resources.ap_
