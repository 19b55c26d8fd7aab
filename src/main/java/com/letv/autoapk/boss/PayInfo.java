/*
 * Plain holder for payment response data (code, message, path, extra, token) and for details of
 * the item involved, such as title, links, author, category, rank, count and size. Setters store
 * values as given with no checks, so nulls and any int are accepted.
 */
package com.letv.autoapk.boss;

/** 支付方面的信息 */
public class PayInfo {
    /**
     * Only code, imageUrl, category, source and level can be read back; the other fields are only
     * set.
     */
    private int code;
    /** 描述信息 */
    private String message;
    private String path;
    private String extra;
    /** 返回的令牌 */
    private String token;

    /** 名称 */
    private String title;
    /** 发起地址 */
    private String link;
    /** 封面地址 */
    private String coverUrl;
    /** 歌手或执行者 */
    private String author;
    private String remark;
    /** 来源 */
    private String source;
    /** 描述 */
    private String description;
    private int level;
    /** 分类 */
    private String category;
    /** 排行 */
    private int rank;
    /** 集数 */
    private int count;
    /** 文件大小 */
    private int size;

    /** 图片地址 */
    private String imageUrl;

    /**
     * Returns the stored code, which stays 0 until setCode is called.
     */
    public int getCode() {
		return code;
	}

    public void setCode(int code) {
		this.code = code;
	}

    public void setMessage(String message) {
		this.message = message;
	}

    public void setPath(String path) {
		this.path = path;
	}

    public void setExtra(String extra) {
		this.extra = extra;
	}

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns null until setImageUrl stores a value.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns null until setCategory stores a value.
     */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param rank
     *            the rank to set
     */

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @param count
     *            the count to set
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @param size
     *            the size to set
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * @return the source
     */
    public String getSource() {
        // Returns null until setSource stores a value.
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns 0 until setLevel is called.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
