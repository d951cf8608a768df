/*
 * Debug logging entry points; both overloads accept their arguments and discard them.
 */
package com.galvino.library.timessquare;

final class Logr {

    public static void d(String s) {
    }

    public static void d(String s, Object... args) {
    }
}
