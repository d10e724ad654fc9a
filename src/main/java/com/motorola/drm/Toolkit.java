/*
 * Supplies one fixed string, the same for any MIDlet passed in.
 */
package com.motorola.drm;

import javax.microedition.midlet.MIDlet;

public class Toolkit {
    public static String getTestString(MIDlet midlet) {
        // Each call returns a new String object, equal to the literal.
        return new String("test");
    }
}
