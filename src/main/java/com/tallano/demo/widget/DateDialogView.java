/*
 * A singleton that builds a date-range picker view with a start and an end picker. initView
 * inflates the layout, keeps the start and end strings updated in a label as either picker
 * changes, and forwards cancel and confirm clicks to a listener. Each initView call points the
 * shared fields at the newest view. The listener is read at click time, so it can be set before or
 * after initView.
 */
package com.tallano.demo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tallano.demo.R;
import com.tallano.demo.utils.DateUtil;
import com.wz.date_time.DateTimePicker;

public class DateDialogView {

	/**
	 * Created on the first getInstance call and shared afterwards.
	 */
	private static DateDialogView mDateDialogView;

	TextView tvSelTime;
	DateTimePicker startPicker;
	DateTimePicker endPicker;
	TextView tvCancel;
	TextView tvConfirm;

	private OnDialogClickListener onDialogClickListener;
	String startTime;
	String endTime;

	public static DateDialogView getInstance(){
		if(mDateDialogView==null){
			synchronized (DateDialogView.class){
				if(mDateDialogView==null){
					mDateDialogView=new DateDialogView();
				}
			}
		}
		return mDateDialogView;
	}

	public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
		this.onDialogClickListener = onDialogClickListener;
	}

	/**
	 * The picker and button callbacks read tvSelTime, startTime, endTime and the pickers through
	 * the instance fields, which the latest call overwrites.
	 */
	public View initView(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_view, null);
		tvSelTime=view.findViewById(R.id.tv_sel_time);
		startPicker = view.findViewById(R.id.start_picker);
		endPicker = view.findViewById(R.id.end_picker);
		tvCancel = view.findViewById(R.id.tv_cancel);
		tvConfirm = view.findViewById(R.id.tv_submit);

		// Only the start picker gets a default; startTime and endTime start from each picker's
		// current value.
		startPicker.setDefaultMillisecond(DateUtil.getTodayZero());
		// Both strings are seeded so the label shows both ends on the first change of either
		// picker; until then it keeps its layout text.
		startTime = DateUtil.timeStamp2Date(String.valueOf(startPicker.getMillisecond()), "yyyy-MM-dd HH:mm:ss");
		endTime = DateUtil.timeStamp2Date(String.valueOf(endPicker.getMillisecond()), "yyyy-MM-dd HH:mm:ss");
		startPicker.setOnDateTimeChangedListener(DateTimePicker -> {
			// The listener's argument is turned into a string and formatted by timeStamp2Date; the
			// listener type expects a return value, so null is returned.
			startTime = DateUtil.timeStamp2Date(DateTimePicker.toString(), "yyyy-MM-dd HH:mm:ss");
			// date_range is formatted with the start first, then the end.
			tvSelTime.setText(context.getResources().getString(R.string.date_range, startTime, endTime));
			return null;
		});


		endPicker.setOnDateTimeChangedListener(DateTimePicker -> {
			endTime = DateUtil.timeStamp2Date(DateTimePicker.toString(), "yyyy-MM-dd HH:mm:ss");
			tvSelTime.setText(context.getResources().getString(R.string.date_range, startTime, endTime));
			return null;
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing while no listener is set.
				if (onDialogClickListener!=null){
					onDialogClickListener.cancelClick();
				}
			}
		});

		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDialogClickListener!=null){
					// The pickers are read directly here, so the values are milliseconds and are
					// current even if no change event ever fired.
					onDialogClickListener.confirmClick(startPicker.getMillisecond(),endPicker.getMillisecond());
				}
			}
		});
		return view;
	}



	/**
	 * The dialog's host implements this to receive cancel, or confirm with the start and end in
	 * milliseconds.
	 */
	public interface OnDialogClickListener{
		void cancelClick();
		void confirmClick(long startTime,long endTime);
	}
}
