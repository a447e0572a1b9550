/*
 * Defines a Binder IPC contract for a key-value data store, with both ends of the call. Stub
 * receives transactions in the serving process and dispatches them to the implementation's
 * methods, while Proxy turns each interface call in a client into a transaction on a remote
 * IBinder. Each call is identified by an integer code from 1 to 9 and a descriptor string that
 * both ends write and check first. Arguments and results travel in Parcels in a fixed order, and
 * nullable Parcelable values are prefixed by an int flag (1 for present, 0 for null), so Proxy and
 * onTransact must write and read fields in exactly the same sequence.
 */
package com.bosch.diax.controller.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IDataAccess extends IInterface
{
	/**
	 * Base class a service extends: it supplies the abstract methods and inherits the transaction
	 * dispatch in onTransact.
	 */
	public static abstract class Stub extends Binder implements IDataAccess
	{

		/**
		 * Client-side implementation that forwards every call across the remote binder and keeps
		 * no data of its own.
		 */
		static class Proxy implements IDataAccess
		{
			private IBinder	remote;

			Proxy(IBinder binder)
			{
				remote = binder;
			}

			public IBinder asBinder()
			{
				return remote;
			}

			/**
			 * Sends code 1 with no arguments. readException rethrows any exception the server
			 * wrote into the reply, so it must run before the result is read, and the finally
			 * block returns both Parcels to the pool on every path.
			 */
			public final int count() throws RemoteException
			{
				int value;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					// Flags 0 makes this a blocking two-way call, so reply is filled by the time
					// transact returns.
					remote.transact(1, data, reply, 0);
					reply.readException();
					value = reply.readInt();
					return value;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public final void clear() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					// Code 3 replies with only the exception header, so nothing is read after
					// readException.
					remote.transact(3, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public final ParcelableInteger getInteger(String key) throws RemoteException
			{
				ParcelableInteger parcelableInteger;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					data.writeString(key);
					remote.transact(7, data, reply, 0);
					reply.readException();
					// The server writes 1 before a present value and 0 for null, so a 0 here
					// yields null without reading further.
					if (0 != reply.readInt())
						parcelableInteger = ParcelableInteger.CREATOR.createFromParcel(reply);
					else
						parcelableInteger = null;

					return parcelableInteger;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public final ParcelableJSON getJson(String key) throws RemoteException
			{
				ParcelableJSON parcelableJSON;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					data.writeString(key);
					remote.transact(6, data, reply, 0);
					reply.readException();
					if (0 != reply.readInt())
						parcelableJSON = ParcelableJSON.CREATOR.createFromParcel(reply);
					else
						parcelableJSON = null;
					return parcelableJSON;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public final ParcelableNumber getNumber(String key) throws RemoteException
			{
				ParcelableNumber parcelableNumber;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					data.writeString(key);
					remote.transact(8, data, reply, 0);
					reply.readException();
					if (0 != reply.readInt())
						parcelableNumber = ParcelableNumber.CREATOR.createFromParcel(reply);
					else
						parcelableNumber = null;

					return parcelableNumber;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public final String getString(String key) throws RemoteException
			{
				String result = null;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					data.writeString(key);
					// The string is read with no presence flag; a null the server wrote comes back
					// as null.
					remote.transact(4, data, reply, 0);
					reply.readException();
					result = reply.readString();
					return result;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public final boolean hasKey(String key) throws RemoteException
			{
				boolean result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					data.writeString(key);
					remote.transact(5, data, reply, 0);
					reply.readException();
					// Booleans travel as ints, and any nonzero value counts as true.
					int value = reply.readInt();
					result = false;
					if (value != 0)
						result = true;
					return result;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public final boolean isConnected() throws RemoteException
			{
				boolean result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					int value;
					data.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					remote.transact(2, data, reply, 0);
					reply.readException();
					value = reply.readInt();
					result = false;
					if (value != 0)
						result = true;
					return result;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public final ParcelableJSON putJson(String path, ParcelableJSON json, long timeFrameMs) throws RemoteException
			{
				ParcelableJSON result;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					data.writeString(path);
					// Uses the same presence flag as the replies: 1 followed by the JSON payload,
					// or 0 alone for a null argument.
					if (json != null)
					{
						data.writeInt(1);
						json.writeToParcel(data, 0);
					}
					else
					{
						data.writeInt(0);
					}
					// timeFrameMs is written after the JSON, matching the order in which
					// onTransact reads it.
					data.writeLong(timeFrameMs);
					remote.transact(9, data, reply, 0);
					reply.readException();
					if (0 != reply.readInt())
						result = ParcelableJSON.CREATOR.createFromParcel(reply);
					else
						result = null;
					return result;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}
		}

		public Stub()
		{
			// Registering this object under the descriptor lets asInterface find it through
			// queryLocalInterface in the same process.
			attachInterface(this, "com.bosch.diax.controller.android.IDataAccess");
		}

		/**
		 * A null binder gives null. When the binder lives in this process, the Stub registered by
		 * its constructor is returned and calls skip parceling entirely. Otherwise a Proxy wraps
		 * the binder.
		 */
		public static IDataAccess asInterface(IBinder binder)
		{
			if (binder == null)
				return null;

			android.os.IInterface localInterface = binder
					.queryLocalInterface("com.bosch.diax.controller.android.IDataAccess");
			if (localInterface != null && (localInterface instanceof IDataAccess))
			{
				return (IDataAccess) localInterface;
			}
			else
			{
				return (new IDataAccess.Stub.Proxy(binder));
			}
		}

		public IBinder asBinder()
		{
			return this;
		}

		/**
		 * Each numbered case first calls enforceInterface to check the descriptor token the Proxy
		 * wrote, then calls the implementation and writes writeNoException before any result.
		 * Returning true marks the code as handled, while unknown codes fall to Binder's default
		 * handling.
		 */
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch (code)
			{
			default:
				return super.onTransact(code, data, reply, flags);

			// INTERFACE_TRANSACTION ('_NTF') answers with the descriptor and skips the interface
			// check.
			case INTERFACE_TRANSACTION:
				reply.writeString("com.bosch.diax.controller.android.IDataAccess");
				return true;

			case 1:
				data.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				int size = count();
				reply.writeNoException();
				reply.writeInt(size);
				return true;

			case 2:
				data.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				boolean connected = isConnected();
				reply.writeNoException();
				reply.writeInt(connected ? 1 : 0);
				return true;

			case 3:
				data.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				clear();
				reply.writeNoException();
				return true;

			case 4:
				data.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				// The key is read from the same position the Proxy wrote it, directly after the
				// token.
				String value = getString(data.readString());
				reply.writeNoException();
				reply.writeString(value);
				return true;

			case 5:
				data.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				boolean found = hasKey(data.readString());
				reply.writeNoException();
				reply.writeInt(found ? 1 : 0);
				return true;

			case 6:
				data.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				ParcelableJSON parcelableJSON = getJson(data.readString());
				reply.writeNoException();
				// A null result is sent as 0 alone; otherwise 1 precedes the payload that the
				// Proxy's CREATOR reads back.
				if (parcelableJSON != null)
				{
					reply.writeInt(1);
					// These writeToParcel methods ignore the PARCELABLE_WRITE_RETURN_VALUE flag.
					parcelableJSON.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				}
				else
				{
					reply.writeInt(0);
				}
				return true;

			case 7:
				data.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				ParcelableInteger parcelableInteger = getInteger(data.readString());
				reply.writeNoException();
				if (parcelableInteger != null)
				{
					reply.writeInt(1);
					parcelableInteger.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				}
				else
				{
					reply.writeInt(0);
				}
				return true;

			case 8:
				data.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				ParcelableNumber parcelableNumber = getNumber(data.readString());
				reply.writeNoException();
				if (parcelableNumber != null)
				{
					reply.writeInt(1);
					parcelableNumber.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				}
				else
				{
					reply.writeInt(0);
				}
				return true;

			// Code 9 leaves the switch, so putJson is handled by the code after it; every other
			// code has already returned inside the switch.
			case 9:
				break;
			}
			ParcelableJSON json;
			data.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
			String path = data.readString();
			// Reads the presence flag, then the JSON payload if the flag is nonzero, then the
			// long, mirroring the Proxy's write order. Reading out of order would shift every
			// later field.
			if (0 != data.readInt())
				json = ParcelableJSON.CREATOR.createFromParcel(data);
			else
				json = null;
			ParcelableJSON result = putJson(path, json, data.readLong());
			reply.writeNoException();
			if (result != null)
			{
				reply.writeInt(1);
				result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			}
			else
			{
				reply.writeInt(0);
			}
			return true;
		}
	}

	/**
	 * Implemented by the service and reached either directly through asInterface or remotely
	 * through Stub.onTransact.
	 */
	public abstract int count() throws RemoteException;

	public abstract void clear() throws RemoteException;

	public abstract ParcelableInteger getInteger(String key) throws RemoteException;

	public abstract ParcelableJSON getJson(String key) throws RemoteException;

	public abstract ParcelableNumber getNumber(String key) throws RemoteException;

	public abstract String getString(String key) throws RemoteException;

	public abstract boolean hasKey(String key) throws RemoteException;

	public abstract boolean isConnected() throws RemoteException;

	public abstract ParcelableJSON putJson(String path, ParcelableJSON json, long timeFrameMs) throws RemoteException;
}
