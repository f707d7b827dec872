#!/usr/bin/env bash
# Runs after Maven has copied the AARs: unpacks each, puts its classes on the class path (the test-only
# ones among the test classes), and has aapt make R.java and the resource APK from the app's res
# and every library's res. Writes the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
aars=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

for aar in $(cd "$aars" && find . -name '*.aar'); do
    dir=$aars/${aar%.aar}
    [ "$dir" -nt "$aars/$aar" ] || { rm -rf "$dir"; unzip -qqo "$aars/$aar" -d "$dir"; }
done

res_args=()
packages=()
for manifest in $(find "$aars" -name AndroidManifest.xml | sort); do
    dir=$(dirname "$manifest")
    classes=$target/classes
    case "$dir" in */androidx/test/*) classes=$target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
    fi
done

app_manifest=$PWD/src/main/AndroidManifest.xml
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$app_manifest" -S src/main/res "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$app_manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.briritia.uglevodovnet
PROPS
