#!/usr/bin/env bash
# Prepares what Maven compiles: unpacks the Android libraries (AARs), makes R and R2 with aapt,
# compiles the .proto schemas, and copies the sources that are in the build into one folder.
# Called by the build (pom.xml, phase generate-sources) with the build folder as its argument.
set -euo pipefail
shopt -s globstar nullglob
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
src=$out/src-included
framework=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: classes into the class folder (and aar-classes for Kotlin, see pom.xml), resources and packages noted for aapt.
rm -rf "$out/aar" "$out/aar-classes"
mkdir -p "$out/aar" "$out/aar-classes" "$out/classes"
res_args=()
packages=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar/$name
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/aar-classes"
  for jar in "$dir"/libs/*.jar; do unzip -q -o "$jar" -d "$out/aar-classes"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Debian's aapt (Android 10) reads <item type="id"> but not the newer <id> tag.
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
cp -r "$out/aar-classes/." "$out/classes"/
# AARs that only the tests use (Robolectric's androidx.test).
rm -rf "$out/test-aar-classes"
mkdir -p "$out/test-aar-classes"
for aar in "$out"/test-aars/*.aar; do
  [ -f "$out/aars/$(basename "$aar")" ] && continue
  unzip -q -o -d "$out/test-aar-classes" "$aar" classes.jar
  unzip -q -o "$out/test-aar-classes/classes.jar" -d "$out/test-aar-classes"
  rm "$out/test-aar-classes/classes.jar"
done

# 2. The sources in the build: src/main/java and stubs/, less tools/excluded-sources.txt.
rm -rf "$src"
mkdir -p "$src"
cp -r "$root"/src/main/java/. "$src"/
[ -d "$root/stubs" ] && cp -r "$root"/stubs/. "$src"/
while read -r pattern; do
  pattern=${pattern%%#*}
  pattern=$(echo "$pattern" | xargs)
  [ -n "$pattern" ] || continue
  for f in $src/$pattern; do rm -rf "$f"; done
done < "${EXCLUDES_FILE:-$root/tools/excluded-sources.txt}"
find "$src" -type d -empty -delete

# 3. Protobuf classes.
protos=("$root"/src/main/proto/*.proto)
if [ ${#protos[@]} -gt 0 ]; then
  protoc -I "$root/src/main/proto" --java_out="$src" "${protos[@]}"
fi

# 4. Resources: R for the app's packages and each library with resources, R2 for ButterKnife,
#    and the resource apk that Robolectric loads.
app_packages=(com.ys7.ezm com.ys7.ezm.org com.ezviz.mt com.pellalio.vcs.board)
extra=$(IFS=:; echo "${app_packages[*]}:${packages[*]}")
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
mkdir -p "$out/res-gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$out/res-gen" --extra-packages "$extra" -F "$out/resources.ap_"
# com.pellalio.vcs.mobile.R is a source file of its own; the one aapt made is dropped.
rm -f "$out/res-gen/com/pellalio/vcs/mobile/R.java"
cp -r "$out/res-gen/." "$src"/
for pkg in com.ys7.ezm com.ys7.ezm.org; do
  dir=$src/${pkg//.//}
  sed -e 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done

# 5. Robolectric's test config: the resource apk, manifest and assets made above.
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.ys7.enterprise
CONF
