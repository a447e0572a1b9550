/*
 * A single, eagerly created SHA-256 digest generator serves all callers, seeded once from clock
 * and memory readings. The byte methods pass straight through to it. nextInt takes the lock
 * because it reuses the shared intBuffers array.
 */
package org.zaldavex.xrypt;

import java.util.concurrent.locks.ReentrantLock;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.prng.DigestRandomGenerator;

/**
 * Uses SHA-256 yielding only thread safe instance.
 */
public final class SingleRandomGenerator {

	private static SingleRandomGenerator instance = new SingleRandomGenerator();
	
	private ReentrantLock lock;
	private DigestRandomGenerator digestRandomGenerator;
	private byte[] intBuffers;

	private SingleRandomGenerator() {
		this.intBuffers = new byte[4];
		this.lock = new ReentrantLock();
		this.digestRandomGenerator = new DigestRandomGenerator(
				new SHA256Digest());
		
		final Runtime runtime = Runtime.getRuntime();
		digestRandomGenerator.addSeedMaterial(System.nanoTime());
		digestRandomGenerator.addSeedMaterial(runtime.availableProcessors());
		digestRandomGenerator.addSeedMaterial(runtime.freeMemory());
		digestRandomGenerator.addSeedMaterial(runtime.totalMemory());
		digestRandomGenerator.addSeedMaterial(runtime.maxMemory());
		// Each gc call shifts timing and free memory, so the readings taken after it add further
		// seed input.
		runtime.gc();
		digestRandomGenerator.addSeedMaterial(System.nanoTime());
		digestRandomGenerator.addSeedMaterial(runtime.freeMemory());
		runtime.gc();
		digestRandomGenerator.addSeedMaterial(System.nanoTime());
		digestRandomGenerator.addSeedMaterial(runtime.freeMemory());
	}
	
	public static SingleRandomGenerator getInstance() {
		return instance;
	}

	public final void nextBytes(final byte[] data, final int offset,
			final int length) {
		digestRandomGenerator.nextBytes(data, offset, length);
	}

	public final void nextBytes(final byte[] data) {
		digestRandomGenerator.nextBytes(data);
	}

	public final int nextInt() {
		try {
			lock.lock();
			digestRandomGenerator.nextBytes(intBuffers);
			return (intBuffers[0] << 24) + (intBuffers[1] << 16)
					+ (intBuffers[2] << 8) + intBuffers[3];
		} finally {
			lock.unlock();
		}
	}

	public final int nextInt(final int n) {
		// For positive n the remainder lies between -(n-1) and n-1, so the absolute value gives 0
		// to n-1; for example, -7 % 5 is -2, which gives 2.
		return Math.abs(nextInt() % n);
	}

}
