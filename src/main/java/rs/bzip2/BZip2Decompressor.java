/*
 * Decodes a bzip2-style compressed stream into a caller buffer, one block at a time. The public
 * decompress resets the single shared BZip2State under its lock and then drives the private
 * decompress. That method reads each block header through getBits and builds canonical Huffman
 * tables for each coding group. It then undoes the Huffman, run and move-to-front coding into
 * BZip2State.blockData, and links that array for the inverse Burrows–Wheeler walk. Finally
 * readBlockData expands runs into the output. All progress lives in the state's fields, so each
 * step must leave them set for the next.
 */
package rs.bzip2;

final class BZip2Decompressor {

	/**
	 * One instance backs every call, and the lock in decompress serializes callers because all
	 * decoding progress and tables live in its fields.
	 */
	private static final BZip2State state = new BZip2State();

	/**
	 * Reads count bits, most significant first. Whole bytes are shifted into bufferedBits until at
	 * least count bits are unread, and bitsNeeded is the number of unread low bits. Example: with
	 * 3 bits left and count 5, one byte is loaded, bitsNeeded becomes 11, and the value is bits
	 * 7..3 of the 11 unread. Older bits shift off the top of the int, which the final mask
	 * ignores.
	 */
	private static int getBits(final int count, final BZip2State state) {
		while (state.bitsNeeded < count) {
			state.bufferedBits = (state.bufferedBits << 8) | (state.compressedInput[state.compressedPos] & 0xff);
			state.bitsNeeded += 8;
			state.compressedPos++;
			state.compressedAvailable--;
			// The consumed-byte total is split over two ints: when the low part wraps to zero, the
			// high part carries.
			state.totalBytesConsumedLowBits++;

			if (state.totalBytesConsumedLowBits == 0) {
				state.totalBytesConsumedHighBits++;
			}
		}

		final int value = (state.bufferedBits >> (state.bitsNeeded - count)) & ((1 << count) - 1);
		state.bitsNeeded -= count;
		return value;
	}

	/**
	 * Returns the number of bytes written into output, at most length; with length 100 and 40 left
	 * unfilled it returns 60. Each call starts from offset with fresh counters and block state.
	 */
	public static int decompress(final byte[] output, final int length, final byte[] input, final int available, final int offset) {
		final BZip2State s = state;
		synchronized (s) {
			s.compressedInput = input;
			s.compressedPos = offset;
			s.decompressedOutput = output;
			s.decompressedPos = 0;
			s.compressedAvailable = available;
			s.decompressedRemaining = length;
			s.bitsNeeded = 0;
			s.bufferedBits = 0;
			s.totalBytesConsumedLowBits = 0;
			s.totalBytesConsumedHighBits = 0;
			s.totalBytesDecompressedLowBits = 0;
			s.totalBytesDecompressedHighBits = 0;
			s.currentBlock = 0;
			decompress(s);
			return length - s.decompressedRemaining;
		}
	}

	// Undoes the run-length step and writes decoded bytes to the output buffer.
	private static void readBlockData(final BZip2State state) {
		// Copies the saved walk state into locals, emits bytes until the block ends or the output
		// has no room, then stores everything back so decompress can tell which happened. outByte
		// is the byte being repeated, runLength how many copies of it are still owed, previousByte
		// the next byte already read from the chain, and position how many chain entries have been
		// taken.
		byte outByte = state.lastDecompressedByte;
		int runLength = state.rleCount;
		int position = state.blockPosition;
		int previousByte = state.currentByte;
		int[] blockData = BZip2State.blockData;
		int tPointer = state.tPointer;
		byte[] output = state.decompressedOutput;
		int outputPos = state.decompressedPos;
		final int outputLength = state.decompressedRemaining;
		// position starts at 1 because decompress fetches the first byte before calling here, so
		// end is one past blockLength.
		final int end = state.blockLength + 1;
		int remaining = outputLength;
		outer:
		while (true) {
			flush:
			{
				int pending;
				// Copies owed from a previous pass or a just-decoded run are paid out first;
				// leaving with runLength intact lets the next pass resume mid-run.
				if (runLength > 0) {
					while (true) {
						if (remaining == 0) {
							break outer;
						}
						// The last copy is written, but its position advance is deferred through
						// pending and applied at the top of the decode loop.
						if (runLength == 1) {
							if (remaining == 0) {
								break flush;
							}
							output[outputPos] = outByte;
							pending = 1;
							break;
						}
						output[outputPos] = outByte;
						runLength--;
						outputPos++;
						remaining--;
					}
				} else {
					pending = 0;
				}
				decode:
				while (true) {
					if (pending != 0) {
						outputPos++;
						remaining--;
						pending = 0;
						continue;
					}
					// A runLength of 1 makes the inner loop start at the single-byte step below.
					runLength = 1;
					while (true) {
						// A second equal byte was seen, so up to two more entries are read ahead.
						// Example: bytes x x y emit a run of 2 and keep y as previousByte; x x x y
						// emit 3; x x x x read a count byte n and then the next byte, owing n + 4
						// copies.
						if (runLength == 0) {
							final int entry = blockData[tPointer];
							byte nextByte = (byte) (entry & 0xff);
							tPointer = entry >> 8;
							int nextPosition = position + 1;
							runLength = 2;
							if (nextPosition != end) {
								if (nextByte != previousByte) {
									previousByte = nextByte;
									position = nextPosition;
									continue outer;
								}
								final int secondEntry = blockData[tPointer];
								nextByte = (byte) (secondEntry & 0xff);
								tPointer = secondEntry >> 8;
								nextPosition = position + 2;
								runLength = 3;
								if (nextPosition != end) {
									if (nextByte == previousByte) {
										// four equal bytes are followed by a repeat count
										final int lengthEntry = blockData[tPointer];
										final int byteEntry = blockData[lengthEntry >> 8];
										position += 4;
										tPointer = byteEntry >> 8;
										runLength = (lengthEntry & 0xff) + 4;
										previousByte = (byte) (byteEntry & 0xff);
										continue outer;
									}
									previousByte = nextByte;
									position = nextPosition;
									continue outer;
								}
							}
							// Reaching end during the look-ahead still flushes the copies counted
							// so far.
							position = nextPosition;
							continue outer;
						}
						runLength = 0;
						if (position == end) {
							break outer;
						}
						outByte = (byte) previousByte;
						final int entry = blockData[tPointer];
						final byte nextByte = (byte) (entry & 0xff);
						tPointer = entry >> 8;
						position++;
						// An equal byte starts a run, which the look-ahead branch handles on the
						// next pass unless the chain has just ended.
						if (nextByte == previousByte) {
							if (position != end) {
								continue;
							}
							if (remaining == 0) {
								break decode;
							}
							output[outputPos] = outByte;
							pending = 1;
							break;
						}
						// Out of room after fetching a different byte: one copy of outByte is
						// recorded as owed and the fetched byte is kept.
						if (remaining == 0) {
							runLength = 1;
							previousByte = nextByte;
							break outer;
						}
						output[outputPos] = outByte;
						outputPos++;
						remaining--;
						runLength = 1;
						previousByte = nextByte;
					}
				}
			}
			// Leaving through a break of flush or decode still owes one copy of outByte.
			runLength = 1;
			break;
		}
		final int previousTotal = state.totalBytesDecompressedLowBits;
		state.totalBytesDecompressedLowBits += outputLength - remaining;
		if (state.totalBytesDecompressedLowBits < previousTotal) {
			state.totalBytesDecompressedHighBits++;
		}
		state.lastDecompressedByte = outByte;
		state.rleCount = runLength;
		state.blockPosition = position;
		state.currentByte = previousByte;
		BZip2State.blockData = blockData;
		state.tPointer = tPointer;
		state.decompressedOutput = output;
		state.decompressedPos = outputPos;
		state.decompressedRemaining = remaining;
	}

	/**
	 * Lists the used byte values in ascending order, so a sequence number indexes mtfSeqToUnseq to
	 * give the real byte. Example: if only 97 and 99 are set, the map starts 97, 99 and
	 * numMtfSymbols is 2.
	 */
	private static void makeMaps(final BZip2State state) {
		state.numMtfSymbols = 0;
		for (int i = 0; i < 256; i++) {
			if (state.mtfSymbolSet[i]) {
				state.mtfSeqToUnseq[state.numMtfSymbols] = (byte) i;
				state.numMtfSymbols++;
			}
		}
	}

	private static void decompress(final BZip2State state) {
		// blockData is allocated once at 100000 entries and kept across calls; the capacity checks
		// below stop a block from decoding past it.
		state.blockSize100k = 1;
		if (BZip2State.blockData == null) {
			BZip2State.blockData = new int[state.blockSize100k * 100000];
		}
		nextBlock:
		while (true) {
			int reading = 1;
			while (reading != 0) {
				// a marker byte of 23 ends the stream
				if (getUByte(state) == 23) {
					return;
				}
				// These header bytes are read only to advance past them.
				getUByte(state);
				getUByte(state);
				getUByte(state);
				getUByte(state);
				getUByte(state);
				state.currentBlock++;
				getUByte(state);
				getUByte(state);
				getUByte(state);
				getUByte(state);
				state.blockRandomised = getBit(state) != 0;
				state.originalPointer = 0;
				// The origin pointer is built from three bytes, high byte first, so it spans 24
				// bits.
				state.originalPointer = getUByte(state) & 0xff | state.originalPointer << 8;
				state.originalPointer = getUByte(state) & 0xff | state.originalPointer << 8;
				state.originalPointer = getUByte(state) & 0xff | state.originalPointer << 8;
				// Used bytes are sent as a two-level bitmap: 16 bits mark which groups of 16
				// values appear, then each marked group sends 16 bits for its members.
				for (int range = 0; range < 16; range++) {
					final byte bit = getBit(state);
					state.mtfSymbolInUse16[range] = bit == 1;
				}

				for (int symbol = 0; symbol < 256; symbol++) {
					state.mtfSymbolSet[symbol] = false;
				}

				for (int range = 0; range < 16; range++) {
					if (state.mtfSymbolInUse16[range]) {
						for (int offset = 0; offset < 16; offset++) {
							if (getBit(state) == 1) {
								state.mtfSymbolSet[range * 16 + offset] = true;
							}
						}
					}
				}

				makeMaps(state);
				// The alphabet holds the two run symbols, one symbol per move-to-front position
				// after the front, and the end-of-block symbol, hence the used bytes plus two.
				final int alphaSize = state.numMtfSymbols + 2;
				final int numGroups = getBits(3, state);
				final int numSelectors = getBits(15, state);
				// The bounds come from the state arrays: at most 6 groups and 18002 selectors.
				if (numGroups < 1 || numGroups > state.minCodeLengths.length || numSelectors < 1 || numSelectors > state.selectors.length) {
					throw new IllegalStateException("Invalid BZip2 block header");
				}
				// Each selector is unary, the count of 1 bits before a 0, and it must stay below
				// numGroups.
				for (int selector = 0; selector < numSelectors; selector++) {
					int ones = 0;
					while (getBit(state) != 0) {
						ones++;
						if (ones >= numGroups) {
							throw new IllegalStateException("Invalid BZip2 selector");
						}
					}
					state.selectorsMtf[selector] = (byte) ones;
				}

				// Selectors are move-to-front coded over group numbers. Example: with order 0,1,2,
				// a value of 2 yields group 2 and the order becomes 2,0,1.
				final byte[] groupOrder = new byte[6];
				for (byte group = 0; group < numGroups; group++) {
					groupOrder[group] = group;
				}

				for (int selector = 0; selector < numSelectors; selector++) {
					int position = state.selectorsMtf[selector];
					final byte group = groupOrder[position];
					for (; position > 0; position--) {
						groupOrder[position] = groupOrder[position - 1];
					}

					groupOrder[0] = group;
					state.selectors[selector] = group;
				}

				// Code lengths are delta coded from a 5-bit start. For each symbol, a 1 followed
				// by 0 adds one, a 1 followed by 1 subtracts one, and a 0 stores the current
				// length.
				for (int group = 0; group < numGroups; group++) {
					int currentLength = getBits(5, state);
					for (int symbol = 0; symbol < alphaSize; symbol++) {
						while (getBit(state) != 0) {
							if (getBit(state) == 0) {
								currentLength++;
							} else {
								currentLength--;
							}
						}
						state.mtfCodeLengths[group][symbol] = (byte) currentLength;
					}
				}

				// The minimum and maximum bound the table build and let decoding read minLength
				// bits before extending the code bit by bit.
				for (int group = 0; group < numGroups; group++) {
					byte maxLength = 0;
					byte minLength = 32;
					for (int symbol = 0; symbol < alphaSize; symbol++) {
						if (state.mtfCodeLengths[group][symbol] > maxLength) {
							maxLength = state.mtfCodeLengths[group][symbol];
						}
						if (state.mtfCodeLengths[group][symbol] < minLength) {
							minLength = state.mtfCodeLengths[group][symbol];
						}
					}

					createHuffmanTables(state.mtfCharLimit[group], state.mtfCharBase[group], state.mtfCharPerm[group], state.mtfCodeLengths[group], minLength, maxLength, alphaSize);
					state.minCodeLengths[group] = minLength;
				}

				final int endOfBlock = state.numMtfSymbols + 1;
				for (int v = 0; v <= 255; v++) {
					state.mtfSymbolCount[v] = 0;
				}

				// The move-to-front list is held as 16 rows of 16 packed at the top of the
				// 4096-entry array, with row r starting at 3840 + 16r. mtfSymbolIndex holds each
				// row's start, so moves shift rows down into free space instead of shifting the
				// whole list.
				int mtfPos = 4095;
				for (int row = 15; row >= 0; row--) {
					for (int column = 15; column >= 0; column--) {
						state.mtfSymbolPermuted[mtfPos] = (byte) (row * 16 + column);
						mtfPos--;
					}

					state.mtfSymbolIndex[row] = mtfPos + 1;
				}

				// Decoding switches coding group every 50 symbols as the selectors direct. The
				// first symbol is read here with selector 0, so 49 remain in this group.
				byte currentGroup = state.selectors[0];
				int groupMinLength = state.minCodeLengths[currentGroup];
				int[] limit = state.mtfCharLimit[currentGroup];
				int[] perm = state.mtfCharPerm[currentGroup];
				int[] base = state.mtfCharBase[currentGroup];
				int code = getBits(groupMinLength, state);
				int codeLength;
				// Canonical decode: the code is extended one bit at a time until it is no greater
				// than the limit for its length, and then it indexes perm.
				for (codeLength = groupMinLength; code > limit[codeLength]; codeLength++, code = code << 1 | getBit(state)) {
				}
				int symbol = perm[code - base[codeLength]];
				int groupPos = 49;
				int count = 0;
				int groupIndex = 0;
				while (symbol != endOfBlock) {
					if (symbol != 0 && symbol != 1) {
						byte mtfValue;
						// symbol minus one is the move-to-front position. Positions below 16 lie
						// in row 0 and are shifted in place, four at a time and then singly.
						if (--symbol < 16) {
							final int pp = state.mtfSymbolIndex[0];
							mtfValue = state.mtfSymbolPermuted[pp + symbol];
							for (; symbol > 3; symbol -= 4) {
								final int z = pp + symbol;
								state.mtfSymbolPermuted[z] = state.mtfSymbolPermuted[z - 1];
								state.mtfSymbolPermuted[z - 1] = state.mtfSymbolPermuted[z - 2];
								state.mtfSymbolPermuted[z - 2] = state.mtfSymbolPermuted[z - 3];
								state.mtfSymbolPermuted[z - 3] = state.mtfSymbolPermuted[z - 4];
							}

							for (; symbol > 0; symbol--) {
								state.mtfSymbolPermuted[pp + symbol] = state.mtfSymbolPermuted[(pp + symbol) - 1];
							}

							state.mtfSymbolPermuted[pp] = mtfValue;
						} else {
							// For farther positions, the gap is closed inside the value's row.
							// Then each earlier row's start moves back one slot and pulls in the
							// last entry of the row before, so the front row grows by one at a
							// lower index.
							int row = symbol / 16;
							final int column = symbol % 16;
							int pos = state.mtfSymbolIndex[row] + column;
							mtfValue = state.mtfSymbolPermuted[pos];
							for (; pos > state.mtfSymbolIndex[row]; pos--) {
								state.mtfSymbolPermuted[pos] = state.mtfSymbolPermuted[pos - 1];
							}
							state.mtfSymbolIndex[row]++;
							for (; row > 0; row--) {
								state.mtfSymbolIndex[row]--;
								state.mtfSymbolPermuted[state.mtfSymbolIndex[row]] = state.mtfSymbolPermuted[state.mtfSymbolIndex[row - 1] + 15];
							}
							state.mtfSymbolIndex[0]--;
							state.mtfSymbolPermuted[state.mtfSymbolIndex[0]] = mtfValue;
							if (state.mtfSymbolIndex[0] == 0) {
								// front of the table reached: repack all rows at its end
								int rebuildPos = 4095;
								for (int rebuildRow = 15; rebuildRow >= 0; rebuildRow--) {
									for (int rebuildColumn = 15; rebuildColumn >= 0; rebuildColumn--) {
										state.mtfSymbolPermuted[rebuildPos] = state.mtfSymbolPermuted[state.mtfSymbolIndex[rebuildRow] + rebuildColumn];
										rebuildPos--;
									}
									state.mtfSymbolIndex[rebuildRow] = rebuildPos + 1;
								}
							}
						}
						final int uc = mtfValue & 0xff;
						if (count >= BZip2State.blockData.length) {
							throw new IllegalStateException("BZip2 block too large");
						}
						state.mtfSymbolCount[state.mtfSeqToUnseq[uc] & 0xff]++;
						BZip2State.blockData[count] = state.mtfSeqToUnseq[uc] & 0xff;
						count++;
						if (groupPos == 0) {
							groupIndex++;
							final byte nextGroup = state.selectors[groupIndex];
							groupMinLength = state.minCodeLengths[nextGroup];
							limit = state.mtfCharLimit[nextGroup];
							perm = state.mtfCharPerm[nextGroup];
							base = state.mtfCharBase[nextGroup];
							groupPos = 50;
						}
						groupPos--;
						int nextCode = getBits(groupMinLength, state);
						int nextLength;
						for (nextLength = groupMinLength; nextCode > limit[nextLength]; nextLength++, nextCode = nextCode << 1 | getBit(state)) {
						}
						symbol = perm[nextCode - base[nextLength]];
						continue;
					}
					// run of the front symbol, coded in bijective base 2
					int weight = 1;
					// Run symbols 0 and 1 add weight and twice weight. Starting at -1 and adding
					// one at the end gives the run length. Example: 0 then 1 gives -1 + 1 + 4 + 1
					// = 5.
					int runLength = -1;
					do {
						if (symbol == 0) {
							runLength += weight;
						} else if (symbol == 1) {
							runLength += weight * 2;
						}
						weight *= 2;
						if (groupPos == 0) {
							groupIndex++;
							final byte nextGroup = state.selectors[groupIndex];
							groupMinLength = state.minCodeLengths[nextGroup];
							limit = state.mtfCharLimit[nextGroup];
							perm = state.mtfCharPerm[nextGroup];
							base = state.mtfCharBase[nextGroup];
							groupPos = 50;
						}
						groupPos--;
						int nextCode = getBits(groupMinLength, state);
						int nextLength;
						for (nextLength = groupMinLength; nextCode > limit[nextLength]; nextLength++, nextCode = nextCode << 1 | getBit(state)) {
						}
						symbol = perm[nextCode - base[nextLength]];
					} while (symbol == 0 || symbol == 1);

					runLength++;
					if (runLength < 0 || runLength > BZip2State.blockData.length - count) {
						throw new IllegalStateException("BZip2 block too large");
					}
					// A run repeats the byte at the front of the list without moving it.
					final byte value = state.mtfSeqToUnseq[state.mtfSymbolPermuted[state.mtfSymbolIndex[0]] & 0xff];
					final int uc = value & 0xff;
					state.mtfSymbolCount[uc] += runLength;
					for (; runLength > 0; runLength--) {
						BZip2State.blockData[count] = uc;
						count++;
					}
				}

				if (state.originalPointer < 0 || state.originalPointer >= count) {
					throw new IllegalStateException("Invalid BZip2 origin pointer");
				}
				state.rleCount = 0;
				state.lastDecompressedByte = 0;
				// bwtAuxiliaryArray becomes, for each byte value b, the number of block entries
				// smaller than b, which is where the first b sits in sorted order.
				state.bwtAuxiliaryArray[0] = 0;
				for (int i = 1; i <= 256; i++) {
					state.bwtAuxiliaryArray[i] = state.mtfSymbolCount[i - 1];
				}

				for (int i = 1; i <= 256; i++) {
					state.bwtAuxiliaryArray[i] += state.bwtAuxiliaryArray[i - 1];
				}

				// Each entry keeps its byte in the low 8 bits. The OR stores, in the upper bits of
				// the sorted slot, the index that follows in the inverse walk. The upper bits were
				// zero because only byte values were written, and 100000 entries fit in 24 bits.
				for (int i = 0; i < count; i++) {
					final byte value = (byte) (BZip2State.blockData[i] & 0xff);
					BZip2State.blockData[state.bwtAuxiliaryArray[value & 0xff]] |= i << 8;
					state.bwtAuxiliaryArray[value & 0xff]++;
				}

				// The walk starts at the origin pointer's link. The first byte is taken here, so
				// readBlockData begins with currentByte set and blockPosition at 1.
				state.tPointer = BZip2State.blockData[state.originalPointer] >> 8;
				reading = 0;
				state.blockPosition = 0;
				state.tPointer = BZip2State.blockData[state.tPointer];
				state.currentByte = (byte) (state.tPointer & 0xff);
				state.tPointer >>= 8;
				state.blockPosition++;
				state.blockLength = count;
				readBlockData(state);
				// A block is done only when every entry is taken and no copies are owed; otherwise
				// the output filled first and decoding returns.
				if (state.blockPosition == state.blockLength + 1 && state.rleCount == 0) {
					continue nextBlock;
				}
			}
			return;
		}
	}

	/**
	 * Builds canonical Huffman decode tables for one group. perm lists the symbols ordered by code
	 * length and then by symbol number.
	 */
	private static void createHuffmanTables(final int[] limit, final int[] base, final int[] perm, final byte[] length, final int minLen, final int maxLen, final int alphaSize)
	{
		int pp = 0;
		for (int i = minLen; i <= maxLen; i++)
		{
			for (int j = 0; j < alphaSize; j++) {
				if (length[j] == i) {
					perm[pp] = j;
					pp++;
				}
			}
		}
		for (int i = 0; i < 23; i++) {
			base[i] = 0;
		}

		// Symbols are counted per length into base[length + 1]; the prefix sums then make base[l]
		// the number of symbols shorter than l.
		for (int i = 0; i < alphaSize; i++) {
			base[length[i] + 1]++;
		}

		for (int i = 1; i < 23; i++) {
			base[i] += base[i - 1];
		}

		for (int i = 0; i < 23; i++) {
			limit[i] = 0;
		}

		int vec = 0;
		// limit[l] is the largest code of length l, and vec doubles when moving to the next
		// length, as canonical codes do.
		for (int i = minLen; i <= maxLen; i++) {
			vec += (base[i + 1] - base[i]);
			limit[i] = vec - 1;
			vec <<= 1;
		}

		// base[l] is rewritten to the first code of length l minus the number of shorter symbols,
		// so code - base[l] indexes perm directly. Example with lengths A=1, B=2, C=2: perm is
		// A,B,C, the codes are 0, 10 and 11, limit[1]=0, limit[2]=3, base[2]=1, and code 2 maps to
		// perm[1], which is B.
		for (int i = minLen + 1; i <= maxLen; i++) {
			base[i] = ((limit[i - 1] + 1) << 1) - base[i];
		}

	}

	/**
	 * Returns the 8 bits as a signed byte, so callers mask with 0xff when they need the range
	 * 0..255.
	 */
	private static byte getUByte(final BZip2State state) {
		return (byte) getBits(8, state);
	}

	private static byte getBit(final BZip2State state)
	{
		return (byte) getBits(1, state);
	}

}
