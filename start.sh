#!/bin/bash
# Starts the program: stubs/server on 127.0.0.1 and the app under Robolectric (BaseApplication, then the launcher activity),
# and prints what the launcher screen holds.
cd "$(dirname "$0")"
mvn -q -B test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
