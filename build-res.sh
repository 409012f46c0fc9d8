#!/usr/bin/env bash
# Unpacks each AAR (classes into target/classes, res for aapt), runs aapt for R and the resource apk,
# and writes Robolectric's test_config.properties.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r
for a in $t/aar/*.aar; do d=${a%.aar}; mkdir -p $d; (cd $d && unzip -qo ../$(basename $a) classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true); done
for j in $t/aar/*/classes.jar; do (cd $t/classes && unzip -qo ../../$j); done
S=""; P=""
for d in $t/aar/*/; do d=${d%/};
  [ -d $d/res ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -d $d/res ] && P="$P:$p"
done
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -S res $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages ${P#:} -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.evrotor\n' "$PWD/$t/resources.ap_" "$PWD/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
