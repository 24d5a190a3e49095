/*
 * Abstract base for screens that set up a challenge against the opponent stored in
 * ScoreloopManager. onStart reads that opponent, runs the subclass hooks initChallengeInfo and
 * initButtons along with its own view setup, then asks a UserController to refresh the session
 * user. Only when that response arrives are the session's stakes loaded into the slider and the
 * balance shown. Each slider change shows the chosen stake and enables the play button and the
 * low-balance notice by comparing the stake with the balance, so subclasses must assign
 * playChallengeButton in initButtons.
 */
package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.R;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.List;

public abstract class NewChallengeActivity extends BaseActivity {
	
	// Private Instance Variable
	private View balanceTooLowView;
	
	// Protected Instance Variable
	protected Button competitionButton;
	protected Button marathonButton;
	
	protected User opponent;
	protected Button playChallengeButton;
	
	protected int scoreResult;
	
	
	// Private Methods
	private void initBalanceInfo() {
		final View view = findViewById(R.id.new_challenge_balance);
		// Hidden until updateBalanceView fills it in after the user refresh.
		view.setVisibility(View.INVISIBLE);
	}
	
	private void initBalanceTooLowInfo() {
		balanceTooLowView = findViewById(R.id.new_challenge_balance_too_low);
	}
	
	private void initStakeControls() {
		stakeDisplay = (TextView) findViewById(R.id.new_challenge_stake_display);
		stakeDisplay.setVisibility(View.GONE);
		
		stakeSlider = (SeekBar) findViewById(R.id.new_challenge_stake_slider);
		stakeSlider.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				onStakeChanged();
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// The display stays hidden and the slider disabled until populateStakeValues has loaded
		// stakeValues, which getSelectedStake reads.
		stakeSlider.setEnabled(false);
	}
	
	private void initStakeHeader() {
		((TextView) findViewById(R.id.new_challenge_stake_header)).setText(R.string.new_challenge_stake_header);
	}
	
	private void onStakeChanged() {
		final Money stake = getSelectedStake();
		stakeDisplay.setText(formatMoney(stake));
		stakeDisplay.setVisibility(View.VISIBLE);
		
		final Money userBalance = Session.getCurrentSession().getBalance();
		// A stake equal to the balance counts as enough; only a stake above the balance shows the
		// low-balance view.
		final boolean enoughFunds = stake.compareTo(userBalance) <= 0;
		playChallengeButton.setEnabled(isPlayChallengeButtonEnabled(enoughFunds));
		
		balanceTooLowView.setVisibility(enoughFunds ? View.INVISIBLE : View.VISIBLE);
	}
	
	/**
	 * Helper method takes the internal stake values list and populates the
	 * slider's limits and triggers a callback.
	 */
	private void populateStakeValues() {
		stakeValues = Session.getCurrentSession().getChallengeStakes();
		// The maximum is size minus one, so each progress value indexes the list; four stakes give
		// progress 0 to 3.
		stakeSlider.setMax(stakeValues.size() - 1);
		stakeSlider.setProgress(0);
		stakeSlider.setEnabled(true);
		// Called directly because setProgress(0) might not fire onProgressChanged when the
		// progress is already 0.
		onStakeChanged();
	}
	
	/**
	 * Helper method to update the balance display. Triggered after the session user
	 * model was refreshed.
	 */
	private void updateBalanceView() {
		final TextView text = (TextView) findViewById(R.id.new_challenge_balance);
		final String balance = formatMoney(Session.getCurrentSession().getBalance());
		text.setText(String.format(getString(R.string.new_challenge_balance), balance));
		text.setVisibility(View.VISIBLE);
		// Also copies the formatted balance into the static CScoreLoopManager.balance.
		CScoreLoopManager.balance=balance;
	}
	
	protected Money getSelectedStake() {
		int idx = stakeSlider.getProgress();
		// A progress value outside the list falls back to the first stake.
		if (idx >= stakeValues.size()) {
			idx = 0;
		}
		return stakeValues.get(idx);
	}
	
	/**
	 * Helper method that determines the enabled state of the Play Game button,
	 * based on whether the user can afford this stake. This method should be
	 * overridden in case other factors come into play.
	 */
	protected boolean isPlayChallengeButtonEnabled(boolean enoughFunds) {
		return enoughFunds;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		opponent = ScoreloopManager.getPossibleOpponent();
		
		// The view setup runs before the user refresh is sent, so the slider, the balance views
		// and playChallengeButton exist when the response triggers populateStakeValues.
		initChallengeInfo();
		initStakeHeader();
		initBalanceInfo();
		initBalanceTooLowInfo();
		initStakeControls();
		initButtons();
		final UserController userController = new UserController(new UserUpdateObserver());
		// The refresh is asynchronous; the progress indicator shown next is hidden in
		// UserUpdateObserver when the response arrives.
		userController.updateUser();
		showProgressIndicator();
		
	}
	
	protected abstract void initButtons();
	
	protected abstract void initChallengeInfo();
	
	private class UserUpdateObserver extends UserGenericObserver {
		// Implemented Methods
		@Override
		public void requestControllerDidReceiveResponse(RequestController aRequestController) {
			hideProgressIndicator();
			// Stakes are loaded first and the balance text updated after; both read the freshly
			// refreshed session.
			populateStakeValues();
			updateBalanceView();
		}
	}
	// Instance Variables
	private SeekBar stakeSlider;
	private List<Money> stakeValues;
	
	private TextView stakeDisplay;
	
}
