package com.IxviLin.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.IxviLin.R;
import com.IxviLin.activity.AllFakeAttempImage;
import com.IxviLin.locks.PatternDialog;

/**
 * Preference screen for the lock settings. Each preference key opens the dialog that edits it, and
 * all values go to the default shared preferences.
 */
public class SecurityFragment extends BasePreferenceFragment {

	private SharedPreferences preferences;
	/**
	 * The selected text itself, not its index, is stored under "Question". Rewording an entry
	 * changes the value saved from then on.
	 */
	private String[] questions = new String[] {
			"What is your nick name ?",
			"What is your school name ?",
			"What is your favourite color ?",
			"What is your best friend name ?",
			 "what is your birthplace name ?",
			"Which is your favourite place ?"
	
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.fragment_security);
		// The lock keys written below ("password", "Lock_type", "Question", "Answer") all live in
		// this default preferences file.
		preferences=PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		findPreference("pattern_lock").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					public boolean onPreferenceClick(Preference preference) {
						
						new PatternDialog(getActivity(), null, 1).show();
						
						return true;
					}
				});
		findPreference("password_lock").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {

					public boolean onPreferenceClick(Preference preference) {

						showPasswordDialog();

						return true;
					}
				});
		findPreference("pin_lock").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {

					public boolean onPreferenceClick(Preference preference) {

						showPinDialog();
						return true;
					}
				});

		findPreference("key_security_que").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {

					public boolean onPreferenceClick(Preference preference) {

						showSecurityQuestionDialog();
						return true;
					}
				});
		findPreference("key_all_photo").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					
					public boolean onPreferenceClick(Preference preference) {
						startActivity(new Intent(getActivity(), AllFakeAttempImage.class));
						return true;
					}
				});

	}

	/**
	 * Saves the question and answer only when the answer is non-empty. An empty answer closes the
	 * dialog with no change and no message.
	 */
	private void showSecurityQuestionDialog() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_security,
				null);
		final Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
		final EditText answerField = (EditText) view
				.findViewById(R.id.edt_answer);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				 android.R.layout.simple_list_item_1, questions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		new AlertDialog.Builder(getActivity())
				.setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						if (answerField.getText().toString().length() != 0) {
							SharedPreferences.Editor editor = preferences.edit();
							
							// Answer and question are written in one commit so the pair always
							// matches.
							editor.putString("Answer", answerField.getText()
									.toString());
							editor.putString("Question", spinner
									.getSelectedItem().toString());
							editor.commit();
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.security_question_is_set),
									Toast.LENGTH_LONG).show();

						}
					}
				}).show();
	}

	/**
	 * Number lock that accepts exactly four digits. The input type and length filter limit typing,
	 * but the checks still run in order: empty, length other than 4, non-digit. Each failure shows
	 * its own toast and saves nothing.
	 */
	private void showPinDialog() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		builder.setTitle(R.string.number_lock);
		builder.setMessage(
				R.string.suggestion_pin_length);
		final EditText pinField = new EditText(getActivity());

		pinField.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		pinField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		pinField.setHint("New Pin-Code");
		builder.setView(pinField);
		
		builder.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						
						String newPass = pinField.getText().toString();
						if (TextUtils.isEmpty(newPass)) {
							Toast.makeText( getActivity(),
									getResources().getString(R.string.please_enter_pin),
									Toast.LENGTH_LONG).show();
						} else {
							if (newPass.length() != 4) {
								Toast.makeText(
										getActivity(),
										getResources().getString(
												R.string.pin_code_length_must_be_four),
										Toast.LENGTH_LONG).show();
							} else {
								if (!TextUtils.isDigitsOnly(newPass)) {
									Toast.makeText(
											getActivity(),
											getResources().getString(
													R.string.only_number_value_is_accepted),
											Toast.LENGTH_LONG).show();
								} else {
									SharedPreferences.Editor editor = preferences.edit();
									// Uses the same "password" key as the text password, so
									// setting a PIN replaces it. "Lock_type" records which kind
									// the stored value is.
									editor.putString("password", pinField.getText().toString());
									editor.putString("Lock_type", "Number");
									editor.commit();
									Toast.makeText(getActivity(), "Pin changed",
											Toast.LENGTH_LONG).show();
								}
							}
						}
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Stores the password only when both fields are non-empty and equal. Either failure shows the
	 * same "Password not matched" toast. On success "Lock_type" becomes "Password", replacing a
	 * previous PIN.
	 */
	private void showPasswordDialog() {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.layout_change_password_dialog, null);
		final EditText enterPass = (EditText) view.findViewById(R.id.enter_pass);
		final EditText confirmPass = (EditText) view
				.findViewById(R.id.confirm_pass);

		new AlertDialog.Builder(getActivity()).setMessage(
				R.string.change_password)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						if (enterPass.getText().toString().length() != 0
								&& confirmPass.getText().toString().length() != 0) {
							if (enterPass.getText().toString().
							equals(confirmPass.getText().toString())) {
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString("password", confirmPass.getText()
										.toString());
								editor.putString("Lock_type", "Password");
								editor.commit();

							} else {
								Toast.makeText(getActivity(), "Password not matched",
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getActivity(), "Password not matched",
									Toast.LENGTH_LONG).show();
						}
					}
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setView(view).show();
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(layoutInflater, container,
				savedInstanceState);
		ListView list = (ListView) view.findViewById(android.R.id.list);
		// Only the scroll bar is hidden; the list still scrolls.
		list.setVerticalScrollBarEnabled(false);

		return view;
	}

}
