/*
 * Lets the user pick a province and then a city, and hands the choice back to the calling screen
 * through setResult. initData reads the incoming provinceId and cityId extras, loads provinces and
 * the chosen province's cities from DbManager, flags the matching rows and binds both adapters.
 * viewListener must run after it, because its handlers use those lists and the lateinit adapters.
 * Every result carries provinceId, cityId and a value string joining the province and city names.
 */
package com.zendaza.wutongguo.view.selectpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zendaza.wutongguo.R
import com.zendaza.wutongguo.base.BaseActivity
import com.zendaza.wutongguo.base.Dictionary
import com.zendaza.wutongguo.selectpage.LivePlaceProvinceAdapter
import com.zendaza.wutongguo.utils.DbManager
import com.zendaza.wutongguo.utils.SharePreferenceManager

class SelectLivePlaceActivity : BaseActivity(), View.OnClickListener {

    private var mProvinceList: ArrayList<Dictionary> = ArrayList()
    private lateinit var mLivePlaceProvinceAdapter: LivePlaceProvinceAdapter
    /**
     * This same list object goes to the city adapter in initData, so province taps clear and
     * refill it rather than assigning a new list.
     */
    private var mCityList: ArrayList<Dictionary> = ArrayList()
    private lateinit var mLivePlaceCityAdapter: LivePlaceCityAdapter
    /**
     * Both ids default to 0 when the caller passes no extra.
     */
    private var mProvinceId = 0
    private var mCityId = 0
    private var mProvinceStr = ""
    private var mCityStr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_live_place)
        initData()
        initView()
        viewListener()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {

    }

    private fun initData() {
        findViewById<TextView>(R.id.common_top_title_tv).text = "户籍城市"
        mProvinceId = intent!!.getIntExtra("provinceId", 0)
        mCityId = intent!!.getIntExtra("cityId", 0)
        mProvinceList = ArrayList()
        mCityList = ArrayList()
        mProvinceList = DbManager().getProvince()
        // Holds the index of the province whose id equals the incoming provinceId, or -1 when none
        // matches. It also sets the row the list scrolls to.
        var curPosition = -1
        // With no provinces, nothing is selected and both adapters get empty lists.
        if (mProvinceList.size > 0) {
            val mProvinceListSize = mProvinceList.size
            if (mProvinceListSize > 0) {
                // For example, provinceId 5 with province ids 3, 5 and 9 gives curPosition 1, and
                // the cities of id 5 are loaded.
                for (i in 0 until mProvinceListSize) {
                    if (mProvinceList[i].getID() == mProvinceId) {
                        mProvinceList[i].setSelect(true)
                        curPosition = i
                        mProvinceStr = mProvinceList[i].getValue()
                    } else {
                        mProvinceList[i].setSelect(false)
                    }
                }
            }

            // When nothing matched, the first province is flagged instead and its cities are
            // shown.
            if (curPosition > -1) {
                mCityList = DbManager().getCity(mProvinceList[curPosition].getID())
            } else {
                mProvinceList[0].setSelect(true)
                mProvinceStr = mProvinceList[0].getValue()
                mCityList = DbManager().getCity(mProvinceList[0].getID())
            }

            // Only a city whose id equals the incoming cityId is flagged. If none matches,
            // mCityStr stays empty.
            val mCityListSize = mCityList.size
            if (mCityListSize > 0) {
                for (i in 0 until mCityListSize) {
                    if (mCityList[i].getID() == mCityId) {
                        mCityList[i].setSelect(true)
                        mCityStr = mCityList[i].getValue()
                    } else {
                        mCityList[i].setSelect(false)
                    }
                }
            }
        }

        mLivePlaceProvinceAdapter = LivePlaceProvinceAdapter(this, mProvinceList)
        mLivePlaceCityAdapter = LivePlaceCityAdapter(this, mCityList)
        findViewById<ListView>(R.id.live_place_province_lv).adapter = mLivePlaceProvinceAdapter
        findViewById<GridView>(R.id.live_place_city_gv).adapter = mLivePlaceCityAdapter
        findViewById<ListView>(R.id.live_place_province_lv).setSelection(curPosition)
    }

    override fun viewListener() {
        findViewById<ImageView>(R.id.common_top_back_iv).setOnClickListener(this@SelectLivePlaceActivity)
        findViewById<RelativeLayout>(R.id.select_live_place_loc_rl).setOnClickListener(this@SelectLivePlaceActivity)
        // Loops over every row so the old selection flag is cleared and only the tapped province
        // stays selected.
        findViewById<ListView>(R.id.live_place_province_lv).setOnItemClickListener { parent, _, position, _ ->

            for (i in 0 until mProvinceList.size) {
                if (i == position) {
                    mProvinceId = mProvinceList[position].getID()
                    mProvinceStr = mProvinceList[position].getValue()
                    mProvinceList[i].setSelect(true)
                    // clear and addAll keep the list object given to the city adapter, so
                    // notifyDataSetChanged below shows the new cities.
                    mCityList.clear()
                    mCityList.addAll(DbManager().getCity(mProvinceList[i].getID()))
                    // A province without cities is returned directly
                    if (mCityList.size == 0) {
                        val intent = Intent()
                        intent.putExtra("provinceId", mProvinceId)
                        intent.putExtra("cityId", 0)
                        intent.putExtra("value", mProvinceStr)
                        setResult(Activity.RESULT_OK, intent)
                        // finish does not stop this handler, so the loop and both adapter
                        // refreshes still run before the activity closes.
                        finish()
                    }
                    mLivePlaceCityAdapter.notifyDataSetChanged()
                } else {
                    mProvinceList[i].setSelect(false)
                }
            }
            mLivePlaceProvinceAdapter.notifyDataSetChanged()
        }
        // Returns mProvinceId with the tapped city. The value joins the two names with no
        // separator, so province A and city B give AB.
        findViewById<GridView>(R.id.live_place_city_gv).setOnItemClickListener { parent, view, position, id ->
            mCityId = mCityList[position].getID()
            mCityStr = mCityList[position].getValue()
            val intent = Intent()
            intent.putExtra("provinceId", mProvinceId)
            intent.putExtra("cityId", mCityId)
            intent.putExtra("value", "${mProvinceStr}${mCityStr}")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Back closes without setResult, so the caller receives the default cancelled result
            // and no extras.
            R.id.common_top_back_iv -> {
                finish()
            }
            R.id.select_live_place_loc_rl -> {
                // 本地定位
                val locMain = SharePreferenceManager.getInstance().getLocMain()
                // Skips the lists and returns the stored location's ids and names in the same
                // three extras as a list choice.
                val intent = Intent()
                intent.putExtra("provinceId", locMain.getProvinceId())
                intent.putExtra("cityId", locMain.getCityId())
                intent.putExtra("value","${locMain.getProvince()}${locMain.getCity()}")
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

}
