#!/bin/sh
# Start: builds the app and the stand-ins, then runs the real app on the phone stand-in (stubs/device) against the
# server stand-in (stubs/server on 127.0.0.1:443, so it needs root, as the tests do). Commands come on standard
# input, one a line (README, "Start"). `--no-build` skips the build when target/ is up to date; `--builder` starts signed
# in to the app builder (the phone stores the stand-in's admin token, as the builder's sign-in does), so all apps opens My apps.
cd "$(dirname "$0")" || exit 1
case " $* " in *" --no-build "*) ;; *) mvn -B -q test-compile </dev/null >&2 || exit 1 ;; esac
case " $* " in *" --builder "*) builder=true ;; *) builder=false ;; esac
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Dphone.builder=$builder -Djdk.net.hosts.file="$PWD/stubs/server/hosts" \
  -Djavax.net.ssl.trustStore="$PWD/target/stub-server/trust.p12" -Djavax.net.ssl.trustStorePassword=changeit \
  -cp "$(cat target/test-classpath.txt)" stubs.device.Phone
