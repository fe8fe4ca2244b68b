#!/usr/bin/env bash
# Generate R.java (app package + every AAR package) and the resource package (.ap_)
# with Debian's aapt, linking against Debian's framework-res.apk.
# usage: aapt-package.sh <basedir> <builddir> <framework-res.apk> [module packages]
set -euo pipefail
base=$1
build=$2
framework=${3:-/usr/share/android-framework-res/framework-res.apk}
modules=${4:-}   # module packages whose R the code uses, colon-separated

command -v aapt >/dev/null || { echo "aapt not found: run scripts/install-build-deps.sh" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: run scripts/install-build-deps.sh" >&2; exit 1; }

aars="$build/aar/main"
gen="$build/generated-sources/r"
apk="$build/app.ap_"
manifest="$base/src/main/AndroidManifest.xml"
assets="$base/src/main/assets"
# the portal package's web app folder (webapp_brivorio) also as plain assets: the bundled H5 base
# SplashActivity sets, file:///android_asset/webapp_brivorio/
h5="$base/src/main/h5/webapp_portal"

# app res first: the first -S wins, later ones are overlays (--auto-add-overlay)
res_args=(-S "$base/src/main/res")
pkgs=()
# AAR res dirs in dependency-tree order (written by unpack-aars.sh)
while read -r name; do
  d="$aars/$name"
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done < "$aars/order.txt"
extra=$(printf '%s\n' "${pkgs[@]}" ${modules//:/ } | sort -u | paste -sd: -)

# skip if nothing changed since the last run
stamp="$build/aapt.stamp"
if [ -f "$stamp" ] && [ -f "$apk" ] && \
   [ -z "$(find "$base/src/main/res" "$manifest" "$base/pom.xml" "$aars" $([ -d "$assets" ] && echo "$assets") "$h5" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi

rm -rf "$gen"; mkdir -p "$gen"
# the app's assets go into the package, where Robolectric reads them
asset_args=(-A "$h5")
[ -d "$assets" ] && asset_args+=(-A "$assets")
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  "${asset_args[@]}" \
  -I "$framework" \
  "${res_args[@]}" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$apk"
touch "$stamp"
