#!/usr/bin/env bash
# Unpacks the AARs' classes and resources, fixes their resources for Debian's aapt 1,
# links them with src/main/res into R classes and the resource apk Robolectric loads.
# Called by Maven (pom.xml) after dependency:copy-dependencies has put the AARs in target/aars/{main,test}.
# Out: target/aar-jars/{main,test}/*.jar (compile class paths), target/aar-classes/{main,test} (run time),
# target/generated-sources/r (R.java), target/resources.ap_ and Robolectric's test_config.properties.
set -euo pipefail
base=$1; target=$2; framework=$3
res=$target/aar-res; gen=$target/generated-sources/r
rm -rf "$target/aar-jars" "$target/aar-classes" "$res" "$gen" "$target/aar"; mkdir -p "$res" "$gen"
packages=()
for scope in main test; do
  mkdir -p "$target/aar-jars/$scope" "$target/aar-classes/$scope"
  for aar in "$target/aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar); dir=$target/aar/$name/
    mkdir -p "$dir"; unzip -qq -o "$aar" -d "$dir"
    n=0
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      [ -f "$jar" ] || continue
      cp "$jar" "$target/aar-jars/$scope/$name-$n.jar"; n=$((n + 1))
      unzip -qq -o "$jar" -x 'META-INF/*' -d "$target/aar-classes/$scope" 2>/dev/null || true
    done
    if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ]; then
      cp -r "${dir}res" "$res/$name"
      find "$res/$name" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$res/$name" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    if [ -s "${dir}R.txt" ]; then
      packages+=("$(grep -o 'package="[^"]*"' "${dir}AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
# aapt 1 has no navigation resource type: the graphs are linked as xml resources and R.navigation names them.
app=$target/app-res; rm -rf "$app"; cp -r "$base/src/main/res" "$app"
if [ -d "$app/navigation" ]; then mkdir -p "$app/xml"; mv "$app/navigation"/* "$app/xml/"; rmdir "$app/navigation"; fi
grep -rl "@navigation/" "$app" | xargs -r sed -i "s#@navigation/#@xml/#g" || true
args=()
for d in "$res"/*; do args+=(-S "$d"); done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$app" "${args[@]}" -I "$framework" --extra-packages "$extra" -F "$target/resources.ap_"
if [ -d "$base/src/main/res/navigation" ]; then
  fields=$(for f in "$base"/src/main/res/navigation/*.xml; do n=$(basename "$f" .xml); printf '        public static final int %s = xml.%s;\\n' "$n" "$n"; done)
  sed -i -e '$ d' "$gen/tech/velvivan/jalrivia/teacher/R.java"
  printf "    public static final class navigation {\n${fields}    }\n}\n" >> "$gen/tech/velvivan/jalrivia/teacher/R.java"
fi
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=tech.velvivan.jalrivia.teacher
PROPS
