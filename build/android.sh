#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R and the resource apk with Debian's aapt.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$root/target}
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-res" "$t/generated-sources/r"
res_args=() pkgs=()
# An AAR built on the old support library, rewritten to AndroidX by Jetifier (build/Jetify.java); kept until the AAR changes.
jetify() {
  local out=$t/jetified/$(basename "$1")
  mkdir -p "$t/jetified"
  [ "$out" -nt "$1" ] || java -cp "$t/jetifier/*" "$root/build/Jetify.java" "$1" "$out" >&2
  echo "$out"
}
for aar in "$t"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  case $name in recyclerview-swipe-*) aar=$(jetify "$aar") ;; esac
  dest=$t/classes
  [ -f "$t/aars/main/$name.aar" ] || dest=$t/test-classes
  d=$t/aar-res/$name
  mkdir -p "$d"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null -d "$dest"; done
  if [ "$dest" = "$t/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
python3 "$root/build/fix_res.py" "$t/aar-res"
extra=$(IFS=:; echo "${pkgs[*]}"):com.tallano.mapsupport
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.tallano.demo
P
