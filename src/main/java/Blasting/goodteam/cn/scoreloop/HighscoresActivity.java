/*
 * Shows a paged Scoreloop leaderboard in competition or marathon mode, with previous, next and
 * "show me" navigation. Every request goes through one ScoresController, and its observer rebuilds
 * the list adapter, sets the paging buttons from the loaded range, and after a ME load scrolls to
 * the current user's row or shows a dialog. loadRange is gated by initialLoadDone, which only a
 * response or a non-cancellation failure sets, so the forced load in onStart is the first that
 * reaches the server. The mode in use is mirrored into GameData.pmCurrentPalyModle. A tapped row
 * starts a challenge flow picked by the intent's HIGH_SCORES_SELECTION_MODE extra.
 */
package Blasting.goodteam.cn.scoreloop;

import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Range;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.List;

public class HighscoresActivity extends  BaseActivity{
	
	// Constants
	
	/**
	 * The fixed offset from the first score position of the score range that
	 * <code>loadRangeForUser</code> loads.
	 */
	private static final int FIXED_OFFSET = 3;
	
	/** The length of the score range that this activity loads from the server. */
	private static final int RANGE_LENGTH = 25;
	
	/**
	 * The position of the first score within the ranked list of scores that
	 * this activity loads from the server.
	 */
	private static final int RANGE_POSITION = 0;
	
	// Nested Types
	
	private final class ChallengeUserOnClickListener implements OnItemClickListener {
		
		// Overridden Methods
		
		/**
		 * Overridden method from <code>OnItemClickListener</code>.
		 * 
		 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
		 *      android.view.View, int, long)
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The adapter is a ScoreViewAdapter over the loaded scores, so the item at a tapped
			// position is a Score.
			final Score tappedScore = (Score) parent.getItemAtPosition(position);
			assert tappedScore != null;
			
			final User opponent = tappedScore.getUser();
			final User currentUser = Session.getCurrentSession().getUser();
			// Tapping one's own row opens the profile screen instead of the challenge action
			// screen.
			if (opponent.equals(currentUser)) {
				// The current user should never be able to challenge himself!
				startActivity(new Intent(HighscoresActivity.this, ProfileActivity.class));
			} else {
				// The opponent is passed through a static in ScoreloopManager, which
				// HighscoresActionActivity reads in its onStart, so it must be stored before the
				// activity starts.
				ScoreloopManager.setPossibleOpponent(opponent);
				startActivity(new Intent(HighscoresActivity.this, HighscoresActionActivity.class));
			}
		}
	}
	
	/**
	 * ME marks a load whose response should scroll to the current user's row; OTHER leaves the
	 * list position alone.
	 */
	enum LoadingType {
		ME, OTHER
	}
	
	private class ScoreViewAdapter extends ArrayAdapter<Score> {
		
		// Constructors
		
		public ScoreViewAdapter(Context context, int textViewResourceId, List<Score> objects) {
			super(context, textViewResourceId, objects);
		}
		
		// Overridden Methods
		
		/**
		 * Overridden method from <code>ArrayAdapter</code>.
		 * 
		 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				// A view is inflated only when the list offers none to recycle; recycled views
				// keep their old contents, so every field below, including the background, is set
				// in both cases.
				view = getLayoutInflater().inflate(R.layout.sl_highscores_list_item, null);
			}
			
			final Score score = getItem(position);
			// Rank is the range's start offset plus the row position plus one; for a range
			// starting at 25, row 0 shows rank 26.
			final int rangeStart = scoresController.getLoadedRange().getLocation();
			final TextView scoreRankView = (TextView) view.findViewById(R.id.score_rank);
			final TextView playerNameView = (TextView) view.findViewById(R.id.player_name);
			final TextView challengeModeView = (TextView) view.findViewById(R.id.mode);
			final TextView scoreInfoView = (TextView) view.findViewById(R.id.score_info);
			// The mode comes from the controller and is the same for every row; a mode that is
			// neither competition nor marathon leaves the label empty.
			int mode = scoresController.getMode();
			String modestr="";
			if(mode==GameData.PlayModle_Competition){
				modestr=getString(R.string.sl_competition);
			} else if (mode==GameData.PlayModle_Marathon){
				modestr=getString(R.string.sl_marathon);
			} 
			scoreRankView.setText(rangeStart + position + 1 + "", null);
			playerNameView.setText(score.getUser().getLogin(), null);
			challengeModeView.setText(modestr);
			scoreInfoView.setText(score.getResult().intValue() + "", null);
			// Rows of other users are set back to transparent, so a recycled view that was
			// highlighted does not keep the highlight color.
			view.setBackgroundColor(score.getUser().equals(Session.getCurrentSession().getUser()) ? getResources().getColor(R.color.default_highlight_background) : Color.TRANSPARENT);
			
			return view;
		}
	}
	
	private class ScoresControllerObserver implements RequestControllerObserver {
		
		// Implemented Methods
		
		@Override
		public void requestControllerDidFail(RequestController aRequestController, Exception exception) {
			// The indicator is hidden on any failure, but a cancellation does not set
			// initialLoadDone, so unforced loads stay blocked until a later forced load gets an
			// answer.
			hideProgressIndicator();
			if (!isRequestCancellation(exception)) {
				initialLoadDone = true;
			}
		}
		
		@Override
		public void requestControllerDidReceiveResponse(RequestController aRequestController) {
			final List<Score> scores = scoresController.getScores();
			// A new adapter is built on each response, so the list shows only the range just
			// loaded.
			final ScoreViewAdapter scoreViewAdapter = new ScoreViewAdapter(HighscoresActivity.this, R.layout.sl_highscores, scores);
			highScoresListView.setAdapter(scoreViewAdapter);
			
			// The paging buttons follow the controller's loaded range, for example previous is
			// disabled on the first page.
			prevRangeButton.setEnabled(scoresController.hasPreviousRange());
			nextRangeButton.setEnabled(scoresController.hasNextRange());
			
			hideProgressIndicator();
			
			if (loadingType == LoadingType.ME) {
				boolean locateMe = false;
				final User currentUser = Session.getCurrentSession().getUser();
				int i = 0;
				// Linear search for the current user; on a match, i is that user's index within
				// the loaded list.
				for (final Score score : scores) {
					if (score.getUser().equals(currentUser)) {
						locateMe = true;
						break;
					}
					++i;
				}
				if (locateMe) {
					// Scrolls so a few rows stay above the user; see calculateUserScorePosition
					// for the numbers.
					highScoresListView.setSelection(calculateUserScorePosition(i));
				} else {
					showDialog(DIALOG_NOT_ON_HIGHSCORE_LIST);
				}
			}
			// Set after every response, so from here on unforced loadRange calls, such as mode
			// switches, reach the server.
			initialLoadDone = true;
		}
	}
	
	/**
	 * Used when the screen was opened to pick a direct-challenge opponent; tapping oneself shows a
	 * dialog instead of leaving.
	 */
	private final class SelectOpponentOnClickListener implements OnItemClickListener {
		
		// Overridden Methods
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final Score tappedScore = (Score) parent.getItemAtPosition(position);
			assert tappedScore != null;
			
			final User opponent = tappedScore.getUser();
			final User currentUser = Session.getCurrentSession().getUser();
			if (opponent.equals(currentUser)) {
				// The current user should never be able to challenge himself!
				showDialog(DIALOG_SELF_CHALLENGE);
			} else {
				ScoreloopManager.setPossibleOpponent(opponent);
				Intent directChallengeIntent = new Intent(HighscoresActivity.this, DirectChallengeActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing DirectChallengeActivity in the task
				// and closes the activities above it, including this one, rather than stacking a
				// new instance.
				directChallengeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(directChallengeIntent);
			}
		}
	}
	
	// Private Instance Variables
	
	private Button competitonButton;
	
	private ListView highScoresListView;
	
	private Button marathonButton;
	private Button meButton;
	private Button nextRangeButton;
	private Button prevRangeButton;
	
	private ScoresController scoresController;
	
	/**
	 * Gate for loadRange; false until the first response, or the first failure that is not a
	 * cancellation.
	 */
	private boolean initialLoadDone;
	
	/**
	 * Set just before each request and read by the observer when the response comes, to decide
	 * whether to scroll to the current user.
	 */
	private LoadingType loadingType;
	
	// Overridden Methods
	@Override
	public void doSomeThing() {
		// On top of the base behaviour, disables the paging, "me" and marathon buttons; these
		// fields are assigned in onCreate, so this must not run before it.
		super.doSomeThing();
		prevRangeButton.setClickable(false);
		prevRangeButton.setEnabled(false);
		nextRangeButton.setClickable(false);
		nextRangeButton.setEnabled(false);
		meButton.setClickable(false);
		meButton.setEnabled(false);
		marathonButton.setClickable(false);
		marathonButton.setEnabled(false);
	}
	/**
	 * Overridden method from <code>Activity</code>.
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//屏幕全屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// requestWindowFeature has to come before setContentView, or Android throws when the
    	// feature is requested.
    	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.sl_highscores);
		// The controller is created before the search-list setup below, because the chooser's
		// selection listener calls it.
		scoresController = new ScoresController(new ScoresControllerObserver());
		
		// An authenticated session builds the search-list chooser at once; otherwise
		// requestSearchLists is called first.
		if(!Session.getCurrentSession().isAuthenticated()){
			requestSearchLists();
		}else{
			onSearchListsAvailable();
		}
		
		marathonButton = (Button) findViewById(R.id.marathon);
		competitonButton = (Button) findViewById(R.id.competition);
		
		// Starts in competition mode, with the competition button disabled to mark it as the
		// active mode.
		GameData.pmCurrentPalyModle=GameData.PlayModle_Competition;
		scoresController.setMode(GameData.PlayModle_Competition);
		competitonButton.setClickable(false);
		marathonButton.setClickable(true);
		
		competitonButton.setEnabled(false);
		marathonButton.setEnabled(true);
		// Skipped at this point, because initialLoadDone is still false; the first real load is
		// the forced one in onStart.
		loadRange(false, LoadingType.OTHER);
		marathonButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Switching mode updates the global mode and the controller, swaps which button is
				// disabled, and reloads the current range once the first load has finished.
				GameData.pmCurrentPalyModle=GameData.PlayModle_Marathon;
				scoresController.setMode(GameData.PlayModle_Marathon);
				marathonButton.setClickable(false);
				competitonButton.setClickable(true);
				
				marathonButton.setEnabled(false);
				competitonButton.setEnabled(true);
				loadRange(false, LoadingType.OTHER);
			}});
		
		competitonButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				GameData.pmCurrentPalyModle=GameData.PlayModle_Competition;
				scoresController.setMode(GameData.PlayModle_Competition);
				competitonButton.setClickable(false);
				marathonButton.setClickable(true);
				
				competitonButton.setEnabled(false);
				marathonButton.setEnabled(true);
				loadRange(false, LoadingType.OTHER);
			}});
		
		
		prevRangeButton = (Button) findViewById(R.id.btn_load_prev);
		prevRangeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Paging calls the controller directly and bypasses the initialLoadDone gate in
				// loadRange; loadingType is still set first so the observer treats the result as
				// OTHER.
				loadingType = LoadingType.OTHER;
				scoresController.loadPreviousRange();
				showProgressIndicator();
			}
		});
		nextRangeButton = (Button) findViewById(R.id.btn_load_next);
		nextRangeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadingType = LoadingType.OTHER;
				scoresController.loadNextRange();
				showProgressIndicator();
			}
		});
		meButton = (Button) findViewById(R.id.btn_show_me);
		meButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// loadRangeForUser fetches a range around the current user; the ME type makes the
				// observer scroll to that user's row.
				loadingType = LoadingType.ME;
				scoresController.loadRangeForUser(Session.getCurrentSession().getUser());
				showProgressIndicator();
			}
		});
		
		
		
		final Button backBtn = (Button) findViewById(R.id.btn_sl_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
        	  @Override
        	  public void onClick(View v) {
        		  HighscoresActivity.this.finish();
        	  }
          });
        
        GoogleAdView adView =(GoogleAdView) findViewById(R.id.adview);
		// The ad request is built from string resources, asks for text ads, and has test mode off.
		AdSenseSpec adSenseSpec = new AdSenseSpec(getString(R.string.CLIENT_ID))
				.setCompanyName(getString(R.string.COMPANY_NAME))
				.setAppName(getString(R.string.APP_NAME))
				.setKeywords(getString(R.string.KEYWORDS))
				.setChannel(getString(R.string.CHANNEL_ID))
				.setAdType(AdSenseSpec.AdType.TEXT)
				.setAdTestEnabled(false);
		adView.showAds(adSenseSpec);
	}
	
	@Override
	void onSearchListsAvailable() {
		// Choosing a search list resets the range to position 0 with length 25 and reloads,
		// subject to the initialLoadDone gate.
		initSearchListChooser(new OnItemSelectedListener(){
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				scoresController.setSearchList((SearchList)parent.getItemAtPosition(position));
				scoresController.setRange(new Range(RANGE_POSITION, RANGE_LENGTH));
				loadRange(false, LoadingType.OTHER);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
				
			}});
		
	}
	
	/**
	 * 
	 * @param index
	 *            the position calculated by the score position adapter
	 * @return the position within the loaded range, which should be shown when
	 *         the data is displayed in the list
	 */
	private int calculateUserScorePosition(int index) {
		// Keeps FIXED_OFFSET (3) rows above the user where possible: index 10 gives selection 7,
		// and any index below 3 gives 0, the top of the list.
		return index < FIXED_OFFSET ? 0 : index - FIXED_OFFSET;
	}
	
	private void loadRange(boolean forceLoad, LoadingType type) {
		
		// Loads requested before the first forced load are skipped.
		
		if (forceLoad || initialLoadDone) {
			loadingType = type;
			scoresController.loadRange();
			showProgressIndicator();
		}
	}
	
	/**
	 * Overridden method from <code>Activity</code>.
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		ScreenManager.getScreenManager().pushActivity(this);
		// Assigned before the forced load below, which the observer depends on; no earlier load
		// can reach it, since unforced loads are gated until a response.
		highScoresListView = (ListView) findViewById(R.id.list_view);
		
		// A missing extra defaults to NONE, and only DIRECT selects the opponent-picking listener;
		// any other value lets a tap open the action or profile screen.
		final int mode = getIntent().getIntExtra("HIGH_SCORES_SELECTION_MODE", ChallengesActivity.NewChallengeModes.NONE.ordinal());
		final OnItemClickListener onScoreClickedListener = mode == ChallengesActivity.NewChallengeModes.DIRECT.ordinal()? new SelectOpponentOnClickListener() : new ChallengeUserOnClickListener();
		highScoresListView.setOnItemClickListener(onScoreClickedListener);
		
		// Every onStart forces a reload of the controller's current range, so returning to the
		// screen refreshes the list.
		loadRange(true, LoadingType.OTHER);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean ret = true;
		switch (keyCode) {
			// Back closes the screen and reports the key as handled; other keys go to the base
			// class.
			case KeyEvent.KEYCODE_BACK: {
				finish();
				break;
			}
			default:{
				ret = super.onKeyDown(keyCode, msg);
			}
		}
		return ret;
	}
	
	@Override
	public void onDestroy(){
		System.gc();
		super.onDestroy();
	}
	
}
