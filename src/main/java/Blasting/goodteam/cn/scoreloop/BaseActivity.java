package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.scoreloop.client.android.core.controller.ChallengeController;
import com.scoreloop.client.android.core.controller.ChallengeControllerObserver;
import com.scoreloop.client.android.core.controller.RequestCancelledException;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.controller.UserControllerObserver;
import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Base of the leaderboard screens: the progress indicator, the error dialogs, money and date
 * formats, the search list chooser, and the observers that report each failure of a request.
 */
public class BaseActivity extends Activity {

	/**
	 * One shared instance; SimpleDateFormat keeps state while formatting, so it is used only from
	 * the UI thread.
	 */
	static final DateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	// Dialog ids. HighscoresActivity shows 1 and 4 itself.
	static final int DIALOG_REQUEST_CANCELLED = 0;
	static final int DIALOG_NOT_ON_HIGHSCORE_LIST = 1;
	static final int DIALOG_NETWORK = 2;
	static final int DIALOG_INSUFFICIENT_BALANCE = 3;
	static final int DIALOG_SELF_CHALLENGE = 4;
	static final int DIALOG_CANNOT_ACCEPT_CHALLENGE = 5;
	static final int DIALOG_CANNOT_REJECT_CHALLENGE = 6;
	static final int DIALOG_EMAIL_ALREADY_TAKEN = 7;
	static final int DIALOG_EMAIL_INVALID_FORMAT = 8;
	static final int DIALOG_NAME_ALREADY_TAKEN = 9;
	/**
	 * Past the last message id, so the progress dialog is never built as an error dialog.
	 */
	static final int DIALOG_PROGRESS = 10;

	// The message of each error dialog, by its id.
	private static final int[] DIALOG_MESSAGES = {
		R.string.error_message_request_cancelled,
		R.string.error_message_not_on_highscore_list,
		R.string.error_message_network,
		R.string.error_message_insufficient_balance,
		R.string.error_message_self_challenge,
		R.string.error_message_cannot_accept_challenge,
		R.string.error_message_cannot_reject_challenge,
		R.string.error_message_email_already_taken,
		R.string.error_message_invalid_email_format,
		R.string.error_message_name_already_taken };

	/**
	 * Set only by onCreateDialog, so null until the first showProgressIndicator.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Hides the progress indicator on every outcome and reports each failure.
	 */
	class UserGenericObserver implements UserControllerObserver {

		public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
			hideProgressIndicator();
		}

		public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
			hideProgressIndicator();
			// A cancellation shows its own dialog instead of the network one.
			if (!isRequestCancellation(anException)) {
				doSomeThing();
			}
		}

		public void onEmailAlreadyTaken(final UserController aUserController) {
			hideProgressIndicator();
			showDialog(DIALOG_EMAIL_ALREADY_TAKEN);
		}

		public void onEmailInvalidFormat(final UserController aUserController) {
			hideProgressIndicator();
			showDialog(DIALOG_EMAIL_INVALID_FORMAT);
		}

		public void onUsernameAlreadyTaken(final UserController aUserController) {
			hideProgressIndicator();
			showDialog(DIALOG_NAME_ALREADY_TAKEN);
		}
	}

	/**
	 * Hides the progress indicator and reports each refusal; the outcome of the request itself is
	 * left to the subclass.
	 */
	abstract class ChallengeGenericObserver implements ChallengeControllerObserver {

		public void onInsufficientBalance(final ChallengeController aChallengeController) {
			hideProgressIndicator();
			showDialog(DIALOG_INSUFFICIENT_BALANCE);
		}

		public void onCannotAcceptChallenge(final ChallengeController aChallengeController) {
			hideProgressIndicator();
			showDialog(DIALOG_CANNOT_ACCEPT_CHALLENGE);
		}

		public void onCannotRejectChallenge(final ChallengeController aChallengeController) {
			hideProgressIndicator();
			showDialog(DIALOG_CANNOT_REJECT_CHALLENGE);
		}
	}

	/**
	 * Called when a request has failed: reports it. Subclasses also disable what needs the service.
	 */
	public void doSomeThing() {
		// Subclasses that override this must still report the failure if the user is to see it.
		showDialog(DIALOG_NETWORK);
	}

	String formatMoney(final Money money) {
		return String.format(getString(R.string.money_format), money.getAmount());
	}

	boolean isEmpty(final Object value) {
		// Null and any value whose text is empty both count as empty.
		return value == null || value.toString().length() == 0;
	}

	/**
	 * Shows the request-cancelled dialog if the failure is a cancellation.
	 */
	boolean isRequestCancellation(final Exception e) {
		if (e instanceof RequestCancelledException) {
			// Deciding also shows the dialog, so callers must not report the failure a second
			// time.
			showDialog(DIALOG_REQUEST_CANCELLED);
			return true;
		}
		return false;
	}

	void showProgressIndicator() {
		showProgressIndicator(getString(R.string.progress_message_default));
	}

	void showProgressIndicator(final String message) {
		// showDialog builds the dialog on its first call before returning, so progressDialog is
		// set on the next line.
		showDialog(DIALOG_PROGRESS);
		progressDialog.setMessage(message);
	}

	void hideProgressIndicator() {
		// Hiding before any request was shown is a no-op.
		if (progressDialog != null) {
			// Dismissed, not removed, so the same dialog is shown again by the next request.
			progressDialog.dismiss();
		}
	}

	/**
	 * Signs the session in, which brings the search lists, then calls onSearchListsAvailable.
	 */
	void requestSearchLists() {
		new UserController(new UserGenericObserver() {
			@Override
			public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
				// Replaces the base handler, so success does not hide the progress indicator here;
				// failures still go through the base.
				onSearchListsAvailable();
			}
		}).updateUser();
	}

	void onSearchListsAvailable() {
	}

	/**
	 * Fills the search list spinner with the session's search lists.
	 */
	void initSearchListChooser(final OnItemSelectedListener listener) {
		final Spinner spinner = (Spinner) findViewById(R.id.search_list_spinner);
		// Holds whatever lists the session has; requestSearchLists fills them first.
		final ArrayAdapter<SearchList> adapter = new ArrayAdapter<SearchList>(this, android.R.layout.simple_spinner_item, Session.getCurrentSession().getScoreSearchLists());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(listener);
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		if (id == DIALOG_PROGRESS) {
			progressDialog = new ProgressDialog(this);
			return progressDialog;
		}
		// The ids 0 to 9 index DIALOG_MESSAGES, so an id and its message must keep the same
		// position.
		if (id >= 0 && id < DIALOG_MESSAGES.length) {
			return new AlertDialog.Builder(this)
					.setTitle(R.string.dtitle_error)
					.setMessage(DIALOG_MESSAGES[id])
					.setPositiveButton(R.string.dbutton_ok, null)
					.create();
		}
		return super.onCreateDialog(id);
	}
}
