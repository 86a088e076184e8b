// Stand-in for SmartRefreshLayout 1.1.x, which no registry here serves: only the members the app calls.
package com.scwang.smartrefresh.layout.constant;

/** The states this stand-in goes through (the real enum has more, for its animations). */
public enum RefreshState {
    None, Refreshing, Loading
}
