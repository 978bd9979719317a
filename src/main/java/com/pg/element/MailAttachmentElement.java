/*
 * Holds only an attachment's name, which can be set and read back unchecked.
 */
package com.pg.element;

public class MailAttachmentElement {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
