/*
 * Empty class with no fields or methods in this package.
 */
package com.cymevio.guoan.ui.adapter.news;

public class TestActivity {
}
