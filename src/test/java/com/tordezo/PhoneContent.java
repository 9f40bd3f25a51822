package com.tordezo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The phone's contacts and gallery for a test, served through their providers' authorities as
 * the pickers' callers query them: one contact, id 7, with the mobile and e-mail below, and one
 * image, at the path a test gives.
 */
public class PhoneContent extends ContentProvider
{
	public static final String MOBILE = "5557007";
	public static final String EMAIL = "carol@example.com";
	public static final Uri CAROL = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");

	public static String imagePath;

	public static void install()
	{
		Robolectric.setupContentProvider(PhoneContent.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(PhoneContent.class, MediaStore.AUTHORITY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		String path = uri.getPath();
		if (MediaStore.AUTHORITY.equals(uri.getAuthority()))
		{
			return row(new String[] { MediaStore.Images.Media.DATA }, imagePath);
		}
		if (path.startsWith("/data/phones"))
		{
			return row(new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER }, "7", MOBILE);
		}
		if (path.startsWith("/data/emails"))
		{
			return row(new String[] { ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.DATA }, "7", EMAIL);
		}
		return row(new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER },
				"7", "Carol", "1");
	}

	private static Cursor row(String[] columns, Object... values)
	{
		MatrixCursor cursor = new MatrixCursor(columns);
		cursor.addRow(values);
		return cursor;
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
