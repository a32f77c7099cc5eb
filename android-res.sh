#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin has copied every AAR (direct + transitive, all scopes) to target/aars/.
#  1. puts each AAR's classes.jar (+ libs/*.jar) into target/classes
#  2. runs Debian aapt over app res + every AAR res -> R.java (app + library packages) + resources.ap_
#  3. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$(cd "$1" && pwd)
T="$BASE/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

RES=(-S "$BASE/src/main/res")
PKGS=()
mkdir -p "$T/classes" "$T/tmp"   # target/tmp = java.io.tmpdir of the test JVM (see pom argLine)
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then
    # AAPT2-isms that aapt v1 rejects: forward @id/ references in layouts,
    # <id name=".."/> shorthand and format= on android: attrs in values
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    RES+=(-S "$d/res")
  fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done

mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.weltemex.android.docxreader.officereader.fullscreendocxviewer.docreader
PROPS
