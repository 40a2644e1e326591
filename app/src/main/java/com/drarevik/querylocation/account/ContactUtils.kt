/*
 * Reads device contacts from the ContactsContract provider into Contact objects. Each Contact gets
 * the display name plus the phone numbers whose CONTACT_ID matches the contact's _ID. Both
 * functions run the same per-contact phone query and normalise numbers by removing hyphens and
 * spaces. Querying this provider needs the READ_CONTACTS permission.
 */
package com.drarevik.querylocation.account

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import com.drarevik.querylocation.entity.Contact

object ContactUtils {
    /**
     * Runs one phone query per contact row, so cost grows with the number of contacts. A contact
     * with no numbers is still added with none appended, and a null cursor yields an empty list.
     */
    fun loadAllContacts(context: Context): List<Contact> {
        val contacts: MutableList<Contact> = ArrayList()
        val cursor = context.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
        while (cursor != null && cursor.moveToNext()) {
            val contact = Contact()
            val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
            contact.name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) ?: ""
            val phoneCursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
                null,
                null
            )
            while (phoneCursor != null && phoneCursor.moveToNext()) {
                var number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                // Only hyphens and spaces are stripped, so "138-0013 8000" becomes "13800138000",
                // while other characters such as parentheses or a leading plus stay.
                number = number.replace("-", "").replace(" ", "")
                contact.phones.add(number)
            }
            contacts.add(contact)
            if (phoneCursor != null) {
                phoneCursor.close()
            }
        }
        if (cursor != null) {
            cursor.close()
        }
        return contacts
    }

    /**
     * Reads only the first row of the given URI, which must expose the Contacts _ID and
     * DISPLAY_NAME columns. Returns null when the query gives no cursor or no rows, and closes the
     * cursor in either case.
     */
    fun getContactByUri(context: Context, data: Uri): Contact? {
        var contact: Contact? = null
        var cursor = context.contentResolver.query(data, null, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            contact = Contact()
            val id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
            contact.name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) ?: ""
            val phoneCursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
                null,
                null
            )
            while (phoneCursor != null && phoneCursor.moveToNext()) {
                var number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                number = number.replace("-", "").replace(" ", "")
                contact.phones.add(number)
            }
            if (phoneCursor != null) {
                phoneCursor.close()
            }
        }
        if (cursor != null) {
            cursor.close()
        }
        return contact
    }
}
