/*
 * Declares an empty domain type with no fields or behaviour.
 */
package com.pg.domain;

public class FileInfo {

}
