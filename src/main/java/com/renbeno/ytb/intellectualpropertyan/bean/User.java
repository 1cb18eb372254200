/*
 * One object carries both sides of the password-grant exchange: the caller fills client, grant,
 * scope and credential fields for the request, and the reply fills the token fields. Fields
 * belonging to the other side simply stay null.
 */
package com.renbeno.ytb.intellectualpropertyan.bean;

/**
 * The OAuth password-grant request and the token it returns. Field names follow the OAuth keys.
 */
public class User {
    private String client_id; // 客户端id
    private String client_secret; // 客户端密钥
    /**
     * Grant type and scope are sent as set; nothing here fills defaults, so unset values remain
     * null.
     */
    private String grant_type; // 授权类型
    private String scope; // 权限范围
    private String username; // 用户名
    private String password; // 密码
    private String access_token; // 令牌
    private String token_type; // 令牌类型
    /**
     * Lifetime is text, so using it needs parsing, e.g. "7200" gives 7200 seconds via
     * Integer.parseInt; a blank value would make that throw NumberFormatException.
     */
    private String expires_in; // 有效期(秒)

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public String getGrant_type() {
        return grant_type;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }
}
