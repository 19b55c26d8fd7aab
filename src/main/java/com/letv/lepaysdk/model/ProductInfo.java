/*
 * Parses product URL and count from JSON, one object at a time or as a list. Both parsers copy
 * values by reflection, matching each declared field name to a JSON key and storing the value as a
 * string, so every field must stay a String.
 */
package com.letv.lepaysdk.model;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfo {
	private String product_url;
	private String product_count;

	/**
	 * Returns null for empty input or any parse error, never a half-filled object, since the
	 * result is assigned only after all fields are set; a missing key gives "".
	 */
	public static final ProductInfo fromJson(String jsonstr) {
		ProductInfo product = null;
		if (!TextUtils.isEmpty(jsonstr)) {
			try {
				JSONObject jb = new JSONObject(jsonstr);
				ProductInfo parsed = new ProductInfo();
				Field[] fields = parsed.getClass().getDeclaredFields();
				for (Field field : fields) {
					field.setAccessible(true);
					// optString turns a JSON number into text, e.g. 3 becomes "3"; a field of any
					// other type would make set throw and the method return null.
					field.set(parsed, jb.optString(field.getName()));
				}
				product = parsed;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return product;
	}

	/**
	 * All or nothing: one bad element, such as a non-object, makes the whole call return null,
	 * because the list is assigned only after the loop.
	 */
	public static final List<ProductInfo> listFromJson(String jsonstr) {
		List<ProductInfo> productsList = null;
		if (!TextUtils.isEmpty(jsonstr)) {
			try {
				JSONArray arr = new JSONArray(jsonstr);
				List<ProductInfo> parsedList = new ArrayList<>();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject jb = arr.getJSONObject(i);
					ProductInfo product = new ProductInfo();
					Field[] fields = product.getClass().getDeclaredFields();
					for (Field field : fields) {
						field.setAccessible(true);
						field.set(product, jb.optString(field.getName()));
					}
					parsedList.add(product);
				}
				productsList = parsedList;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return productsList;
	}

	public String getProduct_url() {
		return product_url;
	}

	public void setProduct_url(String product_url) {
		this.product_url = product_url;
	}

	public String getProduct_count() {
		return product_count;
	}

	public void setProduct_count(String product_count) {
		this.product_count = product_count;
	}

}
