#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here (pom.xml runs this in generate-sources):
# unpacks the AARs that copy-dependencies left in target/aar (classes into target/classes) and target/test-aar
# (classes into target/test-classes), compiles the app's resources with aapt into R classes and
# target/resources.ap_, and builds the app's native keys library pointing at the font API base URL.
# Usage: android.sh TARGET FRAMEWORK_RES_APK JAVA_HOME FONT_API_BASE
set -euo pipefail
target=$1 framework=$2 java_home=$3 base=$4
cd "$target"
mkdir -p classes test-classes generated-sources/r native work
res=() packages=()
unpack() {   # unpack AAR_DIR CLASSES_DIR
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    [ "$2" = classes ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
    # androidx.cardview's R is a source file of the app's own.
    [ "$package" = androidx.cardview ] || packages+=("$package")
  done
}
unpack aar classes
unpack test-aar test-classes
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I "$framework" \
  -S ../src/main/res "${res[@]}" --extra-packages "$extra" -J generated-sources/r -F resources.ap_
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" -DFONT_API="\"$base\"" \
  ../src/main/cpp/keys.c -o native/libkeys.so
