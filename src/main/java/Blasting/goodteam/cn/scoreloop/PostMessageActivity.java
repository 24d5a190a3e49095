/*
 * Each button press builds a fresh MessageController with a MessagePostObserver, posts the field's
 * current text and shows the progress indicator. The observer hides the indicator and writes the
 * outcome into the status line. It stays silent on a cancellation, which BaseActivity reports with
 * its own dialog.
 */
package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.R;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.MessageController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

/**
 * Posts the typed message for the signed-in user and shows whether it was posted.
 */
public class PostMessageActivity extends BaseActivity {

	private class MessagePostObserver implements RequestControllerObserver {

		public void requestControllerDidFail(final RequestController aRequestController, final Exception anException) {
			hideProgressIndicator();
			if (!isRequestCancellation(anException)) {
				postStatus.setText(R.string.message_post_failed);
			}
		}

		/**
		 * A success overwrites any earlier failure text in the status line.
		 */
		public void requestControllerDidReceiveResponse(final RequestController aRequestController) {
			hideProgressIndicator();
			postStatus.setText(R.string.message_post_ok);
		}
	}

	private EditText messageText;

	private TextView postStatus;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_post_message);

		messageText = (EditText) findViewById(R.id.message_text);
		postStatus = (TextView) findViewById(R.id.post_status);
		Button postButton = (Button) findViewById(R.id.post_message_button);
		postButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View aView) {
				final MessageController controller = new MessageController(new MessagePostObserver());
				// The field is read when the button is pressed and sent as typed, empty or not;
				// each press starts a new request.
				controller.postMessage(messageText.getText().toString());
				showProgressIndicator();
			}
		});
	}
}
