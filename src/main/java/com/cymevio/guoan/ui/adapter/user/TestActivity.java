/*
 * Declares an empty class with no fields or methods.
 */
package com.cymevio.guoan.ui.adapter.user;

public class TestActivity {
}
