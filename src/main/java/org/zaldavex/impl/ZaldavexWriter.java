package org.zaldavex.impl;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

/**
 * This class manages the tdb data and index files. Table for the data file:
 * HEADERRECORD <records with offsets, lengths>* <index> Index: ref table in
 * <records> part, listing (id, offset within file, length)
 *
 *
 */
public class ZaldavexWriter {
	private ArrayList<IndexItem> indexMap = new ArrayList<IndexItem>();
	private RandomAccessFile rfData;

	private long offsetIndexOffseet;

	/**
	 * creates a blob file to construct to
	 * 
	 * @param f  the blob file to construct to
	 * @param md the meta data for this new file
	 * @throws IOException in case of access errors
	 */
	public ZaldavexWriter(File f, MetaData md) throws IOException {
		this.rfData = new RandomAccessFile(f, "rw");
		this.rfData.setLength(0); // truncate an existing file

		// write the header and reserve space for the offset of the index
		byte[] arrayMagic = new byte[Constants.MAGIC.length];
		System.arraycopy(Constants.MAGIC.bytes, 0, arrayMagic, 0, Constants.MAGIC.length);
		this.rfData.write(arrayMagic);

		byte[] arrayVersion = new byte[Constants.VERSION.length];
		System.arraycopy(Constants.VERSION.bytes, 0, arrayVersion, 0, Constants.VERSION.length);
		this.rfData.write(arrayVersion);

		md.write(this.rfData);

		this.offsetIndexOffseet = this.rfData.getFilePointer();
		this.rfData.writeLong(0); // skip long
	}

	/**
	 * creates a db file to construct to, without meta data
	 * 
	 * @param f the file to construct to. if existing, it will be cleared.
	 * @throws IOException in case of access errors
	 */
	public ZaldavexWriter(File f) throws IOException {
		this(f, new MetaData(null));
	}

	/**
	 * stores the given binary text into this instance
	 * 
	 * @param id   the text's identifier
	 * @param blob the text itself in byte[] representation
	 * @throws IOException in case of file write errors
	 */
	public void add(long id, byte[] blob) throws IOException {
		add(id, blob, 0, blob.length);
	}

	/**
	 * stores the given binary text into this instance
	 * 
	 * @param id     the text's identifier
	 * @param blob   the text itself in byte[] representation
	 * @param offset offset for the begin of the text
	 * @param len    number of bytes of the text
	 * @throws IOException in case of file write errors
	 */
	public void add(long id, byte[] blob, int offset, int len) throws IOException {
		indexMap.add(new IndexItem(id, rfData.getFilePointer(), len));
		rfData.write(blob, offset, len);
	}

	/**
	 * flushes all to files, closes the database for a later reopen
	 * 
	 * @throws IOException in case of write errors
	 */
	public void close() throws IOException {
		long idxOffset = rfData.getFilePointer();

		Collections.sort(indexMap);
		byte[] buffer = new byte[Constants.INDEX_BLOCK_LEN];

		for (int i = 0; i < indexMap.size(); i++) {
			indexMap.get(i).write(rfData, buffer);
		}

		rfData.seek(offsetIndexOffseet);
		rfData.writeLong(idxOffset);

		rfData.close();
	}
}
