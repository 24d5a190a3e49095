/*
 * Profile screen that shows the player's balance and lets them edit the login and email of the
 * Scoreloop session user. Before every request the current login and email are saved in oldLogin
 * and oldEmail. On start the session user is sent unchanged through UserController. The update
 * button instead writes the trimmed field text into the session user before sending it.
 * UserUpdateObserver handles the reply: on any failure it restores the saved values and refills
 * the fields, and on success it refills the fields and redraws the balance. Each balance refresh
 * also stores the formatted text in the shared CScoreLoopManager.balance.
 */
package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.R;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public class ProfileActivity extends BaseActivity {

	private EditText loginView;
	private EditText emailView;

	/**
	 * Values the session user had before the latest request, so a rejected update can be rolled
	 * back.
	 */
	private String oldLogin;
	private String oldEmail;

	private UserController userController;

	@Override
	public void doSomeThing()
	{
		super.doSomeThing();

		// Hook override that, when called, disables the update button both for clicks and in
		// appearance.
		Button updateButton = (Button) findViewById(R.id.update_profile_button);
		updateButton.setClickable(false);
		updateButton.setEnabled(false);
	}

	TextView curBalance;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sl_profile);

		// Capital display.
		curBalance = ((TextView) findViewById(R.id.sl_probalance));
		// The balance is formatted by the base class and inserted into the new_challenge_balance
		// template. The result is shared through CScoreLoopManager.balance as well as shown here.
		String money = formatMoney(Session.getCurrentSession().getBalance());

		String ms = String.format(getString(R.string.new_challenge_balance), money);
		CScoreLoopManager.balance = ms;
		curBalance.setText(ms);

		userController = new UserController(new UserUpdateObserver());

		loginView = (EditText) findViewById(R.id.name);
		emailView = (EditText) findViewById(R.id.email);

		final Button updateButton = (Button) findViewById(R.id.update_profile_button);
		updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The snapshot must be taken before the session user is overwritten. Otherwise a
				// failed update would restore the new, rejected values.
				setOldDataToSessionUser();

				final String login = loginView.getText().toString().trim();
				final String email = emailView.getText().toString().trim();

				// The trimmed values are written back, so the fields show exactly what is sent.
				loginView.setText(login);
				emailView.setText(email);

				final User sessionUser = Session.getCurrentSession().getUser();
				sessionUser.setLogin(login);
				sessionUser.setEmailAddress(email);

				userController.updateUser();
				showProgressIndicator("Update your profile...");
			}
		});

		// Return profile interface.
		Button pResume = ((Button) this.findViewById(R.id.btn_sl_back));
		pResume.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				finish();
				System.gc();
			}
		});
	}

	private void setOldDataToSessionUser() {
		final User sessionUser = Session.getCurrentSession().getUser();
		oldLogin = sessionUser.getLogin();
		oldEmail = sessionUser.getEmailAddress();
	}

	/**
	 * Rollback step used by every failure callback of UserUpdateObserver.
	 */
	private void setSessionUserToOldData() {
		final User sessionUser = Session.getCurrentSession().getUser();
		sessionUser.setLogin(oldLogin);
		sessionUser.setEmailAddress(oldEmail);
	}

	/**
	 * Refills both fields from the session user, which after a rollback holds the old values
	 * again.
	 */
	private void setTextsToSessionUser() {
		final User sessionUser = Session.getCurrentSession().getUser();
		loginView.setText(sessionUser.getLogin());
		emailView.setText(sessionUser.getEmailAddress());
	}

	@Override
	public void onResume() {
		super.onResume();

		String money = formatMoney(Session.getCurrentSession().getBalance());
		String ms = String.format(getString(R.string.new_challenge_balance), money);
		CScoreLoopManager.balance = ms;
		// Guards against a balance view that was never found.
		if (curBalance != null) {
			curBalance.setText(CScoreLoopManager.balance);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		ScreenManager.getScreenManager().pushActivity(this);

		// The snapshot is taken first, so that if this unchanged request fails, the same values
		// are restored. The response then fills the fields through the observer.
		setOldDataToSessionUser();
		userController.updateUser();
		showProgressIndicator();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean bResult = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			bResult = true;
			break;

		default:
			bResult = super.onKeyDown(keyCode, msg);
			break;
		}

		return bResult;
	}

	@Override
	public void onDestroy()
	{
		System.gc();
		super.onDestroy();
	}

	/**
	 * Each callback calls super first so the shared handling in UserGenericObserver runs before
	 * the screen-specific steps. Taken email, invalid email format, taken username and generic
	 * failure all roll back the session user.
	 */
	private class UserUpdateObserver extends UserGenericObserver {
		@Override
		public void onEmailAlreadyTaken(final UserController userController) {
			super.onEmailAlreadyTaken(userController);
			setSessionUserToOldData();
			setTextsToSessionUser();
		}

		@Override
		public void onEmailInvalidFormat(final UserController userController) {
			super.onEmailInvalidFormat(userController);
			setSessionUserToOldData();
			setTextsToSessionUser();
		}

		@Override
		public void onUsernameAlreadyTaken(final UserController userController) {
			super.onUsernameAlreadyTaken(userController);
			setSessionUserToOldData();
			setTextsToSessionUser();
		}

		@Override
		public void requestControllerDidFail(final RequestController aRequestController, final Exception exception) {
			super.requestControllerDidFail(aRequestController, exception);
			setSessionUserToOldData();
			setTextsToSessionUser();
		}

		@Override
		public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
			super.requestControllerDidReceiveResponse(aRequestController);
			setTextsToSessionUser();

			// Balance refresh.
			String money = formatMoney(Session.getCurrentSession().getBalance());
			String ms = String.format(getString(R.string.new_challenge_balance), money);
			CScoreLoopManager.balance = ms;
			curBalance.setText(CScoreLoopManager.balance);
		}
	}

}
