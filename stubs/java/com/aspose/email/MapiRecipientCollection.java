/*
 * Stand-in for Aspose.Email's MapiRecipientCollection (commercial, served by no registry here):
 * the recipients of a message, as "Display Name <address>".
 */
package com.aspose.email;

import java.util.ArrayList;

public class MapiRecipientCollection extends ArrayList<String> {

	private static final long serialVersionUID = 1L;

	public void add(String address, String displayName, int recipientType) {
		add(displayName + " <" + address + ">");
	}
}
