/*
 * Declares an empty activity whose behaviour all comes from BaseFragmentActivity.
 */
package com.cymevio.guoan.ui;

import com.cymevio.guoan.ui.common.BaseFragmentActivity;

public class TestActivity extends BaseFragmentActivity {
}
