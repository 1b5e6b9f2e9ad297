#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources): unpacks the AARs that Maven copied into target/aar
# (Maven puts no AAR on a class path), then makes R.java and the resources apk with Debian's aapt,
# and points Robolectric at that apk.
set -eu
target=$1
base=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=()
packages=()
for aar in "$target"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/unpacked/$name"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # Test-only AARs (androidx.test:monitor, from Robolectric) go to the test class path.
    out=test-classes
    [ -e "$target/aar/main/$name.aar" ] && out=classes
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/$out" -x 'META-INF/*'
    if [ "$out" = classes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.selberix.debudori15puzzle
PROPS
