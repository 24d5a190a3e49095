/*
 * Builds four tab pages once in onCreate. Two of them are list views, each driven by its own
 * ChallengesController through a ChallengesObserver that knows which list and row layout to use.
 * onStart runs after onCreate and on every return to the screen; it registers the screen with
 * ScreenManager, refreshes the balance and asks both controllers to load. Each answer replaces its
 * list's adapter with a new ChallengeViewAdapter, and failed loads go through BaseActivity's
 * cancellation check and doSomeThing. The new-challenge tab is a plain menu of ExecutableItem
 * entries, each starting its target activity.
 */
package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.ChallengesController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.List;

/**
 * The challenges screen: the balance and four tabs, the challenges the player may accept, his
 * history, new challenges and help. A tapped challenge becomes the current one and opens
 * ChallengeConfirmActivity.
 */
public class ChallengesActivity extends BaseActivity {

	/**
	 * How the high score screen treats a tapped score: NONE shows the player, DIRECT picks him as
	 * the opponent of a direct challenge. Passed as the ordinal in HIGH_SCORES_SELECTION_MODE.
	 */
	enum NewChallengeModes {
		/**
		 * The ordinal is what gets passed, so reordering these constants changes which mode a
		 * passed number picks.
		 */
		NONE, DIRECT
	}

	/**
	 * One adapter type serves both lists; the row layout passed in decides which views each row
	 * has.
	 */
	private class ChallengeViewAdapter extends ArrayAdapter<Challenge> {

		private final int itemLayoutId;

		public ChallengeViewAdapter(final int aItemLayoutId, final List<Challenge> challenges) {
			super(ChallengesActivity.this, aItemLayoutId, challenges);
			itemLayoutId = aItemLayoutId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				// A recycled row is reused as is and only its texts are reset below; a new row is
				// inflated without a parent.
				view = getLayoutInflater().inflate(itemLayoutId, null);
			}
			final Challenge challenge = getItem(position);
			// The opponent is whichever side is not the signed-in user. For example, when the user
			// created an open challenge the contender is the user, so the contestant is shown, and
			// a null contestant reads as the "anyone" string.
			final User opponent = challenge.getContender().equals(Session.getCurrentSession().getUser()) ? challenge.getContestant() : challenge.getContender();
			((TextView) view.findViewById(R.id.name)).setText(opponent == null ? getString(R.string.challenge_anyone) : opponent.getLogin());
			((TextView) view.findViewById(R.id.stake)).setText(formatMoney(challenge.getStake()));
			((TextView) view.findViewById(R.id.mode)).setText(getResources().getStringArray(R.array.game_modes)[challenge.getMode()]);
			// Only the history rows show the status.
			final TextView statusView = (TextView) view.findViewById(R.id.status);
			if (statusView != null) {
				statusView.setText(getStatus(challenge));
			}
			return view;
		}
	}

	/**
	 * Binds one controller's answers to one list: each successful load swaps in a new adapter over
	 * that controller's challenges, so nothing from an earlier load remains.
	 */
	private class ChallengesObserver implements RequestControllerObserver {

		private final ListView listView;
		private final int itemLayoutId;

		public ChallengesObserver(final ListView aListView, final int aItemLayoutId) {
			listView = aListView;
			itemLayoutId = aItemLayoutId;
		}

		@Override
		public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
			// A cancellation has already shown its own dialog inside isRequestCancellation, so
			// only other failures reach doSomeThing.
			if (!isRequestCancellation(anException)) {
				doSomeThing();
			}
		}

		@Override
		public void requestControllerDidReceiveResponse(RequestController aRequestController) {
			// The cast holds because this observer is only handed to ChallengesController
			// instances in this class.
			listView.setAdapter(new ChallengeViewAdapter(itemLayoutId, ((ChallengesController) aRequestController).getChallenges()));
		}
	}

	private ChallengesController openChallengesController;
	private ChallengesController historyController;

	/**
	 * The tests run from the most settled state down, so a complete challenge reports its winner
	 * whatever the later flags say, and one that matches none of them counts as open.
	 */
	private String getStatus(final Challenge challenge) {
		if (challenge.isComplete()) {
			return String.format(getString(R.string.history_challenge_info_format), getString(R.string.challenge_complete), challenge.getWinner().getLogin());
		} else if (challenge.isRejected()) {
			return getString(R.string.challenge_rejected_cap);
		} else if (challenge.isAccepted()) {
			return getString(R.string.challenge_pending_cap);
		} else if (challenge.isAssigned()) {
			return getString(R.string.challenge_assigned);
		}
		return getString(R.string.challenge_open);
	}

	/**
	 * The label doubles as the tab's tag, and the factory hands back the same prebuilt view each
	 * time it is asked.
	 */
	private void addTab(final TabHost tabHost, final int labelId, final View content) {
		final String label = getString(labelId);
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label).setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return content;
			}
		}));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sl_challenges);

		final View openView = getLayoutInflater().inflate(R.layout.sl_challenges_open_list, null);
		final ListView openListView = (ListView) openView.findViewById(R.id.challenges_list);
		openListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The choice is stored in ScoreloopManager, not in the intent; GameResultActivity
				// later submits the next score to whatever challenge is current there.
				ScoreloopManager.setCurrentChallenge((Challenge) parent.getItemAtPosition(position));
				startActivity(new Intent(ChallengesActivity.this, ChallengeConfirmActivity.class));
			}
		});
		// Created once here and reused by every onStart, which the activity lifecycle runs after
		// onCreate.
		openChallengesController = new ChallengesController(new ChallengesObserver(openListView, R.layout.sl_challenges_open_list_item));

		final View historyView = getLayoutInflater().inflate(R.layout.sl_challenges_history_list, null);
		historyController = new ChallengesController(new ChallengesObserver((ListView) historyView.findViewById(R.id.challenges_list), R.layout.sl_challenges_history_list_item));

		final ExecutableItem[] newChallengeItems = {
			new ExecutableItem(R.string.challenge_new_menu_item_open, OpenChallengeActivity.class),
			new ExecutableItem(R.string.challenge_new_menu_item_direct, DirectChallengeActivity.class) };
		final View menuView = getLayoutInflater().inflate(R.layout.sl_menu, null);
		final ListView menuListView = (ListView) menuView.findViewById(R.id.menu);
		menuListView.setAdapter(new ArrayAdapter<ExecutableItem>(this, R.layout.sl_menu_item, newChallengeItems) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView;
				if (view == null) {
					view = getLayoutInflater().inflate(R.layout.sl_menu_item, null);
				}
				((TextView) view.findViewById(R.id.label)).setText(getItem(position).getLabelId());
				return view;
			}
		});
		menuListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(ChallengesActivity.this, ((ExecutableItem) parent.getItemAtPosition(position)).getTargetClass()));
			}
		});

		final TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
		// A TabHost found by id outside a TabActivity needs setup before any tab is added.
		tabHost.setup();
		addTab(tabHost, R.string.challenge_tab_open, openView);
		addTab(tabHost, R.string.challenge_tab_history, historyView);
		addTab(tabHost, R.string.challenge_tab_new, menuView);
		addTab(tabHost, R.string.challenge_tab_help, getLayoutInflater().inflate(R.layout.sl_help, null));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registered so that starting a challenge game closes this screen too.
		ScreenManager.getScreenManager().pushActivity(this);

		// Read again on every start, as a finished challenge changes the balance and the lists.
		final TextView balanceView = (TextView) findViewById(R.id.sl_curBalance);
		balanceView.setText(String.format(getString(R.string.new_challenge_balance), formatMoney(Session.getCurrentSession().getBalance())));
		// The two loads run independently; each list fills when its own answer comes back, in
		// either order.
		openChallengesController.loadOpenChallenges();
		historyController.loadChallengeHistory();
	}
}
