/*
 * Holds one private content field of any type, readable only inside this class.
 */
package com.ralrotia.xunsutransationplatform.message;

public class MessageEvent {
    private Object content;
}
