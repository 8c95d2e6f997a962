package com.lorderel.lecturioo.step1.biochemistry.favorite_lecturio;

import android.content.Context;

/** The list FavoriteFragment2_lecturio_buy shows: a "favourite" table of its own database file. */
public class DatabaseHelper2_lecturio_buy extends DatabaseHelper2_lecturio {

    public DatabaseHelper2_lecturio_buy(Context context) {
        super(context, "favourite_lecturio_biochemistry_buy.db");
    }
}
