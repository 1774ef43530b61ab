#!/bin/bash
# Build step run by Maven (generate-sources): unpacks each AAR that copy-dependencies left in
# target/aars (classes.jar into target/classes, res/ for aapt), turns the data-bound layouts into
# plain ones with their binding tag, then Debian's aapt makes R (the app's and each AAR's) and packs
# the resource APK that Robolectric reads.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r
res=(); pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  if [ -n "$(ls "$d"/res 2>/dev/null)" ]; then
    # aapt (v1) knows no <id> tag, takes a format on an android: attr for a new definition and
    # needs an id declared before a layout refers to it
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' "$d"/res/values*/*.xml
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done
rm -rf $t/res; cp -r src/main/res $t/res
for f in $(grep -l '^<layout' $t/res/layout/*.xml); do
  n=$(basename "$f" .xml)
  perl -0pi -e 's#<layout[^>]*>\s*(<data\s*/>|<data>.*?</data>)?\s*<([\w.]+)#<$2 xmlns:android="http://schemas.android.com/apk/res/android" android:tag="layout/'"$n"'_0"#s; s#</layout>\s*$#\n#' "$f"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $t/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
