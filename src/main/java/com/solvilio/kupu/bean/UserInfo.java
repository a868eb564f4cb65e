/*
 * Two string fields, filled by Gson from matching JSON keys and read through getters.
 */
package com.solvilio.kupu.bean;

public class UserInfo {
    private String name;// 商户名称
    private String pic;// 头像地址

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
