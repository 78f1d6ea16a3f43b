#!/usr/bin/env bash
# Заглушка SQL Server: создаёт в локальной MariaDB базу r7test, пользователя r7user/r7pass и SCHEMA_NAME()
set -eu
mariadb -u root < "$(dirname "$0")/setup.sql"
