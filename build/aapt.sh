#!/usr/bin/env bash
# Unpacks each AAR that the pom copied to target/aar-files: its classes go beside the app's own
# (Robolectric's test AARs beside the tests'), its resources to aapt. Then makes R.java (the
# app's package, com.ralvalor.framework and each AAR's package) and the resource table (.ap_)
# that Robolectric loads, with Debian's aapt; then the test config that points Robolectric at
# them. Called by the pom in generate-sources.
# Usage: aapt.sh <project dir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
for aar in "$target"/aar-files/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  [ "$dir/AndroidManifest.xml" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  case "$(basename "$dir")" in monitor|espresso-idling-resource) out="$target/test-classes" ;; *) out="$target/classes" ;; esac
  mkdir -p "$out"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$out" && jar xf "$jar" && rm -rf META-INF)
  done
  touch "$dir/AndroidManifest.xml"
done
args=(); packages=(com.ralvalor.framework)
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && packages+=("$pkg")
done
mkdir -p "$target/generated-sources/r" "$base/src/main/assets"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  --extra-packages "$extra" -A "$base/src/main/assets" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/worldzs.ap_"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/worldzs.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.ralvalor.worldzs
PROPS
