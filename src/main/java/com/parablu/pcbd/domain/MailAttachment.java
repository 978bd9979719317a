/*
 * Carries a mail attachment's name as one plain property.
 */
package com.parablu.pcbd.domain;

public class MailAttachment {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
