/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.pg.domain;

public class ContentChunkFile {

}
