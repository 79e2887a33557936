/*
 * Holds every field the decoder reads and writes between steps: input and output cursors, the bit
 * buffer, running totals, the walk position, and the per-block tables for symbols, selectors and
 * Huffman groups. The sizes of the fixed arrays set the limits that the decoder checks against.
 */
package rs.bzip2;

final class BZip2State
{
	/**
	 * Static, so it is shared by every instance. Entries hold a byte in the low 8 bits and, after
	 * linking, a chain index above them.
	 */
	public static int[] blockData;
	int blockLength;
	byte[] compressedInput;
	int compressedPos;
	int compressedAvailable;
	int totalBytesConsumedLowBits;
	int totalBytesConsumedHighBits;
	byte[] decompressedOutput;
	int decompressedPos;
	int decompressedRemaining;
	int totalBytesDecompressedLowBits;
	int totalBytesDecompressedHighBits;
	byte lastDecompressedByte;
	int rleCount;
	boolean blockRandomised;
	int bufferedBits;
	int bitsNeeded;
	int blockSize100k;
	int currentBlock;
	int originalPointer;
	int tPointer;
	int currentByte;
	int blockPosition;
	int numMtfSymbols;
	public final int[] mtfSymbolCount = new int[256];
	public final int[] bwtAuxiliaryArray = new int[257];
	public final boolean[] mtfSymbolSet = new boolean[256];
	public final boolean[] mtfSymbolInUse16 = new boolean[16];
	public final byte[] mtfSeqToUnseq = new byte[256];
	public final byte[] mtfSymbolPermuted = new byte[4096];
	public final int[] mtfSymbolIndex = new int[16];
	/**
	 * Sized for the largest selector count that decompress accepts.
	 */
	public final byte[] selectors = new byte[18002];
	public final byte[] selectorsMtf = new byte[18002];
	public final byte[][] mtfCodeLengths = new byte[6][258];
	public final int[][] mtfCharLimit = new int[6][258];
	public final int[][] mtfCharBase = new int[6][258];
	public final int[][] mtfCharPerm = new int[6][258];
	public final int[] minCodeLengths = new int[6];
}
