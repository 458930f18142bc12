#!/usr/bin/env bash
# Makes the AAR dependencies usable under Maven and links the app's resources with Debian's aapt v1.
#   1. unpacks classes.jar and libs/*.jar of each AAR (copied to target/aars) into target/classes;
#   2. rewrites the library resources into forms aapt v1 reads;
#   3. links src/main/res and the assets (the app's and the AARs') against framework-res.apk,
#      writing one R class per package
#      (com.garrobex.common keeps its own R.java, whose string ids are pinned here) and resources.ap_;
#   4. writes com/android/tools/test_config.properties so Robolectric finds the linked resources.
set -euo pipefail
base=$1
target=$2
aars=$target/aars
work=$target/aar
classes=$target/classes
gen=$target/generated-sources/r
appres=$target/app-res
assets=$target/app-assets
framework=/usr/share/android-framework-res/framework-res.apk

# The R packages the code imports besides the manifest's com.garrobex.
code_packages="com.garrobex.account com.garrobex.commonui com.garrobex.configuration com.garrobex.connection
com.garrobex.design.system.core com.garrobex.design.system.legacy com.garrobex.emergency com.garrobex.payvet
com.garrobex.reimbursement com.garrobex.sponsorship com.garrobex.wizard"

stamp=$target/android.stamp
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$base/pom.xml" "$base/build" "$aars" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi

rm -rf "$work" "$gen" "$appres" "$assets"
mkdir -p "$work" "$gen" "$classes" "$assets"
packages=$code_packages
resargs=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$work/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir" -x 'jni/*' 2> >(grep -v 'excluded filename not matched' >&2)
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes"; fi
  for jar in "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$assets/"; fi
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$package" ] && packages="$packages $package"
  res=$dir/res
  if [ -d "$res" ] && [ -n "$(ls -A "$res")" ]; then
    rm -rf "$res"/navigation*
    find "$res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    find "$res" -path '*/values*/*.xml' -exec perl -0pi -e '
      s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
      s/(<attr[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]*")/$1$2/g;
      s/(<attr[^>]*name="android:[^"]*")\s+format="[^"]*"/$1/g;
    ' {} +
    find "$res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    resargs+=(-S "$res")
  fi
done

if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$assets/"; fi

# The app's resources, with each string that com.garrobex.common.R names pinned to its id there.
cp -r "$base/src/main/res" "$appres"
mkdir -p "$appres/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -ohE '<string name="[^"]+"' "$appres"/values/*.xml | cut -d'"' -f2 | sort -u > "$target/defined-strings.txt"
  grep -oE 'public static int [A-Za-z0-9_]+ = [0-9]+' "$base/src/main/java/com/garrobex/common/R.java" |
    awk '{print $4, $6}' | sort -k1,1 | join - "$target/defined-strings.txt" |
    while read -r name id; do printf '  <public type="string" name="%s" id="0x%08x"/>\n' "$name" "$id"; done
  echo '</resources>'
} > "$appres/values/public_common.xml"

extra=$(echo $packages | tr ' ' '\n' | grep -vx 'com.garrobex' | grep -vx 'com.garrobex.common' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -S "$appres" "${resargs[@]}" \
  -A "$assets" -I "$framework" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.garrobex
EOF
touch "$stamp"
