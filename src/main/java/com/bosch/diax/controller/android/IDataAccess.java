package com.bosch.diax.controller.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for a key-value store; both Proxy and Stub must use the same transaction codes
 * and the same field order, or the other side reads the wrong data.
 */
public interface IDataAccess extends IInterface
{
	public static abstract class Stub extends Binder implements IDataAccess
	{

		/**
		 * Client side used when the service lives in another process; each call marshals its
		 * arguments, blocks on transact and unmarshals the reply.
		 */
		static class Proxy implements IDataAccess
		{
			private IBinder	remote;

			Proxy(IBinder iBinder)
			{
				remote = iBinder;
			}

			public IBinder asBinder()
			{
				return remote;
			}

			public final int count() throws RemoteException
			{
				int i;
				Parcel parcel1 = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try
				{
					// The token must match the descriptor that Stub.onTransact enforces, or the
					// call is rejected.
					parcel1.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					remote.transact(1, parcel1, parcel2, 0);
					// Rethrows an exception written by the service before any result is read; it
					// must come first because the reply starts with that status.
					parcel2.readException();
					i = parcel2.readInt();
					return i;
				}
				finally
				{
					// Both parcels come from a pool and go back in finally, even when transact or
					// readException throws.
					parcel2.recycle();
					parcel1.recycle();
				}
			}

			public final void clear() throws RemoteException
			{
				Parcel parcel1 = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try
				{
					parcel1.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					remote.transact(3, parcel1, parcel2, 0);
					parcel2.readException();
				}
				finally
				{
					parcel2.recycle();
					parcel1.recycle();
				}
			}

			public final ParcelableInteger getInteger(String s) throws RemoteException
			{
				ParcelableInteger parcelableInteger;
				Parcel parcel1 = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try
				{
					parcel1.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					parcel1.writeString(s);
					remote.transact(7, parcel1, parcel2, 0);
					parcel2.readException();
					// A leading int flags presence: 0 means the service returned null and nothing
					// else follows.
					if (0 != parcel2.readInt())
						parcelableInteger = ParcelableInteger.CREATOR.createFromParcel(parcel2);
					else
						parcelableInteger = null;

					return parcelableInteger;
				}
				finally
				{
					parcel2.recycle();
					parcel1.recycle();
				}
			}

			public final ParcelableJSON getJson(String s) throws RemoteException
			{
				ParcelableJSON parcelableJSON;
				Parcel parcel1 = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try
				{
					parcel1.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					parcel1.writeString(s);
					remote.transact(6, parcel1, parcel2, 0);
					parcel2.readException();
					if (0 != parcel2.readInt())
						parcelableJSON = ParcelableJSON.CREATOR.createFromParcel(parcel2);
					else
						parcelableJSON = null;
					return parcelableJSON;
				}
				finally
				{
					parcel2.recycle();
					parcel1.recycle();
				}
			}

			public final ParcelableNumber getNumber(String s) throws RemoteException
			{
				ParcelableNumber parcelableNumber;
				Parcel parcel1 = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try
				{
					parcel1.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					parcel1.writeString(s);
					remote.transact(8, parcel1, parcel2, 0);
					parcel2.readException();
					if (0 != parcel2.readInt())
						parcelableNumber = ParcelableNumber.CREATOR.createFromParcel(parcel2);
					else
						parcelableNumber = null;

					return parcelableNumber;
				}
				finally
				{
					parcel2.recycle();
					parcel1.recycle();
				}
			}

			public final String getString(String s) throws RemoteException
			{
				String s1 = null;
				Parcel parcel1 = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try
				{
					parcel1.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					parcel1.writeString(s);
					remote.transact(4, parcel1, parcel2, 0);
					parcel2.readException();
					// Strings carry their own null marker, so no presence int is needed here,
					// unlike the parcelable results.
					s1 = parcel2.readString();
					return s1;
				}
				finally
				{
					parcel2.recycle();
					parcel1.recycle();
				}
			}

			public final boolean hasKey(String s) throws RemoteException
			{
				boolean flag;
				Parcel parcel1 = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try
				{
					parcel1.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					parcel1.writeString(s);
					remote.transact(5, parcel1, parcel2, 0);
					parcel2.readException();
					int i = parcel2.readInt();
					flag = false;
					if (i != 0)
						flag = true;
					return flag;
				}
				finally
				{
					parcel2.recycle();
					parcel1.recycle();
				}
			}

			public final boolean isConnected() throws RemoteException
			{
				boolean flag;
				Parcel parcel1 = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try
				{
					int i;
					parcel1.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					remote.transact(2, parcel1, parcel2, 0);
					parcel2.readException();
					i = parcel2.readInt();
					flag = false;
					if (i != 0)
						flag = true;
					return flag;
				}
				finally
				{
					parcel2.recycle();
					parcel1.recycle();
				}
			}

			public final ParcelableJSON putJson(String s, ParcelableJSON parcelableJSON, long l) throws RemoteException
			{
				ParcelableJSON parcelableJSON1;
				Parcel parcel1 = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try
				{
					parcel1.writeInterfaceToken("com.bosch.diax.controller.android.IDataAccess");
					parcel1.writeString(s);
					// Writes the same presence int the Stub reads in case 9 before it calls
					// CREATOR; a null argument is sent as 0 alone.
					if (parcelableJSON != null)
					{
						parcel1.writeInt(1);
						parcelableJSON.writeToParcel(parcel1, 0);
					}
					else
					{
						parcel1.writeInt(0);
					}
					// The long goes after the JSON so the Stub reads it last, in this order.
					parcel1.writeLong(l);
					remote.transact(9, parcel1, parcel2, 0);
					parcel2.readException();
					if (0 != parcel2.readInt())
						parcelableJSON1 = ParcelableJSON.CREATOR.createFromParcel(parcel2);
					else
						parcelableJSON1 = null;
					return parcelableJSON1;
				}
				finally
				{
					parcel2.recycle();
					parcel1.recycle();
				}
			}
		}

		public Stub()
		{
			attachInterface(this, "com.bosch.diax.controller.android.IDataAccess");
		}

		/**
		 * Returns the local object when the binder is in the same process, so calls skip
		 * marshalling; otherwise wraps it in a Proxy.
		 */
		public static IDataAccess asInterface(IBinder iBinder)
		{
			if (iBinder == null)
				return null;

			android.os.IInterface iInterface = iBinder
					.queryLocalInterface("com.bosch.diax.controller.android.IDataAccess");
			// The instanceof check guards against a local interface registered under this
			// descriptor that is not an IDataAccess.
			if (iInterface != null && (iInterface instanceof IDataAccess))
			{
				return (IDataAccess) iInterface;
			}
			else
			{
				return (new IDataAccess.Stub.Proxy(iBinder));
			}
		}

		public IBinder asBinder()
		{
			return this;
		}

		/**
		 * Dispatches incoming codes to the implementation; each case reads arguments and writes
		 * results in the same order the matching Proxy method uses.
		 */
		public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j) throws RemoteException
		{
			switch (i)
			{
			default:
				return super.onTransact(i, parcel, parcel1, j);

			// This code is INTERFACE_TRANSACTION ('_NTF'), which answers with the descriptor and
			// skips the interface check.
			case 1598968902:
				parcel1.writeString("com.bosch.diax.controller.android.IDataAccess");
				return true;

			case 1:
				parcel.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				int i1 = count();
				parcel1.writeNoException();
				parcel1.writeInt(i1);
				return true;

			case 2:
				parcel.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				boolean flag2 = isConnected();
				parcel1.writeNoException();
				parcel1.writeInt(flag2 ? 1 : 0);
				return true;

			case 3:
				parcel.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				clear();
				parcel1.writeNoException();
				return true;

			case 4:
				parcel.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				String s1 = getString(parcel.readString());
				parcel1.writeNoException();
				parcel1.writeString(s1);
				return true;

			case 5:
				parcel.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				boolean flag1 = hasKey(parcel.readString());
				parcel1.writeNoException();
				parcel1.writeInt(flag1 ? 1 : 0);
				return true;

			case 6:
				parcel.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				ParcelableJSON parcelableJSON = getJson(parcel.readString());
				parcel1.writeNoException();
				if (parcelableJSON != null)
				{
					parcel1.writeInt(1);
					// Flag 1 is PARCELABLE_WRITE_RETURN_VALUE; these writeToParcel methods ignore
					// it.
					parcelableJSON.writeToParcel(parcel1, 1);
				}
				else
				{
					parcel1.writeInt(0);
				}
				return true;

			case 7:
				parcel.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				ParcelableInteger parcelableInteger = getInteger(parcel.readString());
				parcel1.writeNoException();
				if (parcelableInteger != null)
				{
					parcel1.writeInt(1);
					parcelableInteger.writeToParcel(parcel1, 1);
				}
				else
				{
					parcel1.writeInt(0);
				}
				return true;

			case 8:
				parcel.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
				ParcelableNumber parcelableNumber = getNumber(parcel.readString());
				parcel1.writeNoException();
				if (parcelableNumber != null)
				{
					parcel1.writeInt(1);
					parcelableNumber.writeToParcel(parcel1, 1);
				}
				else
				{
					parcel1.writeInt(0);
				}
				return true;

			case 9:
				// Case 9 leaves the switch and is handled below, so code added after the switch
				// also runs for putJson.
				break;
			}
			ParcelableJSON parcelableJSON1;
			parcel.enforceInterface("com.bosch.diax.controller.android.IDataAccess");
			String s = parcel.readString();
			// Mirrors the Proxy's presence int: 0 means the caller passed null.
			if (0 != parcel.readInt())
				parcelableJSON1 = ParcelableJSON.CREATOR.createFromParcel(parcel);
			else
				parcelableJSON1 = null;
			ParcelableJSON parcelableJSON2 = putJson(s, parcelableJSON1, parcel.readLong());
			parcel1.writeNoException();
			if (parcelableJSON2 != null)
			{
				parcel1.writeInt(1);
				parcelableJSON2.writeToParcel(parcel1, 1);
			}
			else
			{
				parcel1.writeInt(0);
			}
			return true;
		}
	}

	public abstract int count() throws RemoteException;

	public abstract void clear() throws RemoteException;

	public abstract ParcelableInteger getInteger(String s) throws RemoteException;

	public abstract ParcelableJSON getJson(String s) throws RemoteException;

	public abstract ParcelableNumber getNumber(String s) throws RemoteException;

	public abstract String getString(String s) throws RemoteException;

	public abstract boolean hasKey(String s) throws RemoteException;

	public abstract boolean isConnected() throws RemoteException;

	public abstract ParcelableJSON putJson(String s, ParcelableJSON parcelablejson, long l) throws RemoteException;
}
