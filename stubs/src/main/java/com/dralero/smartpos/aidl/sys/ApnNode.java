// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.sys.ApnNode, only the members the code calls.
package com.dralero.smartpos.aidl.sys;

public class ApnNode {

    private String name;
    private String apn;
    private String user;
    private String password;

    public String getName() {
        return name;
    }

    public String getApn() {
        return apn;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
