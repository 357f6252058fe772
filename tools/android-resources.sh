#!/usr/bin/env bash
# Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).
#
#   android-resources.sh <basedir> <build-dir>
#
# Inputs : <build-dir>/android/aars-main.txt, aars-all.txt (written by maven-dependency-plugin
#          build-classpath, includeTypes=aar), src/main/AndroidManifest.xml, src/main/res,
#          src/main/assets (optional).
# Outputs: <build-dir>/generated-sources/r/**/R.java   app R + one R per library package (same ids)
#          <build-dir>/android/resources.ap_          binary resources + manifest + assets (Robolectric)
#          <build-dir>/android/AndroidManifest.xml    manifest Robolectric reads
#          classes of the AARs unpacked into <build-dir>/classes (main) and <build-dir>/test-classes (test-only)
# Needs  : Debian packages aapt and android-framework-res, plus unzip.
set -euo pipefail

BASEDIR=${1:?usage: android-resources.sh <basedir> <build-dir>}
BUILD=${2:?usage: android-resources.sh <basedir> <build-dir>}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

OUT=$BUILD/android
GEN=$BUILD/generated-sources/r
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets

command -v "$AAPT" >/dev/null || { echo "android-resources.sh: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-resources.sh: unzip not found (apt-get install unzip)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-resources.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

mkdir -p "$OUT/aar" "$GEN" "$BUILD/classes" "$BUILD/test-classes"

# path list written by build-classpath (one line, ':'-separated) -> one path per line
aar_list() { [ -f "$1" ] && tr ':' '\n' < "$1" | sed '/^[[:space:]]*$/d' || true; }

# unpack an AAR once (again only when the .aar is newer); prints the directory
unpack() {
  local aar=$1 dir
  dir=$OUT/aar/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")").$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 rejects some aapt2-isms found in AndroidX resources; rewrite them to equivalent aapt v1 syntax:
    #   <id name="x"/>                      -> <item type="id" name="x"/>    (lifecycle, savedstate, ...)
    #   <attr format="float" name="android:alpha"/> inside declare-styleable -> <attr name="android:alpha"/>
    #                                          ("Attribute android:alpha has already been defined", constraintlayout)
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      #   forward references "@id/x" (x declared later in the same file with @+id/x) -> "@+id/x"   (material)
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.unpacked"
  fi
  echo "$dir"
}

# copy the classes of an unpacked AAR (classes.jar + libs/*.jar) into a class directory
unpack_classes() {
  local dir=$1 dest=$2 jar
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$dest"
  done
  rm -f "$dest/module-info.class"
}

# does a classes.jar reference <pkg>.R$<type>? (grep -c reads all input: no SIGPIPE under pipefail)
uses_r_class() {
  local n
  n=$(unzip -p "$1" | grep -acF "${2//.//}/R\$" || true)
  [ "${n:-0}" -gt 0 ]
}

manifest_package() {
  tr '\n' ' ' < "$1" | grep -o '<manifest[^>]*' | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2
}

mapfile -t MAIN_AARS < <(aar_list "$OUT/aars-main.txt")
mapfile -t ALL_AARS < <(aar_list "$OUT/aars-all.txt")

S_ARGS=(-S "$RES")
PACKAGES=()
for aar in "${MAIN_AARS[@]}"; do
  dir=$(unpack "$aar")
  unpack_classes "$dir" "$BUILD/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    S_ARGS+=(-S "$dir/res")
  fi
  # a library needs its own R class (same ids as the app's R) only if its classes use it
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && uses_r_class "$dir/classes.jar" "$pkg"; then
    PACKAGES+=("$pkg")
  fi
done

# "Jetify" pre-AndroidX libraries (cn.jzvd:jiaozivideoplayer 6.2.12 calls android.support.v7.app.AppCompatActivity
# and ActionBar for fullscreen): android/support/v7/{app,view}/ and androidx/appcompat/{app,view}/ have the same
# length, so the class-file constant-pool strings can be rewritten in place.
grep -rlaF --include='*.class' 'android/support/v7/' "$BUILD/classes" 2>/dev/null \
  | xargs -r perl -pi -e 's#android/support/v7/(app|view)/#androidx/appcompat/$1/#g' || true

for aar in "${ALL_AARS[@]}"; do
  case " ${MAIN_AARS[*]} " in *" $aar "*) continue ;; esac
  dir=$(unpack "$aar")
  unpack_classes "$dir" "$BUILD/test-classes"
  if [ -s "$dir/R.txt" ]; then
    echo "android-resources.sh: warning: test-only AAR $aar has resources; they are not packaged" >&2
  fi
done

cp "$MANIFEST" "$OUT/AndroidManifest.xml"

A_ARGS=()
[ -d "$ASSETS" ] && A_ARGS=(-A "$ASSETS")
X_ARGS=()
if [ ${#PACKAGES[@]} -gt 0 ]; then
  X_ARGS=(--extra-packages "$(IFS=:; echo "${PACKAGES[*]}")")
fi

rm -rf "$GEN" && mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${S_ARGS[@]}" \
  "${A_ARGS[@]}" \
  -J "$GEN" \
  "${X_ARGS[@]}" \
  -F "$OUT/resources.ap_"
