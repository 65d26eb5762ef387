#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks each aar library's classes into the class
# folders (test-scope aars into test-classes), then lets aapt make R and the resource apk that
# Robolectric loads from src/main/res and the libraries' res/.
set -e
cd "$(dirname "$0")"
t=target
res=()
unpack() { # $1: the aar list that maven-dependency-plugin wrote, $2: where their classes go
  mkdir -p "$2"
  for aar in $(tr ':' ' ' < "$1"); do
    [ "$1" != $t/aars-runtime.txt ] && grep -qF "$aar" $t/aars-runtime.txt && continue
    dir=$t/aars/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2" -x "META-INF/*"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
  done
  return 0
}
unpack $t/aars-runtime.txt $t/classes
unpack $t/aars-test.txt $t/test-classes
mkdir -p $t/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.transition:android.support.v7.recyclerview:de.hdodenhof.circleimageview:com.andexert.library:com.facebook.drawee \
  -J $t/generated-sources/aapt -F $t/resources.ap_
