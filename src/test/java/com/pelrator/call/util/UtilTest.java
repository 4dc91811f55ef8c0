/*
 * Tests Util.getCaller and Util.openDisplayPhoto against a ContactsProvider registered under the
 * contacts authority, so Util's queries are answered from the contacts each test adds.
 */
package com.pelrator.call.util;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.provider.ContactsContract;

import com.pelrator.call.CallModel;
import com.pelrator.call.R;
import com.pelrator.call.stubs.ContactsProvider;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ContactsProvider contacts;

    @Before
    public void setUpContacts() {
        // Set up again before each test, so contacts never carry over between tests.
        contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void namesAContactsCaller() {
        // The plus, space and hash must reach the provider as one whole path segment, since the
        // stub matches the stored number exactly.
        contacts.add(7, "Ann", "+1 555#12", null);
        CallModel caller = Util.getCaller(context, "+1 555#12");
        assertEquals(7, caller.getContactId());
        assertEquals("Ann", caller.getContactName());
        assertEquals("+1 555#12", caller.getNumber());
        assertEquals(0, caller.getNumberType());
    }

    @Test
    public void keepsAnUnknownNumber() {
        contacts.add(7, "Ann", "5551", null);
        // No match: no name, the number kept as given, and type 2.
        CallModel caller = Util.getCaller(context, "5552");
        assertNull(caller.getContactName());
        assertEquals("5552", caller.getNumber());
        assertEquals(2, caller.getNumberType());
    }

    @Test
    public void showsAWithheldNumberAsPrivate() {
        // Empty and null are both treated as withheld.
        for (String number : new String[] {"", null}) {
            CallModel caller = Util.getCaller(context, number);
            assertEquals(context.getString(R.string.private_), caller.getContactName());
            assertNull(caller.getNumber());
            assertEquals(2, caller.getNumberType());
        }
    }

    @Test
    public void decodesAContactsPhoto() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3x2 PNG, so the decoded width and height prove the stored bytes were read.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        contacts.add(7, "Ann", "5551", png.toByteArray());
        contacts.add(8, "Bob", "5552", null);
        Bitmap photo = Util.openDisplayPhoto(context, 7);
        assertEquals(3, photo.getWidth());
        assertEquals(2, photo.getHeight());
        // Bob has no photo, so the stub returns no row and Util gives null.
        assertNull(Util.openDisplayPhoto(context, 8));
    }
}
