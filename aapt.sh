#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs copied into target/aar onto the class path,
# then one aapt call makes R for the app and every library package, and the resource table
# that Robolectric reads (target/test-classes/com/android/tools/test_config.properties).
set -euo pipefail
T=$PWD/target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for f in "$T"/aar/*; do
    name=$(basename "$f")
    case "$name" in
    monitor-*.aar)  # Robolectric's own, for the tests only
        unzip -q -o "$f" classes.jar -d "$T/aar-x/$name"
        unzip -q -o "$T/aar-x/$name/classes.jar" -d "$T/test-classes" -x 'META-INF/*' ;;
    *.aar)
        unzip -q -o "$f" -d "$T/aar-x/$name"
        unzip -q -o "$T/aar-x/$name/classes.jar" -d "$T/classes" -x 'META-INF/*'
        if [ -d "$T/aar-x/$name/res" ]; then
            res+=(-S "$T/aar-x/$name/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar-x/$name/AndroidManifest.xml" | head -1)")
        fi ;;
    *.jar)
        unzip -q -o "$f" -d "$T/classes" -x 'META-INF/*' ;;
    esac
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=app.renlalix.com.myaccounts
PROPS
