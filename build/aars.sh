#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar-files, puts their classes into target/classes, compiles the app's resources with
# theirs (aapt1) into target/generated-sources/r and target/resources.ap_, writes Robolectric's
# test_config.properties, and links the sources that are not on the pom's exclude list, and
# those of stubs/, into target/kotlin-src, where Kotlin compiles its files against the Java ones.
# Arguments: the app's package, more packages to give the app's R, the exclude list.
set -euo pipefail
app_package=$1
more_r_packages=$2
excludes=${3:-}
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/classes" "$target/generated-sources/r" \
  "$target/test-classes/com/android/tools"

res_dirs=()
first_res=()
packages=()
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aars/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
  done
  rm -rf "$target/classes/META-INF"
  # aapt1 takes ids only as <item type="id">.
  if [ -f "$dir/res/values/values.xml" ]; then
    sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$dir/res/values/values.xml"
  fi
  if [ -d "$dir/res" ]; then
    case $name in
      *material) first_res[0]=$dir/res ;;
      *appcompat-resources) first_res[1]=$dir/res ;;
      *appcompat) first_res[2]=$dir/res ;;
      *) res_dirs+=("$dir/res") ;;
    esac
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

s_args=(-S "$base/src/main/res")
for d in "${first_res[@]}" "${res_dirs[@]}"; do
  s_args+=(-S "$d")
done
extra=$(IFS=:; echo "${packages[*]}")
[ -z "$more_r_packages" ] || extra=$extra:$more_r_packages

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${s_args[@]}" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS

rm -rf "$target/kotlin-src"
mkdir -p "$target/kotlin-src"
mapfile -t patterns < <(tr ',' '\n' <<< "$excludes" | tr -d '[:blank:]' | grep .)
(cd "$base/src/main/java" && find . -name '*.kt' -o -name '*.java' | sed 's|^\./||') | while read -r f; do
  for pattern in "${patterns[@]}"; do
    [[ $f == $pattern ]] && continue 2
  done
  mkdir -p "$target/kotlin-src/$(dirname "$f")"
  ln -s "$base/src/main/java/$f" "$target/kotlin-src/$f"
done
(cd "$base/stubs" && find . -name '*.kt' -o -name '*.java' | sed 's|^\./||') | while read -r f; do
  mkdir -p "$target/kotlin-src/$(dirname "$f")"
  ln -s "$base/stubs/$f" "$target/kotlin-src/$f"
done
