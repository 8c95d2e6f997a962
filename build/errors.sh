#!/usr/bin/env bash
# Compiles every source, the pending lists ignored (-Dall), and prints javac's errors once each,
# as src/main/java paths: build/errors.sh [grep pattern for the files to show]
cd "$(dirname "$0")/.."
mvn -B -o -q -Dall compile 2>&1 | sed -n '/COMPILATION ERROR/,/BUILD FAILURE\|Failed to execute/p' \
  | grep -v 'Failed to execute\|BUILD FAILURE\|COMPILATION ERROR' | sed "s#$PWD/target/java/#src/main/java/#" \
  | awk '/^\[ERROR\] \//{ if (blk!="") print blk; blk=$0; next } { blk=blk "\n" $0 } END { if (blk!="") print blk }' \
  | grep -A3 -- "${1:-.}" | grep -v '^--$'
