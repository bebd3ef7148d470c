package com.vivo.mobilead.database;

import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The report store on Robolectric's SQLite. Its database name, table and columns are hidden
 * strings (""), and an SQLiteOpenHelper can't open a database named "": every write, read and
 * delete runs into the store's own error handling, which is what is tested here.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRecordStoreTest {

    /**
     * The test passes only if none of the store's failures escapes to the caller.
     */
    @Test
    public void aRecordWrittenReadAndDeletedReachesTheCallerAsNoErrorAndAnEmptyList() throws Exception {
        AdRecordStore store = AdRecordStore.getInstance();
        store.init(RuntimeEnvironment.getApplication());
        AdTrackInfo record = new AdTrackInfo("http://127.0.0.1/r", "ad-1", 5L, 1, 0, 7L);

        // No assertions here: each call has to return without throwing.
        store.insertRecord(record);
        store.updateRecord(record);
        store.deleteRecord(record);

        // A failed read still gives an empty list, not null.
        assertTrue(store.loadRecords().isEmpty());
    }
}
