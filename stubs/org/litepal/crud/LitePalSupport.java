// Stand-in for LitePal's org.litepal.crud.LitePalSupport (not served): the base of stored models; a row's id is kept here and its fields are written through org.litepal.LitePal.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import org.litepal.LitePal;

public class LitePalSupport {
    private transient long baseObjId;

    public void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    /**
     * Updates the rows matching conditions (a where clause then its arguments) with this model's
     * values, or stores it as a new row when none matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        SQLiteDatabase db = LitePal.database(getClass());
        String table = getClass().getSimpleName();
        List<? extends LitePalSupport> rows = LitePal.find(getClass(), conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
        if (rows.isEmpty()) {
            baseObjId = db.insert(table, null, LitePal.values(this));
            return baseObjId != -1;
        }
        for (LitePalSupport row : rows) {
            db.update(table, LitePal.values(this), "id = ?", new String[]{String.valueOf(row.baseObjId)});
        }
        baseObjId = ((LitePalSupport) rows.get(0)).baseObjId;
        return true;
    }

    /** Deletes this model's row, if it has been stored. */
    public int delete() {
        int deleted = baseObjId > 0 ? LitePal.database(getClass()).delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(baseObjId)}) : 0;
        baseObjId = 0;
        return deleted;
    }
}
