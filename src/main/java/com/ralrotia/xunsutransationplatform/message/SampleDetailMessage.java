/*
 * Holds no fields; receivers can only tell this message apart by its class.
 */
package com.ralrotia.xunsutransationplatform.message;

public class SampleDetailMessage {
}
