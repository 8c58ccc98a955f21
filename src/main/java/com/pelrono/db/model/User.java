package com.pelrono.db.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The logged-in user: read by Jackson from the login answer and kept as the only row of the USER
 * table (see UserDao).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
    /** Local row id, not taken from the server's JSON. */
    private Long id;
    private String userId;
    private String accountNo;
    private String token;
    /** Push tags of the user. */
    private List<String> tags;

    public User() {
    }

    /**
     * Ignored in both directions, so an "id" in the JSON never replaces the local row id.
     */
    @JsonIgnore
    public Long getId() {
        return id;
    }

    @JsonIgnore
    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * UserDao stores this list as comma-separated text. Null stays null, and an empty list reads
     * back empty.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
