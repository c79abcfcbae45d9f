#!/usr/bin/env bash
# Build step (compile, before javac): compiles the Kotlin sources with kotlinc 1.7.22 and the Kotlin Android
# Extensions plugin (kotlinx.android.synthetic), seeing the Java sources, into the classes directory.
#   $1 = target directory (holds kotlinc/ jars, compile-classpath.txt, java-src/, generated-sources/r/, classes/)
#   $2 = project base directory
set -euo pipefail
target=$1; base=$2
kc=$target/kotlinc
compiler=$(ls "$kc"/*.jar | grep -v 'kotlin-android-extensions-embeddable' | paste -sd:)
kae=$(ls "$kc"/kotlin-android-extensions-embeddable-*.jar)
# kotlin-stdlib 1.7.22 first: the platform jar carries a newer Kotlin stdlib of its own
cp="$kc/kotlin-stdlib-1.7.22.jar:$target/classes:$(cat "$target/compile-classpath.txt")"
rm -rf "$target/kotlin-classes"
[ -n "$(find "$target/java-src" "$base/stubs/src" -name '*.kt' -print -quit)" ] || exit 0
java -Xmx3g -cp "$compiler" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 \
  -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn \
  -Xplugin="$kae" -P plugin:org.jetbrains.kotlin.android:package=com.twentyplov.markets \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$base/src/main/res" -P plugin:org.jetbrains.kotlin.android:features=views \
  -module-name markets -cp "$cp" -d "$target/kotlin-classes" \
  "$target/java-src" "$base/stubs/src" "$target/generated-sources/r"
# kotlinc leaves its output directory out of the class path, so it writes apart and the classes join javac's here
cp -r "$target/kotlin-classes/." "$target/classes/"
