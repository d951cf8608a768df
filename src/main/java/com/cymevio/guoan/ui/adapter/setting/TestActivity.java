/*
 * Empty class with no fields or methods in this package.
 */
package com.cymevio.guoan.ui.adapter.setting;

public class TestActivity {
}
