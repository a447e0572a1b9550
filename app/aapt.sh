#!/usr/bin/env bash
# Runs Debian's aapt over the app's resources and the AARs' resources:
#  - the resource package target/resources.ap_ and R for de.velleren.connected (the manifest's package),
#  - R for each AAR's own package (aapt writes every R.java into its -J folder, so once a package),
#  - the assets: src/main/assets and imprints.zip, the imprint pages of src/main/imprints zipped,
#  - test-config/com/android/tools/test_config.properties, which points Robolectric at them.
# Usage: aapt.sh PROJECT_ROOT AAR_UNPACKED_DIR TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
root=$1 aars=$2 target=$3 framework=$4
manifest=$root/src/main/AndroidManifest.xml
rdir=$target/generated-sources/r
stamp=$rdir/.stamp
assets=$target/assets
if [ -f "$stamp" ] && [ -z "$(find "$root/src/main/res" "$root/src/main/assets" "$root/src/main/imprints" "$manifest" "$aars" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi
rm -rf "$rdir" "$assets"; mkdir -p "$rdir/de.velleren.connected" "$rdir/extra"
cp -r "$root/src/main/assets" "$assets"
(cd "$root/src/main/imprints" && jar cfM "$assets/imprints.zip" .)
res=(-S "$root/src/main/res")
for d in "$aars"/*/; do [ -d "$d/res" ] && res+=(-S "$d/res"); done
common=(-M "$manifest" "${res[@]}" --auto-add-overlay -I "$framework")
common+=(-A "$assets")
# no package folders for the app's R: the part excludes of app/pom.xml match paths under de/velleren/connected
aapt package -f "${common[@]}" -J "$rdir/de.velleren.connected" -F "$target/resources.ap_"
for d in "$aars"/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  out=$rdir/extra/${pkg//.//}
  mkdir -p "$out"
  aapt package -f "${common[@]}" --custom-package "$pkg" -J "$out"
done
conf=$target/test-config/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_merged_assets=$assets
android_custom_package=de.velleren.connected
PROPS
touch "$stamp"
