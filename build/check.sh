#!/usr/bin/env bash
# Development check: links all resources with aapt and compiles every source into a private
# folder, then prints the errors of the files whose paths match the given patterns (grep -E).
# Usage: build/check.sh NAME [PATTERN]   (needs one `mvn generate-sources` run beforehand)
set -uo pipefail
name=$1; pattern=${2:-.}
base=$(cd "$(dirname "$0")/.." && pwd)
out=/tmp/check-$name; rm -rf "$out"; mkdir -p "$out/r" "$out/classes"
res_args=(); packages=()
for dir in "$base"/target/aar-x/main/*; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
if ! aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res_args[@]}" \
    -J "$out/r" --extra-packages "$extra" > "$out/aapt.log" 2>&1; then
  echo "== aapt failed:"; cat "$out/aapt.log"; exit 1
fi
cp=$(cat "$base/target/classpath.txt"):$(ls "$base"/target/aar-x/main/*/classes.jar "$base"/target/aar-x/main/*/libs/*.jar 2>/dev/null | tr '\n' ':')
excl="$base/build/check-exclude.txt"
find "$base/src/main/java" "$base/stubs/lib" "$out/r" -name '*.java' | { [ -f "$excl" ] && grep -vFf "$excl" || cat; } > "$out/srcs.txt"
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d "$out/classes" -cp "$cp" @"$out/srcs.txt" > "$out/javac.log" 2>&1
total=$(grep -c ': error:' "$out/javac.log")
echo "== all errors: $total; by file (matching '$pattern'):"
grep ': error:' "$out/javac.log" | sed "s|$base/||;s/:[0-9]*: error:.*//" | grep -E "$pattern" | sort | uniq -c | sort -rn
echo "== full log: $out/javac.log"
