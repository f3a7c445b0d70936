#!/usr/bin/env bash
# Builds the plugin, assembles Protege 4.3 under Apache Felix from Maven artifacts in target/protege
# and starts it with the plugin, opening the ontology file given as the argument.
# It uses the DISPLAY it finds; see the README for a run under Xvfb.
set -euo pipefail
ontology=$(realpath "${1:?usage: ./run.sh <ontology file>}")
cd "$(dirname "$0")"
mvn -q -B -DskipTests package
mvn -q -B -f protege/pom.xml dependency:copy-dependencies -DexcludeTransitive=true -Dmdep.stripVersion=true \
    -DoutputDirectory="$PWD/target/protege/bundles"
cp target/org.coode.owl22rdb-*.jar target/protege/bundles/org.coode.owl22rdb.jar
mkdir -p target/protege/home
cd target/protege
exec java --add-exports java.xml/com.sun.org.apache.xml.internal.serialize=ALL-UNNAMED \
    --add-opens java.base/java.lang=ALL-UNNAMED \
    -Dlog4j.configuration="file:$PWD/../../protege/log4j.properties" \
    -Dfelix.config.properties="file:$PWD/../../protege/config.properties" \
    -Duser.home="$PWD/home" \
    -Dcommand.line.arg.0="$ontology" \
    -jar bundles/org.apache.felix.main.jar
