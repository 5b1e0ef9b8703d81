#!/usr/bin/env bash
# Makes what the Android build tools would: unpacks every AAR's classes onto the class path, links
# the app's resources with the libraries' through Debian's aapt into R.java and resources.ap_, and
# tells Robolectric where they are. Usage: android-resources.sh [OUT] (OUT: where R and the
# resource apk go; default target/).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
out=${1:-$top/target}
aars=$top/target/aar
unpacked=$top/target/aar-unpacked
mkdir -p "$unpacked" "$top/target/classes" "$out/generated-sources/r"
res_args=() packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$top/target/classes"
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$top/target/classes"
        done
        # aapt 1 wants <item type="id"> where newer tools allow <id>.
        [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' \
            -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
[ -d stubs/res ] && res_args=(-S stubs/res "${res_args[@]}")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
[ $# -eq 0 ] || exit 0
config=$top/target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.bc.residentportal
PROPS
