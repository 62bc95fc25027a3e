#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml), after maven-dependency-plugin has copied
# every AAR to target/aar/<groupId>.<artifactId>.aar (test scope: target/aar-test/).
# Needs Debian's aapt, android-framework-res and unzip: apt-get install aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")/../.."                               # the module's basedir
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29
mkdir -p $T/classes $T/test-classes $T/generated-sources/r

# 1. Unzip each AAR into a folder of its own name; its classes.jar (and any libs/*.jar) are unzipped
#    into target/classes (test AARs: target/test-classes), where javac and surefire find them.
for a in $T/aar/*.aar $T/aar-test/*.aar; do
  [ -f "$a" ] || continue; rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"
done
for j in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
for j in $T/aar-test/*/classes.jar $T/aar-test/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/test-classes; done
rm -rf $T/classes/META-INF $T/test-classes/META-INF

# 2. aapt v1 rejects some things that resources written for aapt2 contain. Fix copies, never src/:
#    - <id name="x"/> in values                 -> <item type="id" name="x"/>
#    - <attr format="float" name="android:alpha"/> in a declare-styleable -> <attr name="android:alpha"/>
#    - <dimen name="x">30%</dimen>              -> <item name="x" type="dimen" format="fraction">30%</item>
#    - "@id/x" used before x's "@+id/x"         -> "@+id/x" (outside values/; harmless where x exists)
#    - folders for API 30+ (values-v31/ ...) name framework resources API 29 lacks: dropped
rm -rf $T/aapt && mkdir -p $T/aapt && cp -r src/main/res $T/aapt/app-res
RESDIRS=($T/aapt/app-res $(ls -d $T/aar/*/res 2>/dev/null))
find "${RESDIRS[@]}" -maxdepth 1 -type d -regex '.*-v3[0-9]\(-.*\)?$' -exec rm -rf {} +
find "${RESDIRS[@]}" -path '*/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
find "${RESDIRS[@]}" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +

# 3. One aapt run: the app's res/ first (it wins), then each AAR's res/ as an overlay.
#    R.java for the app and, via --extra-packages, for every AAR whose R.txt is not empty:
#    library code reads its own package's R (fields not final, so the values come from here).
RES=()
for d in "${RESDIRS[@]}"; do RES+=(-S "$d"); done
PKGS=()
for d in $T/aar/*/; do
  [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" -I $FRAMEWORK \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
