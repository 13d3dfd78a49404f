#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their classes on
# the class paths and links this plug-in's resources with theirs by aapt2, generating R for every package.
set -euo pipefail
T=target; A=$T/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $A/test-classes $T/test-classes/com/android/tools $T/generated-sources/aapt $A/res
libs=(); pkgs=()
for kind in main test; do
  # Test-only classes stay out of test-classes, where surefire would take their *Test* names for tests.
  out=$T/classes; [ $kind = test ] && out=$A/test-classes
  for aar in "$A/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    d=$A/unpacked/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $out -x 'META-INF/*'
    # support-compat's res clashes with androidx.core's; only its classes are used.
    case "$aar" in */support-compat-*) continue;; esac
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --dir "$d/res" -o "$A/res/$(basename "$d").zip"
      libs+=(-R "$A/res/$(basename "$d").zip")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt2 compile --dir src/main/res -o $A/res/app.zip
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --package-id 0x5c --allow-reserved-package-id ${extra:+--extra-packages "$extra"} \
  --java $T/generated-sources/aapt -o $T/resources.ap_ $A/res/app.zip "${libs[@]}"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.jalnelix.android.wdb.splash
PROPS
