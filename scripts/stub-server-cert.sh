#!/bin/bash
# Makes the stand-in server's TLS key (target/stub-server/keystore.p12) for the app's ten host names, and the trust
# store that the app's JVM uses (target/stub-server/truststore.p12), if they are missing. Run by Maven from the project root.
set -e
cd "$(dirname "$0")/.."
d=target/stub-server
[ -f $d/keystore.p12 ] && [ -f $d/truststore.p12 ] && exit 0
mkdir -p $d
rm -f $d/keystore.p12 $d/truststore.p12 $d/server.cer
kt=keytool; [ -n "$JAVA_HOME" ] && [ -x "$JAVA_HOME/bin/keytool" ] && kt=$JAVA_HOME/bin/keytool
san=ip:127.0.0.1,dns:localhost
for h in api.example club.example club-api.example app.example api.club.example api.shop.example icar.example \
         api.carclub.example club-app.example img.example; do san=$san,dns:$h; done
$kt -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example -ext SAN=$san \
    -storetype PKCS12 -keystore $d/keystore.p12 -storepass changeit -keypass changeit
$kt -exportcert -rfc -alias stubserver -keystore $d/keystore.p12 -storepass changeit -file $d/server.cer
$kt -importcert -noprompt -alias stubserver -file $d/server.cer -storetype PKCS12 -keystore $d/truststore.p12 -storepass changeit
