/*
 * Models one index entry that maps a record id to the file offset and byte length of its blob.
 * Entries are stored as fixed 20-byte big-endian blocks: 8 bytes of id, 8 of offset, 4 of length.
 * The writer sorts entries by id before writing them, so the reader can binary-search the index
 * region. read can refill an item passed in, letting a search reuse one object.
 */
package org.zaldavex.impl;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An item in the index file
 *
 */
public final class IndexItem implements Comparable<IndexItem> {
	private byte[] scratch;

	long id;
	long offset;
	int len;

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final long getOffset() {
		return offset;
	}

	public final void setOffset(long offset) {
		this.offset = offset;
	}

	public final int getLen() {
		return len;
	}

	public final void setLen(int len) {
		this.len = len;
	}

	public IndexItem(long id, long offset, int len) {
		this.id = id;
		this.offset = offset;
		this.len = len;
	}

	/**
	 * Reads one 20-byte block from the current file position into existing, or into a new item
	 * when existing is null; readFully throws at end of file instead of returning a partial entry.
	 */
	public static IndexItem read(RandomAccessFile raf, IndexItem existing) throws IOException {
		if (existing == null) {
			existing = new IndexItem(0, 0, 0);
		}
		byte[] b = existing.scratch;
		if (b == null) {
			b = new byte[Constants.INDEX_BLOCK_LEN];
		}
		raf.readFully(b);
		// Big-endian decode: only b[0] is left unmasked, so its sign fills the top bits; for
		// example bytes 0,0,0,0,0,0,1,0 give id 256.
		existing.id = (((long) b[0]) << 56) + (((long) (b[1] & 255)) << 48) + (((long) (b[2] & 255)) << 40)
				+ (((long) (b[3] & 255)) << 32) + (((long) (b[4] & 255)) << 24) + ((b[5] & 255) << 16)
				+ ((b[6] & 255) << 8) + ((b[7] & 255) << 0);

		existing.offset = (((long) b[8]) << 56) + (((long) (b[9] & 255)) << 48) + (((long) (b[10] & 255)) << 40)
				+ (((long) (b[11] & 255)) << 32) + (((long) (b[12] & 255)) << 24) + ((b[13] & 255) << 16)
				+ ((b[14] & 255) << 8) + ((b[15] & 255) << 0);
		// A set top bit in b[16] yields a negative length, which the reader rejects before reading
		// a blob.
		existing.len = ((b[16]) << 24) + ((b[17] & 255) << 16) + ((b[18] & 255) << 8) + ((b[19] & 255) << 0);
		return existing;
	}

	/**
	 * b must hold at least 20 bytes; it is only scratch space, and the high byte is written first,
	 * mirroring read.
	 */
	public final void write(RandomAccessFile raf, byte[] b) throws IOException {

		b[0] = (byte) (id >>> 56);
		b[1] = (byte) (id >>> 48);
		b[2] = (byte) (id >>> 40);
		b[3] = (byte) (id >>> 32);
		b[4] = (byte) (id >>> 24);
		b[5] = (byte) (id >>> 16);
		b[6] = (byte) (id >>> 8);
		b[7] = (byte) (id >>> 0);

		b[8] = (byte) (offset >>> 56);
		b[9] = (byte) (offset >>> 48);
		b[10] = (byte) (offset >>> 40);
		b[11] = (byte) (offset >>> 32);
		b[12] = (byte) (offset >>> 24);
		b[13] = (byte) (offset >>> 16);
		b[14] = (byte) (offset >>> 8);
		b[15] = (byte) (offset >>> 0);

		b[16] = (byte) (len >>> 24);
		b[17] = (byte) (len >>> 16);
		b[18] = (byte) (len >>> 8);
		b[19] = (byte) (len >>> 0);

		raf.write(b);
	}

	/**
	 * Orders by id alone, with null counted as equal, while equals and hashCode use all three
	 * fields, so two entries with the same id compare as 0 yet are unequal.
	 */
	@Override
	public final int compareTo(IndexItem o) {
		if (o == null)
			return 0;
		if (id < o.id)
			return -1;
		else if (id > o.id)
			return 1;
		else
			return 0;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + len;
		result = prime * result + (int) (offset ^ (offset >>> 32));
		return result;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		IndexItem other = (IndexItem) obj;
		if (id != other.id)
			return false;
		if (len != other.len)
			return false;
		if (offset != other.offset)
			return false;
		return true;
	}

	@Override
	public final String toString() {
		return "IndexItem [id=" + id + ", offset=" + offset + ", len=" + len + "]";
	}
}
