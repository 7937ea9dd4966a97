/*
 * A reusable row view that inflates item_common_view into itself, binds its child views through
 * ButterKnife and styles them once from XML attributes. The attribute constructor reads every
 * value into fields before init runs, because initViews applies them only that one time. The
 * one-argument constructor leaves all fields at their defaults, so both the arrow and the icon are
 * hidden. After construction, the public setters change only the description text, the
 * description's position, the arrow's visibility and the red dot's visibility.
 */
package com.tallano.demo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallano.demo.R;

public class CommonLinearLayout extends LinearLayout {

	@BindView(R.id.llItemLayout)
	RelativeLayout llItemLayout;

	@BindView(R.id.ivCatLogo)
	ImageView ivCatLogo;

	@BindView(R.id.tvCatTitle)
	TextView tvCatTitle;

	@BindView(R.id.tvDesc)
	TextView tvDesc;

	@BindView(R.id.ivArrow)
	ImageView ivArrow;

	@BindView(R.id.iv_red_dot)
	ImageView ivRedDot;

	private String titleLabel;
	private int titleColor;
	private float titleSize;

	private String descLabel;
	private int descColor;
	private float descSize;
	private boolean iconVisible;
	private boolean arrowVisible;

	public int iconResourceId;
	private int arrowIconId;

	private LayoutInflater mInflater;
	private View linearLayout;


	public CommonLinearLayout(Context context) {
		super(context);
		init(context);
	}

	public CommonLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// All values must be read before init(), because initViews() consumes them right away; the
		// array is recycled only after that.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonLinearLayout);
		// styleable indices of the CommonLinearLayout attributes
		iconResourceId = typedArray.getResourceId(5, 0);
		titleLabel = typedArray.getString(7);
		titleColor = typedArray.getColor(8, 0);
		titleSize = typedArray.getDimension(9, 0);
		descLabel = typedArray.getString(2);
		descColor = typedArray.getColor(3, 0);
		descSize = typedArray.getDimension(4, 0);
		iconVisible = typedArray.getBoolean(6, false);
		arrowVisible = typedArray.getBoolean(1, false);
		arrowIconId = typedArray.getResourceId(0, 0);
		init(context);
		typedArray.recycle();
	}

	private void init(Context context) {
		mInflater = LayoutInflater.from(context);
		// The item is inflated with a null parent, so layout_ attributes on its root are not
		// applied; addView then gives it default LinearLayout params.
		linearLayout = mInflater.inflate(R.layout.item_common_view, null);
		this.addView(linearLayout);
		// Binding must come after addView, because the lookups search this view's children, and
		// each bound id has to be present.
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		if (arrowVisible) {
			ivArrow.setVisibility(View.VISIBLE);
		} else {
			ivArrow.setVisibility(View.GONE);
		}
		if (iconVisible) {
			ivCatLogo.setVisibility(View.VISIBLE);
		} else {
			ivCatLogo.setVisibility(View.GONE);
		}
		// An empty or missing label leaves the text set in the layout.
		if (!TextUtils.isEmpty(titleLabel)) {
			tvCatTitle.setText(titleLabel);
		}
		if (!TextUtils.isEmpty(descLabel)) {
			tvDesc.setText(descLabel);
		}
		// Zero means "not set" for colors, sizes and resource ids, so a color of 0 (transparent
		// black) can never be applied.
		if (titleColor != 0) {
			tvCatTitle.setTextColor(titleColor);
		}
		if (titleSize != 0) {
			// getDimension already returns pixels, so the PX unit stops a second scaling; for
			// example, 16sp at density 2 reads as 32 and is set as 32px.
			tvCatTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		}
		if (descColor != 0) {
			tvDesc.setTextColor(descColor);
		}
		if (descSize != 0) {
			tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, descSize);
		}
		// A non-zero icon id shows the logo even when iconVisible was false, overriding the
		// earlier visibility step.
		if (iconResourceId != 0) {
			ivCatLogo.setVisibility(VISIBLE);
			ivCatLogo.setImageResource(iconResourceId);
		}
		if (arrowIconId != 0) {
			ivArrow.setImageResource(arrowIconId);
		}

	}

	public void setTitleColor(){

	}

	public void setTitleSize(){

	}

	public void setDescSize(){

	}

	public void setArrowVisible(){

	}

	/**
	 * This replaces the description's params outright: wrap_content, aligned to the parent's right
	 * and vertically centered, which drops any earlier rules or margins.
	 */
	public void setDescRight(){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		tvDesc.setLayoutParams(params);
	}

	public void setDescText(String descText){
		tvDesc.setText(descText);
	}

	/**
	 * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setArrowVisible(int visible){
		ivArrow.setVisibility(visible);
	}

	/**
	 * Same constants as the arrow: VISIBLE, INVISIBLE or GONE.
	 */
	public void setRedDotVisible(int visible){
		ivRedDot.setVisibility(visible);
	}


}
