#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path and makes R and the resources APK.
#   $1 = target directory, $2 = framework-res.apk (Debian's android-framework-res)
# Reads $1/aars.txt (the resolved AARs, written by maven-dependency-plugin build-classpath).
set -euo pipefail
target=$1; framework=$2
aars=$target/aars; classes=$target/classes
mkdir -p "$aars" "$classes" "$target/generated-sources/r" "$target/ids/res/values"

stamp=$aars/.stamp
if [ ! -f "$stamp" ] || ! cmp -s "$stamp" "$target/aars.txt"; then
  rm -rf "${aars:?}"/*
  IFS=: read -r -a list < "$target/aars.txt" || true
  i=0
  for aar in "${list[@]}"; do
    [ -n "$aar" ] || continue
    i=$((i + 1))
    dir=$aars/$(printf '%03d' $i)-$(basename "$aar" .aar)
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true; }; done
    # aapt v1 gotchas, mended on these copies only
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ { /<attr [^>]*name="android:/ s#[[:space:]]format="[^"]*"##g }' \
        -e 's#[[:space:]]android:lStar="[^"]*"##g' -e '/<attr name="android:lStar"[^>]*\/>/d'
      # android:lStar (API 31) is unknown to the API-29 framework-res: dropped from colour state lists
      find "$dir/res" -path '*/color*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#[[:space:]]android:lStar="[^"]*"##g'
    fi
  done
  rm -f "$classes/module-info.class"
  cp "$target/aars.txt" "$stamp"
fi

res_args=(-S src/main/res)
pkgs=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# every @+id name of the app and the AARs, declared once, so that @id/x before @+id/x resolves
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$aars"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$target/ids/res/values/ids.xml"
res_args+=(-S "$target/ids/res")

asset_args=()
[ -d src/main/assets ] && asset_args+=(-A src/main/assets)

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" \
  --custom-package com.twentyplov.markets --extra-packages "$extra" \
  -F "$target/resources.ap_"

# androidx.core reads ColorStateListItem_android_lStar, dropped above: it reads the library's own lStar attribute instead
for r in $(grep -rl 'int ColorStateListItem_lStar = ' "$target/generated-sources/r" || true); do
  grep -q 'ColorStateListItem_android_lStar' "$r" || \
    sed -i -E 's#^(\s*public static (final )?int )ColorStateListItem_lStar = ([0-9]+);#&\n\1ColorStateListItem_android_lStar = \3;#' "$r"
done
