/*
 * Captures ArrayList<ContactWuYeData> as a runtime Type, so Gson builds a list of ContactWuYeData
 * rather than untyped maps.
 */
package com.dratavex.app.home;

import com.dratavex.entity.ContactWuYeData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ContactListTypeToken extends TypeToken<ArrayList<ContactWuYeData>>
{
    final ContactDataHandler handler;

    ContactListTypeToken( ContactDataHandler handler )
    {
        super();
        this.handler = handler;
    }
}
