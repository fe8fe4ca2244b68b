/*
 * Room row of the search_keyword table: one searched keyword with its server address, user name
 * and resource type, all as text.
 */
package com.brivorio.video.data.local.db.keyword;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 搜索历史关键字, stamped with the server and user that searched it.
 */
@Entity(tableName = "search_keyword")
public class SearchKeyword {
    /**
     * Given by the database on insert; a larger id was searched later.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String serAddress;
    private String userName;
    private String keyWord;
    private String resourceType;

    /**
     * Room reads and writes the private fields through these getters and setters.
     */
    public long getId() {
        return id;
    }

    /**
     * Room fills the id; when it is left at 0 on insert, autoGenerate makes the database assign
     * the next one.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getSerAddress() {
        return serAddress;
    }

    public void setSerAddress(String serAddress) {
        this.serAddress = serAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
