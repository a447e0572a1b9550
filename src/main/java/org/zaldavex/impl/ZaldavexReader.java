package org.zaldavex.impl;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;

/**
 * This class manages the tdb data and index files. Table for the data file:
 * MAGIC VERSION METADATA INDEXOFFSETADDRESS <records with offsets, lengths>*
 * <index> Index: ref table in <records> part, listing (id, offset within file,
 * length)
 *
 *
 */
public class ZaldavexReader {
	private RandomAccessFile file;

	private long offsetIndexOffset;
	private MetaData metaData;

	/**
	 * creates a db to read from
	 * 
	 * @param f
	 *            the database file to be read from
	 * @throws IOException
	 *             in case of access errors, invalid file formats
	 */
	public ZaldavexReader(File f) {
		try {
			this.file = new RandomAccessFile(f, "r");
			try {
				byte[] magic = new byte[Constants.MAGIC.length];
				int len = file.read(magic);

				if (len != Constants.MAGIC.length) {
					throw new IOException();
				}
				for (int i = 0; i < Constants.MAGIC.length; i++) {
					if (magic[i] != Constants.MAGIC.byteAt(i)) {
						throw new IOException();
					}
				}

				byte[] versionRead = new byte[Constants.VERSION.length];
				int n = file.read(versionRead);
				if (n != versionRead.length) {
					throw new IOException("Could not read version from file");
				}

				metaData = MetaData.read(file);

				this.offsetIndexOffset = file.readLong();

			} catch (IOException x) {
				this.file.close();
				throw x;
			}
		} catch (IOException x) {
			throw sneakyThrow(x);
		}
	}

	/**
	 * Requests the blob with the given id. If not found, null is returned.
	 *
	 * @param id
	 *            the id of the text to be fetched
	 * @return the blob behind the given id or null
	 * @throws IOException
	 *             in case of file access errors
	 */
	public byte[] get(long id) throws IOException {
		long lower = this.offsetIndexOffset;
		long upper = file.length() - Constants.INDEX_BLOCK_LEN;
		// a file written with no records has an empty index
		if (upper < lower) {
			return null;
		}

		IndexItem li = seekAndRead(lower, null);
		if (id == li.id) {
			return extractBlob(li);
		}

		IndexItem ui = seekAndRead(upper, li);
		if (id == ui.id) {
			return extractBlob(ui);
		}

		// binary search over the sorted index blocks
		while (upper - lower > Constants.INDEX_BLOCK_LEN) {
			long rawCount = (upper - lower) / Constants.INDEX_BLOCK_LEN + 1;
			long mi = lower + (rawCount / 2) * Constants.INDEX_BLOCK_LEN;

			IndexItem mid = seekAndRead(mi, ui);
			if (id < mid.id)
				upper = mi;
			else if (id > mid.id)
				lower = mi;
			else
				return extractBlob(mid);
		}

		IndexItem mid = seekAndRead(lower, ui);
		if (id == mid.id) {
			return extractBlob(mid);
		}
		return null;
	}

	private IndexItem seekAndRead(long offset, IndexItem existing) throws IOException {
		this.file.seek(offset);
		return IndexItem.read(file, existing);
	}

	private byte[] extractBlob(IndexItem ii) throws IOException {
		if (ii.offset < 0 || ii.len < 0 || ii.len > file.length() - ii.offset) {
			throw new IOException("Invalid index entry: " + ii);
		}
		this.file.seek(ii.offset);
		byte[] res = new byte[ii.len];
		file.readFully(res);
		return res;
	}

	/**
	 * closes the database instance, making file access impossible
	 * 
	 * @throws IOException
	 *             in case of file access error
	 */
	public void close() throws IOException {
		this.file.close();
		this.file = null;
	}

	/**
	 * @return the metadata info
	 */
	public MetaData getMetaData() {
		return metaData;
	}

	/**
	 * @return an iterator access to the database keys.
	 */
	public Iterator<Long> keys() {
		return new KeyIterator();
	}

	class KeyIterator implements Iterator<Long> {

		private IndexItem item;
		private long offset;

		public KeyIterator() {
			offset = offsetIndexOffset;
		}

		public boolean hasNext() {
			try {
				return offset < file.length();
			} catch (IOException e) {
				return false;
			}
		}

		public Long next() {
			try {
				item = seekAndRead(offset, item);
				offset += Constants.INDEX_BLOCK_LEN;
				return item.id;
			} catch (IOException e) {
				return null;
			}
		}

		public void remove() {
			// removal is not supported
		}
	};

	@Override
	protected void finalize() throws Throwable {
		if (file != null)
			file.close();
		super.finalize();
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
