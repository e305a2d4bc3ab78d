/*
 * A row of tab views. setPosition highlights one child by index with the selected colours, and
 * clicks on children are reported to the listener as the child's index.
 */
package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FixedTab extends LinearLayout implements View.OnClickListener {

	public interface OnPositionChangeListener {
		void onPositionChange(int position);
	}

	private OnPositionChangeListener mListener;

	public FixedTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPosition(int position) {
		// Every child must be a TextView, or this cast throws.
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == position);
			tab.setBackgroundColor(i == position ? 0xFF1565C0 : 0xFFE3F2FD);
			tab.setTextColor(i == position ? 0xFFFFFFFF : 0xFF000000);
		}
	}

	public void setOnPositionChangeListener(OnPositionChangeListener listener) {
		mListener = listener;
		// Only the children present at this moment get the click handler, so tabs must be added
		// before this call.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View tab) {
		mListener.onPositionChange(indexOfChild(tab));
	}
}
