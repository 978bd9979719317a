/*
 * Declares an empty element type with no fields or behaviour.
 */
package com.pg.element;

public class RestoreElement {

}
