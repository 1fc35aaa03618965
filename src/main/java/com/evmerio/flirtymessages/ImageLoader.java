/*
 * Declares an empty ImageLoader class with no fields or methods.
 */
package com.evmerio.flirtymessages;

public class ImageLoader {
}
