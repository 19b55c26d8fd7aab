/*
 * Plain holder for a configuration entry's name, URL, tag and type; name and URL can be read back,
 * while tag and type are only set.
 */
package com.letv.autoapk.boss;

/** 配置类实体 */
public class ConfigInfo {
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setType(int type) {
		this.type = type;
    }

    private String name;
    private String url;
    private String tag;
    private int type;
}
