/*
 * A ProgressDialog that adds no behaviour of its own and only passes the context on.
 */
package com.melvodor.lobi.libnakamap.components;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}
}
