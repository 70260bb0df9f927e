#!/bin/bash
# Runs in the generate-sources phase (antrun), after maven-dependency-plugin
# copied the AAR dependencies to target/aar/main (compile/runtime scope) and
# target/aar/test (test scope only, e.g. androidx.test:monitor).
#
#  1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs)
#     or target/test-classes (test AARs), so javac and surefire see them;
#  2. extracts each main AAR's res/ to target/aar/res/<name>/ and reads its package;
#  3. runs Debian's aapt: R.java for the app package, the extra packages the code names
#     and every library package (--extra-packages), and the resource APK that Robolectric loads.
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build dir}
APP_PKG=${3:?app package}
EXTRA_R=${4:-}
FRAMEWORK_RES=${5:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES not found (apt-get install android-framework-res)" >&2; exit 1; }

AAR_DIR="$TARGET/aar"
RES_ROOT="$AAR_DIR/res"
GEN="$TARGET/generated-sources/aapt"
APK="$TARGET/android/resources.ap_"
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$RES_ROOT" "$GEN" "$(dirname "$APK")"

unpack_classes() { # aar dest
  local aar=$1 dest=$2 tmp
  tmp=$(mktemp -d)
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$j" ] || continue
    # -x META-INF: avoid mixing manifests/signatures of many libraries into one dir
    # (unzip exits 11 and prints a caution when a jar has no META-INF/)
    { unzip -q -o "$j" -x 'META-INF/*' -d "$dest" 2>&1 || true; } | { grep -v 'excluded filename not matched' >&2 || true; }
  done
  rm -rf "$tmp"
}

S_ARGS=()
PKGS=()
for aar in "$AAR_DIR"/main/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  unpack_classes "$aar" "$TARGET/classes"
  pkg=$(unzip -p "$aar" AndroidManifest.xml | tr '\n' ' ' | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    rm -rf "$RES_ROOT/$name"; mkdir -p "$RES_ROOT/$name"
    unzip -q -o "$aar" 'res/*' -d "$RES_ROOT/$name"
    if [ -n "$(find "$RES_ROOT/$name/res" -type f | head -1)" ]; then
      S_ARGS+=(-S "$RES_ROOT/$name/res")
    fi
  fi
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
for aar in "$AAR_DIR"/test/*.aar; do
  [ -f "$aar" ] || continue
  unpack_classes "$aar" "$TARGET/test-classes"
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" $(echo "$EXTRA_R" | tr ':' ' ') | grep -vx "$APP_PKG" | sort -u | paste -sd: -)

ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")

# skip aapt when nothing changed since the last run (keeps javac incremental)
STAMP="$TARGET/android/aapt.args"
ARGS_NOW="$(printf '%s\n' "${S_ARGS[@]}" "$EXTRA" "$APP_PKG")"
if [ -f "$APK" ] && [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$ARGS_NOW" ] \
   && [ -z "$(find "$BASEDIR/src/main/res" "$BASEDIR/src/main/AndroidManifest.xml" "$AAR_DIR/main" \
          ${ASSETS:+"$BASEDIR/src/main/assets"} -newer "$APK" -print -quit)" ]; then
  echo "android-prep: resources up to date"
else
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${S_ARGS[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --custom-package "$APP_PKG" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$APK"
printf '%s' "$ARGS_NOW" > "$STAMP"
fi

# Robolectric (binary resources mode) finds the app's manifest, resource APK and assets here
CFG="$TARGET/test-classes/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$CFG")"
{
  echo "android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$APK"
  [ -d "$BASEDIR/src/main/assets" ] && echo "android_merged_assets=$BASEDIR/src/main/assets"
  echo "android_custom_package=$APP_PKG"
} > "$CFG"

echo "android-prep: $(ls "$AAR_DIR"/main/*.aar 2>/dev/null | wc -l) main AARs, $(ls "$AAR_DIR"/test/*.aar 2>/dev/null | wc -l) test AARs, $((${#S_ARGS[@]}/2)) res dirs, R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | grep -c . || true) library packages -> $APK"
