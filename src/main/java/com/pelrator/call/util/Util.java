/*
 * Builds a CallModel for an incoming number by looking it up in the contacts provider. It also
 * decodes a contact's photo into a Bitmap and closes cursors. log has an empty body, so every log
 * call in the code has no effect.
 */
package com.pelrator.call.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;

import com.pelrator.call.CallModel;
import com.pelrator.call.R;

import java.io.IOException;
import java.io.InputStream;

public class Util {
    public final static void log(Object src, String fmt, Object... args)
    {
    }
	public static CallModel getCaller(Context context, String number) {
		CallModel item = new CallModel();
		// A null or empty number gets the private label and type 2 with no number or contact id
		// set.
		if (TextUtils.isEmpty(number)) {
			item.setContactName(context.getString(R.string.private_));
			item.setNumberType(2);
		} else {
			item.setNumber(number);
			try {
				Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
				String[] projection = {PhoneLookup._ID, PhoneLookup.DISPLAY_NAME};
				// PhoneLookup matches the encoded number against stored numbers; only the first
				// returned row is used.
				Cursor cur = context.getContentResolver().query(lookupUri, projection, null, null, null);
				try {
					if (cur != null && cur.moveToFirst()) {
	                    item.setContactId(cur.getLong(0));
	                    item.setContactName(cur.getString(1));
				        item.setNumber(number);
	                    // Type 0 marks a matched contact; the no-match branch below uses 2, the
	                    // same as a private number.
	                    item.setNumberType(0);
					} else {
						item.setNumber(number);
						item.setNumberType(2);
					}
				} finally {
					tryClose(cur);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return item;
	}

	public static Bitmap openDisplayPhoto(Context context, long contactId) {
		Bitmap result = null;
	    Uri contactUri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
	    InputStream input;
	    // From Ice Cream Sandwich on, the true argument asks for the high-resolution display photo
	    // instead of the thumbnail.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	    	input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri, true);
	    else
	    	input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri);
	    // A contact with no photo yields null without any decoding.
	    if (input == null) {
	        return result;
	    }
	    try {
	    	// decodeStream returns null for undecodable data; the stream is closed in either case.
	    	result = BitmapFactory.decodeStream(input);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	public static void tryClose(Cursor cur) {
		// Accepts null and already-closed cursors, so callers can call it in a finally block
		// unconditionally.
		if (cur != null && !cur.isClosed())
			cur.close();
	}
}
