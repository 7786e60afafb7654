#!/bin/bash
# Starts the app's backend on this machine: PostgreSQL, then parse-server (config.json) in the
# background, and waits until its /health answers.
set -e
cd "$(dirname "$0")"
pg_lsclusters -h | grep -q online || pg_ctlcluster 15 main start
psql() { su postgres -c "psql -tAc \"$1\" $2"; }
[ "$(psql "SELECT 1 FROM pg_roles WHERE rolname='parse'")" ] || psql "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ "$(psql "SELECT 1 FROM pg_database WHERE datname='newstatus'")" ] || psql "CREATE DATABASE newstatus OWNER parse"
psql "CREATE EXTENSION IF NOT EXISTS postgis" newstatus >/dev/null
[ -d node_modules ] || npm ci --no-audit --no-fund
health=http://localhost:1337/parse/health
curl -sf $health >/dev/null || nohup node_modules/.bin/parse-server config.json > parse-server.log 2>&1 &
for i in $(seq 60); do
    curl -sf $health >/dev/null && exit 0
    sleep 1
done
cat parse-server.log
exit 1
