/*
 * A dialog with cancel and confirm buttons that reports which one was pressed to a listener, by
 * number.
 */
package com.ixrera.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixrera.R;

/**
 * 确认对话框（退出确认）：取消回调 click(1)，确定回调 click(2)
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

	/**
	 * Receives 1 for cancel and 2 for confirm.
	 */
	public interface MessageDialogListener {
		void click(int id);
	}

	private MessageDialogListener listener;

	public MessageDialog(Context context, int theme, MessageDialogListener listener) {
		super(context, theme);
		// The listener is called without a null check, so a null listener throws on the first
		// button press.
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The buttons exist only after setContentView, so the listeners must be set after this
		// line.
		setContentView(R.layout.dialog_message);
		findViewById(R.id.dialog_message_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_message_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_message_cancel) {
			listener.click(1);
		} else if (v.getId() == R.id.dialog_message_ok) {
			listener.click(2);
		}
	}
}
