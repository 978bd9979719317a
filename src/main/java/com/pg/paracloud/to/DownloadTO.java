/*
 * Declares an empty transfer type with no fields or behaviour.
 */
package com.pg.paracloud.to;

public class DownloadTO {

}
