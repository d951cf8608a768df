/*
 * Declares a class with no fields or methods.
 */
package com.cymevio.guoan.ui.adapter.competition;

public class TestActivity {
}
