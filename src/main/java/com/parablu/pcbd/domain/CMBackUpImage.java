/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.parablu.pcbd.domain;

public class CMBackUpImage {

}
