package org.zaldavex.impl;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The meta data record holds the base record data to decrypt blobs.
 *
 */
public final class MetaData {
	private int count;
	private byte[][] data;

	/**
	 * Creates a new meta data info instance
	 * 
	 * @param data
	 *            the byte arrays of this meta data; may be null
	 */
	public MetaData(byte[] data[]) {
		if (data != null) {
			this.count = data.length;
			this.data = data;
		} else
			this.count = 0;
	}

	private MetaData() {

	}

	/**
	 * @return the number of 'arrays' within that metaData
	 */
	public final int size() {
		return count;
	}

	/**
	 * @param index
	 *            the index of the array to be returned
	 * @return the requested byte array
	 */
	public final byte[] get(int index) {
		return data[index];
	}

	/**
	 * reads metadata from a file
	 * 
	 * @param raf
	 *            File handle
	 * @throws IOException
	 *             in case of read error
	 */
	public static MetaData read(RandomAccessFile raf) {
		MetaData md = new MetaData();

		try {
			md.count = raf.readInt();
			if (md.count < 0 || md.count > (raf.length() - raf.getFilePointer()) / 4) {
				throw new IOException("Invalid meta data count: " + md.count);
			}
			md.data = new byte[md.count][];
			for (int i = 0; i < md.count; i++) {
				int length = raf.readInt();
				if (length < 0 || length > raf.length() - raf.getFilePointer()) {
					throw new IOException("Invalid meta data length: " + length);
				}
				md.data[i] = new byte[length];
				if (raf.read(md.data[i], 0, length) != length) {
					throw new IOException("Could not read from file");
				}
			}
		} catch (IOException ex) {
			throw sneakyThrow(ex);
		}
		return md;
	}

	/**
	 * writes metadata to a file instance
	 * 
	 * @param f
	 *            the file in which the metadata shall be saved
	 * @throws IOException
	 *             In case of write error
	 */
	public final void write(RandomAccessFile f) throws IOException {
		f.writeInt(count);
		for (int i = 0; i < count; i++) {
			f.writeInt(data[i].length);
			f.write(data[i]);
		}
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
