#!/usr/bin/env bash
# Pack each H5 package under src/main/h5 into the asset the app unpacks at start:
# src/main/h5/webapp_<package>/ becomes src/main/assets/webapp_<package>.zip, holding that
# folder's content: the web app's folder webapp_<app> (webApp.json, pageRouter.json, the pages).
# The two names differ, because pages find their app's folder by the one "webapp_<app>" in their
# URL. Run after changing the pages; the zips are committed.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
for dir in "$base"/src/main/h5/webapp_*/; do
  package=$(basename "$dir")
  rm -f "$base/src/main/assets/$package.zip"
  cd "$dir"
  # fixed times and sorted names, so the same pages give the same zip
  find . -exec touch -d '2024-01-01 00:00:00' {} +
  find . -type f | sed 's|^\./||' | LC_ALL=C sort | zip -q -X -D "$base/src/main/assets/$package.zip" -@
done
