#!/usr/bin/env bash
# Android glue for a plain-Maven build (run by exec-maven-plugin in the `initialize` phase).
#
# Inputs (written by maven-dependency-plugin:build-classpath just before, in Maven's resolution order):
#   target/android/aars-main.txt   AAR files of scope compile+runtime  (':'-separated)
#   target/android/aars-all.txt    AAR files of every scope incl. test
# Outputs:
#   target/android/aar/NNN-<artifact>-<version>/   each AAR unpacked
#   target/classes/                classes.jar + libs/*.jar of every main AAR (on every class path from here on)
#   target/test-classes/           classes.jar + libs/*.jar of test-only AARs (e.g. androidx.test:monitor)
#   target/generated-sources/r/    R.java for the app package, the extra own packages and every AAR package
#   target/android/resources.ap_   compiled resources + binary manifest, for Robolectric's binary resources mode
#   target/test-classes/com/android/tools/test_config.properties   tells Robolectric where they are
#
# Usage: android-aars.sh APP_SRC_DIR BUILD_DIR APP_PACKAGE EXTRA_OWN_PACKAGES(colon-separated, may be empty)
#   APP_SRC_DIR holds AndroidManifest.xml, res/ and assets/ (001_com/src/main)
set -euo pipefail
SRC=$1; BUILD=$2; APP_PACKAGE=$3; EXTRA_OWN=${4:-}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$SRC/AndroidManifest.xml
APP_RES=$SRC/res
APP_ASSETS=$SRC/assets
OUT=$BUILD/android
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes
RGEN=$BUILD/generated-sources/r

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "android-aars.sh: '$tool' not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-aars.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# Skip everything when nothing changed since the last successful run (warm builds): same arguments,
# no input newer than the stamp, outputs present.
STAMP=$OUT/.stamp
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$*" ] && [ -f "$OUT/resources.ap_" ] && [ -d "$RGEN" ] \
   && [ -f "$CLASSES/.aar-classes" ] \
   && [ -z "$(find "$OUT/aars-main.txt" "$OUT/aars-all.txt" "$MANIFEST" "$0" \
               $( [ -d "$APP_RES" ] && echo "$APP_RES" ) $( [ -d "$APP_ASSETS" ] && echo "$APP_ASSETS" ) \
               -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "android-aars.sh: up to date"; exit 0
fi

# Inputs changed (or first run): start from empty class dirs so no class of a former AAR version stays
# behind; the compilers then rebuild everything, and the resources plugin copies resources again later.
rm -rf "$CLASSES" "$TEST_CLASSES"
mkdir -p "$OUT/aar" "$CLASSES" "$TEST_CLASSES" "$RGEN"
IFS=':' read -r -a MAIN_AARS <<< "$(cat "$OUT/aars-main.txt")"
IFS=':' read -r -a ALL_AARS  <<< "$(cat "$OUT/aars-all.txt")"

declare -A IS_MAIN=()
for a in "${MAIN_AARS[@]}"; do [ -n "$a" ] && IS_MAIN["$a"]=1; done

unpack() {  # unpack AAR $1 as number $2; echo its directory
  local aar=$1 n=$2 dir
  dir=$OUT/aar/$(printf '%03d' "$n")-$(basename "$aar" .aar)
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    # aapt 1 rejects two aapt2-isms of newer AARs' values; rewrite them:
    #  <id name="x"/>  (lifecycle 2.3, savedstate 1.1)             -> <item type="id" name="x"/>
    #  <attr format="dimension" name="android:translationX"/> in a styleable (constraintlayout 2.1)
    #                   ("Attribute android:... has already been defined") -> <attr name="android:translationX"/>
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
      #  "@id/x" used before the "@+id/x" that defines it (material 1.4 time picker layouts):
      #  "No resource found that matches the given name"            -> "@+id/x" (declares it if needed)
      find "$dir/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
    fi
    touch "$dir/.done"
  fi
  echo "$dir"
}
extract_classes() {  # unpack classes.jar and libs/*.jar of AAR dir $1 into $2; $3 = unzip's -o or -n
  local dir=$1 dest=$2 mode=${3:--o} j
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -q "$mode" "$j" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}

RES_ARGS=(); AAR_ASSET_ARGS=(); PKGS=(); declare -A PKG_RTXT=()
n=0
for aar in "${MAIN_AARS[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n+1)); dir=$(unpack "$aar" $n)
  case "$aar" in
    */com/android/support/*)
      # Legacy support library 28.0.0 (pulled in only because arouter 1.5.2 is not jetified): classes only,
      # and never over AndroidX's: support-compat/versionedparcelable 28 also ship androidx.versionedparcelable.*
      # and android.support.v4.os.ResultReceiver & co., which androidx.core has in newer versions.
      # Its res clash with AndroidX's in aapt ("Attribute ... already defined with incompatible format").
      extract_classes "$dir" "$CLASSES" -n; continue;;
  esac
  extract_classes "$dir" "$CLASSES" -o
  # res/ of this AAR goes into aapt as an overlay; Maven's order puts dependents before their
  # dependencies, and aapt gives the left-most -S the highest priority (app res first).
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then AAR_ASSET_ARGS+=(-A "$dir/assets"); fi
  # an R class is needed for every AAR whose R.txt is not empty (its classes read <package>.R at run time)
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then
      [ -n "${PKG_RTXT[$pkg]:-}" ] || PKGS+=("$pkg")
      PKG_RTXT[$pkg]+="$dir/R.txt"$'\n'      # two AARs with one package: one R with both symbol lists
    fi
  fi
done
for aar in "${ALL_AARS[@]}"; do
  [ -n "$aar" ] && [ -z "${IS_MAIN[$aar]:-}" ] || continue
  n=$((n+1)); dir=$(unpack "$aar" $n)
  extract_classes "$dir" "$TEST_CLASSES" -o
done

ASSET_ARGS=(); [ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")
APP_RES_ARGS=(); [ -d "$APP_RES" ] && APP_RES_ARGS=(-S "$APP_RES")
EXTRA_ARGS=(); [ -n "$EXTRA_OWN" ] && EXTRA_ARGS=(--extra-packages "$EXTRA_OWN")

# One aapt run: compiles app res + every AAR res (overlays), writes resources.ap_, R.java for the
# app package and the extra own packages (full copies, same ids), and the symbol table R.txt.
rm -rf "$RGEN"; mkdir -p "$RGEN"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${APP_RES_ARGS[@]}" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" "${AAR_ASSET_ARGS[@]}" "${EXTRA_ARGS[@]}" \
  -J "$RGEN" -F "$OUT/resources.ap_" --output-text-symbols "$OUT"
{ set +x; } 2>/dev/null

# R classes of the AARs: like the Android Gradle plugin, only the symbols listed in each AAR's R.txt,
# with the ids of the final table (a full copy per package, via --extra-packages, would be ~3 MB each).
gen_lib_r() {  # $1 package  $2... the R.txt files of the AARs with that package
  local pkg=$1 out=$RGEN/${1//.//}/R.java; shift
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    {
      k = $2 " " $3; if (seen[k]++) next
      t = $2; if (!(t in tn)) { tn[t] = ++nt; types[nt] = t }
      if (k in val) v = val[k]; else { v = ($1 == "int[]") ? "{ }" : "0"; missing++ }
      body[t] = body[t] "    public static final " $1 " " $3 " = " v ";\n"
    }
    END {
      print "// Generated by build/android-aars.sh from the AAR'"'"'s R.txt and the app'"'"'s final R.txt"
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (i = 1; i <= nt; i++) {
        t = types[i]; print "  public static final class " t " {\n    private " t "() {}"; printf "%s", body[t]; print "  }"
      }
      print "}"
      if (missing) print "android-aars.sh: warning: " pkg ": " missing " R.txt symbols not in the final table" > "/dev/stderr"
    }' "$OUT/R.txt" "$@" > "$out"
}
for pkg in "${PKGS[@]}"; do
  mapfile -t files <<< "${PKG_RTXT[$pkg]%$'\n'}"
  gen_lib_r "$pkg" "${files[@]}"
done

mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
touch "$CLASSES/.aar-classes"
echo "$*" > "$STAMP"
echo "android-aars.sh: ${#MAIN_AARS[@]} main AARs, $((n-${#MAIN_AARS[@]})) test-only AARs; R for $APP_PACKAGE ${EXTRA_OWN//:/ } ${PKGS[*]}"
