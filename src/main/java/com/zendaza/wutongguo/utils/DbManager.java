/*
 * Serves the app's lookup lists (industries, regions, education levels, company sizes and types,
 * languages, salaries, majors, job functions, certificates) by reading JSON arrays from bundled
 * asset files and filtering them in memory. Each public method opens its asset through
 * MyApplication's base context, joins the lines into one string, parses it with Gson into a list
 * of Dictionary or MorePlaceDictionary, then keeps entries by ID, ParentID, ParentID2 or value
 * text. Nothing is cached between calls, so every call rereads and reparses its file. The only
 * outside state read is SharePreferenceManager's stored location and major, which some methods use
 * to move one entry to the front. Each method catches every exception, prints the stack trace, and
 * returns whatever it collected so far or a blank Dictionary.
 */
package com.zendaza.wutongguo.utils;

import android.text.TextUtils;

import com.zendaza.wutongguo.application.MyApplication;
import com.zendaza.wutongguo.base.Dictionary;
import com.zendaza.wutongguo.personal.bean.MorePlaceDictionary;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 从assets中的JSON数据读取各类字典
 * 
 */
public class DbManager {
	
	
	/**
	 * 1.获取行业
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getIndustryById(int id) {
		// Collects every industryData entry whose ID equals id. IDs are not assumed unique, so the
		// result may hold several entries or none; a file that cannot be opened or parsed yields
		// an empty list.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("industryData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			// Lines are joined without their line breaks, so the whole asset becomes one string
			// that Gson parses as a single JSON array.
			while ((line = bufReader.readLine()) != null)
				Result += line;
			bufReader.close();
			// The anonymous TypeToken subclass keeps the generic type ArrayList<Dictionary> at
			// runtime, so Gson builds Dictionary objects instead of generic maps.
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			
			// A linear scan over the full list; the order of the asset is kept in the result.
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getID() == id)
					indu.add(userList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	/**
	 * 2.获取行业级别数据
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getIndustryByParentId(int parentId) {
		// Returns the children of parentId in industryData, for example every entry whose ParentID
		// is 5 when 5 is passed, in file order.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("industryData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getParentID() == parentId)
					indu.add(userList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	/**
	 * 3.获取行业对应ID
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getIndustryByValue(String value) {
		// Text search over industryData: keeps entries whose value contains the given text and
		// whose ID is below 1000, so an entry with ID 101 can match while one with ID 1001 never
		// does. A null value makes contains throw; the catch then returns the entries gathered up
		// to that point.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("industryData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			
			for (int i = 0; i < userList.size(); i++) {
				// Both tests must pass, and contains is case-sensitive and matches anywhere in the
				// value, not only at its start.
				if(userList.get(i).getValue().contains(value)&& userList.get(i).getID() < 1000)
					indu.add(userList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}
	
	/**
	 * 4.获取行业对应ID
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getIndustryByValueAll(String value) {
		// Same substring search as getIndustryByValue but with no ID limit, so entries of every ID
		// range can be returned.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("industryData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getValue().contains(value))
					indu.add(userList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	/**
	 * 5.获取省份
	 * 
	 * @return
	 */
	public ArrayList<MorePlaceDictionary> getRegionProvince() {
		// Loads regionProvinceData as MorePlaceDictionary entries and, when a stored location
		// exists, moves the province whose ID equals that location's province ID to the front,
		// leaving the other entries in file order.
		ArrayList<MorePlaceDictionary> province = new ArrayList<MorePlaceDictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("regionProvinceData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<MorePlaceDictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<MorePlaceDictionary>>() {
					}.getType());
			bufReader.close();
			// Without a stored location the list is returned exactly in file order; getLocMain is
			// called again on every loop pass below.
			if (SharePreferenceManager.getInstance().getLocMain() != null) {
				MorePlaceDictionary d = null;
				for (int i = 0; i < userList.size(); i++) {
					if (userList.get(i).getID() == SharePreferenceManager
							.getInstance().getLocMain().getProvinceId()) {
						d = userList.get(i);
						// Breaking right after remove keeps the loop index valid, and only the
						// first entry with a matching ID is moved.
						userList.remove(i);
						break;
					}
				}

				// Rebuilds the list with the matched province first. Example: file order A(11),
				// B(12), C(13) with stored province ID 13 gives C, A, B; with no match, d stays
				// null and the order is unchanged.
				ArrayList<MorePlaceDictionary> array = new ArrayList<MorePlaceDictionary>();
				if (d != null)
					array.add(d);
				array.addAll(userList);
				userList.clear();
				userList.addAll(array);
			}
			province.addAll(userList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return province;
	}

	/**
	 * 6.获取城市
	 * 
	 * @return
	 */
	public ArrayList<MorePlaceDictionary> getRegionCity(int parentId) {
		// Returns the regionCityData entries whose ParentID equals parentId, as
		// MorePlaceDictionary objects in file order.
		ArrayList<MorePlaceDictionary> city = new ArrayList<MorePlaceDictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("regionCityData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<MorePlaceDictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<MorePlaceDictionary>>() {
					}.getType());
			bufReader.close();
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getParentID() == parentId)
					city.add(userList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return city;
	}

	/**
	 * 7.1获取地区
	 * 
	 * @return
	 */
	public ArrayList<MorePlaceDictionary> getRegionArea(int parentId) {
		// Returns the area entries under parentId. Area data is split across six assets, and
		// parentId alone decides which one is read, so an entry is found only if it sits in the
		// file whose range covers its parent.
		ArrayList<MorePlaceDictionary> area = new ArrayList<MorePlaceDictionary>();
		try {
			 InputStreamReader inputStreamReader = null;
			  // The ranges are: below 2000 reads regionAreaData1, 2000 to 3199 reads 2, 3200 to
			  // 3499 reads 3, 3500 to 5999 reads 4, 6000 to 6999 reads 5, and 7000 or more reads
			  // 6. Every int falls in exactly one branch; for example parentId 3300 reads
			  // regionAreaData3.
			  if(parentId < 2000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
						.getAssets().open("regionAreaData1"));
			  else if(parentId >= 2000 && parentId < 3200)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData2"));
			  else if(parentId >= 3200 && parentId < 3500)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData3"));
			  else if(parentId >= 3500 && parentId < 6000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData4"));
			  else if(parentId >= 6000 && parentId < 7000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData5"));
			  else if(parentId >= 7000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData6"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<MorePlaceDictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<MorePlaceDictionary>>() {
					}.getType());
			// Only direct children are kept; the chosen file may contain other parents' entries
			// too, which this filter drops.
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getParentID() == parentId)
					area.add(userList.get(i));
			}
			bufReader.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return area;
	}
	
	/**
	 * 7.获取省份
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getProvince() {
		// Same front-moving order as getRegionProvince, built from Dictionary objects instead of
		// MorePlaceDictionary, for callers that work with the plain type.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("regionProvinceData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			if (SharePreferenceManager.getInstance().getLocMain() != null) {
				Dictionary d = null;
				for (int i = 0; i < userList.size(); i++) {
					if (userList.get(i).getID() == SharePreferenceManager
							.getInstance().getLocMain().getProvinceId()) {
						d = userList.get(i);
						userList.remove(i);
						break;
					}
				}

				ArrayList<Dictionary> array = new ArrayList<Dictionary>();
				if (d != null)
					array.add(d);
				array.addAll(userList);
				userList.clear();
				userList.addAll(array);
			}
			
			indu.addAll(userList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	/**
	 * Returns every province from regionProvinceData except those whose ID equals id, id1 or id2,
	 * in file order. Passing the same ID more than once, or an ID not present, simply removes
	 * fewer entries; for example IDs 11, 12, 13 with arguments 12, 12, 99 leave 11 and 13.
	 */
	public ArrayList<Dictionary> getProvinceReplaceOther(int id,int id1,int id2) {
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("regionProvinceData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			
			ArrayList<Dictionary> arr = new ArrayList<Dictionary>();
			for (int i = 0; i < userList.size(); i++) {
				// The three nested tests together mean an entry is kept only when its ID differs
				// from all three arguments.
				if (userList.get(i).getID() != id) {
					if(userList.get(i).getID() != id1)
					{
					if(userList.get(i).getID() != id2)
					arr.add(userList.get(i));
					}
				}
			}
			indu.addAll(arr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	/**
	 * 城市
	 * 
	 * @param parentId
	 *            所在省份/地区ID
	 * @return
	 */
	public ArrayList<Dictionary> getCity(int parentId) {
		// Returns the regionCityData entries whose ParentID equals parentId as Dictionary objects,
		// unchanged and in file order.
		ArrayList<Dictionary> city = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("regionCityData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getParentID() == parentId)
					city.add(userList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return city;
	}

	/**
	 * 城市（名称去掉"市"字）
	 * 
	 * @param parentId
	 *            所在省份/地区ID
	 * @return
	 */
	public ArrayList<Dictionary> getCityNotName(int parentId) {
		// Like getCity, but strips the character 市 from each returned city's value before adding
		// it.
		ArrayList<Dictionary> city = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("regionCityData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getParentID() == parentId) {
					// replace removes every occurrence of 市 in the value, not just a trailing one.
					// The list is parsed fresh on each call, so this edit does not carry over to
					// other calls.
					userList.get(i).setValue(userList.get(i).getValue().replace("市", ""));
					city.add(userList.get(i));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return city;
	}

	/**
	 * 地区
	 * 
	 * @param parentId
	 *            所在省份/城市ID
	 * @return
	 */
	public ArrayList<Dictionary> getArea(int parentId) {
		// Same six-file split and ParentID filter as getRegionArea, returning Dictionary objects
		// instead of MorePlaceDictionary.
		ArrayList<Dictionary> city = new ArrayList<Dictionary>();
		try {
			 InputStreamReader inputStreamReader = null;
			  if(parentId < 2000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
						.getAssets().open("regionAreaData1"));
			  else if(parentId >= 2000 && parentId < 3200)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData2"));
			  else if(parentId >= 3200 && parentId < 3500)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData3"));
			  else if(parentId >= 3500 && parentId < 6000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData4"));
			  else if(parentId >= 6000 && parentId < 7000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData5"));
			  else if(parentId >= 7000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData6"));

			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getParentID() == parentId)
					city.add(userList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return city;
	}

	/**
	 * 省份/地区
	 * 
	 * @param value
	 *            省份/地区
	 * @return
	 */
	public Dictionary getRegionIdByValue(String value) {
		// Looks up a region by its exact name in regionData and returns the first match; when
		// nothing matches, or reading fails, a newly constructed Dictionary is returned instead of
		// null.
		Dictionary dic = new Dictionary();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("regionData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				// equals requires the whole value to match, unlike the contains searches elsewhere
				// in this class; with duplicate names the earliest entry in the file wins.
				if(userList.get(i).getValue().equals(value))
					return userList.get(i);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dic;
	}
	
	/**
	 * 通过ID获取地区
	 * 
	 * @param id
	 * @return
	 */
	public Dictionary getRegionById(int id) {
		// Finds one region by ID, choosing the asset from the number of decimal digits in id: 2
		// digits read the province file, 4 digits the city file, 6 digits one of the area files.
		// For example 11 reads regionProvinceData and 1101 reads regionCityData.
		Dictionary dic = new Dictionary();
		try {
			InputStreamReader inputStreamReader = null;
			if (String.valueOf(id).length() == 2)
				inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
						.getAssets().open("regionProvinceData"));
			else if (String.valueOf(id).length() == 4)
				inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
						.getAssets().open("regionCityData"));
			else if (String.valueOf(id).length() == 6) {
				// Six-digit IDs use the same thresholds as getRegionArea scaled by 100; for
				// example 320500 falls in 320000 to 349999 and reads regionAreaData3, and 199999
				// reads regionAreaData1.
				if(id < 200000)
					inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData1"));
				else if(id >= 200000 && id < 320000)
					inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData2"));
				else if(id >= 320000 && id < 350000)
					inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData3"));
				else if(id >= 350000 && id < 600000)
					inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData4"));
				else if(id >= 600000 && id < 700000)
					inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData5"));
				else if(id >= 700000)
					inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("regionAreaData6"));
			}

			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			bufReader.close();
			// Returns the first entry with the requested ID; when none matches, the loop ends and
			// the blank Dictionary below is returned.
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getID() == id)
					return userList.get(i);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dic;
	}

	/**
	 * 记取教育程度
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getEducation() {
		// Education levels from otherData are the entries with ParentID 3. This method drops ID 0
		// and the values 双学士 and MBA, keeping the rest in file order.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("otherData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				// The string literals sit on the left of equals, so an entry with a null value
				// fails these tests instead of throwing.
				if (userList.get(i).getID() != 0
						&& userList.get(i).getParentID() == 3
						&& !"双学士".equals(userList.get(i).getValue())
						&& !"MBA".equals(userList.get(i).getValue())) {
					indu.add(userList.get(i));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}
	
	
	/**
	 * 记取教育程度，大专放在最后
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getEducationOther() {
		// Returns the same set as getEducation but holds back the entry whose value is exactly 大专
		// and appends it last. dic starts as a new Dictionary, so if no such entry exists a blank
		// Dictionary is appended in its place.
		Dictionary dic = new Dictionary();
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("otherData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if (userList.get(i).getID() != 0
						&& userList.get(i).getParentID() == 3) {
					// If several entries had the value 大专, only the last one seen would be kept
					// and moved to the end.
					if("大专".equals(userList.get(i).getValue()))
					dic = userList.get(i);
					else if(!"双学士".equals(userList.get(i).getValue())
							&& !"MBA".equals(userList.get(i).getValue())) {
						indu.add(userList.get(i));
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This add sits outside the try, so it runs even when reading or parsing fails; in that
		// case the result holds just the one blank Dictionary.
		indu.add(dic);
		return indu;
	}
	/**
	 * 获取教育程度 不包含MBA和双学士
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getAllEducation() {
		// Education levels with ParentID 3, excluding any value that contains 双学士 or MBA. Unlike
		// getEducation, the entry with ID 0 is kept and the exclusion matches substrings, so a
		// value such as MBA in full-time form is also removed.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {

			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("otherData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				// A null value would make contains throw here; the catch then returns the entries
				// gathered so far.
				if (userList.get(i).getParentID() == 3
						&& !userList.get(i).getValue().contains("双学士")
						&& !userList.get(i).getValue().contains("MBA")) {
					indu.add(userList.get(i));
				}
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	/**
	 * 获取教育程度最后加专科
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getOrderAllEducation() {
		// Like getAllEducation, but holds back the entry whose value contains 大专 and appends it
		// after all the others.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("otherData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			Dictionary d = null;
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getParentID() == 3 && !userList.get(i).getValue().contains("双学士") && !userList.get(i).getValue().contains("MBA")) {
					// Uses contains, so any value merely including 大专 is held back, and when
					// several match only the last one is kept.
					if(userList.get(i).getValue().contains("大专"))
						d = userList.get(i);
					else
						indu.add(userList.get(i));
				}
			}
			indu.add(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}
	
	
	/**
	 * 获取公司规模
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getCompanySize() {
		// Company sizes are the otherData entries with ParentID 2, returned in file order,
		// including the entry with ID 0.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("otherData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if (userList.get(i).getParentID() == 2) {
					indu.add(userList.get(i));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}
	
	/**
	 * 获取公司规模，排除ID为0的项
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getCompanySizeExpandAll() {
		// Same as getCompanySize but also drops the entry whose ID is 0, so the result holds only
		// entries with non-zero IDs.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("otherData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if (userList.get(i).getID() != 0
						&& userList.get(i).getParentID() == 2) {
					indu.add(userList.get(i));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}
	
	
	/**
	 * 获取公司类型
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getCompanyType() {
		// Company types are the otherData entries with ParentID 1, returned in file order,
		// including the entry with ID 0.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("otherData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if (userList.get(i).getParentID() == 1) {
					indu.add(userList.get(i));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}
	
	
	/**
	 * 获取公司类型，排除ID为0的项
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getCompanyTypeNotAll() {
		// Same as getCompanyType but drops the entry whose ID is 0.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("otherData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if (userList.get(i).getParentID() == 1
						&& userList.get(i).getID() != 0) {
					indu.add(userList.get(i));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}
	

	/**
	 * 记取英语技能
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getEnglish() {
		// Returns the whole englishData list unfiltered, in file order.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("englishData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			indu.addAll(userList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	
	/**
	 * 语言
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getLaunageList() {
		// Returns only the top-level entries of launageData, those with ParentID 0; their children
		// come from getLaunageListByID.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("launageData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if (userList.get(i).getParentID() == 0) {
					indu.add(userList.get(i));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}
	
	
	/**
	 * 语言
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getLaunageListByID(int id) {
		// Returns the entries of launageData whose ParentID equals id; passing 0 gives the same
		// list as getLaunageList.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("launageData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if (userList.get(i).getParentID() == id) {
					indu.add(userList.get(i));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	
	/**
	 * 获取薪水级别
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getSalaryList() {
		// Returns every entry of salaryData in file order, with no filtering.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("salaryData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				userList.get(i).setValue(userList.get(i).getValue());
			}
			indu.addAll(userList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	
	
	
	
	/**
	 * 获取学位信息
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getEducationType() {
		// Returns the whole eduTypeData list unfiltered.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("eduTypeData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());

			indu.addAll(userList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	
	/**
	 * 获取民族数据
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getNation() {
		// Returns the whole nationData list unfiltered.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("nationData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());

			indu.addAll(userList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}
	
	

	/**
	 * 获取专业一级
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getFirstProfession() {
		// First-level majors come from their own asset, majorIndexData, returned whole; their IDs
		// feed the id arguments of getSecondProfession.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("majorIndexData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());

			indu.addAll(userList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	/**
	 * 获取专业二级
	 * 
	 * @param id
	 *            一级专业ID（id1、id2同）
	 * @return
	 */
	public ArrayList<Dictionary> getSecondProfession(int id,int id1,int id2) {
		// Second-level majors from majorData whose ParentID equals any of the three given IDs, in
		// file order. Each entry is added at most once, even when two arguments are equal; unused
		// slots can be filled with an ID that no entry has as its parent.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("majorData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			// The reader is closed once the full text is in memory, before filtering starts.
			bufReader.close();
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getParentID() == id || userList.get(i).getParentID() == id1
						|| userList.get(i).getParentID() == id2)
					indu.add(userList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}
	
	/**
	 * 获取专业二级，用户所学专业排在最前
	 * 
	 * @param id
	 *            一级专业ID（id1、id2同）
	 * @return
	 */
	public ArrayList<Dictionary> getSecondProfessionTopItem(int id,int id1,int id2) {
		// Same selection as getSecondProfession, split into two groups: entries matching the
		// user's stored major are placed first, all others follow in file order.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("majorData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			ArrayList<Dictionary> one = new ArrayList<Dictionary>();
			ArrayList<Dictionary> school = new ArrayList<Dictionary>();
			for (int i = 0; i < userList.size(); i++) {
				if (userList.get(i).getParentID() == id
						|| userList.get(i).getParentID() == id1
						|| userList.get(i).getParentID() == id2) {
					// With no stored profile, an empty major ID, or one shorter than four
					// characters, every matching entry goes to the second group.
					if (SharePreferenceManager.getInstance().getPaMain() != null) {
						if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().getPaMain().getDcMajorID())) {
							if(SharePreferenceManager.getInstance().getPaMain().getDcMajorID().length()>=4) {
								// Only the first four characters of the stored major ID are
								// compared. For example a stored ID of 120304 gives 1203, and if
								// AppUtils.toInt turns that into 1203, the entry with ID 1203 goes
								// first; 0 is the second argument passed to toInt.
								if(AppUtils.toInt(SharePreferenceManager.getInstance().getPaMain().getDcMajorID().substring(0,4),0) == userList.get(i).getID()) 
								one.add(userList.get(i));
							else
								school.add(userList.get(i));
						} else
							school.add(userList.get(i));
						}else
						{
							school.add(userList.get(i));
						}
					} else {
						school.add(userList.get(i));
					}
				}
			}
			// Joining the two groups keeps file order within each group while placing the matched
			// entry or entries ahead of the rest.
			indu.addAll(one);
			indu.addAll(school);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	/**
	 * 获取专业三级
	 * 
	 * @param parentId
	 *            二级专业ID
	 * @return
	 */
	public ArrayList<Dictionary> getThirdProfession(int parentId) {
		// Third-level majors are split over several assets, and parentId picks the file before the
		// ParentID filter runs.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = null;
			// 0 reads majorData; 1 to 1599 read majorData1; 1600 to 1809 read majorData2; 1810 to
			// 1999 read majorData3; 2000 to 4999 read majorData4; 5000 or more read majorData5.
			// For example parentId 1805 reads majorData2.
			if(parentId == 0)
			      inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
			    		  .getAssets().open("majorData"));
			else if(parentId > 0 && parentId < 1600)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
				    		  .getAssets().open("majorData1"));
			else if(parentId >= 1600 && parentId < 1810)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
				    		  .getAssets().open("majorData2"));
			else if(parentId >= 1810 && parentId < 2000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
				    		  .getAssets().open("majorData3"));
			else if(parentId >= 2000 && parentId < 5000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
				    		  .getAssets().open("majorData4"));
			else if(parentId >= 5000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
				    		  .getAssets().open("majorData5"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;

			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getParentID() == parentId)
					indu.add(userList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	
	
	/**
	 * 获取专业三级，用户所学专业排在最前
	 * 
	 * @param parentId
	 *            二级专业ID
	 * @return
	 */
	public ArrayList<Dictionary> getThirdProfessionTopItem(int parentId) {
		// Same file choice and ParentID filter as getThirdProfession, with the entry whose ID
		// equals the whole stored major ID moved ahead of the rest.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		InputStreamReader inputStreamReader = null;
		try {
			if(parentId == 0)
			      inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
			    		  .getAssets().open("majorData"));
			else if(parentId > 0 && parentId < 1600)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
				    		  .getAssets().open("majorData1"));
			else if(parentId >= 1600 && parentId < 1810)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
				    		  .getAssets().open("majorData2"));
			else if(parentId >= 1810 && parentId < 2000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
				    		  .getAssets().open("majorData3"));
			else if(parentId >= 2000 && parentId < 5000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
				    		  .getAssets().open("majorData4"));
			else if(parentId >= 5000)
				  inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
				    		  .getAssets().open("majorData5"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;

			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			ArrayList<Dictionary> list1 = new ArrayList<Dictionary>();
			ArrayList<Dictionary> list = new ArrayList<Dictionary>();

			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getParentID() == parentId) {
					if (SharePreferenceManager.getInstance().getPaMain() != null) {
						if (!TextUtils.isEmpty(SharePreferenceManager.getInstance().getPaMain().getDcMajorID())) {
							// Here the full stored major ID is compared, not its first four
							// characters as in getSecondProfessionTopItem, so a stored 120304
							// matches only an entry whose ID is 120304.
							if(AppUtils.toInt(SharePreferenceManager.getInstance().getPaMain().getDcMajorID(),0) == userList.get(i).getID()) {
								list1.add(userList.get(i));
							}else
								list.add(userList.get(i));
							}else
							{
								list.add(userList.get(i));
							}
					}else
					{
						list.add(userList.get(i));
					}
				}
			}

			indu.addAll(list1);
			indu.addAll(list);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}
	
	/**
	 * 通过ID获取二级专业
	 * 
	 * @param ID
	 *            专业ID
	 * @return
	 */
	public ArrayList<Dictionary> getSecondProfessionById(int ID) {
		// Despite returning a list, this gathers every majorData entry whose ID equals the
		// argument, normally one entry or none.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("majorData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getID() == ID)
					indu.add(userList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	
	/**
	 * 通过专业名称获取专业，最多10条
	 * 
	 * @param value
	 * @return
	 */
	public ArrayList<Dictionary> getProfessionByValueTop10(String value) {
		// Substring search over majorData that stops once ten matches are collected, keeping the
		// first ten in file order.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
				 InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
							.getAssets().open("majorData"));


			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				// The size is checked before each entry, so after the tenth match the next pass
				// returns at once without testing further entries.
				if (indu.size() < 10) {
					if(userList.get(i).getValue().contains(value))
					indu.add(userList.get(i));
				}
				else {
					return indu;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	/**
	 * 获取职能类别
	 * 
	 * @return
	 */
	public ArrayList<Dictionary> getJobTypeList1() {
		// Top-level job functions are the jobTypeData entries whose ParentID and ParentID2 are
		// both 0.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("jobTypeData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if (userList.get(i).getParentID() == 0 && userList.get(i).getParentID2() == 0) {
					indu.add(userList.get(i));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	/**
	 * 获取职能信息
	 * 
	 * @param id
	 * @return
	 */
	public ArrayList<Dictionary> getJobTypeList2(int id) {
		// Returns the jobTypeData entries whose ParentID equals id, whatever their ParentID2.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("jobTypeData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getParentID() == id)
					indu.add(userList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	
	/**
	 * 获取职能信息
	 * 
	 * @param id
	 * @return
	 */
	public ArrayList<Dictionary> getJobTypeList3(int id) {
		// Narrower than getJobTypeList2: an entry is kept only when both ParentID and ParentID2
		// equal id.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("jobTypeData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				// For example, with id 12 an entry with ParentID 12 and ParentID2 12 is kept,
				// while one with ParentID 12 and ParentID2 0 is dropped.
				if(userList.get(i).getParentID() == id && userList.get(i).getParentID2() == id)
					indu.add(userList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	/**
	 * 通过职能名称获取职能
	 * 
	 * @param value
	 * @return
	 */
	public ArrayList<Dictionary> getJobTypeByValue(String value) {
		// Substring search over jobTypeData limited to entries whose ID has exactly four decimal
		// digits, returning at most ten in file order.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("jobTypeData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				// The digit count is taken from the decimal string of the ID, so 1203 qualifies
				// while 12 and 120304 do not.
				if(userList.get(i).getValue().contains(value) && String.valueOf(userList.get(i).getID()).length() == 4) {
					indu.add(userList.get(i));
					// Returning as soon as the tenth match is added skips scanning the rest of the
					// file.
					if(indu.size()>=10)
						return indu;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	
	/**
	 * 通过id获取职能
	 * 
	 * @param id
	 *            职能ID
	 * @return
	 */
	public ArrayList<Dictionary> getJobTypeDiction(int id) {
		// Returns every jobTypeData entry whose ID equals id, as a list, which is usually one
		// entry or empty.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("jobTypeData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			bufReader.close();
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getID() == id)
					indu.add(userList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

	/**
	 * 通过id获取对应的意向职能名称
	 * 
	 * @param id
	 * @return
	 */
	public Dictionary getJobTypeById(int id) {
		// Single-entry form of getJobTypeDiction: the first entry with the given ID, or a blank
		// Dictionary when none matches or reading fails.
		Dictionary dic = new Dictionary();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("jobTypeData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getID() == id)
					return userList.get(i);
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dic;
	}

	
	/**
	 * 证书
	 * 
	 * @param value
	 * @return
	 */
	public ArrayList<Dictionary> getAppendixByValue(String value) {
		// Substring search over certData returning at most ten matches, stopping as soon as the
		// tenth is added.
		ArrayList<Dictionary> indu = new ArrayList<Dictionary>();
		try {
			InputStreamReader inputStreamReader = new InputStreamReader(MyApplication.instance().getmBaseContext().getResources()
					.getAssets().open("certData"));
			BufferedReader bufReader = new BufferedReader(inputStreamReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			ArrayList<Dictionary> userList = new Gson().fromJson(Result,
					new TypeToken<ArrayList<Dictionary>>() {
					}.getType());
			for (int i = 0; i < userList.size(); i++) {
				if(userList.get(i).getValue().contains(value)) {
					indu.add(userList.get(i));
					if(indu.size()>=10)
						return indu;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return indu;
	}

}
