/*
 * Second step of registration: collects a password, keeps the next-step button disabled until the
 * text is long enough, and caps its length. initView wires the eye icon, the next button and the
 * back row to the shared onClick, and attaches an EditChangedListener that re-checks the text on
 * every edit. The eye icon switches the field between visible and masked text, using its view tag
 * to remember which mode is active. Pressing next stores the trimmed password in the static strPwd
 * and opens RegisterLastActivity; the back row and the system back key both return to
 * RegisterActivity.
 */
package com.sysaria.tewoodemo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysaria.application.SysariaApplication;
import com.sysaria.baseactivity.BaseActivity;

public class RegisterNextActivity extends BaseActivity {

	private EditText passWord;
	private ImageView seePwd;
	private Button nextStep;
	/**
	 * Public and static so other classes can read the password after this activity has finished;
	 * it is set only when the next-step button is pressed.
	 */
	public static String strPwd;
	private LinearLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Requested before setContentView, since Android requires window features to be set before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_register_next);

		SysariaApplication.getInstance().addActivity(this);

		initView();

	}

	private void initView() {

		passWord = (EditText) findViewById(R.id.id_register_next_et_pwd);
		seePwd = (ImageView) findViewById(R.id.id_register_next_img_eye);
		nextStep = (Button) findViewById(R.id.id_register_next_btn_nextstep);
		back = (LinearLayout) findViewById(R.id.register_next_ll_back);

		passWord.addTextChangedListener(new EditChangedListener());

		seePwd.setOnClickListener(this);
		nextStep.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.register_next_ll_back:

			Intent aIntent = new Intent(RegisterNextActivity.this,
					RegisterActivity.class);
			startActivity(aIntent);
			finish();
			break;

		case R.id.id_register_next_img_eye:

			// The tag holds the eye's current mode as "close" or "open"; any other value leaves
			// the input type unchanged but still moves the cursor below.
			String tag = (String) seePwd.getTag();
			if (tag.equals("close")) {
				seePwd.setTag("open");
				seePwd.setImageResource(R.drawable.eye_open_4x);

				passWord.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else if (tag.equals("open")) {
				seePwd.setTag("close");
				seePwd.setImageResource(R.drawable.eye_close_4x);

				passWord.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// Changing the input type can reset the cursor, so it is put back at the end of the
			// text; with 8 characters typed, the selection goes to 8.
			String s = passWord.getText().toString();
			int tempSelection = s.length();
			passWord.setSelection(tempSelection);

			break;

		case R.id.id_register_next_btn_nextstep:

			// Trimmed, so leading and trailing spaces are not part of the stored password.
			strPwd = passWord.getText().toString().trim();


			Intent lastIntent = new Intent(RegisterNextActivity.this,
					RegisterLastActivity.class);
			startActivity(lastIntent);
			finish();
			break;

		}

	}

	/**
	 * Watches the password field: beforeTextChanged keeps the text it receives in temp, and
	 * afterTextChanged uses temp to enable or disable the button and to cut input longer than
	 * charMaxNum characters.
	 */
	class EditChangedListener implements TextWatcher {

		private CharSequence temp;
		private int editStart;
		private int editEnd;
		private final int charMaxNum = 20;


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.i("TAG", "输入文本之前的状\ufffd?");
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.i("TAG", "输入文字中的状\ufffd?\ufffd，count是一次\ufffd?\ufffd输入字符数");
		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.i("TAG", "输入文字后的状\ufffd??");
			editStart = passWord.getSelectionStart();
			editEnd = passWord.getSelectionEnd();

			// Enables the button once the text reaches 6 characters and disables it again below 6.
			if (temp.length() >= 6) {
				nextStep.setBackgroundResource(R.drawable.btn_submit_bg);
				nextStep.setEnabled(true);
			} else {
				nextStep.setBackgroundResource(R.drawable.validate_corners_bg);
				nextStep.setEnabled(false);
			}

			// Trim input that goes beyond the allowed length
			if (temp.length() > charMaxNum)
			{
				// Removes the character just before the cursor, through the end of any selection.
				// With 21 characters and the cursor at 21, delete(20, 21) drops the last one and
				// leaves 20.
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				passWord.setText(s);
				passWord.setSelection(tempSelection);

			}
		}


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Volume keys are reported as handled, so they do nothing on this screen; every other key
		// goes to the default handling.
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity; RegisterActivity is then started so that back always leads
		// to the first registration step.
		super.onBackPressed();
        Intent aIntent = new Intent(RegisterNextActivity.this, RegisterActivity.class);
        startActivity(aIntent);
		finish();
	}
}
