/*
 * A compound quantity field: an EditText between minus and plus buttons, inflated from its own
 * layout after the XML inflation of this view finishes. Each button reads the value with getNum,
 * changes it and writes it back as text. The public fields stay null until onFinishInflate has
 * run.
 */
package com.velvetor.zookparts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetor.zookparts.R;

public class NumPickEditText extends LinearLayout {

	public EditText mEditText;
	public TextView bAdd, bReduce;
	
	public NumPickEditText(Context ctxt, AttributeSet attrs) {
		super(ctxt, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The children are added here and not in the constructor, so init_widget and addListener
		// must run after this inflate.
		LayoutInflater.from(getContext()).inflate(R.layout.num_pick_edittext, this);
		init_widget();
		addListener();
	}
	
	public void init_widget() {
		mEditText = (EditText)findViewById(R.id.editText);
		bAdd = (TextView)findViewById(R.id.txt_plus);
		bReduce = (TextView)findViewById(R.id.txt_minus);
		mEditText.setText("1");
	}
	
	public void addListener() {
		bAdd.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				// Empty or non-numeric text reads as 0, so plus turns it into "1".
				int num = getNum();
				num++;
				mEditText.setText(Integer.toString(num));
			}
		});
		
		bReduce.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				int num = getNum();
				// Minus stops at 1: 5 becomes 4 and 1 stays 1. Empty text stays 0 and is written
				// back as "0".
				if (num > 1) {
					num--;
				}
				mEditText.setText(Integer.toString(num));
			}
		});		
	}
	
	public int getNum() {
		try {
			// Parses the whole text, so spaces or other characters make it fail and return 0.
			return Integer.parseInt(mEditText.getText().toString());
		} catch (NumberFormatException e) {
			// empty or invalid input counts as no quantity
			return 0;
		}
	}
}
