package com.zendaza.wutongguo.db;

import android.content.Context;

import com.zendaza.wutongguo.bean.Major;
import com.zendaza.wutongguo.bean.Region;
import com.zendaza.wutongguo.dao.DictionaryManager;
import com.zendaza.wutongguo.model.IndustryItem;
import com.zendaza.wutongguo.model.MajorItem;
import com.zendaza.wutongguo.model.RegionItem;

import java.util.ArrayList;

/**
 * The regions, majors and industries of the older screens: dao.DictionaryManager (the dcRegion,
 * dcMajor and dcIndustry tables of dictionary.db) under the names they call.
 */
public class RegionDatabase extends DictionaryManager {

	public RegionDatabase(Context context) {
		super(context);
	}

	public ArrayList<RegionItem> getProvinces(String orderTop) {
		return new ArrayList<RegionItem>(GetProvinceList(orderTop));
	}

	/** Grade's regions with orderTop first, or, given a parent, the parent's regions. */
	public ArrayList<RegionItem> getRegions(int grade, RegionItem parent, String orderTop) {
		Region region = parent == null ? null : new Region(parent.getId(), parent.getName(), parent.getFullName());
		return new ArrayList<RegionItem>(GetRegionList(grade, region, orderTop));
	}

	public ArrayList<RegionItem> getSubRegions(int grade, RegionItem parent, String orderTop) {
		return getRegions(grade, parent, orderTop);
	}

	public RegionItem getRegionById(String regionId) {
		return GetRegionByID(regionId);
	}

	/** The majors without a parent, or the parent's majors. */
	public ArrayList<MajorItem> getMajors(MajorItem parent) {
		return new ArrayList<MajorItem>(GetMajorList(parent == null ? null : new Major(parent.getId(), parent.getName())));
	}

	public MajorItem getMajor(String majorId) {
		return GetMajorByID(majorId);
	}

	/** The majors without a parent in the categories of a comma-separated list, e.g. "1,8". */
	public ArrayList<MajorItem> getMajorList(String categoryIds) {
		return new ArrayList<MajorItem>(GetMajorListByCategory(categoryIds));
	}

	public ArrayList<IndustryItem> getIndustries() {
		return new ArrayList<IndustryItem>(GetIndustryList());
	}

	public void close() {
		closeConnect();
	}
}
