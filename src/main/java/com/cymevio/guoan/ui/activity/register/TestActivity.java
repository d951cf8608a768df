/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.cymevio.guoan.ui.activity.register;

public class TestActivity {
}
