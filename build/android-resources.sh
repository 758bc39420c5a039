#!/usr/bin/env bash
# Unpacks the library AARs onto the class paths and runs Debian's aapt once to make R
# for the app and for every library package, and the resource apk Robolectric loads.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
res_args=(); packages=()
for scope in main test; do
  classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target"/aar/$scope/*/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar-x/$scope/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      # aapt v1 reads ids declared as <item type="id"/> only
      sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$dir"/res/values*/*.xml 2>/dev/null || true
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
      done
    fi
    [ $scope = main ] || continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  done
done
mkdir -p "$target/generated-sources/r" "$target/android"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" -J "$target/generated-sources/r" \
  --extra-packages "$extra" -F "$target/android/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=com.selnenix.mobileemr
PROPS
