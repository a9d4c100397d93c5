/*
 * Static stubs for account and event reporting: every method returns the string "0", and none but
 * onEvent reads its arguments. onEvent parses its value argument as a JSON object and copies each
 * key and the value's string form into a local map before returning "0".
 */
package com.synelia.danjiddz.baidu;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class tokendata {
	
    /**
     * Returns "0" for any account passed, null included.
     */
    public static String setAccount(String account) {
        return "0";
    }

    public static String setAccountType(int accountType) {
        return "0";
    }
    
    public static String setAccountName(String accountName) {
        return "0";
    }
    
    public static String setGender(int gender) {
        return "0";
    }
    
    public static String setAge(int nAge) {
        return "0";
    }
    
    public static String setGameServer(String gameServer) {
        return "0";
    }
    
    public static String setLevel(int level) {
        return "0";
    }
    
    public static String onChargeRequest(String orderId, String iapId, String currencyAmount, String currencyType, String virtualCurrencyAmount, String paymentType) throws JSONException {
        return "0";
    }
    
    public static String onChargeSuccess(String orderId) throws JSONException {
       return "0";
    }
       
    public static String onReward(String virtualCurrencyAmount, String reason) throws JSONException {
       return "0";
    }
    
    public static String onPurchase(String item, String itemNumber, String priceInVirtualCurrency) throws JSONException {
        return "0";
    }
    
    public static String onUse(String item, String itemNumber) throws JSONException{
        return "0";
    }
    
    public static String onBegin(String missionId) {
        return "0";
    }
    
    public static String onCompleted(String missionId) {
        return "0";
    }
    
    public static String onFailed(String missionId, String cause) {
        return "0";
    }
    
    public static String onEvent(String key, String value) throws JSONException {
        // Keys within a JSON object are unique, so no entry is overwritten.
        HashMap<String, String> map = new HashMap<String, String>();
        // value must be JSON object text such as {"a":1}; anything else throws JSONException to
        // the caller, and key is not read.
        JSONObject Obj = new JSONObject(value);
        Iterator<String> iterator = Obj.keys();
        while (iterator.hasNext()) {
            String mykey;
            mykey = iterator.next();
            String myvalue;
            // getString coerces non-string values, so {"a":1} stores "1".
            myvalue = Obj.getString(mykey);
            map.put(mykey, myvalue);
        }
        return "0";
    }
	
}
