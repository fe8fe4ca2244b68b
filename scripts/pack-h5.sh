#!/usr/bin/env bash
# Pack each H5 web app under src/main/h5 (a folder webapp_<name> holding webApp.json, the pages
# and pageRouter.json) into the asset src/main/assets/webapp_<name>.zip that the app unpacks at
# start. Run after changing the pages; the zips are committed.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$base/src/main/h5"
for app in webapp_*/; do
  app=${app%/}
  rm -f "$base/src/main/assets/$app.zip"
  # fixed times and sorted names, so the same pages give the same zip
  find "$app" -exec touch -d '2024-01-01 00:00:00' {} +
  find "$app" -type f | LC_ALL=C sort | zip -q -X -D "$base/src/main/assets/$app.zip" -@
done
