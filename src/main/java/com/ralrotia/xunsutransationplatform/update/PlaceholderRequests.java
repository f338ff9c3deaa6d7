/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralrotia.xunsutransationplatform.update;

public class PlaceholderRequests {
}
