/*
 * Calls SOAP web service methods and wraps three upload calls. GetWebServiceResult turns a
 * parameter map into a SOAP 1.1 request and posts it with HttpTransportSE. On an IOException it
 * sleeps and calls itself again, counting attempts in a field shared by every call. The upload
 * functions send a file stream with account, company ID and token, then return the response's
 * first property as text. The private getResult overloads read one named property of a response as
 * a string, int, boolean, date or double, using a default when it is missing.
 */
package com.zendaza.wutongguo.company.widget

import android.util.Log
import com.zendaza.wutongguo.http.ServerHost
import com.zendaza.wutongguo.utils.AppUtils
import java.io.IOException
import java.util.Date
import java.util.HashMap
import org.ksoap2.SoapEnvelope
import org.ksoap2.serialization.SoapObject
import org.ksoap2.serialization.SoapSerializationEnvelope
import org.ksoap2.transport.HttpTransportSE
import org.xmlpull.v1.XmlPullParserException

object WebService {

    private val URL = ServerHost.of("https://webservice.company.example/CpService.asmx")
    private val NAMESPACE = "http://www.company.example/"
    /**
     * Retry count for the current failing call; it is reset to 0 on success, when retries run out,
     * and on interrupt, so the next call starts fresh.
     */
    private var intRetryTime = 0

    /**
     * The lock keeps concurrent callers from sharing intRetryTime. The recursive retry runs on the
     * same thread, so it re-enters the lock without blocking.
     */
    @Synchronized
    fun GetWebServiceResult(MethodName: String, htInput: HashMap<String, Any>): SoapObject? {
        val soapAction = NAMESPACE + MethodName
        var result: SoapObject? = null
        var flag: Boolean
        val soapObject = SoapObject(NAMESPACE, MethodName)
        //将请求参数放入键值对，URL连接Parameters:
        var key: String
        var value: Any
        // Each map entry becomes one SOAP parameter named by its key, in the map's iteration
        // order.
        for (item in htInput) {
            key = item.key
            value = item.value
            soapObject.addProperty(key, value)
        }
        val envelope = SoapSerializationEnvelope(SoapEnvelope.VER11)
        //构建完整的SOAP对象并设置其输出的SOAP对象
        envelope.bodyOut = soapObject
        envelope.dotNet = true
        envelope.setOutputSoapObject(soapObject)
        //根据URL构建新的HttpTransportSE
        val androidHttpTransport = HttpTransportSE(URL)
        //设置是否启用调试
        androidHttpTransport.debug = true
        try {
            //SOAP接口调用
            androidHttpTransport.call(soapAction, envelope)
            intRetryTime = 0
        } catch (e: IOException) {
            // 网络异常时最多重试3次，每次间隔1秒
            flag = intRetryTime >= 3
            if (flag) {
                intRetryTime = 0
                return result
            }
            try {
                java.lang.Thread.sleep(1000L)
            } catch (e1: InterruptedException) {
                e1.printStackTrace()
                // Restores the interrupt flag so the caller can still see the interruption after
                // the null return.
                java.lang.Thread.currentThread().interrupt()
                intRetryTime = 0
                return result
            }
            ++intRetryTime
            return GetWebServiceResult(MethodName, htInput)
        } catch (e: XmlPullParserException) {
            Log.e("XmlPullParserException", e.toString())
            return result
        }

        try {
            // If bodyIn is not a SoapObject, the cast throws, the error is logged and null is
            // returned.
            result = envelope.bodyIn as SoapObject
        } catch (e: Exception) {
            Log.e("Exception", e.toString())
        }
        return result
    }

    private fun getResult(soapObject: SoapObject, item: String): String {
        var rsTemp = soapObject.getPropertySafelyAsString(item, "")
        // Removes the text anyType{} so an element with no content reads as an empty string.
        rsTemp = rsTemp.replace("anyType{}", "")
        return rsTemp
    }

    private fun getResult(soapObject: SoapObject, item: String, intDefault: Int): Int {
        val rsTemp = soapObject.getPropertySafelyAsString(item, "")
        return AppUtils.toInt(rsTemp, intDefault)
    }

    private fun getResult(soapObject: SoapObject, item: String, boolDefault: Boolean): Boolean {
        // The default is passed as text, so a missing property parses back to boolDefault.
        val rsTemp = soapObject.getPropertySafelyAsString(item, boolDefault.toString())
        return AppUtils.toBoolean(rsTemp)
    }

    private fun getResult(soapObject: SoapObject, item: String, dateDefault: Date): Date {
        val strResult = soapObject.getPropertySafelyAsString(item, "")
        var daResult = dateDefault
        // An empty or missing value keeps dateDefault instead of being parsed.
        if (strResult.length > 0) {
            daResult = AppUtils.toDate(strResult)
        }
        return daResult
    }

    private fun getResult(soapObject: SoapObject, item: String, dblDefault: Double): Double {
        val rsTemp = soapObject.getPropertySafelyAsString(item, "")
        return AppUtils.toDouble(rsTemp, dblDefault)
    }

    /**
     * 上传Visual文件
     */
    fun CpUploadVisual(FileStream: String, accountId: String, cpmainId: String, code: String): String {
        val htInput = HashMap<String, Any>()
        htInput["stream"] = FileStream
        htInput["accountId"] = accountId
        htInput["CpMainID"] = cpmainId
        htInput["token"] = code
        val soapResult = GetWebServiceResult("UploadVisual", htInput)
        try {
            // A null response or a missing first property throws here and is reported as "-1".
            return soapResult!!.getPropertyAsString(0)
        } catch (e: Exception) {
            return "-1"
        }
    }

    /**
     * 上传LOGO
     */
    fun CpUploadLoGo(FileStream: String, accountId: String, cpmainId: String, code: String): String {
        val htInput = HashMap<String, Any>()
        htInput["stream"] = FileStream
        htInput["accountId"] = accountId
        htInput["CpMainID"] = cpmainId
        htInput["token"] = code
        // Same contract as the visual upload: the first response property on success, otherwise
        // "-1".
        val soapResult = GetWebServiceResult("UploadLogo", htInput)
        try {
            return soapResult!!.getPropertyAsString(0)
        } catch (e: Exception) {
            return "-1"
        }
    }

    /**
     * 上传营业执照
     */
    fun CpUploadLicence(FileStream: String, accountId: String, cpmainId: String, code: String): String {
        val htInput = HashMap<String, Any>()
        htInput["stream"] = FileStream
        htInput["accountId"] = accountId
        htInput["CpMainID"] = cpmainId
        htInput["token"] = code
        // Same contract again, sent to the UploadLicence method.
        val soapResult = GetWebServiceResult("UploadLicence", htInput)
        try {
            return soapResult!!.getPropertyAsString(0)
        } catch (e: Exception) {
            return "-1"
        }
    }


}
