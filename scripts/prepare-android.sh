#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar/main, target/aar/test), puts their classes on the
# class path (target/classes, target/test-classes), runs aapt over the app's and the AARs' resources
# (R into target/generated-sources/r, the resource apk into target/resources.ap_) and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
unpack() { # $1 aar folder, $2 classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi
      done
    fi
  done
}
unpack "$T/aar/main" "$T/classes"
unpack "$T/aar/test" "$T/test-classes"
res_args=() packages=()
for d in "$T"/aar/main/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  has_res=0
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); has_res=1; fi
  if [ -s "$d/R.txt" ]; then has_res=1; fi
  if [ $has_res = 1 ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
  -A src/main/assets -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.ralrotia.xunsutransationplatform
PROPS
