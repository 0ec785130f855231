/*
 * Shows a native single-line text field over the Unity activity in a full-screen overlay window
 * and reports to Unity's "ChatInputFieldManager" object. addInputMethodWindow first removes any
 * earlier overlay, builds the EditText and adds it inside a RelativeLayout through WindowManager.
 * setEditTextPosition then stores the field in mEditText and positions it once layout is known.
 * Every text change sends OnSubmit; the send action or a touch on the overlay closes it.
 * removeInputMethodWindow submits the final text before removing the view, and mWindowManager
 * being non-null marks the overlay as shown.
 */
package com.drabelor.union;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class ChatInputField {
	private static String TAG_STRRING = "Unity";
	private UnityPlayerActivity mActivity;
	/**
	 * Non-null only while the overlay is attached; removeInputMethodWindow uses it as the shown
	 * flag.
	 */
	private WindowManager mWindowManager;
	private EditText mEditText;
	private View mLayout;
	/**
	 * Kept in fields because the posted runnable reads them after layout, not at call time.
	 */
	private int mEditTextPosX;
	private int mEditTextPosY;

	public ChatInputField(UnityPlayerActivity activity) {
		mActivity = activity;
	}

	/**
	 * 创建输入框
	 * 
	 * @param x
	 *            输入框位置
	 * @param y
	 * @param textSize
	 *            输入框内字体大小
	 * @param text
	 *            输入框内默认内容
	 * @param rate
	 * @param textColor
	 *            输入框内字体颜色
	 * @param length
	 *            输入框的宽度
	 */
	@SuppressLint("InlinedApi")
	public void addInputMethodWindow(float x, float y, float textSize,
			String text, float rate, String textColor, int length) {
		// Keeps a single overlay; the old field's text is submitted before it goes.
		removeInputMethodWindow();
		EditText editText = new EditText(mActivity);
		editText.setText(text);
		// Color.parseColor accepts "#RRGGBB" or "#AARRGGBB"; anything else throws
		// IllegalArgumentException before any window is added.
		editText.setTextColor(Color.parseColor(textColor));
		editText.setSingleLine();
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		// length is the field width in pixels.
		editText.setLayoutParams(new ViewGroup.LayoutParams(length,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		editText.setImeOptions(editText.getImeOptions()
				| EditorInfo.IME_FLAG_NO_FULLSCREEN
				| EditorInfo.IME_ACTION_SEND);
		editText.setSelection(editText.getText().length());
		editText.setTypeface(Typeface.SANS_SERIF);
		// textSize is taken as raw pixels, not scaled units.
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		editText.setBackgroundDrawable(null);
		editText.setPadding(0, 0, 0, 0);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEND) {
							// Reads the field through mEditText, which setEditTextPosition sets at
							// the end of addInputMethodWindow.
							String send_text = mEditText.getText().toString();
							// Removal also fires OnSubmit, so Unity sees OnSubmit, OnHideText,
							// then OnSend.
							removeInputMethodWindow();
							OnHideText();
							OnSend(send_text);
						}
						// Returning true consumes every editor action, not only send.
						return true;
					}
				});

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Added after setText, so the initial text fires nothing; later edits occur once
				// mEditText is set.
				String text = mEditText.getText().toString();
				OnSubmit(text);
			}
		});

		RelativeLayout layout = new RelativeLayout(mActivity);
		layout.setBackgroundDrawable(null);

		// A touch the field does not consume reaches the layout and closes the overlay; returning
		// false leaves the event unconsumed.
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				OnHideText();
				removeInputMethodWindow();
				return false;
			}
		});
		layout.addView(editText);
		mLayout = layout;

		mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// The layout fills the screen so touches outside the field reach it.
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;

		params.format = PixelFormat.RGBA_8888;
		// Asks for the soft keyboard to show when the window gets focus.
		params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		mWindowManager.addView(layout, params);
		// Called after addView so the posted runnable runs on an attached, measured view.
		setEditTextPosition(editText, (int) x, (int) y, textSize, rate);
	}

	public void removeInputMethodWindow() {
		if (mWindowManager != null) {
			if (mEditText != null) {
				// Every close, by send, touch or a new field, submits the current text first.
				OnSubmit(mEditText.getText().toString());
			}

			mWindowManager.removeView(mLayout);
			// mEditText is left set; the runnable checks mLayout so it does nothing if the overlay
			// closed before it ran.
			mLayout = null;
			mWindowManager = null;
		}
	}

	/**
	 * 设置Editext位置
	 * 
	 * @param view
	 * @param x
	 * @param y
	 * @param textsize
	 * @param rate
	 */
	public void setEditTextPosition(EditText view, int x, int y,
			float textsize, float rate) {
		mEditTextPosX = x;
		mEditTextPosY = y;
		mEditText = view;
		// Posting defers the work until after layout, when getBaseline and the layout size are
		// real values.
		view.post(new Runnable() {
			@Override
			public void run() {
				if (mEditText == null || mLayout == null) {
					return;
				}
				ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
						mEditText.getLayoutParams());
				// y is the baseline position: the top margin is y minus the baseline, e.g. y 300
				// with baseline 40 gives top 260, so the text baseline sits at 300.
				margin.setMargins(mEditTextPosX, mEditTextPosY - mEditText.getBaseline(),
						-mLayout.getWidth(), -mLayout.getHeight());
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						margin);
				mEditText.setLayoutParams(layoutParams);
				mEditText.requestLayout();
				mEditText.invalidate();
			}
		});

	}

	/**
	 * 日志输出
	 * 
	 * @param tip
	 */
	public static void print(String tip) {
		Log.i(TAG_STRRING, tip);
	}

	/**
	 * Each event is logged with the same fixed text before it is sent.
	 */
	private void SendMessageToUnity(String objectName, String methodName, String params) {
		Log.i("Unity", "SendMessageToUnity");
		UnityPlayer.UnitySendMessage(objectName, methodName, params);
	}

	public void OnHideText() {
		SendMessageToUnity("ChatInputFieldManager", "OnHideText", "");
	}

	public void OnSubmit(String str) {
		SendMessageToUnity("ChatInputFieldManager", "OnSubmit", str);
	}

	public void OnSend(String str) {
		SendMessageToUnity("ChatInputFieldManager", "OnSend", str);
	}
}
