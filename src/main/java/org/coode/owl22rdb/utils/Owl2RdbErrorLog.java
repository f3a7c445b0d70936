/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package org.coode.owl22rdb.utils;

public class Owl2RdbErrorLog
{
}
