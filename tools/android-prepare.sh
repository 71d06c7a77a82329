#!/usr/bin/env bash
# Unpacks the AARs Maven copied, makes R classes with Debian's aapt and a kotlinc-safe android-all.
# usage: android-prepare.sh <target dir> <manifest> <res dir> <android-all.jar>
set -euo pipefail
target=$1; manifest=$2; res=$3; androidall=$4
frameworkres=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip zip python3; do
  command -v $tool >/dev/null || { echo "android-prepare: '$tool' is missing (apt-get install aapt android-framework-res unzip zip)" >&2; exit 1; }
done
[ -f "$frameworkres" ] || { echo "android-prepare: $frameworkres is missing (apt-get install android-framework-res)" >&2; exit 1; }

resdirs=(); extra=()
for scope in main test; do
  mkdir -p "$target/aar-classes/$scope"
  for aar in "$target"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$target/aar-exploded/$scope/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/aar-classes/$scope" -x 'META-INF/*'
      for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$target/aar-classes/$scope" -x 'META-INF/*'; done
      if [ -d "$dir/res" ]; then
        # aapt v1 does not know some aapt2-only syntax used by newer AARs.
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr[^>]*name="android:[^"]*")\s+format="[^"]*"#\1#g; s#(<attr)\s+format="[^"]*"(\s+name="android:[^"]*")#\1\2#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
    fi
    [ $scope = main ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # The support library is only on the class path for Glide 3; its resources would clash with AndroidX.
    case "$pkg" in android.support.*) continue;; esac
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then resdirs+=(-S "$dir/res"); extra+=("$pkg"); fi
  done
done

mkdir -p "$target/kotlin-cp"
if [ ! -f "$target/kotlin-cp/android-all.jar" ] || [ "$androidall" -nt "$target/kotlin-cp/android-all.jar" ]; then
  cp "$androidall" "$target/kotlin-cp/android-all.jar"
  zip -qd "$target/kotlin-cp/android-all.jar" 'META-INF/*.kotlin_module' || true
fi

rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
IFS=:; extrapkgs="${extra[*]}"; unset IFS
# The app's assets (src/main/assets: the dictionaries utils/DbManager reads) go into the resource APK,
# with dictionary.db (the SQLite file dao/DbHelper copies) made from the same dictionaries.
assets=()
if [ -d "$(dirname "$res")/assets" ]; then
  rm -rf "$target/assets"; cp -r "$(dirname "$res")/assets" "$target/assets"
  python3 "$(dirname "$0")/dictionary-db.py" "$target/assets" "$target/assets/dictionary.db"
  assets=(-A "$target/assets")
fi
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$res" "${resdirs[@]}" "${assets[@]}" -I "$frameworkres" \
  -J "$target/generated-sources/r" -F "$target/app.ap_" --extra-packages "$extrapkgs"
# androidx.cardview.R is a checked-in source file of the app (its ids are fixed by res/values/public.xml).
rm -f "$target/generated-sources/r/androidx/cardview/R.java"
