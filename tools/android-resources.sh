#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class paths, and runs aapt once to make R for the app and each library
# package, plus the resource APK and the test config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aars/x && mkdir -p $t/aars/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
unpack() { # $1 aar, $2 where its classes go
  local d=$t/aars/x/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
}
# the support libraries first, then androidx, so that androidx's newer copies of shared classes win
for a in $(ls $t/aars/main/*.aar | grep -v '/androidx\.') $(ls $t/aars/main/androidx.*.aar); do unpack "$a" $t/classes; done
for a in $t/aars/test/*.aar; do
  [ -f "$t/aars/main/$(basename "$a")" ] || unpack "$a" $t/test-classes
done
# androidx.core repeats attrs with enum values that support-compat defines: keep them as references
python3 - $t/aars/x/androidx.* <<'PY'
import re, sys, glob
names = "fontStyle|fontProviderFetchStrategy|fontProviderFetchTimeout"
for d in sys.argv[1:]:
    for f in glob.glob(d + "/res/values/values.xml"):
        s = open(f).read()
        n = re.sub(r'<attr (?:format="[^"]*" )?name="(%s)"(?: format="[^"]*")?>.*?</attr>' % names, r'<attr name="\1"/>', s, flags=re.S)
        if n != s:
            open(f, "w").write(n)
PY
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --custom-package com.velsavio --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.velsavio
PROPS
