/*
 * Event with one flag, isNeedLoaded, which is false unless passed to the constructor.
 */
package com.ralvalor.worldzs.event;

public class UserInfoChangedEvent {


    public UserInfoChangedEvent() {
    }

    public UserInfoChangedEvent(boolean isNeedLoaded) {
        this.isNeedLoaded = isNeedLoaded;
    }

    public boolean isNeedLoaded;
}
