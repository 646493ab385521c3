/*
 * Stores and reads encrypted string values in two places: a preference namespace tied to a
 * Context, and a JSON object kept under a named system property. Values are encrypted with
 * CryptoHelper.getKey() before they are stored and decrypted after they are read. A write and a
 * later read only round-trip when both use the same key. The property writer also copies the JSON
 * to a file under external storage. Every method catches its own errors: readers return null, and
 * writers return without storing anything.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CryptoHelper;
import unnamed.ExternalStorage;
import unnamed.PrefsStore;
import unnamed.PropertyStore;
import unnamed.TextCheck;

public class a {

	/**
	 * Returns the decrypted preference value. It returns null when the context is null, the
	 * namespace or key is blank, the stored value is missing or blank, or reading or decrypting
	 * fails.
	 */
	public static String a(Context context, String namespace, String key) {
		String result = null;
		try {
			if (null == context || TextCheck.isBlank(namespace)
					|| TextCheck.isBlank(key)) {

				return result;
			}

			String value = "";
			try {
				value = PrefsStore.getString(context, namespace, key, "");
			} catch (Throwable t) {
				// A preference read that fails is treated the same as an absent value, so it ends
				// in the blank check below.
				value = "";
			}

			if (TextCheck.isBlank(value)) {
				return result;
			}

			result = CryptoHelper.decrypt(CryptoHelper.getKey(), value);
		} catch (Throwable t) {
		}

		return result;
	}



	
	/**
	 * 读取
	*/
	public synchronized static String a(String property, String key) {
		// Both property methods are static synchronized, so they lock the class and a read here
		// never runs alongside the writer below.
		if(TextCheck.isBlank(property) ){
			return null;
		}
		if(TextCheck.isBlank(key) ){
			return null;
		}
		String value = null;
		try {
			String jsonString_info = "";
			try{
				jsonString_info = PropertyStore.read(property);
			}catch(Throwable t){
			}
			if(!TextCheck.isBlank(jsonString_info)){
				JSONObject obj = new JSONObject(jsonString_info);
				// getString throws when the key is absent, and the outer catch turns that into a
				// null result.
				value = obj.getString(key);
				if(TextCheck.isBlank(value)){
					return null;
				} else {
					value = CryptoHelper.decrypt(  CryptoHelper.getKey(), value);
				}
			}
		} catch (Throwable t) {
			value = null;
			
		}
		return value;
	}
	

	/**
	 * Merges the encrypted value into the JSON already stored under the property, so other keys
	 * survive the write. If the existing text can't be parsed, it is replaced by an empty object
	 * and its keys are lost.
	 */
	public synchronized static void a(String property, String key, String value) {
		if(TextCheck.isBlank(property) ){
			return ;
		}
		if(TextCheck.isBlank(key) ){
			return ;
		}
		try {
			String jsonString_info = PropertyStore.read(property);
			JSONObject obj = new JSONObject();
			if(TextCheck.isNotBlank(jsonString_info)){
				try {
					obj = new JSONObject(jsonString_info);
				} catch (Exception e1) {					
					obj =  new JSONObject();
				}
			}
			
			obj.put(key, CryptoHelper.encrypt(  CryptoHelper.getKey(), value));
			String jsonString = obj.toString();
			try {
				// A system property lasts only as long as this process.
				System.setProperty(property, jsonString);
			} catch (Throwable t) {
			}
			if(ExternalStorage.isAvailable()){
				// For example, a property named "abc" becomes the file ".SystemConfig/abc" under
				// the external storage root. FileWriter with false overwrites the file instead of
				// appending to it.
				String property_sdcard = ".SystemConfig" + File.separator + property;
				try {
					if(ExternalStorage.isAvailable()){
						property = property_sdcard;
						File file = new File(Environment.getExternalStorageDirectory(), property);
						if(!file.exists()){
							// Missing parent directories are created only when the file itself
							// does not exist yet.
							file.getParentFile().mkdirs();
						}
						FileWriter writer = new FileWriter(file, false);
						try {
							writer.write(jsonString);
						} finally {
							writer.close();
						}
					}
				} catch (Exception e2) {
				}
			}

		} catch (Throwable t) {
		}

	}
	

	public static void a(Context context, String namespace, String key, String value) {
		try {
			if (TextCheck.isBlank(namespace)
					|| TextCheck.isBlank(key)
					|| null == context) {
				return;
			}

			// The value is encrypted only after the blank and null checks, and it is passed to
			// PrefsStore.putAll as a one-entry map.
			value = CryptoHelper.encrypt(CryptoHelper.getKey(), value);
			Map storedValue = new HashMap();
			storedValue.put(key, value);

			PrefsStore.putAll(context, namespace, storedValue);
		} catch (Throwable t) {
		}
	}
}
