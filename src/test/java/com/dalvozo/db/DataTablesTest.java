/*
 * Checks the table helpers on a DBHelper opened on the Robolectric application before each test
 * and closed after it. The tests cover the single user row, search history without repeats, row
 * limits on the ad and splash lists, people rows filtered by two fields, and the tables being
 * rebuilt by onUpgrade.
 */
package com.dalvozo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ad.ida.cqtimes.com.ad.data.HomeAdData;
import ad.ida.cqtimes.com.ad.data.HomeSplashImageData;
import ad.ida.cqtimes.com.ad.data.PeopleData;
import ad.ida.cqtimes.com.ad.data.UserInfo;
import ad.ida.cqtimes.com.ad.data.field.SearchData;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataTablesTest {
    private DBHelper db;

    @Before
    public void open() {
        db = new DBHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void userInfoKeepsOneRowAndClears() {
        UserInfo first = new UserInfo();
        first.uid = 1;
        first.token = "a";
        UserInfo.create(first, db);
        UserInfo second = new UserInfo();
        second.uid = 2;
        second.name = "n";
        second.token = "b";
        // A second create replaces the first user. The stored row has uid 2, token "b" and name
        // "n", and after clear there is no user at all.
        UserInfo.create(second, db);

        UserInfo stored = UserInfo.getUserInfo(db);
        assertEquals(2, stored.uid);
        assertEquals("b", stored.token);
        assertEquals("n", stored.name);
        UserInfo.clear(db);
        assertNull(UserInfo.getUserInfo(db));
    }

    @Test
    public void searchHistorySkipsRepeatsNewestFirst() throws Exception {
        // Inserts tea, rice, tea, oil. The repeated "tea" is skipped and keeps its first place, so
        // newest first gives oil, rice, tea.
        for (String key : new String[]{"tea", "rice", "tea", "oil"}) {
            SearchData sd = new SearchData();
            sd.skey = key;
            SearchData.create(sd, db);
            // Spaces the inserts apart in time, so each one is distinguishable when the
            // newest-first order is read.
            Thread.sleep(5);
        }
        List<SearchData> all = SearchData.all(db);
        assertEquals(3, all.size());
        assertEquals("oil", all.get(0).skey);
        assertEquals("rice", all.get(1).skey);
        assertEquals("tea", all.get(2).skey);
    }

    @Test
    public void limitsInOrderByKeepTheLargestKeys() {
        // Seven ad rows and seven splash rows with keys 1 to 7. The ad list keeps the five largest
        // keys (7 down to 3) and the splash list keeps three, starting at 7.
        for (int dk = 1; dk <= 7; dk++) {
            HomeAdData ad = new HomeAdData();
            ad.dk = dk;
            HomeAdData.create(ad, db);
            HomeSplashImageData img = new HomeSplashImageData();
            img.dk = dk;
            HomeSplashImageData.create(img, db);
        }
        List<HomeAdData> ads = HomeAdData.getList(db);
        assertEquals(5, ads.size());
        assertEquals(7, ads.get(0).dk);
        assertEquals(3, ads.get(4).dk);
        List<HomeSplashImageData> images = HomeSplashImageData.getAllList(db);
        assertEquals(3, images.size());
        assertEquals(7, images.get(0).dk);
    }

    @Test
    public void peopleDataMatchesBothFields() {
        people("3", "score", "day");
        people("8", "score", "day");
        people("9", "score", "week");
        people("4", "coin", "day");

        // getDK gives the largest key among rows matching both "day" and "score", here "8" of 3
        // and 8. "0" means no row matches. dropAll takes key before type, while getDK and all take
        // type before key.
        assertEquals("8", PeopleData.getDK(db, "day", "score"));
        assertEquals("0", PeopleData.getDK(db, "month", "score"));
        PeopleData.dropAll(db, "score", "day");
        assertEquals(0, PeopleData.all(db, "day", "score").size());
        assertEquals(1, PeopleData.all(db, "week", "score").size());
        assertEquals(1, PeopleData.all(db, "day", "coin").size());
    }

    @Test
    public void upgradeFromOneToTwoRebuildsTables() {
        UserInfo u = new UserInfo();
        u.token = "t";
        UserInfo.create(u, db);
        SQLiteDatabase raw = db.getDatabase();
        // Upgrading from 1 to 2 drops the stored user. A later create must still work on the
        // rebuilt table.
        db.onUpgrade(raw, 1, 2);
        assertNull(UserInfo.getUserInfo(db));
        UserInfo.create(u, db);
        assertEquals("t", UserInfo.getUserInfo(db).token);
    }

    private void people(String dk, String key, String type) {
        PeopleData p = new PeopleData();
        p.dk = dk;
        p.akey = key;
        p.atype = type;
        PeopleData.create(p, db);
    }
}
