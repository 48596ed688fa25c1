/*
 * Checked exception that reports badges cannot be set, with a fixed message.
 */
package com.zenrenex.widgets.badge;

public class BadgesNotSupportedException extends Exception {
	
	public BadgesNotSupportedException() {
		super("Current home launcher is not supported by Badges library");
	}
	
}
