package com.zendaza.wutongguo;

import com.zendaza.wutongguo.base.Dictionary;
import com.zendaza.wutongguo.db.RegionDatabase;
import com.zendaza.wutongguo.personal.bean.LocationBean;
import com.zendaza.wutongguo.utils.DbManager;
import com.zendaza.wutongguo.utils.SharePreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The dictionaries (src/main/assets) as DbManager reads them: its file routing by id and its search limits. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private final DbManager db = new DbManager();

    @Test
    public void everyRegionKeepsOneIdAcrossTheRegionFiles() {
        List<Dictionary> provinces = db.getProvince();
        assertEquals(34, provinces.size());
        for (Dictionary province : provinces) {
            assertEquals(province.getValue(), db.getRegionById(province.getID()).getValue());
            List<Dictionary> cities = db.getCity(province.getID());
            assertFalse(province.getValue(), cities.isEmpty());
            for (Dictionary city : cities) {
                assertEquals(city.getValue(), db.getRegionById(city.getID()).getValue());
                // The located city name (regionData) gives the same id; a municipality's city has
                // the province's own name, and the province comes first.
                int located = db.getRegionIdByValue(city.getValue()).getID();
                assertTrue(city.getValue(), located == city.getID() || (located == province.getID() && cities.size() == 1));
            }
        }
        // Located province names, as the location reports them.
        assertEquals(37, db.getRegionIdByValue("山东省").getID());
        assertEquals("山东", db.getRegionById(37).getValue());
        assertEquals(3702, db.getRegionIdByValue("青岛市").getID());
        assertEquals(16, db.getRegionIdByValue("内蒙古自治区").getID());
        assertEquals(0, db.getRegionIdByValue("山东").getID());
        // A six-digit id reads the area file of its city.
        assertEquals("玄武区", db.getRegionById(320101).getValue());
        assertEquals("南京市", db.getRegionById(db.getRegionById(320101).getParentID()).getValue());
    }

    @Test
    public void everyMajorClassHasItsMajorsInTheFileItsIdLeadsTo() {
        List<Dictionary> disciplines = db.getFirstProfession();
        assertEquals(12, disciplines.size());
        int classes = 0;
        for (Dictionary discipline : disciplines) {
            List<Dictionary> second = db.getSecondProfession(discipline.getID(), 0, 0);
            assertFalse(discipline.getValue(), second.isEmpty());
            for (Dictionary majorClass : second) {
                classes++;
                assertEquals(majorClass.getValue(), db.getSecondProfessionById(majorClass.getID()).get(0).getValue());
                List<Dictionary> majors = db.getThirdProfession(majorClass.getID());
                assertFalse(majorClass.getValue(), majors.isEmpty());
                for (Dictionary major : majors) assertEquals(majorClass.getID(), major.getParentID());
            }
        }
        assertEquals(92, classes);
        assertEquals("软件工程", db.getThirdProfession(1801).get(1).getValue());
    }

    @Test
    public void pickersAndSearchesFollowTheirRules() {
        // Degrees: 大专 goes last, 不限 is left out; the types start with 统招.
        List<Dictionary> degrees = db.getEducationOther();
        assertEquals("本科", degrees.get(0).getValue());
        assertEquals("大专", degrees.get(degrees.size() - 1).getValue());
        assertEquals("统招", db.getEducationType().get(0).getValue());
        // Searches stop at ten hits; job types match only their four-digit entries.
        assertEquals(10, db.getAppendixByValue("").size());
        List<Dictionary> jobTypes = db.getJobTypeByValue("工程师");
        assertEquals(10, jobTypes.size());
        for (Dictionary type : jobTypes) assertEquals(4, String.valueOf(type.getID()).length());
        assertTrue(db.getJobTypeByValue("技术/开发").isEmpty());
        // Industries: the categories and their sub-industries.
        assertEquals(9, db.getIndustryByParentId(0).size());
        assertEquals("农业/种植", db.getIndustryByParentId(9).get(0).getValue());
        assertEquals(201, db.getIndustryByValue("银行").get(0).getID());
        // Languages and their levels, nations, salaries.
        assertEquals("英语", db.getLaunageList().get(0).getValue());
        assertEquals("N1", db.getLaunageListByID(2).get(0).getValue());
        assertEquals(56, db.getNation().size());
        assertEquals("8K-10K", db.getSalaryList().get(4).getValue());
    }

    /** A stored location whose province id is not in the list (a fix without a province gives 0) puts no blank row first. */
    @Test
    public void aStoredProvinceMissingFromTheListLeavesTheProvincesAsTheyAre() {
        LocationBean here = new LocationBean();
        here.setProvinceId(0);
        SharePreferenceManager.getInstance().setLocMain(here);
        try {
            List<Dictionary> provinces = db.getProvince();
            assertEquals(34, provinces.size());
            assertEquals("北京", provinces.get(0).getValue());
        } finally {
            SharePreferenceManager.getInstance().setLocMain(null);
        }
    }

    /** The older screens' provinces (dictionary.db) when no region id is stored to put first. */
    @Test
    public void oldProvinceListWithoutAPreferredRegion() {
        RegionDatabase regions = new RegionDatabase(RuntimeEnvironment.getApplication());
        assertEquals(34, regions.getRegions(1, null, "").size());
        regions.close();
    }
}
