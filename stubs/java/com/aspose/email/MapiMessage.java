/*
 * Stand-in for Aspose.Email's MapiMessage (commercial, served by no registry here):
 * a mail read from an .eml file's headers (Subject, From, To) and body.
 * Only the members the gateway calls and the getters its tests read.
 */
package com.aspose.email;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapiMessage {

	private String subject;
	private String body;
	private String senderEmailAddress;
	private String senderName;
	private MapiRecipientCollection recipients = new MapiRecipientCollection();
	private long messageFlags;

	/**
	 * Reads an .eml file; throws when the file has no mail headers.
	 */
	public static MapiMessage load(String path) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(path), StandardCharsets.ISO_8859_1);
		Map<String, String> headers = new HashMap<>();
		String last = null;
		int i = 0;
		for (; i < lines.size() && !lines.get(i).isEmpty(); i++) {
			if (last != null && Character.isWhitespace(lines.get(i).charAt(0))) {
				headers.put(last, headers.get(last) + " " + lines.get(i).trim());
				continue;
			}
			int colon = lines.get(i).indexOf(':');
			if (colon <= 0 || lines.get(i).substring(0, colon).contains(" ")) {
				throw new IllegalArgumentException("Not a mail: " + path);
			}
			last = lines.get(i).substring(0, colon).toLowerCase();
			headers.put(last, lines.get(i).substring(colon + 1).trim());
		}
		if (!headers.containsKey("from") && !headers.containsKey("subject")) {
			throw new IllegalArgumentException("Not a mail: " + path);
		}
		MapiMessage message = new MapiMessage();
		message.setSubject(headers.get("subject"));
		// The whole From value, display name included, becomes the sender address and no sender
		// name is set, unlike Aspose, which splits them.
		message.setSenderEmailAddress(headers.get("from"));
		if (headers.containsKey("to")) {
			// A To line that lists several addresses stays one recipient here, while Aspose keeps
			// one recipient per address.
			message.recipients.add(headers.get("to"));
		}
		message.setBody(String.join("\n", lines.subList(Math.min(i + 1, lines.size()), lines.size())));
		return message;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setSenderEmailAddress(String senderEmailAddress) {
		this.senderEmailAddress = senderEmailAddress;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setRecipients(MapiRecipientCollection recipients) {
		this.recipients = recipients;
	}

	public void setMessageFlags(long messageFlags) {
		this.messageFlags = messageFlags;
	}
}
