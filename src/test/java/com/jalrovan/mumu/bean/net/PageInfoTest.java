/*
 * Tests PageInfo, which holds one page of parsed items, and PageInfoMgr, which stacks pages of a
 * fixed size, numbers them from one, and decides from how full each page is whether another page
 * exists.
 */
package com.jalrovan.mumu.bean.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageInfoTest {

    /**
     * Public and static with an implicit no-argument constructor, as reflective creation in
     * getBaseDataList requires; it keeps the raw element text so the order can be checked.
     */
    public static class Item extends BaseData {
        String json;

        @Override
        public void parseJson(String response) {
            json = response;
        }
    }

    private static PageInfo page(BaseData... items) {
        PageInfo page = new PageInfo();
        page.setDatas(new ArrayList<BaseData>(Arrays.asList(items)));
        return page;
    }

    @Test
    public void parseJsonMakesOneItemPerElementInOrder() throws Exception {
        PageInfo page = new PageInfo();
        page.parseJson(new JSONArray("[{\"id\":1},{\"id\":2}]"), Item.class);
        List<? extends BaseData> items = page.getDatas();
        assertEquals(2, items.size());
        assertEquals("{\"id\":1}", ((Item) items.get(0)).json);
        assertEquals("{\"id\":2}", ((Item) items.get(1)).json);

        // A null array leaves the earlier list in place, as the same instance.
        page.parseJson((JSONArray) null, Item.class);
        assertSame(items, page.getDatas());
    }

    @Test
    public void pagesCountFromOneAndAFullPageMeansANextPage() {
        Item a = new Item(), b = new Item(), c = new Item();
        PageInfoMgr<Item> mgr = new PageInfoMgr<Item>(2);

        // A page holding the full page size (2 of 2) means more may follow, so the next page is
        // the current page + 1.
        assertTrue(mgr.addPageData(page(a, b)));
        assertEquals(1, mgr.getCurrentPage());
        assertTrue(mgr.isHaveNextPage());
        assertEquals(2, mgr.getNextPage());

        assertTrue(mgr.addPageData(page(c)));
        // A short page (1 of 2) ends paging.
        assertFalse(mgr.isHaveNextPage());
        assertEquals(Arrays.asList(a, b), mgr.getPageData(1));
        assertEquals(Arrays.asList(c), mgr.getPageData(2));
        // A page number past the last one gives an empty list, not null.
        assertTrue(mgr.getPageData(3).isEmpty());
        assertEquals(Arrays.asList(a, b, c), mgr.getDatas());
    }

    @Test
    public void anEmptyOrNullPageIsRefusedAndThePageStays() {
        PageInfoMgr<Item> mgr = new PageInfoMgr<Item>(1);
        mgr.addPageData(page(new Item()));
        assertTrue(mgr.isHaveNextPage());

        // Null, empty and data-less pages are refused, and a refusal also clears the next-page
        // flag while the page count stays at 1.
        assertFalse(mgr.addPageData(null));
        assertFalse(mgr.addPageData(page()));
        assertFalse(mgr.addPageData(new PageInfo()));
        assertEquals(1, mgr.getCurrentPage());
        assertFalse(mgr.isHaveNextPage());
    }

    @Test
    public void deleteRemovesTheFirstMatchOnlyAndResetStartsOver() {
        Item a = new Item(), b = new Item();
        PageInfoMgr<Item> mgr = new PageInfoMgr<Item>(2);
        assertFalse(mgr.delete(a));
        mgr.addPageData(page(a, b));
        mgr.addPageData(page(a));

        // Only the first "a", in page 1, is removed; page 2 keeps its copy.
        assertTrue(mgr.delete(a));
        assertEquals(Arrays.asList(b), mgr.getPageData(1));
        assertEquals(Arrays.asList(a), mgr.getPageData(2));
        assertFalse(mgr.delete(new Item()));

        // Reset goes back to page 0, so the next page added is numbered 1 again.
        mgr.reset();
        assertEquals(0, mgr.getCurrentPage());
        assertTrue(mgr.getDatas().isEmpty());
        mgr.addPageData(page(b));
        assertEquals(Arrays.asList(b), mgr.getPageData(1));
    }
}
