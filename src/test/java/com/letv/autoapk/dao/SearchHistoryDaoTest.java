/*
 * Saves search titles through the SearchHistoryDao that MyApplication hands out by class name,
 * counting listener callbacks. Saving "cats", "dogs", then "cats" again leaves two rows, "dogs"
 * first and "cats" after it, and fires three callbacks. A single delete fires a fourth, and
 * deleteAll fires none.
 */
package com.letv.autoapk.dao;

import static org.junit.Assert.assertEquals;

import com.letv.autoapk.base.db.BaseDao;
import com.letv.autoapk.base.db.DataChangeListener;
import com.letv.autoapk.context.MyApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search history keeps one row per title, stored in SQLite, and tells its listener of changes. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

    private static SearchHistoryInfo info(String title) {
        SearchHistoryInfo info = new SearchHistoryInfo();
        info.setSarchTitle(title);
        return info;
    }

    @Test
    public void savingATitleAgainKeepsOneRowAndNotifies() {
        SearchHistoryDao dao = (SearchHistoryDao) MyApplication.getInstance().getDao(SearchHistoryDao.class.getName());
        // An array so the anonymous listener can increment a count the test reads.
        final int[] changes = {0};
        dao.setOnDataChangeListener(new DataChangeListener<SearchHistoryInfo>() {
            @Override
            public void onDataChanged(BaseDao<SearchHistoryInfo> changed) {
                changes[0]++;
            }
        });
        dao.save(info("cats"));
        dao.save(info("dogs"));
        dao.save(info("cats"));
        List<SearchHistoryInfo> all = dao.findAll();
        assertEquals(2, all.size());
        // Saving "cats" again moves it after "dogs" instead of adding a second row.
        assertEquals("dogs", all.get(0).getSarchTitle());
        assertEquals("cats", all.get(1).getSarchTitle());
        assertEquals(3, changes[0]);

        dao.delete(all.get(0));
        assertEquals(1, dao.findAll().size());
        assertEquals(4, changes[0]);
        dao.deleteAll();
        assertEquals(0, dao.findAll().size());
        // deleteAll empties the table without another callback, so the count stays at 4.
        assertEquals(4, changes[0]);
    }
}
