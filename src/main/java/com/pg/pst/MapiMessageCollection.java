/*
 * Wraps a queue of message file paths as an Iterable. Every iterator polls from that same queue,
 * so the collection can be traversed only once.
 */
package com.pg.pst;

import com.aspose.email.MapiMessage;

import java.util.Iterator;
import java.util.Queue;

public class MapiMessageCollection implements Iterable<MapiMessage> {

	private Queue<String> queue;  
	
	public MapiMessageCollection(Queue<String> queue) {
		super();
		this.queue = queue;
	}

	@Override
	public Iterator<MapiMessage> iterator() {
		return new MapiMessageIterator(queue);
	}

}
