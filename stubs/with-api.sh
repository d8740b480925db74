#!/usr/bin/env bash
# Runs a command while the music API stand-in (stubs/api/server.py) answers on localhost:8765,
# the port that pom.xml's proxy setting and the urlPanel string name; stops it afterwards.
# Usage: bash stubs/with-api.sh mvn -B test
cd "$(dirname "$0")/.." || exit 2
python3 stubs/api/server.py 8765 &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do
  (echo > /dev/tcp/localhost/8765) 2>/dev/null && break
  sleep 0.1
done
"$@"
