#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, merges their classes into target/aar-classes,
# and runs Debian's aapt over the app's and the libraries' resources: R.java for the app and every
# library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/aar-classes $t/generated-sources/aapt
mkdir -p $t/aar $t/aar-classes $t/generated-sources/aapt
res=() pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $t/aar-classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $t/aars
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -J $t/generated-sources/aapt -F $t/resources.ap_
# com/kd/smartwatch/R$dimen.java is written by hand: drop aapt's nested R.dimen of the app.
python3 - <<'PY'
import re
p = 'target/generated-sources/aapt/com/kd/smartwatch/R.java'
s = open(p).read()
s = re.sub(r'\n    public static final class dimen \{.*?\n    \}\n', '\n', s, flags=re.S)
open(p, 'w').write(s)
PY
