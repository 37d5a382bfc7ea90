#!/bin/bash
# Installs MariaDB where missing, starts it, and creates the shop's database
# e_shoestore with its schema and the empty-named user that DBConnect uses.
set -e
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server mariadb-client
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start
fi
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS e_shoestore;
USE e_shoestore;
SOURCE e_shoestore.sql;
CREATE USER IF NOT EXISTS ''@'localhost';
CREATE USER IF NOT EXISTS ''@'127.0.0.1';
GRANT ALL ON e_shoestore.* TO ''@'localhost';
GRANT ALL ON e_shoestore.* TO ''@'127.0.0.1';
SQL
