#!/bin/bash
# Maven puts no aar on a classpath: this unpacks the aars that Maven copied into target/aars, puts
# their classes into target/classes, and compiles the app's and every library's resources with one
# aapt call into their R classes and into the resource apk that Robolectric reads.
set -euo pipefail
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=()
pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  for j in $d/classes.jar $(ls $d/libs/*.jar 2>/dev/null); do
    unzip -qo $j -x 'META-INF/*' -d $t/classes
  done
  if [ -d $d/res ]; then
    # aapt 1 refuses the <id name="x"/> shorthand that some libraries use.
    find $d/res -path '*/values*/*.xml' -exec sed -i -E 's#<id name=("[^"]+") */>#<item type="id" name=\1/>#g' {} +
    res+=(-S $d/res)
  fi
  pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
# Robolectric finds the manifest and the resource apk through this file on the test classpath.
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" com.brariro.qualitywallpapers \
  > $t/test-classes/com/android/tools/test_config.properties
