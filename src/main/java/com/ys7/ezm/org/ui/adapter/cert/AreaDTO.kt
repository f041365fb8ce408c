/*
 * Prepares the province and city picker data for the certification form's city field. The
 * secondary constructor reads the province.json asset, parses each array element with Gson into a
 * JsonBean, and flattens the result into a list of province display names and a parallel list of
 * city-name lists. It also splits the stored corp_city, of the form "province|city", to find the
 * indexes of the saved choice, which AreaHolder uses to preselect the picker. The primary
 * constructor alone leaves all of these empty.
 */
package com.ys7.ezm.org.ui.adapter.cert

import android.content.Context
import com.google.gson.Gson
import com.ys7.ezm.application.EzmSDK
import com.ys7.ezm.org.entity.JsonBean
import com.ys7.ezm.org.http.response.MtCertification
import com.ys7.ezm.widget.rv.BaseDto
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONArray

class AreaDTO(value: MtCertification) : BaseDto<MtCertification>(value) {

    var isEnabled = true

    var provinceNames = mutableListOf<String>()
    val cityNames = mutableListOf<MutableList<String>>()

    /**
     * Both stay -1 unless the saved province and city are found, and -1 means nothing is
     * preselected.
     */
    var provinceIndex = -1
    var cityIndex = -1

    var sensor: FormSensor? = null
    constructor(value: MtCertification, enable: Boolean, sensor: FormSensor?) : this(value) {
        this.isEnabled = enable
        this.sensor = sensor
        loadAreaData()

    }

    private fun readAsset(context: Context, fileName: String): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            // Line breaks are dropped. On an IOException the text read so far is returned, which
            // may be empty.
            BufferedReader(InputStreamReader(assetManager.open(fileName))).use { bf ->
                var line: String?
                while (bf.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    private fun loadAreaData() {
        val ctx = EzmSDK.getContext()
        val areaJson = readAsset(ctx, "province.json")
        val options1Items: ArrayList<JsonBean> = parseJsonBeans(areaJson)

        val parts = value.corp_city?.split("|")
        var province: String? = null
        var city: String? = null
        // A value without exactly one separator, such as "A" or null, leaves both names null, so
        // neither index is set.
        if (parts?.size == 2) {
            province = parts[0]
            city = parts[1]
        }

        // 遍历省份
        for (i in options1Items.indices) {
            provinceNames.add(options1Items[i].pickerViewText)
            if (provinceIndex == -1 && province == options1Items[i].name) {
                provinceIndex = i
            }

            // 该省的城市列表（第二级）
            val cityList: MutableList<String> = ArrayList()
            // 遍历该省份的所有城市
            for (c in options1Items[i].cityList.indices) {
                val cityName: String = options1Items[i].cityList[c].name
                cityList.add(cityName)
                // The city is matched only inside the province just matched. For example, if the
                // saved province is at index 3, cityIndex comes from province 3's list alone.
                if (cityIndex == -1 && provinceIndex == i && city == cityName) {
                    cityIndex = c
                }
            }
            cityNames.add(cityList)
        }
    }

    private fun parseJsonBeans(json: String): ArrayList<JsonBean> {
        val result = ArrayList<JsonBean>()
        try {
            val jsonArray = JSONArray(json)
            val gson = Gson()
            // 遍历json解析
            for (i in 0 until jsonArray.length()) {
                val objJson = jsonArray.optJSONObject(i)
                result.add(gson.fromJson(objJson.toString(), JsonBean::class.java))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
