/*
 * Checks Manager's rules without the game loop, calling its methods in the order Marathon.Update
 * would. Each test gets a fresh game from @Before, then `start` builds a Manager for a mode
 * number. `fill` and `put` place blocks on the wall, and `next` makes a chosen piece the one the
 * next `spawn` takes. `drop` and `settle` then replay the landing, the blasts, the chains and the
 * falls. The outcome is read back as letter strings by `board` and `piece`. `start` must come
 * before `fill` and `next`, because those use its Manager and layers.
 */
package Blasting.goodteam.cn.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Blasting.goodteam.cn.Game;
import Blasting.goodteam.cn.GameApp;
import Blasting.goodteam.cn.GameData;
import Blasting.goodteam.cn.engine.LayerManager;

import android.content.Context;
import android.graphics.Point;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the three modes rest on, driven through block.Manager as Marathon.Update drives it.
 * Boards are written as rows of six cells: R Y G B P O are colour blocks, lower case an attachment
 * of that colour, '*' an item, '.' an empty cell.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
	/**
	 * A letter's index picks the BlockColor with that ordinal, and `cell` maps back by ordinal.
	 * For example, 'B' at index 3 gives values()[3]. The letters therefore only need to follow the
	 * enum's order.
	 */
	private static final String COLOURS = "RYGBPO";
	private Context ctx;
	/**
	 * Pieces in the next box are appended to lm1 at index 7, and board blocks to lm2 at index 6.
	 * ShowSetDown receives both layers.
	 */
	private LayerManager lm1;
	private LayerManager lm2;
	private Manager m;
	/**
	 * A one-element array handed to each FallCurrent call; no test reads it.
	 */
	private final boolean[] shake = new boolean[1];

	@Before
	public void startGame() {
		ctx = Game.start();
	}

	/** A mode's manager, made and started as the mode does (Record reads the mode when it is made). */
	private Manager start(int mode) {
		// The tests show the mode numbers at work: start(2) restores what mode 1 saved, and
		// start(4) restores what mode 3 saved.
		GameData.pmCurrentPalyModle = mode;
		lm1 = new LayerManager();
		lm2 = new LayerManager();
		m = new Manager(ctx, lm1, lm2);
		m.InitGame(mode);
		return m;
	}

	private static Config.BlockColor[] colours(String s) {
		Config.BlockColor[] c = new Config.BlockColor[s.length()];
		for (int i = 0; i < c.length; i++) {
			// A character outside COLOURS gives index -1 and throws, so only colour letters may
			// reach here. `fill` never passes '.'.
			c[i] = Config.BlockColor.values()[COLOURS.indexOf(s.charAt(i))];
		}
		return c;
	}

	private void put(int i, int j, BlockAbs b) {
		// The block is appended to the board layer and shown before the wall takes it at row i,
		// column j.
		b.Append(lm2, 6);
		b.ShowBlock();
		m.wallBack.Add(i, j, b);
	}

	private void fill(int i, String cells) {
		for (int j = 0; j < 6; j++) {
			if (cells.charAt(j) != '.') {
				// The block needs both its grid cell and its screen point, which Unit derives from
				// the cell.
				Point p = Unit.getPRealOfScreenFromPM(new Point(i, j));
				put(i, j, new BlockColorfull(ctx, colours(cells.substring(j, j + 1))[0], i, j, p.x, p.y));
			}
		}
	}

	private static char cell(BlockAbs b) {
		if (b == null) {
			return '.';
		}
		// The category is tested before the Attachment type. A block that is neither is shown as
		// '*'.
		if (b.category == Config.BlockCategory.Colorfull) {
			return COLOURS.charAt(b.Color.ordinal());
		}
		if (b instanceof Attachment) {
			return Character.toLowerCase(COLOURS.charAt(b.Color.ordinal()));
		}
		return '*';
	}

	/** Rows from..15 of the board, top first. */
	private String board(int from) {
		StringBuilder s = new StringBuilder();
		for (int i = from; i < 16; i++) {
			for (int j = 0; j < 6; j++) {
				s.append(cell(m.wallBack.abBlock[i][j]));
			}
			// Rows are separated by '/' with none after row 15. For example, board(13) gives three
			// rows of six cells, 20 characters in all.
			s.append(i < 15 ? "/" : "");
		}
		return s.toString();
	}

	private static String piece(FactoryAbs f) {
		StringBuilder s = new StringBuilder();
		// Lists the piece's blocks in array order, bottom first. For example, after one
		// ChangeColor, RYG reads YGR.
		for (int i = 0; i < f.uBlockCount; i++) {
			s.append(cell(f.aBlock[i]));
		}
		return s.toString();
	}

	/** Makes f the next piece, shown in the next box as ProduceNext shows it. */
	private FactoryAbs next(FactoryAbs f) {
		for (int i = 0; i < f.uBlockCount; i++) {
			f.aBlock[i].Append(lm1, 7);
			f.aBlock[i].ShowBlock();
		}
		m.dynamicBlockNext = f;
		return f;
	}

	private FactoryAbs colour(String c) {
		FactoryColorfull f = new FactoryColorfull(ctx, new Point(273, 171));
		f.ProduceBlock(colours(c));
		return next(f);
	}

	private FactoryAbs attachment(String c, int slot, Config.BlockCategory kind) {
		FactoryAttachment f = new FactoryAttachment(ctx, new Point(273, 171));
		f.ProduceBlock(colours(c), slot, kind);
		return next(f);
	}

	/** The item factory draws its kind at random: draw until it gives the wanted one. */
	private FactoryAbs item(Class<?> kind) {
		FactoryItemOne f = new FactoryItemOne(ctx, new Point(273, 139));
		int n = 0;
		do {
			f.ProduceBlock();
		} while (!kind.isInstance(f.aBlock[0]) && ++n < 200);
		assertTrue("FactoryItemOne gives " + kind.getSimpleName(), kind.isInstance(f.aBlock[0]));
		return next(f);
	}

	private static void repeat(BooleanSupplier step) {
		// Calls the step until it returns false; a step still true after 2000 calls fails the
		// test.
		for (int i = 0; step.getAsBoolean(); i++) {
			assertTrue("step ends", i < 2000);
		}
	}

	/** Frames of a step that waits on the clock (lock delay, fire): one a frame period. */
	private static void frames(BooleanSupplier step) throws InterruptedException {
		for (int i = 0; step.getAsBoolean(); i++) {
			assertTrue("step ends", i < 500);
			// Sleeping 16 ms between calls moves the clock the step waits on. Across at most 500
			// calls, that is about 8 s.
			Thread.sleep(16);
		}
	}

	private void spawn() {
		// NextToCurent returns false when the piece cannot enter, as
		// gameIsOverWhenThePieceCannotSpawn shows.
		assertTrue(m.NextToCurent());
	}

	private void move(char direction, int times) {
		for (int i = 0; i < times; i++) {
			// Each call moves at most one column and stops at a wall or a block. For example, four
			// left moves from column 3 end at 0.
			m.HorizontalMove(32, direction);
		}
	}

	private int column() {
		return m.dynamicBlockCurrent.pMatrixOfBack.y;
	}

	/** Hard drop (the down key), the set-down show, then the landing as Marathon.Update plays it. */
	private void drop() throws InterruptedException {
		FactoryAbs p = m.dynamicBlockCurrent;
		// Speeding up first makes FallCurrent return false at landing without the lock delay. The
		// set-down show must then finish before `settle` lands the piece.
		m.AddSpeedToCurrent();
		repeat(() -> m.FallCurrent(shake));
		repeat(() -> p.ShowSetDown(lm1, lm2));
		settle();
	}

	/** Marathon.Update from PollingFallCurrent to the next NextToCurrent. */
	private void settle() throws InterruptedException {
		WallBack w = m.wallBack;
		// PollingFallCurrent lands the piece and finds the first blasts. Each loop shows the
		// blasts and clears the score just added. Attachment fire can cause new blasts, which
		// count as a further chain link. Otherwise the blocks left hanging fall, and
		// PollingFallWall looks for the blasts they make. The loop ends when nothing is left to
		// fall, with at most 20 rounds.
		m.PollingFallCurrent();
		for (int n = 0; w.getUCurrentBlastLength() > 0; n++) {
			assertTrue("chain ends", n < 20);
			repeat(w::ShowBlast);
			m.record.ClearUAddScore();
			if (w.isBBlastHaveAttachment()) {
				frames(w::DoAttachment);
				if (w.getUCurrentBlastLength() > 0) {
					m.record.AddCountToContinuingBlast();
					continue;
				}
			}
			m.AddHoveringToFallWall();
			if (m.IsFallWallNull()) {
				break;
			}
			repeat(m::FallWall);
			m.PollingFallWall();
		}
		assertNull(m.dynamicBlockCurrent);
	}

	@Test
	public void pieceSpawnsMovesBetweenWallsAndBlocksAndLocksAfterTheDelay() throws Exception {
		start(1);
		fill(13, "..O...");
		fill(14, "..P...");
		fill(15, "..B...");
		FactoryAbs a = colour("RYG");
		FactoryAbs before = m.dynamicBlockNext;
		spawn();
		assertSame(a, m.dynamicBlockCurrent);
		assertTrue(m.dynamicBlockNext != null && m.dynamicBlockNext != before);
		// Pieces enter at row 2, column 3.
		assertEquals(new Point(2, 3), a.pMatrixOfBack);
		m.ChangeColor();
		assertEquals("YGR", piece(a));

		// Left stops at column 0 and right at 5, so 4 left, 6 right and 2 left leave the piece in
		// column 3.
		move('L', 4);
		assertEquals(0, column());
		move('R', 6);
		assertEquals(5, column());
		move('L', 2);
		while (a.pMatrixOfBack.x < 13) {
			assertTrue(m.FallCurrent(shake));
		}
		move('L', 1);
		// The piece at row 13 is level with the stack in column 2, so the left move is refused.
		assertEquals("the stack in column 2 stops it", 3, column());
		while (a.pRealOfScreen.y < 416) {
			assertTrue(m.FallCurrent(shake));
		}
		long t = System.currentTimeMillis();
		// Once landed, FallCurrent still returns true until lFallCurrentWaiteTime has passed, and
		// a move is still accepted during that wait.
		assertTrue("landed, held by the lock delay", m.FallCurrent(shake));
		move('R', 1);
		assertEquals("still moves while it waits", 4, column());
		frames(() -> m.FallCurrent(shake));
		assertTrue(System.currentTimeMillis() - t >= Config.lFallCurrentWaiteTime);
		repeat(() -> a.ShowSetDown(lm1, lm2));
		settle();
		// The YGR piece lies bottom first in column 4 (Y at row 15, G at 14, R at 13), and nothing
		// matched, so there is no score.
		assertEquals("..O.R./..P.G./..B.Y.", board(13));
		assertEquals(0, m.record.getUCurrentScore());
	}

	@Test
	public void aLineOfOneColourBlastsScoresAndWhatFallsOnChains() throws Exception {
		start(1);
		fill(15, "RR.YY.");
		colour("RYG");
		spawn();
		move('L', 1);
		drop();
		// red line 50, then the yellow that falls into row 15 makes a second line: 50 doubled
		assertEquals("....../..G...", board(14));
		assertEquals(150, m.record.getUCurrentScore());
		// The two lines make a chain of 2, and each colour counts its three blocks. The history
		// adds up to 6.
		assertEquals(2, m.record.getUCountOfContinuingBlast());
		assertEquals(3, m.record.getUCurrentBlastCountRed());
		assertEquals(3, m.record.getUCurrentBlastCountYellow());
		assertEquals(6, m.record.getUHistoryBlastCountAll());
	}

	@Test
	public void bombBlastsTheBlocksAroundIt() throws Exception {
		start(1);
		fill(14, "..BPO.");
		fill(15, "..RYG.");
		item(ItemBomb.class);
		spawn();
		drop();
		// The bomb lands on the P at (14,3) and blasts B, P and O in row 14. Row 15 is left
		// standing.
		assertEquals("....../....../..RYG.", board(13));
		assertEquals(150, m.record.getUCurrentScore());
	}

	@Test
	public void chromaticBlastsEveryBlockOfTheColourItLandsOn() throws Exception {
		start(1);
		fill(14, "...R..");
		fill(15, "R.BYR.");
		item(ItemChromatic.class);
		spawn();
		drop();
		// Landing on the red at (14,3) takes it and the reds at (15,0) and (15,4), which makes the
		// red count 3.
		assertEquals("....../....../..BY..", board(13));
		assertEquals(150, m.record.getUCurrentScore());
		assertEquals(3, m.record.getUCurrentBlastCountRed());
	}

	@Test
	public void diceShakeMovesTheTopBlockToTheLowestFreeCell() throws Exception {
		start(1);
		fill(12, "R.....");
		fill(13, "B.....");
		fill(14, "G.....");
		fill(15, "YGPRR.");
		item(ItemDice.class);
		spawn();
		// The top red of column 0, at row 12, moves to (15,5), the lowest free cell, and completes
		// RRR in row 15. The dice's landing then blasts that line for 50.
		m.MixWallBack(3, 4, 5);
		assertEquals("....../B...../G...../YGPRRR", board(12));
		drop();
		assertEquals("....../B...../G...../YGP...", board(12));
		assertEquals(50, m.record.getUCurrentScore());
	}

	@Test
	public void roadBlastsTheBlocksTouchedWhileItFalls() throws Exception {
		start(1);
		fill(14, "G.....");
		fill(15, "RB....");
		item(ItemRoad.class);
		spawn();
		m.AddTouchToBlast(80f, 432f); // (15,0)
		m.AddTouchToBlast(80f, 432f); // again: counted once
		m.AddTouchToBlast(176f, 432f); // (15,3) is empty
		m.AddTouchToBlast(80f, 400f); // (14,0)
		drop();
		// Only (15,0) and (14,0) are hit, each counted once. The B at (15,1) remains, and the
		// score is 100.
		assertEquals("....../.B....", board(14));
		assertEquals(100, m.record.getUCurrentScore());
	}

	@Test
	public void leviathanEatsTheThreeRowsUnderIt() throws Exception {
		start(1);
		fill(13, "...GRY");
		fill(14, "...BPO");
		fill(15, "...RYG");
		FactoryItemLeviathan f = new FactoryItemLeviathan(ctx, new Point(273, 174));
		f.ProduceBlock();
		next(f);
		spawn();
		drop();
		// Rows 13 to 15 of columns 3 to 5 are eaten, nine blocks in all, which leaves the whole
		// board empty.
		assertEquals("....../....../....../....../....../......", board(10));
		// 150 a row, the third row of the chain doubled
		assertEquals(600, m.record.getUCurrentScore());
		assertEquals(9, m.record.getUHistoryBlastCountAll());
	}

	@Test
	public void attachmentsFireTheirRowOrTheirDiagonals() throws Exception {
		start(1);
		fill(15, "RR.BGY");
		attachment("RYG", 0, Config.BlockCategory.AttachmentAclinic);
		spawn();
		move('L', 1);
		drop();
		// The red attachment at the bottom completes RRR in row 15 and fires along that row,
		// taking B, G and Y too. The piece's Y and G then fall into column 2.
		assertEquals("....../..G.../..Y...", board(13));
		assertEquals(200, m.record.getUCurrentScore());

		start(1);
		fill(13, "....P.");
		fill(14, ".O.BO.");
		fill(15, "RR.BP.");
		attachment("RYG", 0, Config.BlockCategory.AttachmentBevel);
		spawn();
		move('L', 1);
		drop();
		// The bevel fires up both diagonals from (15,2), taking the O at (14,1), the B at (14,3)
		// and the P at (13,4). The other blocks stay.
		assertEquals("....../..G.O./..YBP.", board(13));
		assertEquals(200, m.record.getUCurrentScore());

		// the random piece puts either attachment in any of the three slots
		FactoryAttachment a = new FactoryAttachment(ctx, new Point(273, 171));
		Set<String> seen = new HashSet<>();
		for (int n = 0; n < 200 && seen.size() < 6; n++) {
			a.ProduceBlock();
			for (int k = 0; k < 3; k++) {
				if (a.aBlock[k] instanceof Attachment) {
					seen.add(a.aBlock[k].category + "@" + k);
				}
			}
		}
		// Six combinations come from two attachment kinds in each of three slots.
		assertEquals(6, seen.size());

		// a fire repeats another one of its kind only on the same diagonal
		Fire xr = new Fire(ctx, lm2, Fire.categoryXR, 8, 2);
		xr.ShowFire();
		// An XR fire at (8,2) counts (7,3) as its own diagonal and (9,3) as another; XL, at the
		// same cell, takes (9,3).
		assertTrue(xr.IsRepeated(7, 3, Fire.categoryXR));
		assertFalse(xr.IsRepeated(9, 3, Fire.categoryXR));
		Fire xl = new Fire(ctx, lm2, Fire.categoryXL, 8, 2);
		xl.ShowFire();
		assertTrue(xl.IsRepeated(9, 3, Fire.categoryXL));
	}

	@Test
	public void holdKeepsOnePieceAndSwapsItBackOncePerSpawn() throws Exception {
		start(1);
		FactoryAbs a = colour("RYG");
		spawn();
		FactoryAbs b = colour("BPO");
		m.Hold();
		assertSame(a, m.dynamicBlockHold);
		assertSame(b, m.dynamicBlockCurrent);
		// The held piece is moved to the hold box. A second Hold before the next spawn changes
		// nothing.
		assertEquals(new Point(15, 171), a.pRealOfScreen);
		m.Hold();
		assertSame("once per piece", b, m.dynamicBlockCurrent);
		drop();

		FactoryAbs c = colour("GRY");
		spawn();
		move('L', 1);
		Point at = new Point(c.pRealOfScreen);
		m.Hold();
		assertSame(a, m.dynamicBlockCurrent);
		assertSame(c, m.dynamicBlockHold);
		// Bringing a held piece back puts it where the current piece was, so `a` lands in column 2
		// and `b` had landed in column 3.
		assertEquals(at, a.pRealOfScreen);
		drop();
		assertEquals("..GO../..YP../..RB..", board(13));

		FactoryAbs bomb = item(ItemBomb.class);
		spawn();
		m.Hold();
		assertSame("items are not held", bomb, m.dynamicBlockCurrent);
		assertSame(c, m.dynamicBlockHold);
	}

	@Test
	public void levelRisesWhenTheBlastCountReachesTheThreshold() throws Exception {
		start(1);
		// The history goes from 67 to 70 with three blasts, which reaches level 2 with fall speed
		// 2 and sets the level-up flag.
		m.record.setUHistoryBlastCountAll(67);
		fill(15, "RR....");
		colour("RYG");
		spawn();
		move('L', 1);
		drop();
		assertEquals(70, m.record.getUHistoryBlastCountAll());
		assertEquals(2, m.record.getUCurrentLevel());
		assertTrue(m.record.isBLevelUp());
		assertEquals(2, m.record.getUSpeedFallCurrent());
	}

	@Test
	public void gameIsOverWhenThePieceCannotSpawn() {
		start(1);
		fill(2, ".....R");
		colour("RYG");
		spawn();
		FactoryItemLeviathan f = new FactoryItemLeviathan(ctx, new Point(273, 174));
		f.ProduceBlock();
		next(f);
		// The block at (2,5) is in the way of the Leviathan. A colour piece is stopped by a block
		// at (0,3).
		assertFalse("the Leviathan needs columns 3 to 5", m.NextToCurent());
		fill(0, "...R..");
		colour("GBP");
		assertFalse(m.NextToCurent());
	}

	@Test
	public void aNewLayerPushesEveryColumnUpWithItsGaps() {
		start(1);
		fill(13, "R.....");
		fill(15, "Y.....");
		m.wallBack.AddALayer();
		// Rows 12 to 14 are compared, the first 20 characters. Each block rises one row, R from 13
		// to 12 and Y from 15 to 14, and the empty row between them is kept.
		assertEquals("R...../....../Y.....", board(12).substring(0, 20));
	}

	@Test
	public void recordSavesABoardAndRestoresIt() {
		start(1);
		fill(15, "RYGBPO");
		Point p = Unit.getPRealOfScreenFromPM(new Point(14, 0));
		put(14, 0, new AttachmentAclinic(ctx, Config.BlockColor.blue, 14, 0, p.x, p.y));
		p = Unit.getPRealOfScreenFromPM(new Point(14, 5));
		put(14, 5, new AttachmentBevel(ctx, Config.BlockColor.orange, 14, 5, p.x, p.y));
		m.record.setUHistoryBlastCountAll(75);
		// The call adds the 100 points that come back after the restore. A history of 75 gives
		// level 2.
		m.record.ComputeScoreAddToCurrent(1, 4);
		attachment("RYG", 1, Config.BlockCategory.AttachmentBevel);
		spawn();
		m.Hold();
		// Marathon.saveDataBeforeGo
		m.record.SaveMarathonData();
		m.record.SaveWallBack(m.wallBack.abBlock);
		m.record.savelbHoldToFile(m.dynamicBlockHold);
		GameApp.gameSave.SaveMarathonFlags();

		start(2);
		assertEquals("b....o/RYGBPO", board(14));
		assertTrue(m.wallBack.abBlock[14][0] instanceof AttachmentAclinic);
		assertTrue(m.wallBack.abBlock[14][5] instanceof AttachmentBevel);
		assertEquals(100, m.record.getUCurrentScore());
		assertEquals(2, m.record.getUCurrentLevel());
		assertEquals(2, m.record.getUSpeedFallCurrent());
		assertEquals(75, m.record.getUHistoryBlastCountAll());
		// The bevel in slot 1 of the held piece comes back as a lowercase 'y'.
		assertEquals("RyG", piece(m.dynamicBlockHold));
		assertTrue(m.dynamicBlockHold.aBlock[1] instanceof AttachmentBevel);

		GameData.uCurrentMission = 5;
		start(3);
		fill(15, "GGB...");
		m.record.recordBlast(m.wallBack.abBlock[15][0]);
		// Mission.saveDataBeforeGo
		m.record.SaveMissionData();
		m.record.SaveWallBack(m.wallBack.abBlock);
		m.record.savelbHoldToFile(m.dynamicBlockHold);
		GameApp.gameSave.saveMissionFlags();

		GameData.uCurrentMission = 1;
		// GameData is set to mission 1 before the restore, yet the saved mission 5 is the one
		// played, with its required count of 8 purple and the one green recorded.
		start(4);
		assertEquals("GGB...", board(15));
		assertNull(m.dynamicBlockHold);
		assertEquals(5, m.record.getUCurrentMission());
		assertEquals("the mission played is the one restored", 5, GameData.uCurrentMission);
		assertEquals(8, m.record.getUMustBlastCountPurple());
		assertEquals(1, m.record.getUCurrentBlastCountGreen());
	}
}
