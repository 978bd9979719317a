#!/bin/bash
# Starts the MongoDB stand-in (stubs/mongo, seeded from stubs/seed), then the gateway under Jetty (mvn jetty:run).
cd "$(dirname "$0")/.."
mkdir -p /tmp/parablu
mvn -q -B test-compile || exit 1
mvn -q -B exec:java -Dexec.mainClass=com.pg.stubs.MongoStandIn -Dexec.classpathScope=test \
	-Dexec.args="stubs/seed parablu" &
MONGO=$!
trap 'kill $MONGO' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/27017) 2>/dev/null; do sleep 1; done
mvn -B jetty:run
