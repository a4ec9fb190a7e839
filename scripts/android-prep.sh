#!/usr/bin/env bash
# Prepares an Android app for javac + Robolectric under plain Maven (no Android SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath has
# written <build dir>/android/main-aars.txt (compile scope) and all-aars.txt (+ test scope), both
# in class path order. Needs aapt, android-framework-res and unzip (scripts/install-android-tools.sh:
#   apt-get install -y aapt android-framework-res unzip). ANDROID_PREP_VERBOSE=1 prints the aapt line.
#
# Usage: android-prep.sh <basedir> <build dir> <classes dir> <test-classes dir>
#  1. unzips every AAR (main + test scope) under <build dir>/android/aar
#  2. unzips each AAR's classes.jar (and libs/*.jar) into <classes dir> (test-only AARs,
#     e.g. androidx.test:monitor from Robolectric, into <test-classes dir>)
#  3. runs aapt once over the app's res/ plus every AAR's res/ (app first, then AARs in class path
#     order, as overlays), the app's assets/ and manifest, giving
#       <build dir>/android/resources.ap_    (read by Robolectric, see test_config.properties)
#       <build dir>/generated-sources/r/     (R.java for the app and every AAR package with an R.txt)
set -euo pipefail

BASE=$1 OUT=$2 CLASSES=$3 TEST_CLASSES=$4
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
A=$OUT/android
GEN=$OUT/generated-sources/r

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-prep: '$tool' not found (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

rm -rf "$A/aar" "$GEN" "$A/resources.ap_"
mkdir -p "$A/aar" "$GEN" "$CLASSES" "$TEST_CLASSES"

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$A/main-aars.txt")
mapfile -t ALL_AARS < <(read_list "$A/all-aars.txt")

RES_ARGS=()
PACKAGES=()
i=0
unpack() { # <aar> <classes dir> -> sets DIR
  i=$((i + 1))
  DIR=$A/aar/$(printf '%02d' "$i")-$(basename "$1" .aar)
  unzip -q -o "$1" -d "$DIR"
  local jar
  for jar in "$DIR/classes.jar" "$DIR"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
  done
  return 0
}

for aar in "${MAIN_AARS[@]}"; do
  unpack "$aar" "$CLASSES"
  if [ -d "$DIR/res" ] && [ -n "$(ls -A "$DIR/res")" ]; then RES_ARGS+=(-S "$DIR/res"); fi
  if [ -s "$DIR/R.txt" ]; then PACKAGES+=("$(manifest_package "$DIR/AndroidManifest.xml")"); fi
done

for aar in "${ALL_AARS[@]}"; do
  case " ${MAIN_AARS[*]} " in *" $aar "*) continue ;; esac
  unpack "$aar" "$TEST_CLASSES"
  if [ -d "$DIR/res" ] && [ -n "$(ls -A "$DIR/res")" ]; then
    echo "android-prep: warning: test-scope $aar has resources; they are not packaged" >&2
  fi
done

APP_PACKAGE=$(manifest_package "$MANIFEST")
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | { grep -v -x -F -e "$APP_PACKAGE" -e '' || true; } | sort -u | paste -sd: -)

ASSET_ARGS=()
if [ -d "$BASE/src/main/assets" ]; then ASSET_ARGS=(-A "$BASE/src/main/assets"); fi

AAPT_CMD=("$AAPT" package -f -m --auto-add-overlay
  -M "$MANIFEST"
  -S "$BASE/src/main/res" "${RES_ARGS[@]}"
  "${ASSET_ARGS[@]}"
  -I "$FRAMEWORK_RES"
  ${EXTRA:+--extra-packages "$EXTRA"}
  -J "$GEN"
  -F "$A/resources.ap_")
if [ -n "${ANDROID_PREP_VERBOSE:-}" ]; then echo "android-prep: ${AAPT_CMD[*]}" >&2; fi
"${AAPT_CMD[@]}"
