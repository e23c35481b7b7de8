#!/usr/bin/env bash
# Generates ARouter's route tables (com.alibaba.android.arouter.routes.*) from the compiled @Route classes with
# ARouter's own annotation processor and compiles them into target/classes. The processor names the old support
# library's Fragment, so it is first rewritten to AndroidX with Jetifier (build/Jetify.java), as Android's build does;
# so is arouter-api, for the tests' run time class path.
# Called by Maven (pom.xml) after the sources are compiled. Args: repository root, target dir, plugin class path
# (arouter-compiler, its dependencies and Jetifier), the app's compile class path.
set -euo pipefail
base=$1; target=$2; plugin=$3; cp=$4
compiler=$(tr ':' '\n' <<<"$plugin" | grep '/arouter-compiler-[^/]*\.jar$')
java -cp "$plugin" "$base/build/Jetify.java" "$compiler" "$target/arouter-compiler-androidx.jar"
# arouter-api's classes name the support library as well: the run time class path (target/aar-classes/main) gets
# them rewritten the same way.
api=$(ls "$target"/aar-jars/main/com.alibaba.arouter-api-*.jar)
java -cp "$plugin" "$base/build/Jetify.java" "$api" "$target/arouter-api-androidx.jar"
unzip -qq -o "$target/arouter-api-androidx.jar" -x 'META-INF/*' -d "$target/aar-classes/main"
classes=$(cd "$base/src/main/java" && grep -rl '^@Route(' . | sed 's#^\./##' | grep -vxFf "$base/build/excluded-sources.txt" |
  while read -r f; do echo "$(sed -n 's/^package \([^ ;]*\).*/\1/p' "$f" | head -1).$(basename "${f%.*}")"; done || true)
[ -n "$classes" ] || exit 0
gen=$target/generated-sources/arouter; rm -rf "$gen"; mkdir -p "$gen"
# shellcheck disable=SC2086
javac -proc:only -processorpath "$target/arouter-compiler-androidx.jar:$plugin" -AAROUTER_MODULE_NAME=app -s "$gen" \
  -cp "$cp:$target/classes" $classes
javac -nowarn -proc:none -d "$target/classes" -cp "$cp:$target/classes" $(find "$gen" -name '*.java')
