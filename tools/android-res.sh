#!/usr/bin/env bash
# Android build steps for Maven without Gradle or the Android SDK. exec-maven-plugin runs it in
# generate-sources, after maven-dependency-plugin copied every AAR to target/aars. It
#  1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes, where javac,
#     kotlinc and the tests find them;
#  2. merges src/main/res with the AARs' res with Debian's aapt (v1) into target/resources.ap_
#     and writes the app's R.java (target/generated-sources/r);
#  3. writes an R.java per library package from its AAR's R.txt with the merged ids, except for a
#     package whose R.java is checked in under src/main/java;
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")/.."
for tool in aapt unzip; do command -v $tool >/dev/null || { echo "$0: $tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }; done
T=target
GEN=$T/generated-sources/r
rm -rf "$T/aar" "$T/aapt" "$GEN"
mkdir -p "$T/aar" "$T/aapt" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# aapt v1 rejects some aapt2-only input: <id name=..>, <macro> (inlined where used), a format on
# an android: attr in a declare-styleable, <dimen>30%</dimen>, @id/x used before @+id/x; and
# android:lStar (API 31) is unknown to the framework-res of API 29 it links against.
fix_res() {
  find "$1" -path '*/values*/*.xml' -exec sed -n \
    's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s#@macro/\1\\([<"]\\)#\2\\1#g|p' {} + > "$T/aapt/macros.sed"
  find "$1" -name '*.xml' -exec sed -i -f "$T/aapt/macros.sed" -e '/<macro /d' \
    -e 's#<id name="\([^"]*\)"#<item type="id" name="\1"#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="\([^"]*\)">\([^<]*%\)</dimen>#<item name="\1" type="dimen">\2</item>#' \
    -e 's#"@id/#"@+id/#g' -e '/<attr name="android:lStar"/d' {} +
}

mkdir -p "$T/aapt/res"; [ -d src/main/res ] && cp -r src/main/res/. "$T/aapt/res/"
fix_res "$T/aapt/res"
resdirs=(-S "$T/aapt/res")
for aar in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt 2>/dev/null || true
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # drop -v30 and newer folders (API 29 framework) and translations
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype egrep \
      -regex '.*/res/[^/]*-v3[0-9]|.*/res/[a-z]+-([a-z]{2,3}(-r[A-Z]{2})?|b\+[^/-]*)(-[^/]*)?' -exec rm -rf {} +
    fix_res "$d/res"
    resdirs+=(-S "$d/res")
  fi
done

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
# the first -S wins over later ones; --auto-add-overlay lets the later ones add resources
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${resdirs[@]}" "${assets[@]}" \
  -J "$GEN" --output-text-symbols "$T/aapt" -F "$T/resources.ap_"

for d in "$T"/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -f "src/main/java/${pkg//.//}/R.java" ] && continue   # checked in: keep it as it is
  out=$GEN; mkdir -p "$out/${pkg//.//}"
  awk -v pkg="$pkg" -f tools/library-r.awk "$T/aapt/R.txt" "$d/R.txt" > "$out/${pkg//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=br.com.cyroto.radioliberal995
PROPS
