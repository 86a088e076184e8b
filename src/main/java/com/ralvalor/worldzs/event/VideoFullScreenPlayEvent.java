/*
 * Event with one flag, isFullScreen, which defaults to false.
 */
package com.ralvalor.worldzs.event;

public class VideoFullScreenPlayEvent {

    public boolean isFullScreen;
}
