/*
 * Holds one record's details: an id, several text fields, a name and a list of CatalogGroup
 * entries, read and written through plain getters and setters.
 */
package com.letv.autoapk.ui.catalog;

import java.util.ArrayList;
import java.util.List;

public class RecordDetail {
	long id;
	/**
	 * Each string field starts as an empty string, so a getter returns null only after its setter
	 * was given null.
	 */
	String version="", path="", description="", category="",
			iconUrl="", packageName="";
	List<CatalogGroup> items = new ArrayList<CatalogGroup>();
	String name="";

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Returns the list object itself, not a copy, so a caller that adds or removes groups changes
	 * this record directly.
	 */
	public List<CatalogGroup> getItems() {
		return items;
	}

}
