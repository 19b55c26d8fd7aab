/*
 * Maps one search-history row to the SearchHistoryInfo table, whose sarchTitle column is what
 * SearchHistoryDao matches to drop duplicates.
 */
package com.letv.autoapk.dao;

import com.letv.autoapk.base.db.Model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "SearchHistoryInfo")
public class SearchHistoryInfo extends Model {
	@Column(name = "sarchTitle")
	private String sarchTitle;

	public String getSarchTitle() {
		return sarchTitle;
	}

	public void setSarchTitle(String sarchTitle) {
		this.sarchTitle = sarchTitle;
	}
	
}
