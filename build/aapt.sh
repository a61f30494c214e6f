#!/usr/bin/env bash
# Links the app's resources with those of every unpacked library (AAR or apklib) that carries any:
# writes R.java for the app, for com.brivivel.android.app and for each such library, and the
# resource package that Robolectric loads.
# Usage: aapt.sh <unpacked libraries dir> <R source dir> <resources.ap_>
set -euo pipefail
libs=$1 rdir=$2 apk=$3
root=$(cd "$(dirname "$0")/.." && pwd)
args=() packages=com.brivivel.android.app
# The app's assets and every library's (e.g. threetenabp's time zone data) go in one folder.
assets=$(dirname "$apk")/merged-assets
rm -rf "$assets"; mkdir -p "$assets"
for lib in "$libs"/*/; do
    [ -d "$lib/assets" ] && cp -r "$lib/assets/." "$assets/"
    res="$lib/res"
    [ -d "$res" ] && [ -n "$(ls -A "$res")" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
    args+=(-S "$res")
    packages="$packages:$pkg"
done
cp -r "$root/src/main/assets/." "$assets/"
mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$root/src/main/res" "${args[@]}" \
    -A "$assets" \
    --extra-packages "$packages" \
    -J "$rdir" -F "$apk"
# The source already holds this package's permission class (Manifest$permission).
rm -f "$rdir/com/brivivel/android/app/Manifest.java"
