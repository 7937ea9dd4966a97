/*
 * Compound view pairing an icon with an optional label. It reads four styled attributes, inflates
 * icon_text_view into itself, binds the two child views with ButterKnife, and then applies the
 * attributes. Selection state is pushed to both children.
 */
package com.tallano.demo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallano.demo.R;

public class ImageText extends LinearLayout {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_label)
    TextView tvLabel;

    private boolean textVisible; //Label视图是否显示
    public int iconResourceId; //Logo资源Id
    private int textColor; //Label 文本颜色
    private String textLabel; //Label 文本

    private LayoutInflater mInflater;
    private View linearLayout;

    /**
     * Builds no children and binds nothing, so ivLogo and tvLabel stay null with this constructor.
     */
    public ImageText(Context context) {
        super(context);
    }

    public ImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by index within the icon_text styleable, in the order: icon resource,
        // label text, label colour, label visibility. Reordering that styleable's attributes
        // changes what each index reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.icon_text);
        iconResourceId = typedArray.getResourceId(0, 0);
        textLabel = typedArray.getString(1);
        textColor = typedArray.getColor(2, 0);
        textVisible = typedArray.getBoolean(3, false);
        init(context);
        // Recycled only after init, because init and initView read the fields that were filled
        // from the array above.
        typedArray.recycle();
    }

    /**
     * The layout has to be added to this view before ButterKnife.bind, so the binding can find
     * iv_logo and tv_label among the children. initView then needs those bound views.
     */
    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout = mInflater.inflate(R.layout.icon_text_view, null);
        addView(linearLayout, parm);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Zero means "not set" for both the icon and the colour, so a colour value of 0 can't be
     * applied. Visibility defaults to GONE when the attribute is absent.
     */
    private void initView() {
        if (!TextUtils.isEmpty(textLabel)) {
            tvLabel.setText(textLabel);
        }
        if (iconResourceId != 0) {
            ivLogo.setImageResource(iconResourceId);
        }
        if (textColor != 0) {
            tvLabel.setTextColor(textColor);
        }

        if (textVisible) {
            tvLabel.setVisibility(View.VISIBLE);
        } else {
            tvLabel.setVisibility(View.GONE);
        }
    }


    /**
     * Marks both children as selected, but not this layout itself, because super is not called.
     */
    @Override
    public void setSelected(boolean selected) {
        ivLogo.setSelected(selected);
        tvLabel.setSelected(selected);
    }

    public boolean isImageSelected() {
        return ivLogo.isSelected();
    }


}
