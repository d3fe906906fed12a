/*
 * Click handler that ignores every click; it only stores the adapter given to it.
 */
package com.dratavex.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;

	EmptyClickListener(ModuleGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}

}
