#!/usr/bin/env bash
# The Android part of the build, run by Maven before compiling: the unpacked AARs' classes join
# target/classes, their resources are made readable for Debian's aapt, aapt links src/main/res with
# them and writes R, and Robolectric is told where the linked resources are.
set -euo pipefail
T=target; A=$T/aar; GEN=$T/generated-sources/r
mkdir -p $A $T/classes $GEN $T/test-classes/com/android/tools
for f in $T/aar-files/*.aar; do
  d=$A/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
for d in $A/*/; do
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
done
# aapt (API 29) reads neither <id name=.../> nor resource folders of -v30 and up, nor forward
# @id references in layouts; material 1.4's time picker names a ConstraintLayout 2 attribute.
find $A -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
find $A -path '*/res/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g; /app:barrierMargin=/d' {} +
find $A/*/res -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
res=(); pkgs=()
for d in $A/*/; do
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  res+=(-S $d/res)
  # androidx.cardview.R is a source file of the first commit.
  [ "$pkg" = androidx.cardview ] || pkgs+=("$pkg")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/app.ap_ -J $GEN --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
base=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$T/app.ap_
android_custom_package=com.hidqwi.msow.lf
PROPS
