/*
 * Declares an empty public class with no fields or methods.
 */
package com.syveno.sticker.pawpawofpatrol;

public class Utility {
}
