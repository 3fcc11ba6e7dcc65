#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): puts the classes of every AAR in
# target/aars on the class path (target/classes), and has Debian's aapt compile the app's and the
# AARs' resources into target/resources.ap_ and write R.java for every package that has resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=()
asset_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # The AAR's classes; META-INF/*.kotlin_module stays, Kotlin needs it for top-level functions.
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    rm -f "$T/classes/module-info.class"
    if [ -d "$dir/res" ]; then
      # This aapt is older than the AARs: ids as items, and no API 31 attribute framework-res lacks.
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -name '*.xml' -exec sed -i -E 's#[[:space:]]android:lStar="[^"]*"##g' {} +
      find "$dir/res" -name '*.xml' -exec sed -i -E '/<attr name="android:lStar"\/>/d' {} +
    fi
  fi
  # Assets (for example compose resources' strings) go into the package like the resources.
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
# Settings > Licenses lists the app's libraries from this raw resource.
python3 tools/libraries-json.py pom.xml "${MAVEN_REPOSITORY:-$HOME/.m2/repository}" "$T/generated-res/raw/aboutlibraries.json"
extra=$(IFS=:; echo "com.quanerix.syncthingandroid${packages[*]:+:${packages[*]}}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$T/generated-res" "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
# Robolectric's binary resource mode reads these.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.github.catfriend1.syncthingfork
PROPS
