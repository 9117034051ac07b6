#!/bin/sh
# Android resource/AAR plumbing for a plain Maven build. Run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin copied the AARs to target/aars/{main,test}.
set -eu
BASE=$(cd "$(dirname "$0")" && pwd)
T="$BASE/target"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
GEN="$T/generated-sources/r"
OUT="$T/android"
EXP="$T/aars/exploded"
CFG="$T/test-classes/com/android/tools"

rm -rf "$GEN" "$OUT" "$EXP"
mkdir -p "$GEN" "$OUT" "$EXP" "$CFG" "$T/classes" "$T/test-classes"

# unzip AAR $1 to $EXP/<name> (left in $d), put its classes.jar (+ libs/*.jar) contents into $2
explode() {
  d="$EXP/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

for a in "$T"/aars/test/*.aar; do
  if [ -f "$a" ]; then explode "$a" "$T/test-classes"; fi
done

set --
pkgs=""
for a in "$T"/aars/main/*.aar; do
  [ -f "$a" ] || continue
  explode "$a" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    set -- "$@" -S "$d/res"
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
    pkgs="$pkgs${pkgs:+:}$p"
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$BASE/src/main/res" "$@" \
  -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$pkgs" \
  -F "$OUT/resources.ap_"

cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=com.solnelio.businesscard.visitingcard.maker
PROPS
