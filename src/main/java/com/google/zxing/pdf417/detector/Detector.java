/*
 * Finds PDF417 barcodes in a binarized image by searching rows for the start and stop guard
 * patterns. The public detect scans the black matrix and, when nothing turns up, repeats the scan
 * on a copy rotated by 180 degrees. The private detect walks down the image calling findVertices,
 * which uses findRowsWithPattern to locate each pattern's top and bottom rows. findRowsWithPattern
 * in turn calls findGuardPattern for each row, and findGuardPattern scores candidate runs with
 * patternMatchVariance.
 */
package com.google.zxing.pdf417.detector;

import com.google.zxing.DecodeHintType;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Detector {
	// Result slots for the four points found with the start pattern
	private static final int[] INDEXES_START_PATTERN;
	// Result slots for the four points found with the stop pattern
	private static final int[] INDEXES_STOP_PATTERN;
	// Module widths of the start pattern
	private static final int[] START_PATTERN;
	// Module widths of the stop pattern
	private static final int[] STOP_PATTERN;

	/**
	 * Scores how well pixel run widths match a pattern given in module units; lower is better. The
	 * widths are scaled so their sum equals the pixel total. Any run off by more than
	 * maxIndividualVariance modules, or runs summing to fewer pixels than modules, give
	 * POSITIVE_INFINITY. Example: runs {16,2,2,2,2,2,2,6} against {8,1,1,1,1,1,1,3} give 2 pixels
	 * per module and a score of 0.
	 */
	private static float patternMatchVariance(int[] moduleSizes, int[] expectations, float maxIndividualVariance) {
		float variance = Float.POSITIVE_INFINITY;
		int totalModuleSize = 0;
		int totalExpectedSize = 0;
		int length = moduleSizes.length;
		int i = 0;
		while (i < length) {
			totalModuleSize += moduleSizes[i];
			totalExpectedSize += expectations[i];
			i++;
		}
		if (totalModuleSize >= totalExpectedSize) {
			// Pixels per module: 34 pixels against 17 modules gives 2.
			variance = (float) totalModuleSize / totalExpectedSize;
			// The per-run limit turns from modules into pixels: 0.8 at 2 pixels per module allows
			// 1.6.
			maxIndividualVariance *= variance;
			float totalVariance = 0.0f;
			i = 0;
			length = moduleSizes.length;
			while (i < length) {
				int size = moduleSizes[i];
				float scaledExpectation = expectations[i] * variance;
				float individualVariance = size > scaledExpectation ? size - scaledExpectation : scaledExpectation - size;
				if (individualVariance > maxIndividualVariance) {
					return Float.POSITIVE_INFINITY;
				}
				totalVariance += individualVariance;
				i++;
			}
			// Average deviation per pixel, so wide and narrow images score on the same scale.
			variance = totalVariance / totalModuleSize;
		}
		return variance;
	}

	/**
	 * When the first search finds nothing, a second search runs on a matrix derived from the
	 * input. The returned points always belong to the matrix passed into the result.
	 */
	public static PDF417DetectorResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple) throws NotFoundException {
		BitMatrix bitMatrix = image.getBlackMatrix();
		List<ResultPoint[]> linePoints = detect(multiple, bitMatrix);
		if (linePoints.isEmpty()) {
			// Rotates a clone, so the image's own matrix is left as it was.
			BitMatrix rotatedImage = bitMatrix.clone();
			rotatedImage.rotate180();
			linePoints = detect(multiple, rotatedImage);
			bitMatrix = rotatedImage;
		}
		return new PDF417DetectorResult(bitMatrix, linePoints);
	}

	private static List<ResultPoint[]> detect(boolean multiple, BitMatrix image) {
		List<ResultPoint[]> linePoints = new ArrayList<>();
		// row and startColumn mark where the next findVertices call starts; foundBarcodeInRow
		// tells whether the last hit came from the current band of rows.
		int row = 0;
		int startColumn = 0;
		boolean foundBarcodeInRow = false;
		while (row < image.getHeight()) {
			ResultPoint[] points = findVertices(image, row, startColumn);
			// Accepted when the start pattern's top-left or the stop pattern's bottom-right was
			// found.
			if (points[0] != null || points[3] != null) {
				linePoints.add(points);
				if (multiple) {
					// The next search resumes at the top-right of the stop pattern, or of the
					// start pattern when no stop pattern was seen.
					if (points[2] != null) {
						startColumn = (int) points[2].getX();
						row = (int) points[2].getY();
						foundBarcodeInRow = true;
					} else {
						startColumn = (int) points[4].getX();
						row = (int) points[4].getY();
						foundBarcodeInRow = true;
					}
				} else {
					break;
				}
			} else if (foundBarcodeInRow) {
				// A miss after a hit ends that band: the search restarts at column 0, five rows
				// below the lowest bottom point recorded.
				startColumn = 0;
				foundBarcodeInRow = false;
				// Continue below the lowest point found so far
				for (ResultPoint[] linePointElement : linePoints) {
					if (linePointElement[1] != null) {
						row = (int) Math.max(row, linePointElement[1].getY());
					}
					if (linePointElement[3] != null) {
						row = Math.max(row, (int) linePointElement[3].getY());
					}
				}
				row += 5;
			} else {
				// A miss with no hit in the current band ends the whole search.
				break;
			}
		}
		return linePoints;
	}

	/**
	 * Copies each of the four found points into its slot of the eight-slot result.
	 */
	private static void copyToResult(ResultPoint[] to, ResultPoint[] from, int[] map) {
		for (int i = 0; i < map.length; i++) {
			to[map[i]] = from[i];
		}
	}

	/**
	 * Returns the first and last column of the pattern in one row, or null. Runs alternate colour,
	 * and the first run counts set pixels when whiteFirst is false.
	 */
	private static int[] findGuardPattern(BitMatrix matrix, int left, int top, int width, boolean whiteFirst, int[] pattern, int[] counters) {
		int patternStart;
		int counterPosition;
		boolean isWhite;
		// counters is passed in by the caller and reused across rows, so it is zeroed first.
		Arrays.fill(counters, 0, counters.length, 0);
		int patternLength = pattern.length;
		int pixelDrift = 0;
		int column = left;
		// Step back over at most three set pixels left of the start column
		while (matrix.get(column, top) && column > 0) {
			int nextDrift = pixelDrift + 1;
			if (pixelDrift >= 3) {
				break;
			}
			column--;
			pixelDrift = nextDrift;
		}
		patternStart = column;
		counterPosition = 0;
		isWhite = whiteFirst;
		// width is the exclusive end of the scan; each pixel either extends the current run or
		// starts the next one.
		while (column < width) {
			// The XOR is true when the pixel's colour matches the current run: set while the run
			// is black, unset while it is white.
			if (matrix.get(column, top) ^ isWhite) {
				counters[counterPosition] = counters[counterPosition] + 1;
			} else {
				if (counterPosition == patternLength - 1) {
					// A full set of runs matches when no run is off by more than 0.8 modules and
					// the average error stays under 0.42 per pixel.
					if (patternMatchVariance(counters, pattern, 0.8f) < 0.42f) {
						return new int[]{patternStart, column};
					}
					// Drop the first two runs and keep matching
					patternStart += counters[0] + counters[1];
					// Shifting left by two keeps the colours aligned with the pattern, since runs
					// alternate. counterPosition drops to the second last slot, where the run
					// starting at this pixel is counted.
					System.arraycopy(counters, 2, counters, 0, patternLength - 2);
					counters[patternLength - 2] = 0;
					counters[patternLength - 1] = 0;
					counterPosition--;
				} else {
					counterPosition++;
				}
				// The pixel that ended a run is the first pixel of the next, hence a count of 1.
				counters[counterPosition] = 1;
				isWhite = !isWhite;
			}
			column++;
		}
		// Also accepts a pattern that ends at the right edge.
		if (counterPosition == patternLength - 1 && patternMatchVariance(counters, pattern, 0.8f) < 0.42f) {
			return new int[]{patternStart, column - 1};
		}
		return null;
	}

	private static ResultPoint[] findVertices(BitMatrix image, int top, int left) {
		int height = image.getHeight();
		int width = image.getWidth();
		// Slots: 0 start top-left, 1 start bottom-left, 2 stop top-right, 3 stop bottom-right, 4
		// start top-right, 5 start bottom-right, 6 stop top-left, 7 stop bottom-left.
		ResultPoint[] result = new ResultPoint[8];
		ResultPoint[] pinePoints = findRowsWithPattern(image, height, width, top, left, START_PATTERN);
		copyToResult(result, pinePoints, INDEXES_START_PATTERN);
		if (result[4] != null) {
			left = (int) result[4].getX();
			top = (int) result[4].getY();
		}
		// The stop pattern search starts at the start pattern's top-right when it exists, so it is
		// only sought to its right.
		copyToResult(result, findRowsWithPattern(image, height, width, top, left, STOP_PATTERN), INDEXES_STOP_PATTERN);
		return result;
	}

	/**
	 * Returns top-left, top-right, bottom-left, bottom-right, or all null when the pattern is not
	 * found.
	 */
	private static ResultPoint[] findRowsWithPattern(BitMatrix image, int height, int width, int startRow, int leftOffset, int[] pattern) {
		ResultPoint[] result = new ResultPoint[4];
		// One counters array serves every findGuardPattern call of this search.
		int[] counters = new int[pattern.length];
		boolean found;
		// Search downwards in steps of five rows, then move back up to the first row holding the pattern
		while (true) {
			if (startRow >= height) {
				found = false;
				break;
			}
			// whiteFirst is false, so the first run counted is of set pixels, which is the 8 or 7
			// module run of the patterns.
			int[] loc = findGuardPattern(image, leftOffset, startRow, width, false, pattern, counters);
			if (loc != null) {
				// Moves up row by row to the first row that still holds the pattern.
				while (startRow > 0) {
					startRow--;
					int[] previousRowLoc = findGuardPattern(image, leftOffset, startRow, width, false, pattern, counters);
					if (previousRowLoc == null) {
						startRow++;
						break;
					}
					loc = previousRowLoc;
				}
				// The top edge uses the pattern's columns in the highest row that held it.
				result[0] = new ResultPoint(loc[0], startRow);
				result[1] = new ResultPoint(loc[1], startRow);
				found = true;
				break;
			}
			startRow += 5;
		}
		// When nothing was found, this leaves a gap of 1 row, so the length check below keeps the
		// all-null result.
		int stopRow = startRow + 1;
		if (found) {
			int[] previousRowLoc = {(int) result[0].getX(), (int) result[1].getX()};
			int skippedRowCount = 0;
			// Follow the pattern downwards, allowing a gap of up to 25 rows where it is missing or shifted
			while (stopRow < height) {
				// Each row is searched from the previous row's left edge, so the pattern can be
				// followed as it drifts.
				int[] loc = findGuardPattern(image, previousRowLoc[0], stopRow, width, false, pattern, counters);
				// A row continues the pattern only if both edges stay within 5 pixels of the
				// previous row.
				if (loc != null && Math.abs(previousRowLoc[0] - loc[0]) < 5 && Math.abs(previousRowLoc[1] - loc[1]) < 5) {
					skippedRowCount = 0;
				} else {
					if (skippedRowCount > 25) {
						break;
					}
					skippedRowCount++;
					// A missed row keeps the previous location, so later rows are compared with
					// the last good one.
					loc = previousRowLoc;
				}
				stopRow++;
				previousRowLoc = loc;
			}
			// Steps back over the trailing rows that missed, so the bottom is the last matching
			// row.
			stopRow -= skippedRowCount + 1;
			// Example: a last match at row 100 followed by 26 misses leaves stopRow at 127 with
			// skippedRowCount 26, and 127 - 27 gives 100.
			result[2] = new ResultPoint(previousRowLoc[0], stopRow);
			result[3] = new ResultPoint(previousRowLoc[1], stopRow);
		}
		// Too short to be a barcode
		if (stopRow - startRow < 10) {
			for (int i = 0; i < result.length; i++) {
				result[i] = null;
			}
		}
		return result;
	}

	static {
		// Slot maps for the eight-point result: start pattern into 0, 4, 1, 5 and stop pattern
		// into 6, 2, 7, 3.
		INDEXES_START_PATTERN = new int[]{0, 4, 1, 5};
		INDEXES_STOP_PATTERN = new int[]{6, 2, 7, 3};
		// The start pattern spans 17 modules and the stop pattern 18; patternMatchVariance divides
		// the run pixels by these totals.
		START_PATTERN = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
		STOP_PATTERN = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
	}
}
