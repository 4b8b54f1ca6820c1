#!/bin/sh
# Start: builds the app and the stand-ins, then runs the real app on the phone stand-in (stubs/device) against the
# server stand-in (stubs/server on 127.0.0.1:443, so it needs root, as the tests do). Commands come on standard
# input, one a line (README, "Start"). `--no-build` skips the build when target/ is up to date.
cd "$(dirname "$0")" || exit 1
if [ "$1" != "--no-build" ]; then mvn -B -q test-compile </dev/null >&2 || exit 1; fi
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file="$PWD/stubs/server/hosts" \
  -Djavax.net.ssl.trustStore="$PWD/target/stub-server/trust.p12" -Djavax.net.ssl.trustStorePassword=changeit \
  -cp "$(cat target/test-classpath.txt)" stubs.device.Phone
