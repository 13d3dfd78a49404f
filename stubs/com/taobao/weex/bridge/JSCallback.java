package com.taobao.weex.bridge;

/**
 * Stand-in for the Weex renderer: a call back into the page's JavaScript.
 */
public interface JSCallback {
}
