#!/bin/bash
# Opens the game in MicroEmulator's window (240x320), playing on the local stand-in server.
# Run it again, while the first one runs, for a second player's window on the same server.
set -e
cd "$(dirname "$0")"
JAR=target/terrain-midlet-1.0.jar
EMU=$HOME/.m2/repository/org/microemu/microemulator/2.0.4/microemulator-2.0.4.jar
ADDR=127.0.0.1:19127

[ -f "$JAR" ] || mvn -q package -DskipTests

# The stand-in game server: game port 19127, server address look-up over HTTP on 19128.
if [ -z "$(ss -Hltn 'sport = :19127')" ]; then
    java -cp target/classes server.GameServer 19127 19128 stubs/server/server.txt </dev/null >target/server.log 2>&1 &
    for i in $(seq 50); do [ -n "$(ss -Hltn 'sport = :19127')" ] && break; sleep 0.2; done
fi

# Each window has its own MicroEmulator home (settings, record stores): the first free player folder.
n=1
while :; do
    ME_HOME=$PWD/target/players/$n
    mkdir -p "$ME_HOME/.microemulator/suite-null"
    exec 9>"$ME_HOME/lock"
    flock -n 9 && break
    n=$((n + 1))
done

# Saved server address, record store "vtTLIP" in MicroEmulator's file format: name (UTF), version,
# last modified (long), next record id 2, then record 1: id, length, bytes.
printf '\0\6vtTLIP\0\0\0\0''\0\0\0\0\0\0\0\0''\0\0\0\2''\0\0\0\1''\0\0\0'"$(printf '\\%03o' ${#ADDR})"'%s' "$ADDR" \
    >"$ME_HOME/.microemulator/suite-null/vtTLIP.rs"

# The lock (fd 9) stays held by the emulator until its window closes.
# The jar is on the emulator's own class path too: MicroEmulator loads javax.* and org.microemu.*
# (the SMS stand-ins) from there only.
exec java -Duser.home="$ME_HOME" -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=19128 -cp "$EMU:$JAR" \
    org.microemu.app.Main --resizableDevice 240 320 --quit --appclasspath "$JAR" TerrainMidlet
