/*
 * Read-only login result holding phone, username and token strings, with getters only.
 */
package com.dorromex.styk.ui.mine.login;

public class LoginBean {
    private String phone;
    private String username;
    private String token;

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
