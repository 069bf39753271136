#!/bin/sh
# Starts Electric 9.07 (Debian's electric package) with the DCS plug-in and its DCS menu, in the
# project folder that holds the plug-in's data. Build first: mvn -q package -DskipTests
# Arguments go to Electric, e.g. a library to open, or -batch -s script.bsh.
here=$(cd "$(dirname "$0")" && pwd)
cd "$here/dcs/project" || exit 1
host=/usr/share/java
exec java -cp "$here/dcs/target/classes:$here/dcs/target/lib/*:$host/electric.jar:$host/bsh.jar:$host/jython.jar:$host/vecmath.jar:$host/j3dcore.jar:$host/j3dutils.jar:$host/slf4j-simple.jar" \
    com.sun.electric.tool.dcs.DCSMenu "$@"
