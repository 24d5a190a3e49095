package Blasting.goodteam.cn.block;

import android.graphics.Point;

/**
 * The shapes of the pieces: each point is a block's offset from the piece's anchor cell, x rows
 * up and y columns left (cell = anchor - offset), block 0 first.
 */
public class BloShape {
	public Point[] apBlockMatrixOfShape;
	/** Leviathan: which of its three columns show a star when it lands. */
	public int[] auStarShow = new int[3];

	/** 0: one cell (items); 1: three cells in a column, block 0 at the bottom; 8: a fall column of up to 16. */
	public static BloShape[] aBShape = new BloShape[9];

	static {
		for (int i = 0; i < aBShape.length; i++) {
			// Shape 8 gets Config.sixTeen blocks, shape 1 gets three, every other shape one.
			aBShape[i] = new BloShape(i == 8 ? Config.sixTeen : i == 1 ? 3 : 1);
		}
	}

	BloShape(int uBlockCount) {
		apBlockMatrixOfShape = new Point[uBlockCount];
		for (int m = 0; m < uBlockCount; m++) {
			// Block m sits m rows above the anchor in its column; shape 1 fills the anchor and the
			// two rows above.
			apBlockMatrixOfShape[m] = new Point(m, 0);
		}
	}
}
