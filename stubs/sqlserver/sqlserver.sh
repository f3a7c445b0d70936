#!/usr/bin/env bash
# Stand-in for SQL Server, which does not run here: an H2 2.x database server in MSSQLServer mode,
# listening on this machine. "Transform to RDB" writes to it when its connection URL is
#   jdbc:h2:tcp://localhost:9092/owl2rdb;MODE=MSSQLServer;IGNORE_UNKNOWN_SETTINGS=TRUE
# with user sa and an empty password (the database name typed in the dialog is ignored).
#   stubs/sqlserver/sqlserver.sh start         starts it with an empty database
#   stubs/sqlserver/sqlserver.sh sql "<SQL>"   runs SQL on it, e.g. "show tables; select * from Person"
#   stubs/sqlserver/sqlserver.sh stop          stops it
# Settings: OWL2RDB_H2_PORT (9092), OWL2RDB_H2_PASSWORD (the server's shutdown password).
set -euo pipefail
cd "$(dirname "$0")/../.."
port=${OWL2RDB_H2_PORT:-9092}
password=${OWL2RDB_H2_PASSWORD:-owl2rdb}
dir=target/sqlserver
jar=$dir/h2.jar
if [ ! -f "$jar" ]; then
    mvn -q -B dependency:copy -Dartifact=com.h2database:h2:2.2.224 -Dmdep.stripVersion=true -DoutputDirectory="$dir"
fi
case "${1:-}" in
    start)
        rm -rf "$dir/data"
        nohup java -cp "$jar" org.h2.tools.Server -tcp -tcpPort "$port" -tcpPassword "$password" -ifNotExists \
            -baseDir "$PWD/$dir/data" > "$dir/server.log" 2>&1 &
        for _ in $(seq 50); do
            grep -q "TCP server running" "$dir/server.log" && { cat "$dir/server.log"; exit 0; }
            sleep 0.2
        done
        cat "$dir/server.log"; exit 1 ;;
    stop)
        java -cp "$jar" org.h2.tools.Server -tcpShutdown "tcp://localhost:$port" -tcpPassword "$password" ;;
    sql)
        java -cp "$jar" org.h2.tools.Shell -url "jdbc:h2:tcp://localhost:$port/owl2rdb" -user sa -password "" -sql "$2" ;;
    *)
        sed -n '2,10p' "$0"; exit 2 ;;
esac
