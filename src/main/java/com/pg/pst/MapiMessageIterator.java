/*
 * Turns queued file paths into MapiMessage objects on demand, removing each path as it is read. A
 * file that fails to load is replaced by a fixed default message.
 */
package com.pg.pst;

import com.aspose.email.MapiMessage;
import com.aspose.email.MapiRecipientCollection;

import java.util.Iterator;
import java.util.Queue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MapiMessageIterator implements Iterator<MapiMessage> {

	private static Logger logger = LogManager.getLogger(MapiMessageIterator.class);
	
	private Queue<String> queue;
	
	public MapiMessageIterator(Queue<String> queue) {
		super();
		this.queue = queue;
	}

	@Override
	public boolean hasNext() {
		return !queue.isEmpty();
	}

	@Override
	public MapiMessage next() {
		MapiMessage message = null;
		try {
			// Each call loads one message. Any load failure yields the default template instead of
			// propagating an exception out of the iterator.
			message = MapiMessage.load(queue.poll());
		}catch (Exception e) {
			     message = createDefaultTemplate();
			logger.error("Exception while loading eml", e);
		}
		return message;
	}
	
	/**
	 * Builds a message with a fixed subject, a body saying the mail looked corrupted, a fixed
	 * sender and one recipient.
	 */
	public static MapiMessage createDefaultTemplate() {
	    MapiMessage message = new MapiMessage();

	    // Set default subject
	    message.setSubject("Default Subject");

	    
	    // Set default body
	    message.setBody("This is the default body of the message because the actual mail looks corrupted .");
        message.setSenderEmailAddress("default.sender@mail.example");

	    // Set default sender
	    message.setSenderName("Default Sender");

	    // Set default recipients
	    MapiRecipientCollection recipients = new MapiRecipientCollection();
	    recipients.add("default.recipient@mail.example", "Default Recipient",1);
	    message.setRecipients(recipients);

	    // Set default flags
	    message.setMessageFlags(8L);

	    return message;
	}

}
