/*
 * Answers only phone lookups and contact photos, from a list the test fills.
 */
package com.pelrator.call.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's contacts provider (authority com.android.contacts), on the test class
 * path only. It holds the contacts a test adds and answers the two queries that Util makes:
 * phone_lookup/&lt;number&gt; and contacts/&lt;id&gt;/photo.
 */
public class ContactsProvider extends ContentProvider {
    /** Each contact as {id, display name, number, photo bytes or null}. */
    private final List<Object[]> contacts = new ArrayList<>();

    public void add(long id, String name, String number, byte[] photo) {
        contacts.add(new Object[] {id, name, number, photo});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] c : contacts) {
            // Exact match, unlike the platform's provider, which compares phone numbers loosely.
            if (path.size() == 2 && path.get(0).equals("phone_lookup") && path.get(1).equals(c[2])) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++)
                    row[i] = projection[i].equals(PhoneLookup._ID) ? c[0]
                            : projection[i].equals(PhoneLookup.DISPLAY_NAME) ? c[1] : null;
                cursor.addRow(row);
            } else if (path.size() == 3 && path.get(0).equals("contacts") && path.get(1).equals(String.valueOf(c[0]))
                    && path.get(2).equals(Contacts.Photo.CONTENT_DIRECTORY) && c[3] != null) {
                // Ignores the projection and returns the photo bytes alone, unlike the platform's
                // provider, which returns the requested columns.
                cursor.addRow(new Object[] {c[3]});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
