#!/usr/bin/env bash
# Starts the app under Robolectric against the backend stand-in and shows its first screen:
# the texts go to the terminal, the picture to target/screen.png.
# Usage: bash run.sh [e-mail password]   (with both, it registers and logs in first)
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
    -Demail="${1:-}" -Dpassword="${2:-}"
cat target/screen.txt
echo "screenshot: target/screen.png"
