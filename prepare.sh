#!/bin/sh
# Puts the AARs' classes on the class path and builds R and the resource table with aapt.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
res="" pkgs="com.veltezo.tnbt.library:com.beefe.picker"
for aar in target/aar/*.aar; do
  d="${aar%.aar}"
  mkdir -p "$d" && unzip -qo "$aar" classes.jar 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d target/classes 2>/dev/null || true
  [ -d "$d/res" ] && res="$res -S $d/res"
  [ -s "$d/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -S src/main/res $res \
  -S node_modules/react-native-picker/android/src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -J target/generated-sources/r -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/target/resources.ap_" "$PWD/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
# The tests' trust store (surefire's javax.net.ssl.trustStore): the key the stand-in server answers
# https with, named for every host of the hosts file; made before any test JVM starts, so that TLS
# never falls back, and made again when the hosts file changes.
if [ ! target/standin-tls.p12 -nt src/test/resources/hosts ]; then
  rm -f target/standin-tls.p12
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext "SAN=$(awk '{ printf "%sdns:%s", (NR > 1 ? "," : ""), $2 }' src/test/resources/hosts)" -storetype PKCS12 \
    -keystore target/standin-tls.p12 -storepass standin -keypass standin > /dev/null 2>&1
fi
