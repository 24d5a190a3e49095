/*
 * Keeps a 16-row by 6-column grid of placed blocks and runs the multi-frame effects that clear
 * them. AddALayer pushes every block up one row and fills row 15 with new random colors. A clear
 * starts with AddToBlast marking cells in auBlast. ShowBlast or ShowBlastBlast then advances one
 * animation step per call, and attachments whose blast ends are queued in ablAttachment for
 * DoAttachment to fire one at a time. uWaiteTime is the single step counter for all these
 * sequences, so only one may run at once, and ResetXYFromPMXY snaps sprites back to their cells
 * and resets it.
 */
package Blasting.goodteam.cn.block;

import Blasting.goodteam.cn.GameApp;
import Blasting.goodteam.cn.engine.LayerManager;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import java.util.LinkedList;

public class WallBack {
	/**
	 * Bit flags ORed in by AddToBlast; read and reset to 0 by PlayBlastSound and by step 1 of
	 * ShowBlast, so each reason sounds once per clear.
	 */
	protected int uBlastReason;
	/**
	 * Marked cells whose blast animation has not ended yet: AddToBlast adds one, ShowBlast and
	 * ShowBlastBlast subtract one per block reaching its last blast frame, ClearCurrentGroupBlast
	 * sets it to 0.
	 */
	protected int uCurrentBlastLength;
	private int uWaiteTime = 0;
	/**
	 * Raised once per cell marked by GetHovering or setHovering, lowered by ReMove; nothing here
	 * sets it back to 0.
	 */
	protected int uCountOfHovering;
	protected boolean bBlastHaveAttachment = false;
	/**
	 * Attachments whose blast ended; DoAttachment takes them last-in first-out while they still
	 * sit in the grid.
	 */
	protected LinkedList<BlockAbs> ablAttachment = new LinkedList<BlockAbs>();
	/**
	 * Fire effects spawned by DoAttachment; only the last one is advanced at a time.
	 */
	protected LinkedList<Fire> aslFire = new LinkedList<Fire>();
	protected Record record = null;
    /**
     * Only zeroed per cell here, by ReMove and Destory.
     */
    public int auInt[][];
	/**
	 * 1 marks a cell in the current clear, 0 otherwise.
	 */
	protected int auBlast[][];
	/**
	 * 1 marks an occupied cell above a cleared cell in the same column.
	 */
	protected int auHovering[][];
	/**
	 * Indexed [row 0..15][column 0..5]; every placing or moving method also sets the block's pMX
	 * and pMY to these indices.
	 */
	public BlockAbs abBlock[][];
	Context context;
	protected LayerManager lm2;
	private long lStartTime = 0;

	public WallBack(Context context, LayerManager layerManager, Record record) {
		this.context = context;
		this.lm2 = layerManager;
		this.record = record;
		// All three int grids start as 16x6 zeros.
		auInt = new int[][] { new int[6], new int[6], new int[6], new int[6],
				new int[6], new int[6], new int[6], new int[6], new int[6],
				new int[6], new int[6], new int[6], new int[6], new int[6],
				new int[6], new int[6] };
		auBlast = new int[][] { new int[6], new int[6], new int[6], new int[6],
				new int[6], new int[6], new int[6], new int[6], new int[6],
				new int[6], new int[6], new int[6], new int[6], new int[6],
				new int[6], new int[6] };
		auHovering = new int[][] { new int[6], new int[6], new int[6],
				new int[6], new int[6], new int[6], new int[6], new int[6],
				new int[6], new int[6], new int[6], new int[6], new int[6],
				new int[6], new int[6], new int[6] };
		abBlock = new BlockAbs[16][6];
		uCurrentBlastLength = 0;
	}

	/**
	 * Rebuilds blocks from the record's saved category and color grids; a category of 0 or less
	 * leaves the cell as it is. Both grids must be at least 16x6.
	 */
	public void reSetWallBack() {
		int[][] auCotegory = record.getWallBackCategoryFromFile();
		int[][] auColor = record.getWallBackColorFromFile();
		Point ptemp = new Point();
		for (int i = 0; i < 16; i++)
			for (int j = 0; j < 6; j++) {

				if (auCotegory[i][j] > 0) {
					Config.BlockCategory category = Unit
							.getBlockCategoryFormInt(auCotegory[i][j]);
					Config.BlockColor color = Unit.getColorFromInt(auColor[i][j]);
					// Converts the grid cell to the block's screen pixel position.
					ptemp = Unit.getPRealOfScreenFromPM(new Point(i, j));
					switch (category) {
					case Colorfull:
						abBlock[i][j] = new BlockColorfull(context, color, i,
								j, ptemp.x, ptemp.y);
						break;
					case ItemBomb:
						abBlock[i][j] = new ItemBomb(context, i, j, ptemp.x,
								ptemp.y);
						break;
					case ItemChromatic:
						abBlock[i][j] = new ItemChromatic(context, i, j,
								ptemp.x, ptemp.y);
						break;
					case ItemDice:
						abBlock[i][j] = new ItemDice(context, i, j, ptemp.x,
								ptemp.y);
						break;
					case ItemRoad:
						abBlock[i][j] = new ItemRoad(context, i, j, ptemp.x,
								ptemp.y);
						break;
					case AttachmentAclinic:
						abBlock[i][j] = new AttachmentAclinic(context, color,
								i, j, ptemp.x, ptemp.y);
						break;
					case AttachmentBevel:
						abBlock[i][j] = new AttachmentBevel(context, color, i,
								j, ptemp.x, ptemp.y);
						break;
					default:
						break;
					}
					// Depth 6 is the layer every block sprite in this class is appended to.
					abBlock[i][j].Append(lm2, 6);
					abBlock[i][j].ShowBlock();
				}
			}
	}

	/**
	 * Builds only colourful blocks from a grid of color codes, 0 or less meaning empty. Blocks
	 * already in a cell are overwritten without being destroyed.
	 */
	public void setAbBackGround(int[][] auBackground) {
		Point ptemp = new Point();
		for (int i = 0; i < 16; i++)
			for (int j = 0; j < 6; j++) {
				if (auBackground[i][j] > 0) {
					Config.BlockColor color = Unit
							.getColorFromInt(auBackground[i][j]);
					ptemp = Unit.getPRealOfScreenFromPM(new Point(i, j));
					abBlock[i][j] = new BlockColorfull(context, color, i, j,
							ptemp.x, ptemp.y);
					if (abBlock[i][j] != null) {
						// All three sprites go onto the layer, but only the plain block sprite
						// starts visible.
						lm2.append(abBlock[i][j].sBlast, 6);
						lm2.append(abBlock[i][j].sFlash, 6);
						lm2.append(abBlock[i][j].sBlock, 6);
						abBlock[i][j].sBlast.hide();
						abBlock[i][j].sFlash.hide();
						abBlock[i][j].sBlock.show();
					}
				}

			}
	}

	public void AddALayer() {
		Config.BlockColor aLayerColor[] = new Config.BlockColor[6];
		BlockAbs aLayerBlock[] = new BlockAbs[6];
		for (int x = 0; x < 6; x++) {
			// pick a random color that differs from its left neighbour and the nearby bottom blocks
			while (true) {
				boolean bContinue = false;
				Config.BlockColor color = Unit.getRandomColor();
				Log.i("---", "------color =" + color);
				int sx = x - 1;
				// Rejects the color of the block just chosen to the left; column 0 has no left
				// neighbour.
				if (sx >= 0 && sx <= 5)
					if (color == aLayerColor[sx])
						bContinue = true;

				// sy runs over columns x-1, x and x+1 of row 15, skipping those outside 0..5.
				// Example: x = 0 checks columns 0 and 1 only.
				for (int sy = sx; sy < sx + 3; sy++) {
					if (sy < 0 || sy > 5)
						continue;
					if (abBlock[15][sy] != null
							&& color == abBlock[15][sy].Color)
						bContinue = true;
				}
				if (!bContinue) {
					aLayerColor[x] = color;
					// Created at y 448 with grid indices 0,0; the last loop lifts it 32 pixels to
					// 416 and sets its real indices.
					BlockAbs tempBlock = new BlockColorfull(context, color, 0,
							0, 64 + x * 32, 416 + 32);
					tempBlock.Append(lm2, 6);
					aLayerBlock[x] = tempBlock;
					Log.i("---", "------color break");
					break;
				}
			}
		}
		// Row 0 has no row above to shift into, so its blocks are destroyed first.
		for (int y = 0; y < 6; y++) {
			if (abBlock[0][y] != null) {
				Destory(0, y);
			}
		}
		// Goes top to bottom, so each row is copied into x-1 before that row is read again. A
		// moved block's old cell is cleared, so an empty cell below it moves up as a gap.
		for (int x = 1; x < 16; x++)
			for (int y = 0; y < 6; y++) {
				if (abBlock[x][y] != null) {
					abBlock[x - 1][y] = abBlock[x][y];
					abBlock[x][y] = null;
					abBlock[x - 1][y]
							.setPRY(abBlock[x - 1][y].getPRY() - 32);
					abBlock[x - 1][y].pMX = x - 1;
					abBlock[x - 1][y].pMY = y;
				}
			}
		// Row 15 is empty after the shift, so the new blocks fill it without overwriting anything.
		for (int y = 0; y < 6; y++) {
			abBlock[15][y] = aLayerBlock[y];
			abBlock[15][y]
					.setPRY(abBlock[15][y].getPRY() - 32);
			abBlock[15][y].pMX = 15;
			abBlock[15][y].pMY = y;
		}
	}

	public void Shake() {
		boolean bShake = false;
		// Shakes only while some block occupies row 6.
		for (int j = 0; j < 6; j++) {
			if (abBlock[6][j] != null) {
				bShake = true;
				break;
			}
		}
		if (bShake) {
			// uWaiteTime is one step counter shared with ShowBlast, ShowBlastBlast and
			// DoAttachment. Running these at the same time would mix up their steps.
			if (uWaiteTime == 0) {
				for (int i = 0; i < 16; i++)
					for (int j = 0; j < 6; j++) {
						if (abBlock[i][j] != null) {
							if (j == 0 || j == 2 || j == 4) {
								abBlock[i][j].setPRY(abBlock[i][j].getPRY() - 2);
							} else {
								abBlock[i][j].setPRY(abBlock[i][j].getPRY() + 2);
							}
						}
					}
				uWaiteTime = 1;
			} else if (uWaiteTime == 1) {
				for (int i = 0; i < 16; i++)
					for (int j = 0; j < 6; j++) {
						if (abBlock[i][j] != null) {
							if (j == 0 || j == 2 || j == 4) {
								abBlock[i][j].setPRY(abBlock[i][j].getPRY() + 2);
							} else {
								abBlock[i][j].setPRY(abBlock[i][j].getPRY() - 2);
							}
						}
					}
				uWaiteTime = 0;
			}
		}
	}

	/**
	 * Recomputes every pixel position from the grid indices, which undoes any leftover Shake
	 * offset.
	 */
	public void ResetXYFromPMXY() {
		for (int i = 0; i < 16; i++)
			for (int j = 0; j < 6; j++) {
				if (abBlock[i][j] != null) {
					Point ptemp = Unit.getPRealOfScreenFromPM(new Point(i, j));
					abBlock[i][j].setPRX(ptemp.x);
					abBlock[i][j].setPRY(ptemp.y);
				}
			}
		// A sequence cut off mid-step starts again at step 0.
		uWaiteTime = 0;
	}

	/**
	 * Places a block only into an empty cell; a filled cell or a null block is ignored without
	 * notice. No sprites are appended to the layer.
	 */
	public void Add(int x, int y, BlockAbs abBlock) {
		Point ptemp = new Point();
		if (this.abBlock[x][y] == null && abBlock != null) {
			this.abBlock[x][y] = abBlock;
			this.abBlock[x][y].pMX = x;
			this.abBlock[x][y].pMY = y;
			ptemp = Unit.getPRealOfScreenFromPM(new Point(x, y));
			this.abBlock[x][y].setPRX(ptemp.x);
			this.abBlock[x][y].setPRY(ptemp.y);
		}
	}

	public void Add(FactoryAbs dynamicBlock) {
		Point ptemp = new Point();
		for (int i = 0; i < dynamicBlock.uBlockCount; i++) {
			// Cell = piece origin minus shape offset. Example: origin (10,3) and offset (1,0) give
			// cell (9,3); a piece landing on a filled cell is dropped.
			int x = dynamicBlock.pMatrixOfBack.x
					- (dynamicBlock.bloShope.apBlockMatrixOfShape[i].x);
			int y = dynamicBlock.pMatrixOfBack.y
					- (dynamicBlock.bloShope.apBlockMatrixOfShape[i].y);
			if (abBlock[x][y] == null) {
				if (dynamicBlock.aBlock[i] != null) {
					abBlock[x][y] = dynamicBlock.aBlock[i];
					abBlock[x][y].pMX = x;
					abBlock[x][y].pMY = y;
					ptemp = Unit.getPRealOfScreenFromPM(new Point(x, y));
					abBlock[x][y].setPRX(ptemp.x);
					abBlock[x][y].setPRY(ptemp.y);
				}
			}

		}
	}

	/**
	 * Prints one grid row per line, each cell as a presence flag, its auBlast value and its color
	 * name, padded to fixed width.
	 */
	public void printWallBack() {
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 6; j++) {
				if (abBlock[i][j] != null) {
					System.out.printf("%d_%3d_%-9s", 1, auBlast[i][j],
							abBlock[i][j].Color);
				} else {
					System.out.printf("%d_%3d_%-9s", 0, 0, "");
				}
				System.out.print(",");
			}
			System.out.println();
		}
	}

	public boolean AddToBlast(int x, int y, int uReason, int uPollingDirection) {
		// Refusing empty or already-marked cells counts each cell once in uCurrentBlastLength.
		if (abBlock[x][y] != null && auBlast[x][y] == 0) {
			auBlast[x][y] = 1;
			uBlastReason |= uReason;
			// Direction bits are ORed into the block, so a cell reached from several directions
			// keeps all of them.
			abBlock[x][y].uPollingDirection |= uPollingDirection;
			uCurrentBlastLength++;
			record.recordBlast(abBlock[x][y]);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Advances the flash of every marked block per call; a block at its second-to-last flash frame
	 * is rewound and shown plain, and the call returns false. With nothing marked it returns true.
	 */
	public boolean ShowBlastWhite() {
		boolean bReturn = true;
		if (uCurrentBlastLength > 0) {
			for (int i = 0; i < 16; i++) {
				for (int j = 0; j < 6; j++) {
					if (auBlast[i][j] == 1 && abBlock[i][j] != null) {
						abBlock[i][j].ShowFlash();
						if (abBlock[i][j].sFlash.getFrameID() == abBlock[i][j].sFlash
								.getRawFrameCount() - 2) {
							abBlock[i][j].sFlash.setFrame(0);
							abBlock[i][j].ShowBlock();
							bReturn = false;
						}

					}
				}
			}
			return bReturn;
		}
		return bReturn;

	}

	/**
	 * Plays one sound per set reason bit, so several bits can play several sounds in the same
	 * call; a sound number may be shared by several reasons.
	 */
	public void PlayBlastSound() {
		if ((uBlastReason & Config.uBlastReasonColorfull) == Config.uBlastReasonColorfull) {
			GameApp.sfSfxManager.play(1, 0);
		}
		if ((uBlastReason & Config.uBlastReasonBomb) == Config.uBlastReasonBomb) {
			GameApp.sfSfxManager.play(2, 0);
		}
		if ((uBlastReason & Config.uBlastReasonChromatic) == Config.uBlastReasonChromatic) {
			GameApp.sfSfxManager.play(3, 0);
		}
		if ((uBlastReason & Config.uBlastReasonLeviathan) == Config.uBlastReasonLeviathan) {
			GameApp.sfSfxManager.play(2, 0);
		}
		if ((uBlastReason & Config.uBlastReasonDice) == Config.uBlastReasonDice) {
			GameApp.sfSfxManager.play(1, 0);
		}
		if ((uBlastReason & Config.uBlastReasonRoad) == Config.uBlastReasonRoad) {
			GameApp.sfSfxManager.play(3, 0);
		}
		if ((uBlastReason & Config.uBlastReasonAclinic) == Config.uBlastReasonAclinic) {
			GameApp.sfSfxManager.play(1, 0);
		}
		if ((uBlastReason & Config.uBlastReasonBevel) == Config.uBlastReasonBevel) {
			GameApp.sfSfxManager.play(1, 0);
		}

		uBlastReason = 0;
	}

	/**
	 * Two-step blast without flash or sounds: step 0 raises blast sprites to depth 10 and re-sorts
	 * the layers, step 1 advances their animations.
	 */
	public boolean ShowBlastBlast() {
		boolean bReturn = true;
		if (uWaiteTime == 0) {
			if (uCurrentBlastLength > 0) {
				for (int i = 0; i < 16; i++) {
					for (int j = 0; j < 6; j++) {

						if (auBlast[i][j] == 1 && abBlock[i][j] != null) {
							if (abBlock[i][j].sBlast.getDepths() != 10)
								abBlock[i][j].sBlast
										.changeDepths(10);
						}
					}
				}
			}
			// Re-sorting after the depth change is what draws the blast sprites above the other
			// blocks.
			lm2.sortLayer();
			uWaiteTime = 1;
			bReturn = true;
		} else if (uWaiteTime == 1) {
			bReturn = true;
			if (uCurrentBlastLength > 0) {
				for (int i = 0; i < 16; i++) {
					for (int j = 0; j < 6; j++) {
						if (auBlast[i][j] == 1 && abBlock[i][j] != null) {
							abBlock[i][j].ShowBlast();

							if (abBlock[i][j].sBlast.getFrameID() == abBlock[i][j].sBlast
									.getRawFrameCount() - 1) {
								bReturn = false;
								// Back to step 0 as soon as one block ends, so the next call
								// repeats step 0; blocks already at depth 10 keep it and only
								// sortLayer runs again. Returns false for that call.
								uWaiteTime = 0;
								// Blocks still animating keep their mark and go on in later calls
								// until this reaches 0.
								uCurrentBlastLength--;
								abBlock[i][j].sBlast.hide();
								// An attachment is kept alive for DoAttachment only when no
								// other attachment is already queued in its row. Otherwise it is
								// destroyed like a normal block.
								if (IsAttachment(abBlock[i][j])
										&& !IsThisLineContainsAclinic(i)) {
									ablAttachment.add(abBlock[i][j]);
									bBlastHaveAttachment = true;
								} else {
									Destory(i, j);
								}
							}
						}
					}
				}
			}
		}
		return bReturn;
	}

	// steps: 0 flash, 1 play sounds, 2 raise blast sprites, 3 play blast animation
	public boolean ShowBlast() {
		// With nothing marked, step 0 never advances, so each call just returns true.
		if (uWaiteTime == 0) {
			if (uCurrentBlastLength > 0) {
				for (int i = 0; i < 16; i++) {
					for (int j = 0; j < 6; j++) {
						if (auBlast[i][j] == 1 && abBlock[i][j] != null) {
							abBlock[i][j].ShowFlash();
							if (abBlock[i][j].sFlash.getFrameID() == abBlock[i][j].sFlash
									.getRawFrameCount() - 1) {
								abBlock[i][j].sFlash.setFrame(0);
								abBlock[i][j].ShowBlock();
								// The step changes on the first block to end its flash, but the
								// loop still advances the rest for this call.
								uWaiteTime = 1;
							}

						}
					}
				}
			}

		} else if (uWaiteTime == 1) {
			// Same sound mapping as PlayBlastSound.
			if ((uBlastReason & Config.uBlastReasonColorfull) == Config.uBlastReasonColorfull) {
				GameApp.sfSfxManager.play(1, 0);
			}
			if ((uBlastReason & Config.uBlastReasonBomb) == Config.uBlastReasonBomb) {
				GameApp.sfSfxManager.play(2, 0);
			}
			if ((uBlastReason & Config.uBlastReasonChromatic) == Config.uBlastReasonChromatic) {
				GameApp.sfSfxManager.play(3, 0);
			}
			if ((uBlastReason & Config.uBlastReasonLeviathan) == Config.uBlastReasonLeviathan) {
				GameApp.sfSfxManager.play(2, 0);
			}
			if ((uBlastReason & Config.uBlastReasonDice) == Config.uBlastReasonDice) {
				GameApp.sfSfxManager.play(1, 0);
			}
			if ((uBlastReason & Config.uBlastReasonRoad) == Config.uBlastReasonRoad) {
				GameApp.sfSfxManager.play(3, 0);
			}
			if ((uBlastReason & Config.uBlastReasonAclinic) == Config.uBlastReasonAclinic) {
				GameApp.sfSfxManager.play(1, 0);
			}
			if ((uBlastReason & Config.uBlastReasonBevel) == Config.uBlastReasonBevel) {
				GameApp.sfSfxManager.play(1, 0);
			}
			uBlastReason = 0;
			uWaiteTime = 2;
		} else if (uWaiteTime == 2) {
			if (uCurrentBlastLength > 0) {
				for (int i = 0; i < 16; i++) {
					for (int j = 0; j < 6; j++) {

						if (auBlast[i][j] == 1 && abBlock[i][j] != null) {
							if (abBlock[i][j].sBlast.getDepths() != 10)
								abBlock[i][j].sBlast
										.changeDepths(10);
						}
					}
				}
			}
			lm2.sortLayer();
			uWaiteTime = 3;
		} else if (uWaiteTime == 3) {
			boolean bReturn = true;
			if (uCurrentBlastLength > 0) {
				for (int i = 0; i < 16; i++) {
					for (int j = 0; j < 6; j++) {
						if (auBlast[i][j] == 1 && abBlock[i][j] != null) {
							abBlock[i][j].ShowBlast();

							if (abBlock[i][j].sBlast.getFrameID() == abBlock[i][j].sBlast
									.getRawFrameCount() - 1) {
								bReturn = false;
								uWaiteTime = 0;
								uCurrentBlastLength--;
								abBlock[i][j].sBlast.hide();
								if (IsAttachment(abBlock[i][j])
										&& !IsThisLineContainsAclinic(i)) {
									ablAttachment.add(abBlock[i][j]);
									bBlastHaveAttachment = true;
								} else {
									Destory(i, j);
								}
							}
						}
					}
				}
				return bReturn;
			}
			return bReturn;

		}
		// Steps 0 to 2 always report true; only step 3 can return false.
		return true;

	}

	/**
	 * Skips queued attachments, because DoAttachment still needs them in the grid.
	 */
	public void DestoryBlast() {
		// Destory also clears auHovering and auInt for the cell, but auBlast stays marked until
		// ClearCurrentGroupBlast.
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 6; j++) {
				if (abBlock[i][j] != null) {
					if (auBlast[i][j] == 1) {
						if (!ablAttachment.contains(abBlock[i][j])) {
							Destory(i, j);
						}
					}
				}
			}
		}
	}

	/**
	 * Allocates fresh grids instead of zeroing; uBlastReason and uCountOfHovering are left as they
	 * are.
	 */
	public void ClearCurrentGroupBlast() {
		auBlast = new int[][] { new int[6], new int[6], new int[6], new int[6],
				new int[6], new int[6], new int[6], new int[6], new int[6],
				new int[6], new int[6], new int[6], new int[6], new int[6],
				new int[6], new int[6] };
		auHovering = new int[][] { new int[6], new int[6], new int[6],
				new int[6], new int[6], new int[6], new int[6], new int[6],
				new int[6], new int[6], new int[6], new int[6], new int[6],
				new int[6], new int[6], new int[6] };
		uCurrentBlastLength = 0;
	}

	/**
	 * For each column, scans bottom up for the lowest marked cell that is already empty, then
	 * marks every occupied cell above it. Example: rows 12 and 14 marked, row 14 destroyed, gives
	 * rows 0..13 where filled. Marked cells still holding a block are passed over.
	 */
	public void GetHovering() {
		for (int j = 6 - 1; j >= 0; j--) {
			for (int i = 16 - 1; i >= 0; i--) {
				if (auBlast[i][j] == 1) {
					if (abBlock[i][j] == null) {
						for (int r = i - 1; r >= 0; r--) {
							if (abBlock[r][j] != null) {
								auHovering[r][j] = 1;
								// Counts each mark even if the cell was already 1, so a second
								// call counts again.
								uCountOfHovering++;
							}
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Like GetHovering, but stops at the lowest marked cell whether or not it is still filled, so
	 * marked blocks above it are counted too.
	 */
	public void setHovering() {
		for (int j = 6 - 1; j >= 0; j--) {
			for (int i = 16 - 1; i >= 0; i--) {
				if (auBlast[i][j] == 1) {
					for (int r = i - 1; r >= 0; r--) {
						if (abBlock[r][j] != null) {
							auHovering[r][j] = 1;
							uCountOfHovering++;
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Advances the flow animation of every attachment block not marked for blast.
	 */
	public void ShowFlow() {
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 6; j++) {
				if (abBlock[i][j] != null && auBlast[i][j] != 1) {
					if (abBlock[i][j].category == Config.BlockCategory.AttachmentAclinic
							|| abBlock[i][j].category == Config.BlockCategory.AttachmentBevel) {
						Attachment attachment = (Attachment) abBlock[i][j];
						attachment.ShowFlow();
					}
				}
			}
		}

	}

	/**
	 * Empties the cell without destroying the block's sprites, for a block that lives on
	 * elsewhere; the count drops even if the cell had no hovering mark.
	 */
	public void ReMove(int x, int y) {
		if (abBlock[x][y] != null) {
			uCountOfHovering--;
			abBlock[x][y] = null;
			auHovering[x][y] = 0;
			auInt[x][y] = 0;
		}
	}

	/**
	 * Frees the block's sprites through the layer manager before dropping it from the grid.
	 */
	public void Destory(int x, int y) {
		if (abBlock[x][y] != null) {
			abBlock[x][y].Destory(lm2);
			abBlock[x][y] = null;
			auHovering[x][y] = 0;
			auInt[x][y] = 0;
		}
	}

	public boolean isBBlastHaveAttachment() {
		return bBlastHaveAttachment;
	}

	public int getUCurrentBlastLength() {
		return uCurrentBlastLength;
	}

	public boolean IsAttachment(BlockAbs blockAbs) {
		if (blockAbs.category == Config.BlockCategory.AttachmentAclinic
				|| blockAbs.category == Config.BlockCategory.AttachmentBevel)
			return true;
		else
			return false;
	}

	/**
	 * True when any queued attachment, of either category, sits in row x.
	 */
	public boolean IsThisLineContainsAclinic(int x) {
		boolean bReturn = false;
		for (int i = 0; i < ablAttachment.size(); i++) {
			if (ablAttachment.get(i).pMX == x) {
				bReturn = true;
				break;
			}
		}
		return bReturn;
	}

	public boolean DoAttachment() {
		// Step 0 takes the last queued attachment, runs its effect on this grid and record, spawns
		// fire, destroys the block and dequeues it. It moves to step 1 even with an empty queue.
		if (uWaiteTime == 0) {
			if (ablAttachment.size() > 0) {
				if (ablAttachment.getLast().category == Config.BlockCategory.AttachmentAclinic) {
					// Position is read before Destory clears the cell.
					int x = ablAttachment.getLast().pMX;
					int y = ablAttachment.getLast().pMY;
					Attachment attachment = (Attachment) (ablAttachment
							.getLast());
					attachment.DoAttchment(this, record);

					Fire fire = new Fire(context, lm2, Fire.categoryLine, x, y);
					aslFire.add(fire);
					Destory(x, y);
					ablAttachment.removeLast();

				} else if (ablAttachment.getLast().category == Config.BlockCategory.AttachmentBevel) {
					int x = ablAttachment.getLast().pMX;
					int y = ablAttachment.getLast().pMY;
					Attachment attachment = (Attachment) (ablAttachment
							.getLast());
					attachment.DoAttchment(this, record);

					// A bevel attachment spawns two fires from its cell, one per category.
					Fire fire1 = new Fire(context, lm2, Fire.categoryXL, x, y);
					aslFire.add(fire1);
					Fire fire2 = new Fire(context, lm2, Fire.categoryXR, x, y);
					aslFire.add(fire2);
					Destory(x, y);
					ablAttachment.removeLast();
				}
			}
			uWaiteTime = 1;

		} else if (uWaiteTime == 1) {
			if (aslFire.size() > 0) {
				// Only the last fire advances, so a bevel's XR fire plays before its XL fire.
				if (!aslFire.getLast().ShowFire()) {
					aslFire.removeLast();
				}
			}

			// Fires done: back to step 0 for the next attachment, or return false once both lists
			// are empty.
			if (aslFire.size() == 0 && ablAttachment.size() != 0) {
				uWaiteTime = 0;
			} else if (aslFire.size() == 0 && ablAttachment.size() == 0) {
				bBlastHaveAttachment = false;
				uWaiteTime = 0;
				return false;
			}

		}
		return true;
	}

	/**
	 * Frees the sprites of every block in the grid, then queued attachments and fires; the object
	 * cannot be used afterwards.
	 */
	public void Release() {
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 6; j++) {
				if (abBlock[i][j] != null) {
					abBlock[i][j].Destory(lm2);
				}
			}
		}
		abBlock = null;
		auInt = null;
		auBlast = null;
		auHovering = null;
		// Goes backward so remove(i) does not shift the entries still to be visited.
		for (int i = ablAttachment.size() - 1; i >= 0; i--) {
			ablAttachment.get(i).Destory(lm2);
			ablAttachment.remove(i);
		}
		for (int i = aslFire.size() - 1; i >= 0; i--) {
			if (aslFire.get(i) != null) {
				aslFire.get(i).Release();
				aslFire.remove(i);
			}
		}
		aslFire = null;
		record = null;
		lm2 = null;
	}

}
