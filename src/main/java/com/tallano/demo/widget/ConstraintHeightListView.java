/*
 * A ListView whose measured height is capped at a maximum read from XML, applied by rewriting the
 * height spec in onMeasure.
 */
package com.tallano.demo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.tallano.demo.R;

public class ConstraintHeightListView extends ListView {
	/**
	 * This 100px default holds only for the one-argument constructor; the attribute constructor
	 * stores -1 when the attribute is absent, which turns the cap off.
	 */
	private float mMaxHeight = 100;

	public ConstraintHeightListView(Context context) {
		super(context);
	}

	public ConstraintHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConstraintHeightListView);
		mMaxHeight = typedArray.getDimension(0, -1);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int defaultHeight = MeasureSpec.getSize(heightMeasureSpec);

		// The cap applies only when the maximum is above -1 and no larger than the offered size;
		// for example, offered 800 with a max of 300.5 gives AT_MOST 300, and a max of 1000 keeps
		// the original spec. An offered size of 0 also keeps the original spec.
		heightMeasureSpec = mMaxHeight > defaultHeight || mMaxHeight <= -1 ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(Float.valueOf(mMaxHeight).intValue(), MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
