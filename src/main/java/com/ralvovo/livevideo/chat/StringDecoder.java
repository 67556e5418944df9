/*
 * Gives back the string it is given, unchanged, so a null argument returns null.
 */
package com.ralvovo.livevideo.chat;

/**
 * Stand-in: the app's own strings are hidden as encoded text, and those encoded strings are not part
 * of this source (every call passes ""). It hands its argument back unchanged.
 */
public class StringDecoder {

    public static String decode(String encoded) {
        return encoded;
    }
}
