/*
 * Lists SQL reserved words as enum constants and checks, ignoring case, whether a given name
 * equals one of them, so callers can suffix names that would clash.
 */
package org.coode.owl22rdb.utils.sql;

public enum ReservedWords {
	PLUS,	MINUS,
	DIVIDE,GROUP,USER, INSERT,
	UPDATE,DELETE,SELECT,ORDER,PERCENT,
	HAVING, ABSOLUTE , EXEC,
	OVERLAPS,ACTION, EXECUTE,
	PAD, ADA, EXISTS,
	PARTIAL, ADD, EXTERNAL,
	PASCAL, ALL, EXTRACT,
	POSITION, ALLOCATE, FALSE,
	PRECISION, ALTER, FETCH,
	PREPARE, AND, FIRST,
	PRESERVE, ANY, FLOAT,
	PRIMARY, ARE,FOR,
	PRIOR,AS, FOREIGN,
	PRIVILEGES,ASC,FORTRAN,
	PROCEDURE,ASSERTION,FOUND,PUBLIC,
	AT, FROM, READ,
	AUTHORIZATION, FULL, REAL,
	AVG, GET, REFERENCES,
	BEGIN, GLOBAL, RELATIVE,
	BETWEEN, GO, RESTRICT,
	BIT, GOTO, REVOKE,
	BIT_LENGTH, GRANT,RIGHT,
	BOTH, ROLLBACK, BY,
	ROWS, CASCADE, HOUR,
	SCHEMA, CASCADED,IDENTITY,
	SCROLL,CASE,IMMEDIATE,SECOND,
	CAST,IN,SECTION,CATALOG,
	INCLUDE,CHAR, INDEX,
	SESSION, CHAR_LENGTH,INDICATOR,
	SESSION_USER, CHARACTER, INITIALLY,
	SET, CHARACTER_LENGTH, INNER,
	SIZE, CHECK, INPUT,
	SMALLINT, CLOSE, INSENSITIVE,
	VARCHAR, DISCONNECT, OCTET_LENGTH,
	VARYING, DISTINCT, OF,
	VIEW, DOMAIN, ON,
	WHEN, DOUBLE, ONLY,
	WHENEVER, DROP, OPEN,
	WHERE, ELSE, OPTION,WITH,
	OR, WORK, WRITE,
	ESCAPE, OUTER, YEAR,
	EXCEPT, OUTPUT, ZONE,
	EXCEPTION;
	    
	    /**
	     * Scans the constants in declaration order and returns at the first match; a null word
	     * throws a NullPointerException from toUpperCase.
	     */
	    public static boolean isAnyOfReserved(String word)
	    {
	       for(ReservedWords reserved : ReservedWords.values())
	       {
	          // The upper-cased word must equal the constant name exactly, so "Order" and "order"
	          // both match ORDER while "orders" does not; upper-casing uses the default locale.
	          if (word.toUpperCase().equals(reserved.toString()))
	          {
	              return true;
	          }
	       }

	       return false;
	    }
	}
