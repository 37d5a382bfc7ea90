-- Schema of the e-shoe store, from the SQL in eShoeFrame, Cart and UpdateDB.
CREATE TABLE IF NOT EXISTS inv (
    name  VARCHAR(64) NOT NULL,
    brand VARCHAR(64) NOT NULL,
    type  VARCHAR(64) NOT NULL,
    style VARCHAR(64) NOT NULL,
    price DECIMAL(8,2) NOT NULL
);

CREATE TABLE IF NOT EXISTS size_qty (
    name VARCHAR(64) NOT NULL,
    size DECIMAL(3,1) NOT NULL,
    qty  INT NOT NULL,
    PRIMARY KEY (name, size)
);

CREATE TABLE IF NOT EXISTS customer (
    custID     INT NOT NULL PRIMARY KEY,
    first_name VARCHAR(64) NOT NULL,
    last_name  VARCHAR(64) NOT NULL,
    street     VARCHAR(128) NOT NULL,
    city       VARCHAR(64) NOT NULL,
    state      VARCHAR(32) NOT NULL,
    zip        VARCHAR(16) NOT NULL
);
