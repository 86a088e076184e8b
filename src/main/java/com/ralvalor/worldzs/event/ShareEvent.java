/*
 * Event with no fields; only its type carries meaning.
 */
package com.ralvalor.worldzs.event;

public class ShareEvent {
}
