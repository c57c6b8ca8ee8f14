#!/usr/bin/env bash
# Makes R.java (the plug-in's package and each library package) and the compiled resource APK
# with Debian's aapt, and writes Robolectric's com/android/tools/test_config.properties.
# Usage: aapt.sh BASEDIR BUILD_DIR TEST_OUTPUT_DIR APP_PACKAGE
set -euo pipefail
base=$1; build=$2; testout=$3; pkg=$4
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "missing $fw: apt-get install aapt android-framework-res" >&2; exit 1; }
gen=$build/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
res_args=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
extra=()
while IFS= read -r m; do
  d=$(dirname "$m")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n1)
  [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done < <(find "$build/aars/main" -name AndroidManifest.xml -not -path '*/res/*' | sort)
extra_arg=()
if [ ${#extra[@]} -gt 0 ]; then
  extra_arg=(--extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)")
fi
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$fw" -J "$gen" -F "$build/resources.ap_" "${extra_arg[@]}"
mkdir -p "$testout/com/android/tools"
cat > "$testout/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=$pkg
PROPS
